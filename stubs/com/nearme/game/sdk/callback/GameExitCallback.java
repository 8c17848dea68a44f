// Stand-in for the game-centre SDK (a billing and sign-in service), written for this project from its callers.
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
