/*
 * Builds the dialog's views in code: a white vertical LinearLayout holding the image, title,
 * description and a blue button text, inside a FrameLayout that pins the close text to the top
 * right. OppoNative2InterContainer fills in the texts and click handlers after construction.
 */
package com.callevex.nativead.oppo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The dialog of a native interstitial: image, title, description and button text in one clickable
 * area, with a close control in its corner.
 */
public class OppoNative2InterUI {
	public final Dialog dialog;
	public final LinearLayout content;
	public final ImageView image;
	public final TextView title;
	public final TextView desc;
	public final TextView button;
	public final TextView close;

	/**
	 * w and h are the parts of the screen's width and height that the dialog takes.
	 */
	public OppoNative2InterUI(Activity activity, float w, float h) {
		content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER_HORIZONTAL);
		content.setBackgroundColor(Color.WHITE);
		image = new ImageView(activity);
		// Height 0 with weight 1 gives the image all the height left after the three text rows.
		content.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		title = text(activity, Color.BLACK, Color.TRANSPARENT);
		desc = text(activity, Color.DKGRAY, Color.TRANSPARENT);
		button = text(activity, Color.WHITE, 0xFF1565C0);
		content.addView(title);
		content.addView(desc);
		content.addView(button);
		close = text(activity, Color.WHITE, 0xFF424242);
		close.setText("Close");
		FrameLayout root = new FrameLayout(activity);
		root.addView(content);
		// Added after content, so the close control draws on top of it.
		root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// Example: w and h of 1F on a 320 by 480 px screen give a 320 by 480 window, and 0.8F
		// gives 256 by 384. The fractions are cut down to whole pixels.
		dialog.getWindow().setLayout((int) (dm.widthPixels * w), (int) (dm.heightPixels * h));
	}

	private static TextView text(Activity activity, int color, int background) {
		TextView view = new TextView(activity);
		view.setTextColor(color);
		view.setBackgroundColor(background);
		// The padding values are raw pixels, not dp.
		view.setPadding(16, 8, 16, 8);
		return view;
	}

	/**
	 * Pixels for dp on a design designWidth wide, scaled to the screen's short side.
	 */
	public static int dpAdapt(Context context, float dp, float designWidth) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Example: 72 dp on a 360-wide design with a 320 px short side gives round(72 × 320 / 360)
		// = 64 px.
		return Math.round(dp * Math.min(dm.widthPixels, dm.heightPixels) / designWidth);
	}
}
