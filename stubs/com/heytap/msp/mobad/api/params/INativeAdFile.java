// Stand-in for the ad SDK (an ad service), written for this project from its callers.
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {
    String getUrl();
}
