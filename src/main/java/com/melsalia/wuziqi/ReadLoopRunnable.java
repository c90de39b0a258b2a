package com.melsalia.wuziqi;

final class ReadLoopRunnable implements Runnable {
	final WuziqiActivity activity;

	ReadLoopRunnable(WuziqiActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Reads until the socket is null, read returns zero or less, or any exception ends the loop
	 * silently. Only the first result chars of outBuffer are passed on.
	 */
	public final void run() {
		try {
			while (activity.socket != null) {
				int result;

				if ((result = activity.reader.read(activity.outBuffer)) <= 0) {
					break;
				}

				activity.statusText = "接收消息 "
						+ Integer.toString(result)
						+ " "
						+ Integer.toString(activity.outBuffer[0]);
				activity.handlePackets(activity.outBuffer, result);
			}
		} catch (Exception exception) {
		}
	}
}
