// Stand-in for the ad service's banner: an empty view that loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class e extends View {
	public e(Context context) {
		super(context);
	}

	/** Sets the ad unit. */
	public void a(String unitId) {
	}

	/** Sets the banner size. */
	public void a(d_2 size) {
	}

	/** Asks for an ad; the stand-in loads none. */
	public void a(c_2.Request request) {
	}
}
