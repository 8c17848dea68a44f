// Stand-in for the game-centre SDK (a billing and sign-in service), written for this project from its callers.
package com.nearme.game.sdk.common.util;

import android.content.Context;
import android.os.Process;

public class AppUtil {

    public static void exitGameProcess(Context context) {
        Process.killProcess(Process.myPid());
    }
}
