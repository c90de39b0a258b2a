package com.melsalia.wuziqi;

final class ActivityInitRunnable implements Runnable {
	final WuziqiActivity activity;

	ActivityInitRunnable(WuziqiActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Runs connectToServer on whichever thread executes this runnable.
	 */
	public final void run() {
		activity.connectToServer();
	}
}
