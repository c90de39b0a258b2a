/*
 * Keeps the running Application in a static field that onCreate sets, so getInstance returns null
 * until Android has created the application.
 */
package com.melsalia.wuziqi;

import android.app.Application;

/**
 * The application keeps the screen size that WuziqiActivity measures, for ScreenScale.
 */
public final class MelsaliaApplication extends Application {
	private static MelsaliaApplication instance;

	int screenWidth;
	int screenHeight;

	public static MelsaliaApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
