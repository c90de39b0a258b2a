/*
 * Logs verbosely only while enabled is true, and swallows any logging exception.
 */
package com.melsalia.wuziqi;

import android.util.Log;

public final class DebugLog {
	public static boolean enabled = false;
	
	public static void log(String tag, String msg) {
		try {
			if(enabled)
				Log.v(tag, msg);
		} catch (Exception ex) {
		}
	}
}
