/*
 * Builds the activity through its full start-up lifecycle and checks that it opens on the menu,
 * with the options panel (sprite 6) hidden.
 */
package com.melsalia.wuziqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as Android would and looks at its menu. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchShowsTheMenu() {
		WuziqiActivity activity = Robolectric.buildActivity(WuziqiActivity.class).setup().get();
		GameView view = (GameView) activity.layout.getChildAt(0);

		assertTrue(view.inMenu);
		assertTrue(view.buttons.getSprite(4).visible);
		assertTrue(view.buttons.getSprite(5).visible);
		assertFalse(view.buttons.getSprite(6).visible);
		// The activity's board field agrees with getgrid on every cell from 1 to 15, so the tests
		// can read either one.
		for (int i = 1; i <= 15; i++)
			for (int j = 1; j <= 15; j++)
				assertEquals(activity.getgrid(i, j), activity.board[i][j]);
	}
}
