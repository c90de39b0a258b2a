/*
 * Handler whose handleMessage only calls the base Handler version, so messages sent here cause no
 * action.
 */
package com.melsalia.wuziqi;

import android.os.Handler;
import android.os.Message;

final class PassThroughHandler extends Handler {
	final WuziqiActivity activity;

	PassThroughHandler(WuziqiActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
	}
}
