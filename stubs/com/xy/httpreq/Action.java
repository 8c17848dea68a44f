// Stand-in for the client of an ad-report server: the app events it reports.
package com.xy.httpreq;

public enum Action {
    activity, application
}
