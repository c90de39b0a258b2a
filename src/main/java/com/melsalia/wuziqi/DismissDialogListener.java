/*
 * Click listener with an empty onClick, so a dialog button using it only dismisses the dialog.
 */
package com.melsalia.wuziqi;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final WuziqiActivity activity;

	DismissDialogListener(WuziqiActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
