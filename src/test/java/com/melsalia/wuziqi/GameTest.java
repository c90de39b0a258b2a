/*
 * Drives WuziqiActivity under Robolectric in two ways: the helpers feed GameView the draws and
 * touches a user's session would make, and other tests call the engine's newgame, setgrid, xiaqi,
 * undo and getplayx/getplayy directly. A frame comes before each touch because drawing decides
 * which buttons are visible, and so which taps register. In board, 0 is an empty cell; with the
 * default options the engine's stones are 1 and the player's are 2.
 */
package com.melsalia.wuziqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Games played through GameView's touch handling, and the engine's rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GameTest {
	WuziqiActivity activity;
	GameView view;

	@Before
	public void launch() {
		// Every MediaPlayer source gets default media info, because Robolectric's shadow player
		// rejects a data source it has no info for.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		activity = Robolectric.buildActivity(WuziqiActivity.class).setup().get();
		view = (GameView) activity.layout.getChildAt(0);
	}

	void touch(int action, int x, int y) {
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** A frame, as the render thread draws it; it sets which buttons show. */
	void frame() {
		view.onDraw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
	}

	void tap(int x, int y) {
		frame();
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A drag that starts and ends on cell (i, j). */
	void play(int i, int j) {
		// Cell (7, 7) maps to x = 35 + 6·30 = 215 and y = 153 + 7·30 = 363; x counts from i − 1
		// while y counts from j.
		int x = 35 + (i - 1) * 30, y = 153 + j * 30;
		frame();
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the button of the dialog on top and lets it close. */
	void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Start on the menu, the intro dismissed, then OK with the options as they stand. */
	void startGame() {
		// The first tap at the centre leaves the menu for the intro, the bare down dismisses the
		// intro, and (239, 500) is OK on the options panel, as the first test checks step by step.
		tap(240, 400);
		touch(MotionEvent.ACTION_DOWN, 240, 400);
		tap(239, 500);
	}

	int stones() {
		int n = 0;
		for (int i = 1; i <= 15; i++)
			for (int j = 1; j <= 15; j++)
				if (activity.board[i][j] != 0)
					n++;
		return n;
	}

	@Test
	public void startShowsTheIntroThenTheOptionsAndOkPlacesTheEnginesFirstStone() {
		tap(240, 400);
		assertFalse(view.inMenu);
		assertTrue(view.showIntro);
		touch(MotionEvent.ACTION_DOWN, 240, 400);
		assertFalse(view.showIntro);
		assertTrue(view.buttons.getSprite(6).visible);

		tap(239, 500);
		assertFalse(view.buttons.getSprite(6).visible);
		// With the default options the engine moves first, placing a 1 at the centre (8, 8), and
		// the cursor marks its move.
		assertEquals(1, activity.board[8][8]);
		assertEquals(1, stones());
		assertEquals(8, activity.cursorX);
		assertEquals(8, activity.cursorY);
	}

	@Test
	public void aMoveGetsTheEnginesReply() {
		startGame();
		play(7, 7);
		assertEquals(2, activity.board[7][7]);
		// There are three stones: the engine's opener, the player's (7, 7) and the reply, which
		// the cursor points at.
		assertEquals(3, stones());
		assertEquals(1, activity.board[activity.cursorX][activity.cursorY]);
		assertTrue(activity.inputEnabled);
	}

	@Test
	public void fiveWinsAndBlocksTheBoard() {
		startGame();
		// Four player stones at (1..4, 2) make play(5, 2) the fifth in a row.
		for (int i = 1; i <= 4; i++)
			activity.setgrid(i, 2, 2);
		play(5, 2);
		assertEquals("恭喜妳，妳贏了遊戲.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answer(DialogInterface.BUTTON_POSITIVE);
		// After a win the board takes no more moves, so (12, 12) stays empty.
		play(12, 12);
		assertEquals(0, activity.board[12][12]);
	}

	@Test
	public void theEnginesFiveLoses() {
		startGame();
		// Engine stones at (1..4, 2) leave the engine a winning fifth at (5, 2), which it takes in
		// reply to a move anywhere.
		for (int i = 1; i <= 4; i++)
			activity.setgrid(i, 2, 1);
		play(12, 12);
		assertEquals(1, activity.board[5][2]);
		assertEquals("妳輸啦，加油哦。",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		play(13, 13);
		assertEquals(0, activity.board[13][13]);
	}

	@Test
	public void undoTakesBackTheMoveAndTheReply() {
		startGame();
		play(7, 7);
		int replyX = activity.cursorX, replyY = activity.cursorY;
		// (230, 637) is the undo button; confirming removes the move and its reply, leaves only
		// the opener and resets cursorX to 0.
		tap(230, 637);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, activity.board[7][7]);
		assertEquals(0, activity.board[replyX][replyY]);
		assertEquals(1, stones());
		assertEquals(1, activity.board[8][8]);
		assertEquals(0, activity.cursorX);
	}

	@Test
	public void newGameReopensTheOptionsAndTheirChoiceLetsThePlayerBegin() {
		startGame();
		play(7, 7);
		// (124, 637) is new game; after it is confirmed, the options panel (sprite 6) shows again.
		tap(124, 637);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(view.buttons.getSprite(6).visible);

		// Two option taps and then OK start a game with an empty board and playerColor 2, so the
		// player moves first and the engine's reply makes two stones.
		tap(118, 193);
		tap(247, 410);
		tap(239, 500);
		assertEquals(0, stones());
		assertEquals(2, view.playerColor);
		play(8, 8);
		assertEquals(2, stones());
	}

	@Test
	public void soundSwitchesOffAndOn() {
		startGame();
		// (335, 637) toggles sound, and sprite 2 is visible again once sound is back on.
		tap(335, 637);
		assertFalse(activity.soundOn);
		tap(335, 637);
		assertTrue(activity.soundOn);
		assertTrue(view.buttons.getSprite(2).visible);
	}

	@Test
	public void highScoreOpensTheWebPage() {
		// On the menu, (240, 550) starts a view intent for the high-score page.
		tap(240, 550);
		assertEquals("http://m.portal.example/android/?wzq",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void backAsksBeforeItExits() {
		// Back asks first: the negative answer keeps the activity, and the positive one finishes
		// it.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fiveInEachDirectionWinsAndFourDoesNot() {
		// The four lines run along a row, a column and both diagonals from (6, 6); with d = (1,
		// -1) the five stones are (6,6), (7,5), (8,4), (9,3) and (10,2).
		int[][] directions = { { 1, 0 }, { 0, 1 }, { 1, 1 }, { 1, -1 } };
		for (int[] d : directions) {
			activity.newgame(2, 0);
			for (int k = 0; k < 4; k++)
				activity.setgrid(6 + k * d[0], 6 + k * d[1], 2);
			// Four in a line give 0 from xiaqi, and the player's five give 2.
			assertEquals(0, activity.xiaqi());
			activity.newgame(2, 0);
			for (int k = 0; k < 5; k++)
				activity.setgrid(6 + k * d[0], 6 + k * d[1], 2);
			assertEquals(2, activity.xiaqi());
			// the engine did not answer: undo takes back the player's stone alone
			assertEquals(1, activity.undo(new int[10]));
		}
	}

	@Test
	public void theEngineBlocksAFourUnlessItHasFiveItself() {
		// An engine stone at (2, 5) closes one end of the player's four on (3..6, 5), so the
		// engine blocks the open end at (7, 5) and xiaqi returns 0.
		activity.newgame(2, 0);
		activity.setgrid(2, 5, 1);
		for (int i = 3; i <= 6; i++)
			activity.setgrid(i, 5, 2);
		assertEquals(0, activity.xiaqi());
		assertEquals(7, activity.getplayx());
		assertEquals(5, activity.getplayy());

		// Here the engine also has four on (10, 9..12), so it takes its own win instead: xiaqi
		// returns 1, its move is in column 10 and (7, 5) stays empty.
		activity.newgame(2, 2);
		activity.setgrid(2, 5, 1);
		for (int j = 9; j <= 12; j++)
			activity.setgrid(10, j, 1);
		for (int i = 3; i <= 6; i++)
			activity.setgrid(i, 5, 2);
		assertEquals(1, activity.xiaqi());
		assertEquals(10, activity.getplayx());
		assertEquals(0, activity.getgrid(7, 5));
	}

	@Test
	public void undoWithNothingToTakeBackAndAFullBoard() {
		// Right after newgame(1, 0) the board holds only the stone at (8, 8), so undo finds
		// nothing to take back, returns 0 and leaves that stone.
		activity.newgame(1, 0);
		assertEquals(0, activity.undo(new int[10]));
		assertEquals(1, activity.getgrid(8, 8));

		// With every cell filled and the player's stone at (1, 1) placed last, there is no win and
		// no free cell for a reply, so getplayx and getplayy give 0.
		for (int i = 1; i <= 15; i++)
			for (int j = 1; j <= 15; j++)
				if (i > 1 || j > 1)
					activity.setgrid(i, j, 1);
		activity.setgrid(1, 1, 2);
		assertEquals(0, activity.xiaqi());
		assertEquals(0, activity.getplayx());
		assertEquals(0, activity.getplayy());
	}
}
