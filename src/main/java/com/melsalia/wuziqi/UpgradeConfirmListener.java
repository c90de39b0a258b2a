/*
 * A dialog button listener that turns the activity's noticeText into a Uri and starts a view
 * intent for it.
 */
package com.melsalia.wuziqi;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UpgradeConfirmListener implements DialogInterface.OnClickListener {

    final WuziqiActivity activity;

    UpgradeConfirmListener(WuziqiActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Opens the address that the server's notice carried.
     */
    public final void onClick(DialogInterface dialog, int which) {
        // trim drops leading and trailing chars at or below U+0020, so padding around the address
        // stays out of the Uri.
        Uri uri = Uri.parse(String.valueOf(activity.noticeText).trim());

        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
