/*
 * Empty click listener for the win dialog's button; tapping only closes the dialog, and board
 * input stays off.
 */
package com.melsalia.wuziqi;

import android.content.DialogInterface;

final class WinDialogListener implements DialogInterface.OnClickListener {

    final GameView gameView;

    WinDialogListener(GameView gameView) {
        super();
        this.gameView = gameView;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
