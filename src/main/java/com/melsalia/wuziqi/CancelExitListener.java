/*
 * A dialog button listener whose tap does nothing beyond the dialog's own closing; it only holds
 * the WuziqiActivity it was made for.
 */
package com.melsalia.wuziqi;

import android.content.DialogInterface;

final class CancelExitListener implements DialogInterface.OnClickListener {

    final WuziqiActivity activity;

    CancelExitListener(WuziqiActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * No action is needed, since AlertDialog closes itself when a button is tapped.
     */
    public final void onClick(DialogInterface dialog, int which) {
    }
}
