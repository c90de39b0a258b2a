// Stand-in for the ad service's request builder: it builds an empty request.
package com.google.android.gms.ads;

public class c_2 {
	/** The request, as the ad views take it. */
	public static final class Request {
	}

	/** Builds the request. */
	public Request a() {
		return new Request();
	}
}
