/*
 * Adds nothing to OppoNative2InterContainer, so loading, showing and destroying behave the same
 * under this type.
 */
package com.callevex.nativead.oppo;

import android.app.Activity;

/**
 * The native interstitial container of OppoSdkNat1: the same container under a second name.
 */
public class OppoNative1InterContainer extends OppoNative2InterContainer {

	public OppoNative1InterContainer(Activity activity) {
		super(activity);
	}
}
