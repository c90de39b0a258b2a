/*
 * Empty click listener for the new-game dialog's negative button, so tapping it only closes the
 * dialog.
 */
package com.melsalia.wuziqi;

import android.content.DialogInterface;

final class CancelNewGameListener implements DialogInterface.OnClickListener {

    final GameView gameView;

    CancelNewGameListener(GameView gameView) {
        super();
        this.gameView = gameView;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
