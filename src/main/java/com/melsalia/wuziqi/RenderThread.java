package com.melsalia.wuziqi;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Redraws the view every 60 ms plus draw time until setRunning(false). That gives at most about 16
 * frames per second.
 */
final class RenderThread extends Thread {
	final GameView owner;
	
	public RenderThread(GameView gameview, SurfaceHolder surfaceholder, GameView gameview1) {
		super();
		
		owner = gameview;
	
		surfaceHolder = surfaceholder;
		gameView = gameview1;
	}
	
	private int frameDelay = 60;
	private boolean running = false;
	private SurfaceHolder surfaceHolder;
	private GameView gameView;
	
	public final void setRunning(boolean rn) {
		running = rn;
	}

	public final void run() {
		while (running) {
			Canvas c = null;
			
			try {
				c = surfaceHolder.lockCanvas(null);
				
				synchronized (surfaceHolder) {
					gameView.onDraw(c);
				}
			} finally {
				// Unlocks only a canvas that was actually locked, even if onDraw throws.
				if(c != null) surfaceHolder.unlockCanvasAndPost(c);
			}
			
			try {
				Thread.sleep(frameDelay);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
