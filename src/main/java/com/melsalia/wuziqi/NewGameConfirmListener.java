/*
 * Shows sprite 6 again, which makes GameView draw the option panel and block board input until OK
 * starts a game.
 */
package com.melsalia.wuziqi;

import android.content.DialogInterface;

final class NewGameConfirmListener implements DialogInterface.OnClickListener {

    final GameView gameView;

    NewGameConfirmListener(GameView gameView) {
        super();
        this.gameView = gameView;
    }

    public final void onClick(DialogInterface dialog, int which) {
        gameView.buttons.getSprite(6).visible = true;
    }
}
