/*
 * Takes one native ad from load to dialog. setSpotsList picks the id source, loadNativeAD requests
 * the ad and keeps the returned data, show builds an OppoNative2InterUI around it, and destroy
 * tears both down. show depends on adData, width and height, which only a successful load sets.
 * Each step reports to both RecordAd and AdReqUtils.
 */
package com.callevex.nativead.oppo;

import android.app.Activity;
import android.graphics.Bitmap;

import com.callevex.manager.RecordAd;
import com.callevex.nativead.common.container.ADLoadListener;
import com.callevex.nativead.common.net.BitmapCacheCallbackImpl;
import com.callevex.sdk.Configure;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.ly.http.HttpUtils;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one native ad and shows it as an interstitial dialog.
 */
public class OppoNative2InterContainer {
	private final Activity activity;
	/**
	 * Starts empty rather than null, so the size check in loadNativeAD works when setSpotsList was
	 * never called. setSpotsList keeps the caller's list, not a copy.
	 */
	private List<String> spotsList = new ArrayList<>();
	private NativeAd nativeAd;
	private INativeAdData adData;
	private String nativeid;
	private float width;
	private float height;
	private OppoNative2InterUI ui;

	public OppoNative2InterContainer(Activity activity) {
		this.activity = activity;
	}

	public void setSpotsList(List<String> spotsList) {
		this.spotsList = spotsList;
	}

	/**
	 * Loads for the first id of the list, or the config's native id when the list is empty. w and
	 * h are the parts of the screen's width and height that show() gives the dialog.
	 */
	public void loadNativeAD(Activity activity, float w, float h, final ADLoadListener listener) {
		width = w;
		height = h;
		// Only the first id is used; later ids in the list are never tried by this method.
		nativeid = spotsList.size() > 0 ? spotsList.get(0) : Configure.getIdModel("oppo").getNativeid();
		nativeAd = new NativeAd(activity, nativeid, new INativeAdListener() {
			@Override
			public void onAdSuccess(List<INativeAdData> list) {
				RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.ready);
				// Only the first ad in the returned list is kept.
				adData = list.get(0);
				listener.onADLoadSuccess();
			}

			@Override
			public void onAdFailed(NativeAdError nativeAdError) {
				RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.fail);
				listener.onADLoadFail(nativeAdError.toString());
			}

			@Override
			public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {

			}
		});
		RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.req);
		AdReqUtils.getInstance().setRecord(AdType.spot, AdType.request, AdType.unknown, null, nativeid);
		nativeAd.loadAd();
	}

	public void show() {
		ui = new OppoNative2InterUI(activity, width, height);
		final OppoNative2InterUI shown = ui;
		// The large image wins over the icon. With neither, url stays empty and the dialog shows
		// text only.
		String url = "";
		if (adData.getImgFiles() != null && adData.getImgFiles().size() > 0) {
			url = adData.getImgFiles().get(0).getUrl();
		} else if (adData.getIconFiles() != null && adData.getIconFiles().size() > 0) {
			url = adData.getIconFiles().get(0).getUrl();
		}
		if (url != null && !url.equals("")) {
			HttpUtils.getInstance().get(url)
					.enqueue(new BitmapCacheCallbackImpl(activity, url, 320, 180) {
						@Override
						public void onLoding(long count, long current) {

						}

						@Override
						public void onSuccess(Bitmap bitmap) {
							// Writes to the UI captured when show ran, not to the current ui
							// field, so a download that finishes after destroy only touches the
							// dismissed dialog.
							shown.image.setImageBitmap(bitmap);
						}

						@Override
						public void onFail(String reason) {

						}
					});
		}
		ui.title.setText(adData.getTitle() != null ? adData.getTitle() : "");
		ui.desc.setText(adData.getDesc() != null ? adData.getDesc() : "");
		ui.button.setText(adData.getClickBnText() != null ? adData.getClickBnText() : "");
		// The close control runs the full destroy, releasing the NativeAd as well as dismissing
		// the dialog.
		ui.close.setOnClickListener(view -> destroy());
		ui.content.setOnClickListener(view -> {
			// The SDK is told of the click first, and then the click is counted locally and in
			// AdReqUtils.
			adData.onAdClick(view);
			RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.click);
			AdReqUtils.getInstance().setRecord(AdType.spot, AdType.onclick, AdType.unknown, null, nativeid);
		});
		ui.dialog.show();
		// The show is reported to the SDK only after the dialog is up, with the content view as
		// the ad's view.
		adData.onAdShow(ui.content);
		RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.show);
		AdReqUtils.getInstance().setRecord(AdType.spot, AdType.show, AdType.unknown, null, nativeid);
	}

	/**
	 * Dismisses the dialog and releases the ad.
	 */
	public void destroy() {
		// Each part is set to null after release, so destroy may run twice, as InterstNative does
		// before every new load.
		if (ui != null) {
			ui.dialog.dismiss();
			ui = null;
		}
		if (nativeAd != null) {
			nativeAd.destroyAd();
			nativeAd = null;
		}
	}
}
