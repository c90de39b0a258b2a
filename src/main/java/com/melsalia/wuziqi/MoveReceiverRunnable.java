package com.melsalia.wuziqi;

import android.util.Log;

final class MoveReceiverRunnable implements Runnable {
	MoveReceiverRunnable(WuziqiActivity activity) {
		super();
		this.activity = activity;
	}
	
	final WuziqiActivity activity;

	/**
	 * Reads and logs messages until recvmsg returns zero or less, using a fresh 10000-char buffer
	 * each time.
	 */
	public final void run() {
		while(true) {
			char[] buf2 = new char[10000];
			int result;

			if((result = activity.recvmsg(buf2)) > 0) {
				Log.v("123", "result=" + Integer.toString(result) + " buf2=" + 
						Integer.toString(buf2[0]) + String.valueOf(buf2));
			}
			else {
				break;
			}
		}
	}
}
