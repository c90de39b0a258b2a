/*
 * Repeatedly calls recvmsg into a fresh 10000-char buffer and logs each positive result with the
 * first char's code and the contents; zero or negative ends the loop.
 */
package com.melsalia.wuziqi;

import android.util.Log;

final class MoveReceiverRunnable implements Runnable {
	MoveReceiverRunnable(WuziqiActivity activity) {
		super();
		this.activity = activity;
	}
	
	final WuziqiActivity activity;

	public final void run() {
		while(true) {
			char[] buffer = new char[10000];
			int result;

			if((result = activity.recvmsg(buffer)) > 0) {
				Log.v("123", "result=" + Integer.toString(result) + " buffer=" + 
						Integer.toString(buffer[0]) + String.valueOf(buffer));
			}
			else {
				break;
			}
		}
	}
}
