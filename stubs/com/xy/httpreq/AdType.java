// Stand-in for the client of an ad-report server: the ad kinds and events it reports.
package com.xy.httpreq;

public enum AdType {
    banner, nativebanner, spot, request, show, onclick, unknown
}
