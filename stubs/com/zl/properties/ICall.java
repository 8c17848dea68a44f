// The pay-result callback that the game hands in (outside this project).
package com.zl.properties;

import android.app.Activity;

public interface ICall {
    void call(Activity activity, boolean isSuccess, String code, int price, String payCode, String actionCode, String extra, String msg);
}
