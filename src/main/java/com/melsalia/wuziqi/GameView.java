/*
 * Draws a 15 by 15 stone board with its menu, instruction screen and option panel, and turns
 * touches into button actions and stone placements. A RenderThread started in surfaceCreated calls
 * onDraw every frame while onTouchEvent runs on the UI thread, and both read and write the mode
 * flags, sprite visibility and the activity's board, cursor and input fields. The screen goes from
 * the menu, through the instruction image, to the board, where a visible sprite 6 marks the option
 * panel that must be confirmed before play. Player stones are stored as 2 and replies as 1.
 */
package com.melsalia.wuziqi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class GameView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Replaced by a new thread on each surfaceCreated; surfaceDestroyed stops and joins it.
	 */
	private RenderThread renderThread;
	WuziqiActivity activity;
	
	Context context;
	
	/**
	 * Cells equal to playerColor get the black stone and other non-zero cells the white one, so
	 * colours follow playerColor.
	 */
	Bitmap blackStoneBitmap;
	Bitmap whiteStoneBitmap;
	Bitmap boardBitmap;
	Bitmap menuWinBitmap;
	Bitmap chooseBitmap;
	Bitmap noChooseBitmap;
	Bitmap prevMoveBitmap;
	Bitmap check1Bitmap;
	Bitmap check2Bitmap;
	Bitmap optionWinBitmap;
	Bitmap uncheckedBitmap;
	Bitmap[] digitBitmaps;
	Bitmap instructionBitmap;
	
	/**
	 * While true onDraw paints only the instruction image, and the next ACTION_DOWN clears it
	 * without pressing anything.
	 */
	boolean showIntro = false;
	
	/**
	 * Sprites by index as onTouchEvent handles them: 0 new-game dialog, 1 retract dialog, 2 sound
	 * off, 3 sound on, 4 leave menu, 5 web page, 6 start game, 7 to 10 option choices.
	 */
	SpriteGroup buttons;

	/**
	 * Starts true; only button 4 clears it, and nothing in this class sets it back.
	 */
	boolean inMenu = true;
	boolean showHint = false;
	/**
	 * Two pairs kept mutually exclusive by buttons 7 to 10; button 6 turns them into firstMove 2
	 * or 1 and aiSide 2 or 0.
	 */
	boolean firstModeChecked = false;
	boolean secondModeChecked = true;
	boolean leftSideChecked = true;
	boolean rightSideChecked = false;
	
	/**
	 * Top-left origin added to every drawing and hit position; the constructor leaves both at
	 * zero.
	 */
	int offsetX = 0;
	int offsetY = 0;
	
	public GameView(Context context, WuziqiActivity activity) {
		super(context);
		this.activity = activity;
		getHolder().addCallback(this);
		this.context = context;

		boardBitmap = ScreenScale.loadScaledBitmap(getResources(), R.drawable.bgrnd);
		
		blackStoneBitmap = ScreenScale.loadScaledBitmap(getResources(), R.drawable.black);
		whiteStoneBitmap = ScreenScale.loadScaledBitmap(getResources(), R.drawable.white);
		menuWinBitmap = ScreenScale.loadScaledBitmap(getResources(), R.drawable.menuwin800);
		chooseBitmap = ScreenScale.loadScaledBitmap(getResources(), R.drawable.choose800);
		noChooseBitmap = ScreenScale.loadScaledBitmap(getResources(), R.drawable.nochoose);
		prevMoveBitmap = ScreenScale.loadScaledBitmap(getResources(), R.drawable.prev);
		check1Bitmap = ScreenScale.loadScaledBitmap(getResources(), R.drawable.check1);
		check2Bitmap = ScreenScale.loadScaledBitmap(getResources(), R.drawable.check2);
		optionWinBitmap = ScreenScale.loadScaledBitmap(getResources(), R.drawable.optionwin800);
		uncheckedBitmap = ScreenScale.loadScaledBitmap(getResources(), R.drawable.unchecked800);
		instructionBitmap = ScreenScale.loadScaledBitmap(getResources(), R.drawable.instruction);
		
		
		digitBitmaps = new Bitmap[11];
		digitBitmaps[0] = ScreenScale.loadScaledBitmap(getResources(), R.drawable.num0);
		digitBitmaps[1] = ScreenScale.loadScaledBitmap(getResources(), R.drawable.num1);
		digitBitmaps[2] = ScreenScale.loadScaledBitmap(getResources(), R.drawable.num2);
		digitBitmaps[3] = ScreenScale.loadScaledBitmap(getResources(), R.drawable.num3);
		digitBitmaps[4] = ScreenScale.loadScaledBitmap(getResources(), R.drawable.num4);
		digitBitmaps[5] = ScreenScale.loadScaledBitmap(getResources(), R.drawable.num5);
		digitBitmaps[6] = ScreenScale.loadScaledBitmap(getResources(), R.drawable.num6);
		digitBitmaps[7] = ScreenScale.loadScaledBitmap(getResources(), R.drawable.num7);
		digitBitmaps[8] = ScreenScale.loadScaledBitmap(getResources(), R.drawable.num8);
		digitBitmaps[9] = ScreenScale.loadScaledBitmap(getResources(), R.drawable.num9);
		digitBitmaps[10] = ScreenScale.loadScaledBitmap(getResources(), R.drawable.fu);
		
		offsetX = (activity.screenWidth - boardBitmap.getWidth()) / 2;
		offsetY = (activity.screenHeight - boardBitmap.getHeight()) / 2;
		
		if (offsetX <= 0) offsetX = 0;
		if (offsetY <= 0) offsetY = 0;
		
		// Both offsets end at zero regardless of the lines above, so the board and buttons are
		// anchored to the top-left corner.
		offsetX = offsetY = 0;
		
		buttons = new SpriteGroup();
		
		buttons.addSprite(getResources(), R.drawable.newgame);
		buttons.addSprite(getResources(), R.drawable.undo);
		buttons.addSprite(getResources(), R.drawable.sound);
		buttons.addSprite(getResources(), R.drawable.soundclose);
		buttons.addSprite(getResources(), R.drawable.menustart800);
		buttons.addSprite(getResources(), R.drawable.highscore800);
		buttons.addSprite(getResources(), R.drawable.ok800);
		buttons.addSprite(getResources(), R.drawable.xuanze1);
		buttons.addSprite(getResources(), R.drawable.xuanze1);
		buttons.addSprite(getResources(), R.drawable.xuanze2);
		buttons.addSprite(getResources(), R.drawable.xuanze2);
		
		// Only sprites 0 to 6 get a pressed image; the option choices 7 to 10 show check marks
		// drawn by onDraw instead.
		buttons.getSprite(0).pressedImage = ScreenScale.loadScaledBitmap(getResources(), R.drawable.newgamec);
		buttons.getSprite(1).pressedImage = ScreenScale.loadScaledBitmap(getResources(), R.drawable.undoc);
		buttons.getSprite(2).pressedImage = ScreenScale.loadScaledBitmap(getResources(), R.drawable.soundc);
		buttons.getSprite(3).pressedImage = ScreenScale.loadScaledBitmap(getResources(), R.drawable.soundlcosec);

		buttons.getSprite(4).pressedImage = ScreenScale.loadScaledBitmap(getResources(), R.drawable.menustartc800);
		buttons.getSprite(5).pressedImage = ScreenScale.loadScaledBitmap(getResources(), R.drawable.highscorec800);
		buttons.getSprite(6).pressedImage = ScreenScale.loadScaledBitmap(getResources(), R.drawable.okc800);

		buttons.moveSprite(0, offsetX + ScreenScale.scaleX(74), offsetY + ScreenScale.scaleY(612));
		buttons.moveSprite(1, offsetX + ScreenScale.scaleX(180), offsetY + ScreenScale.scaleY(612));
		buttons.moveSprite(2, offsetX + ScreenScale.scaleX(285), offsetY + ScreenScale.scaleY(612));
		// Sprites 2 and 3 share one spot, and activity.soundOn decides which one is visible.
		buttons.moveSprite(3, offsetX + ScreenScale.scaleX(285), offsetY + ScreenScale.scaleY(612));
		

		buttons.moveSprite(4, offsetX + ScreenScale.scaleX(80), offsetY + ScreenScale.scaleY(350));
		buttons.moveSprite(5, offsetX + ScreenScale.scaleX(80), offsetY + ScreenScale.scaleY(500));
		buttons.moveSprite(6, offsetX + ScreenScale.scaleX(174), offsetY + ScreenScale.scaleY(476));
		
		buttons.moveSprite(7, offsetX + ScreenScale.scaleX(105), offsetY + ScreenScale.scaleY(180));
		buttons.moveSprite(8, offsetX + ScreenScale.scaleX(105), offsetY + ScreenScale.scaleY(242));
		buttons.moveSprite(9, offsetX + ScreenScale.scaleX(104), offsetY + ScreenScale.scaleY(402));
		buttons.moveSprite(10, offsetX + ScreenScale.scaleX(243), offsetY + ScreenScale.scaleY(402));
		

		// Every sprite but 4 and 5 is hidden here, matching the menu that inMenu shows first.
		buttons.getSprite(0).visible = false;
		buttons.getSprite(1).visible = false;
		buttons.getSprite(2).visible = false;
		buttons.getSprite(3).visible = false;
		buttons.getSprite(6).visible = false;
		buttons.getSprite(7).visible = false;
		buttons.getSprite(9).visible = false;
		buttons.getSprite(8).visible = false;
		buttons.getSprite(10).visible = false;
		
	}
	
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}
	/**
	 * Set by an ACTION_DOWN on a board cell and cleared on release; while set, onDraw highlights
	 * touchGridX, touchGridY.
	 */
	boolean dragging = false;
	
	int touchGridX = 0;
	int touchGridY = 0;
	
	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		// A Java thread cannot be started twice, so each new surface gets its own RenderThread.
		renderThread = new RenderThread(this, getHolder(), this);
		
		renderThread.setRunning(true);
		
		renderThread.start();
	}
	
	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		
		// Clearing the flag ends the loop after the current frame; joining before returning keeps
		// the thread from locking a destroyed surface.
		renderThread.setRunning(false);
		
		// Interruptions are ignored and the join retried, so this method returns only after the
		// thread has ended.
		while (retry) {
			try {
				renderThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}
	
	@Override
	public final void onDraw(Canvas canvas) {
		// RenderThread hands lockCanvas's result straight in, and that can be null.
		if(canvas != null) {
			canvas.drawColor(Color.BLACK);
			
			if(showIntro) {
				canvas.drawBitmap(instructionBitmap, offsetX + 0, offsetY + 0, null);
			}
			else {
				if(!inMenu) {
					canvas.drawBitmap(boardBitmap, offsetX + 0, offsetY + 0, null);
					
		            // Column i sits scaleX(30) per cell from this origin, shifted back 13 units;
		            // with scale factors of 1, cell (1,1) is drawn at (15,115) and cell (2,1) at
		            // (45,115).
		            int x = offsetX + ScreenScale.scaleX(28);
		            int y = offsetY + ScreenScale.scaleY(128);
		            

		            for (int i = 1; i <= 15; i++) {
		                for (int j = 1; j <= 15; j++) {
		                    if (activity.board[i][j] == playerColor) {
		                    	canvas.drawBitmap(blackStoneBitmap, x + (i - 1) * ScreenScale.scaleX(30) - ScreenScale.scaleX(13), y + (j - 1) * ScreenScale.scaleY(30) - ScreenScale.scaleY(13), null);
		                    }
		                    else if (activity.board[i][j] != 0) {
		                    	canvas.drawBitmap(whiteStoneBitmap, x + (i - 1) * ScreenScale.scaleX(30) - ScreenScale.scaleX(13), y + (j - 1) * ScreenScale.scaleY(30) - ScreenScale.scaleY(13), null);
		                    }
		                }
		            }
					
					// A cursor of 0 hides the last-move marker, which the new-game and retract
					// paths use.
					if(activity.cursorX > 0 && activity.cursorX <= 15 && activity.cursorY > 0 && activity.cursorY <= 15)
						canvas.drawBitmap(prevMoveBitmap, x + (activity.cursorX - 1) * ScreenScale.scaleX(30) - ScreenScale.scaleX(7), y + (activity.cursorY - 1) * ScreenScale.scaleY(30) - ScreenScale.scaleY(7), null);
					
					// Shows which cell a release would take: noChoose on an occupied cell, choose
					// on an empty one.
					if(dragging) {
						if(activity.board[touchGridX][touchGridY] != 0)
							canvas.drawBitmap(noChooseBitmap, x + (touchGridX - 1) * ScreenScale.scaleX(30) - ScreenScale.scaleX(15), y + (touchGridY - 1) * ScreenScale.scaleY(30) - ScreenScale.scaleY(16), null);
						else
							canvas.drawBitmap(chooseBitmap, x + (touchGridX - 1) * ScreenScale.scaleX(30) - ScreenScale.scaleX(15), y + (touchGridY - 1) * ScreenScale.scaleY(30) - ScreenScale.scaleY(16), null);
					}
					
					// While the option panel is up, onDraw rewrites the visibility of sprites 0 to
					// 3 and 7 to 10 every frame from the panel state and soundOn.
					if(buttons.getSprite(6).visible) {
						canvas.drawBitmap(optionWinBitmap, offsetX + ScreenScale.scaleX(78), offsetY + ScreenScale.scaleY(110), null);
						if(firstModeChecked) {
							canvas.drawBitmap(check2Bitmap, offsetX + ScreenScale.scaleX(140), offsetY + ScreenScale.scaleY(185), null);
						}
						if(secondModeChecked) {
							canvas.drawBitmap(check2Bitmap, offsetX + ScreenScale.scaleX(140), offsetY + ScreenScale.scaleY(263), null);
						}
						
						if(leftSideChecked) {
							canvas.drawBitmap(check1Bitmap, offsetX + ScreenScale.scaleX(115), offsetY + ScreenScale.scaleY(388), null);
						}
						if(rightSideChecked) {
							canvas.drawBitmap(check1Bitmap, offsetX + ScreenScale.scaleX(275), offsetY + ScreenScale.scaleY(388), null);
						}
						
						buttons.getSprite(7).visible = true;
						buttons.getSprite(8).visible = true;
						buttons.getSprite(9).visible = true;
						buttons.getSprite(10).visible = true;

						
						buttons.getSprite(0).visible = true;
						buttons.getSprite(1).visible = true;
						
						// Sprite 2 shows while activity.soundOn is true, and sprite 3 shows while
						// it is false.
						if(activity.soundOn) {
							buttons.getSprite(2).visible = true;
							buttons.getSprite(3).visible = false;
						}
						else {
							buttons.getSprite(2).visible = false;
							buttons.getSprite(3).visible = true;
						}
					}
					else {
						// Without the panel the choice sprites 7 to 10 are hidden each frame,
						// leaving only the game buttons.
						buttons.getSprite(0).visible = true;
						buttons.getSprite(1).visible = true;
						
						if(activity.soundOn) {
							buttons.getSprite(2).visible = true;
							buttons.getSprite(3).visible = false;
						}
						else {
							buttons.getSprite(2).visible = false;
							buttons.getSprite(3).visible = true;
						}
						
						buttons.getSprite(7).visible = false;
						buttons.getSprite(8).visible = false;
						buttons.getSprite(9).visible = false;
						buttons.getSprite(10).visible = false;
						
						
					}


				}
				
				else {
					// In the menu only the menu image is painted; sprites 4 and 5 come from
					// buttons.draw below.
					canvas.drawBitmap(menuWinBitmap, offsetX + 0, offsetY + 0, null);
				}
				
				buttons.draw(canvas);
			}

		}
	}	
	
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Release is where both button presses and stone placements take effect.
		if(event.getAction() == MotionEvent.ACTION_UP) {
			// A non-negative result is taken as the released button's index, and any such index
			// consumes the event even when no branch matches.
			int idx = buttons.takePressed();
			
			if(idx >= 0) {
				
				if(idx == 0) {
					if(!buttons.getSprite(6).visible) {
						Dialog dialog = new AlertDialog.Builder(activity).setIcon(R.drawable.icon).setTitle("甘蔗五子棋").setMessage("妳要開始新遊戲嗎?")
								.setNegativeButton("取消", new CancelNewGameListener(this))
								.setPositiveButton("確定", new NewGameConfirmListener(this)).create();
						dialog.show();
					}
					
					return true;
				}
				else if(idx == 1) {					
					// Unlike button 0, not blocked by the option panel; RetractConfirmListener
					// does the undo.
					Dialog dialog = new AlertDialog.Builder(activity).setIcon(R.drawable.icon).setTitle("甘蔗五子棋").setMessage("確定要悔棋嗎?")
							.setNegativeButton("取消", new CancelRetractListener(this))
							.setPositiveButton("確定", new RetractConfirmListener(this)).create();
					dialog.show();
					

					
					
					return true;
				}
				else if(idx == 2) {
					// Sprite 2 is the sound-on icon, so tapping it turns sound off and swaps to
					// sprite 3.
					activity.soundOn = false;
					buttons.getSprite(2).visible = false;
					buttons.getSprite(3).visible = true;

					return true;
				}
				else if(idx == 3) {
					activity.soundOn = true;
					buttons.getSprite(2).visible = true;
					buttons.getSprite(3).visible = false;
					
					return true;
				}
				else if(idx == 4) {
					// Leaves the menu for the instruction screen, with the option panel (sprite 6)
					// waiting behind it.
					inMenu = false;
					
					buttons.getSprite(0).visible = false;
					buttons.getSprite(1).visible = false;
					buttons.getSprite(2).visible = false;
					buttons.getSprite(3).visible = false;
					buttons.getSprite(4).visible = false;
					buttons.getSprite(5).visible = false;
					buttons.getSprite(6).visible = true;
					
					showIntro = true;
					
					// A message of packetSize chars whose first char is 'g' and the rest zero goes
					// to the activity's sendmsg.
					char[] data = new char[activity.packetSize];
					
					for(int i = 0; i < activity.packetSize; i++) data[i] = 0;
					
					data[0] = 'g';
					
					activity.sendmsg(data);
					
					return true;
				}
				else if(idx == 5) {					
					// Opens the page with whatever app handles ACTION_VIEW for this URI.
					Uri uri = Uri.parse("http://m.portal.example/android/?wzq");

	                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

	                context.startActivity(intent);					
					
					
					return true;
				}
				else if(idx == 6) {
					buttons.getSprite(6).visible = false;
					
					// With the defaults (secondModeChecked and leftSideChecked true) this gives
					// firstMove 1, aiSide 0 and playerColor 1.
					int firstMove = firstModeChecked ? 2 : 1;
					int aiSide = rightSideChecked ? 2 : 0;
					
					playerColor = firstMove;
					activity.newgame(firstMove, aiSide);
		            
		            // After newgame the local board is refreshed from getgrid so onDraw shows the
		            // activity's starting position.
		            for (int i = 1; i <= 15; i++) {
		                for (int j = 1; j <= 15; j++) {
		                	activity.board[i][j] = activity.getgrid(i, j);
		                }
		            }						
		            
		            activity.inputEnabled = true;
		            activity.cursorX = 0;
		            activity.cursorY = 0;
		            
		            // When firstMove is 1 the last-move marker starts on the centre cell (8,8).
		            if(firstMove == 1) {
		            	activity.cursorX = 8;
		            	activity.cursorY = 8;
		            }
		            
		            activity.mHandler.sendEmptyMessage(21);
					
					return true;
				}
				else if(idx == 7) {
					// Choosing one option clears its partner, so exactly one of each pair stays
					// true.
					if(!firstModeChecked) {
						firstModeChecked = true;
						secondModeChecked = false;
					}
					
					return true;
				}
				else if(idx == 8) {
					if(!secondModeChecked) {
						secondModeChecked = true;
						firstModeChecked = false;
					}
					
					return true;
				}
				else if(idx == 9) {
					if(!leftSideChecked) {
						leftSideChecked = true;
						rightSideChecked = false;
					}
					
					return true;
				}
				else if(idx == 10) {
					if(!rightSideChecked) {
						rightSideChecked = true;
						leftSideChecked = false;
					}
					
					return true;
				}
				
				return true;
			}
			
            // Placement needs a drag that began on the board, input turned on, and the board
            // showing without the option panel.
            if(activity.inputEnabled && dragging && !inMenu && !buttons.getSprite(6).visible) {
            	int x = touchGridX;
            	int y = touchGridY;
            	
                dragging = false;
                
                // A release on an occupied cell does nothing but end the drag.
                if (x > 0 && x <= 15 && y > 0 && y <= 15 && activity.board[x][y] == 0) {
                    // Input stays off until the reply is in; after a win or loss, in this class
                    // only button 6 turns it back on.
                    activity.inputEnabled = false;
                    
                    // The player's stone is stored as 2, written both to board and through
                    // setgrid.
                    activity.board[x][y] = 2;
                    
                    activity.setgrid(x, y, 2);
                    
                    activity.cursorX = x;
                    activity.cursorY = y;
                    
                    if(activity.soundOn) {
                    	activity.clickPlayer.start();
                    }
                    
                    
                    
                    // The result picks the branch: 2 shows the win dialog, any other positive
                    // value places the reply and shows the lose dialog, zero or less places the
                    // reply and returns the turn.
                    int result = activity.xiaqi();
                    
                    if (result == 2) {
                        if(activity.soundOn) {
                        	activity.winPlayer.start();
                        }
                        
                        Dialog dialog = new AlertDialog.Builder(activity).setTitle("甘蔗五子棋").setMessage("恭喜妳，妳贏了遊戲.")
								.setPositiveButton("確定", new WinDialogListener(this)).create();
                        
                        dialog.show();

                    }
                    else if (result > 0) {
                    	int playx = activity.getplayx();
                    	int playy = activity.getplayy();
                    	
                        // A reply outside 1 to 15 is not placed, but the lose dialog still
                        // follows.
                        if (playx > 0 && playx <= 15 && playy > 0 && playy <= 15) {
                            activity.board[playx][playy] = 1;
                            
                            activity.setgrid(playx, playy, 1);
                            
                            activity.cursorX = playx;
                            activity.cursorY = playy;                            
                        }
                        
                        if(activity.soundOn) {
                        	activity.losePlayer.start();
                        }
                        
                        Dialog dialog = new AlertDialog.Builder(activity).setTitle("甘蔗五子棋").setMessage("妳輸啦，加油哦。")
								.setPositiveButton("確定", new LoseDialogListener(this)).create();
                        
                        dialog.show();
                    }
                    else {
                    	int playx = activity.getplayx();
                    	int playy = activity.getplayy();
                    	
                        // The click sound plays only when a reply stone is placed.
                        if (playx > 0 && playx <= 15 && playy > 0 && playy <= 15) {
                            activity.board[playx][playy] = 1;
                            
                            activity.setgrid(playx, playy, 1);
                            
                            activity.cursorX = playx;
                            activity.cursorY = playy;
                            
                            if(activity.soundOn) {
                            	activity.clickPlayer.start();
                            }
                        }

                        activity.inputEnabled = true;
                    }
                    
                    
                }
            }
            
			
			// Every release that reaches here ends the drag, whether or not a stone was placed.
			dragging = false;		
		}
		else if(event.getAction() == MotionEvent.ACTION_MOVE) {
			// Moves only retarget the highlighted cell while a board drag is under way.
			if(activity.inputEnabled && dragging && !buttons.getSprite(6).visible && !inMenu) {
	            int x = offsetX + ScreenScale.scaleX(20);
	            int y = offsetY + ScreenScale.scaleY(108);
	            
	            // map the touch point to a 1-based board cell
	            int gx = ((int)event.getX() - x) / ScreenScale.scaleX(30) + 1;
	            // With scale factors of 1, a touch at (80,230) gives gx = (80-20)/30+1 = 3 and gy
	            // = (230-108)/30+1-2 = 3; the -2 picks the cell two rows above the touched row.
	            int gy = ((int)event.getY() - y) / ScreenScale.scaleY(30) + 1 - 2;
	            
	            // An out-of-range point keeps the last valid cell, so a drag off the board still
	            // releases on its last on-board cell.
	            if (gx > 0 && gx <= 15 && gy > 0 && gy <= 15) {
	            	touchGridX = gx;
	            	touchGridY = gy;
	            }
	            
			}
		}
		else if(event.getAction() == MotionEvent.ACTION_DOWN) {
			// Returning false on ACTION_DOWN stops the rest of this gesture from arriving, so the
			// dismissing tap presses nothing.
			if(showIntro) {
				showIntro = false;
				
				return false;
			}
			
			// A hit on a button claims the gesture so the matching ACTION_UP arrives for
			// takePressed.
			int idx = buttons.findHit((int)event.getX(), (int)event.getY());
			
			if(idx >= 0) {
				return true;
			}
			
			if(activity.inputEnabled && !buttons.getSprite(6).visible && !inMenu) {
	            int x = offsetX + ScreenScale.scaleX(20);
	            int y = offsetY + ScreenScale.scaleY(108);
	            
	            // map the touch point to a 1-based board cell
	            int gx = ((int)event.getX() - x) / ScreenScale.scaleX(30) + 1;
	            int gy = ((int)event.getY() - y) / ScreenScale.scaleY(30) + 1 - 2;
	            
	            // Dragging starts only on a cell inside the board; otherwise the event falls
	            // through to the superclass.
	            if (gx > 0 && gx <= 15 && gy > 0 && gy <= 15) {
	                dragging = true;
	                
	                touchGridX = gx;
	                touchGridY = gy;
	                
	                return true;
	            }
	        }
		}
		
		return super.onTouchEvent(event);
	}
	/**
	 * Board value drawn with the black stone; button 6 sets it to firstMove.
	 */
	int playerColor = 1;	
}
