/*
 * Dialog click listener that calls finish on the held activity for whichever button it is attached
 * to.
 */
package com.melsalia.wuziqi;

import android.content.DialogInterface;

final class ExitAppListener implements DialogInterface.OnClickListener {

    final WuziqiActivity activity;

    ExitAppListener(WuziqiActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
