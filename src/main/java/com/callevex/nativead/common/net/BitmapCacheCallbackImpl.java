/*
 * An HttpCallback that decodes the body twice, once for bounds only and once with a sample size.
 * It passes the Bitmap to the subclass's onSuccess, or calls onFail with the url when decoding
 * gives nothing.
 */
package com.callevex.nativead.common.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ly.http.HttpCallback;
import com.xy.utils.Utils;

/**
 * Turns a downloaded image into a Bitmap sampled down for the size it is shown at, in dp.
 */
public abstract class BitmapCacheCallbackImpl implements HttpCallback {
	private final String url;
	private final int width;
	private final int height;

	public BitmapCacheCallbackImpl(Context context, String url, int width, int height) {
		this.url = url;
		// The requested size arrives in dp and is kept in pixels, because the loop compares it
		// against the image's pixel bounds.
		this.width = Utils.dip2px(context, width);
		this.height = Utils.dip2px(context, height);
	}

	@Override
	public void onResponse(byte[] body) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(body, 0, body.length, options);
		// The largest power of two that still leaves the image at least as big as asked for.
		int sample = 1;
		// Example: a 400 px square asked to be 50 by 50 px. 400/2, 400/4 and 400/8 all still reach
		// 50, but 400/16 = 25 does not, so sample is 8 and the decoded width is 50. Both sides
		// must stay large enough.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length, options);
		if (bitmap == null) {
			onFail("not an image: " + url);
		} else {
			onSuccess(bitmap);
		}
	}

	public abstract void onSuccess(Bitmap bitmap);
}
