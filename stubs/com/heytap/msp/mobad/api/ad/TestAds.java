// Stand-in for the ad SDK: what its test ads share.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

class TestAds {
    static final int NO_POS_ID = 1001;
    static final String NO_POS_ID_MSG = "position id is empty";

    static boolean noPosId(String posId) {
        return posId == null || posId.isEmpty();
    }

    /**
     * Answers on the main looper, as the SDK's callbacks come.
     */
    static void post(Runnable answer, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, delayMillis);
    }

    static TextView view(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        return view;
    }
}
