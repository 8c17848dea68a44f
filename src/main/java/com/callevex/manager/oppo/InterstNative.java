/*
 * Holds one process-wide instance bound to the first Activity it is given. Each setInterstShow
 * call destroys the previous container, builds a new OppoNative2InterContainer over the given list
 * and shows it from the load callback. A failed load is only logged. destroy is the only release
 * path, and it can be called repeatedly.
 */
package com.callevex.manager.oppo;

import android.app.Activity;
import android.util.Log;

import com.callevex.nativead.common.container.ADLoadListener;
import com.callevex.nativead.oppo.OppoNative2InterContainer;

import java.util.List;

/**
 * The native interstitial that OppoSdkNatIn drives: it loads from the given ids and shows the ad
 * as soon as it has loaded.
 */
public class InterstNative {
    public static final String TAG = "InterstNative";
    public static InterstNative interstNative = null;
    private Activity activity;
    private OppoNative2InterContainer container;

    public InterstNative(Activity activity) {
        this.activity = activity;
    }

    /**
     * The first Activity passed in is kept, and later arguments are ignored.
     */
    public static InterstNative getInstance(Activity activity) {
        if (interstNative == null) {
            interstNative = new InterstNative(activity);
        }
        return interstNative;
    }

    public void setInterstShow(List<String> spotlist) {
        destroy();
        // The final local copy lets the callback show the container this call started, even if a
        // later call has already replaced the container field.
        final OppoNative2InterContainer shown = new OppoNative2InterContainer(activity);
        container = shown;
        shown.setSpotsList(spotlist);
        // 1F by 1F gives the dialog the whole screen width and height.
        shown.loadNativeAD(activity, 1F, 1F, new ADLoadListener() {
            @Override
            public void onADLoadSuccess() {
                shown.show();
            }

            @Override
            public void onADLoadFail(String reason) {
                Log.e(TAG, "--------------------------->" + reason);
            }
        });
    }

    public void destroy() {
        if (container != null) {
            container.destroy();
            container = null;
        }
    }
}
