// Stand-in for the ad SDK (an ad service), written for this project from its callers: it logs
// init and exit; its ads are the test ads of the ad package.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.util.Log;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params) {
        // In this stub init only logs, whereas the real SDK's init sets up its ad services.
        Log.i("MobAdManager", "init appId=" + appId + " debug=" + params.debug);
    }

    public void exit(Context context) {
        Log.i("MobAdManager", "exit");
    }
}
