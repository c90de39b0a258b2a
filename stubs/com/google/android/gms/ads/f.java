// Stand-in for the ad service's interstitial: it loads no ad, so it is never ready.
package com.google.android.gms.ads;

import android.content.Context;

public class f {
	public f(Context context) {
	}

	/** Sets the ad unit. */
	public void a(String unitId) {
	}

	/** Sets the listener. */
	public void a(a listener) {
	}

	/** Asks for an ad; the stand-in loads none. */
	public void a(c_2.Request request) {
	}

	public boolean isReady() {
		return false;
	}

	/** Shows the ad; with none loaded there is nothing to show. */
	public void show() {
	}
}
