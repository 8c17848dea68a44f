// Stand-in for the ad SDK's native ad: one ad whose texts name its position id. It has no image
// files unless a test points them at a URL on this machine.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeAd {
    private static String testImageUrl;
    private final String posId;
    private INativeAdListener listener;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * For tests: the URL of the image, icon and logo files of the ads that load after it; null
     * for none.
     */
    public static void setTestImageUrl(String url) {
        testImageUrl = url;
    }

    public void loadAd() {
        final String url = testImageUrl;
        TestAds.post(() -> {
            INativeAdListener l = listener;
            if (l == null) return;
            if (TestAds.noPosId(posId)) {
                l.onAdFailed(new NativeAdError(TestAds.NO_POS_ID, TestAds.NO_POS_ID_MSG));
            } else {
                l.onAdSuccess(Collections.singletonList(new TestData(posId, url)));
            }
        }, 0);
    }

    public void destroyAd() {
        listener = null;
    }

    private static class TestData implements INativeAdData {
        private final String posId;
        private final INativeAdFile file;

        TestData(String posId, String url) {
            this.posId = posId;
            this.file = url == null ? null : () -> url;
        }

        private List<INativeAdFile> files() {
            List<INativeAdFile> files = new ArrayList<>();
            if (file != null) files.add(file);
            return files;
        }

        public String getTitle() {
            return "Test ad " + posId;
        }

        public String getDesc() {
            return "Test description " + posId;
        }

        public String getClickBnText() {
            return "Open " + posId;
        }

        public List<INativeAdFile> getImgFiles() {
            return files();
        }

        public List<INativeAdFile> getIconFiles() {
            return files();
        }

        public INativeAdFile getLogoFile() {
            return file;
        }

        /**
         * In this stub these only log, whereas in the real SDK they report the ad's exposure and
         * click.
         */
        public void onAdShow(View view) {
            Log.i("NativeAd", "show " + posId);
        }

        public void onAdClick(View view) {
            Log.i("NativeAd", "click " + posId);
        }
    }
}
