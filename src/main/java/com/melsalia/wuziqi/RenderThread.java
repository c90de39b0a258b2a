/*
 * Redraws the GameView until setRunning(false): each pass locks the canvas, calls onDraw
 * synchronized on the holder, posts the canvas in a finally block, then sleeps.
 */
package com.melsalia.wuziqi;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

final class RenderThread extends Thread {
	final GameView owner;
	
	public RenderThread(GameView owner, SurfaceHolder surfaceHolder, GameView gameView) {
		super();
		
		this.owner = owner;
	
		this.surfaceHolder = surfaceHolder;
		this.gameView = gameView;
	}
	
	/**
	 * 60 ms between frames gives at most about 16 redraws per second, fewer when drawing is slow.
	 */
	private int frameDelay = 60;
	private boolean running = false;
	private SurfaceHolder surfaceHolder;
	private GameView gameView;
	
	public final void setRunning(boolean running) {
		this.running = running;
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
