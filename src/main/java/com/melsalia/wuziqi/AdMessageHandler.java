/*
 * Dispatches messages by their what code: 102 opens the activity's update dialog, 21 logs and
 * shows the interstitial only if it has loaded, others are ignored.
 */
package com.melsalia.wuziqi;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AdMessageHandler extends Handler {
	final WuziqiActivity activity;

	AdMessageHandler(WuziqiActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		if (message.what == 102) {
			activity.showUpdateDialog();
		} else if (message.what == 21) {
			Log.v("123", "show ad");
			if (activity.interstitial.isLoaded()) {
				activity.interstitial.show();
			}
		}
	}
}
