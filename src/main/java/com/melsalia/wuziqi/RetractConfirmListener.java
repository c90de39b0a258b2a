/*
 * Undoes moves through the activity: prepareUndo, then undo with a new 10-element int array, then
 * copies every cell 1 to 15 back from getgrid into board and hides the last-move marker by zeroing
 * the cursor.
 */
package com.melsalia.wuziqi;

import android.content.DialogInterface;

final class RetractConfirmListener implements DialogInterface.OnClickListener {

    final GameView gameView;

    RetractConfirmListener(GameView gameView) {
        super();
        this.gameView = gameView;
    }

    public final void onClick(DialogInterface dialog, int which) {
        WuziqiActivity.prepareUndo();
        int[] moves = new int[10];
        gameView.activity.undo(moves);
                    
        for (int i = 1; i <= 15; i++) {
            for (int j = 1; j <= 15; j++) {
                gameView.activity.board[i][j] = gameView.activity.getgrid(i, j);
            }
        }
                    
        gameView.activity.cursorX = 0;
        gameView.activity.cursorY = 0;                       
    }
}
