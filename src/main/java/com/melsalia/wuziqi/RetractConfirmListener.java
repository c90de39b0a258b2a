package com.melsalia.wuziqi;

import android.content.DialogInterface;

final class RetractConfirmListener implements DialogInterface.OnClickListener {

    final GameView gameView;

    RetractConfirmListener(GameView gameView) {
        super();
        this.gameView = gameView;
    }

    /**
     * Undoes the move in the engine, reloads the whole local board from it, and clears the cursor,
     * which hides the last-move marker.
     */
    public final void onClick(DialogInterface dialog, int which) {
        WuziqiActivity.prepareUndo();
        int[] moves = new int[10];
        gameView.activity.undo(moves);
                    
        String msgStr = " ";
                    
        for(int i1 = 0; i1 < 10; i1++) {
        	msgStr = msgStr + Integer.toString(moves[i1]) + " ";
        }
                    
        for (int j1 = 1; j1 <= 15; j1++) {
            for (int k1 = 1; k1 <= 15; k1++) {
                gameView.activity.board[j1][k1] = gameView.activity.getgrid(j1, k1);
            }
        }
                    
        gameView.activity.cursorX = 0;
        gameView.activity.cursorY = 0;                       
    }
}
