/*
 * Starts the stats server on its own thread, launches the activity, which connects to it, and
 * polls until the background traffic shows up on the main thread. Together the two update tests
 * pin the client's version: a newest of 4 brings the upgrade dialog and a newest of 3 doesn't, so
 * the client sends 3.
 */
package com.melsalia.wuziqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import statsserver.StatsServer;

/** The app against the stats server stand-in, on the name that stubs/hosts points here. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class StatsServerTest {
	/**
	 * The server sends this as the type-1 text, and it is short enough to fit the 120-char limit
	 * whole.
	 */
	static final String ADDRESS = "http://localhost/wuziqi-4.apk";

	StatsServer server;
	ActivityController<WuziqiActivity> controller;

	WuziqiActivity launch(int newest) throws Exception {
		server = new StatsServer(newest, ADDRESS);
		// run blocks in accept, so the server needs a thread of its own.
		new Thread(server).start();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		controller = Robolectric.buildActivity(WuziqiActivity.class).setup();
		return controller.get();
	}

	@After
	public void stop() throws Exception {
		// Closing the server socket makes accept throw, which ends run and frees port 8010 for the
		// next test's server.
		controller.destroy();
		server.close();
	}

	/**
	 * Polls up to 500 times at 10 ms each, about 5 s, idling the main looper every round so that
	 * messages posted from background threads get handled; it fails if the condition still doesn't
	 * hold at the end.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void anOlderClientIsOfferedTheUpdate() throws Exception {
		// A newest of 4 is above the client's version, so the server also sends the download
		// address and the activity asks whether to upgrade.
		WuziqiActivity activity = launch(4);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(4, activity.serverVersion);

		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(ADDRESS, intent.getDataString());
	}

	@Test
	public void aCurrentClientGetsTheVersionAndNoDialog() throws Exception {
		// With a newest of 3 the server sends only the version packet, so no dialog appears.
		WuziqiActivity activity = launch(3);
		waitFor(() -> activity.serverVersion == 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void startingAGameIsCounted() throws Exception {
		WuziqiActivity activity = launch(3);
		// Waits for connectThread to end before touching, so its work is finished before the game
		// start is sent.
		activity.connectThread.join();
		View view = activity.layout.getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// A down and up at the menu's centre start a game, which the server counts as a packet
		// whose first char is 'g'.
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 240, 400, 0));
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 240, 400, 0));
		waitFor(() -> server.gamesStarted.get() == 1);
	}
}
