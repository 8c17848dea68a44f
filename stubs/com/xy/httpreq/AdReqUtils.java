// Stand-in for the client of an ad-report server: it logs each record and event instead of
// sending them.
package com.xy.httpreq;

import android.util.Log;

public class AdReqUtils {
    private static final String TAG = "AdReqUtils";
    private static final AdReqUtils INSTANCE = new AdReqUtils();

    public static AdReqUtils getInstance() {
        return INSTANCE;
    }

    public void setRecord(AdType type, AdType event, AdType kind, String extra, String posId) {
        Log.i(TAG, type + " " + event + " " + posId);
    }

    public void setEventsOther(Action event, Action source) {
        Log.i(TAG, event + " " + source);
    }

    public void getPlatform() {
        Log.i(TAG, "platform");
    }
}
