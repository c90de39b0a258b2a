// Stand-in for the analytics service's client: it takes the calls the activity makes and records
// nothing.
package com.umeng.a;

import android.content.Context;

public class a {
	/** The activity pauses. */
	public static void a(Context context) {
	}

	/** The activity resumes. */
	public static void b(Context context) {
	}

	/** First call in the activity's onCreate. */
	public static void c(Context context) {
	}

	/** Second call in the activity's onCreate. */
	public static void d(Context context) {
	}
}
