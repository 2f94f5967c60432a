/*
 * Stand-in for Google Analytics, which needs Google's servers: there is no analytics server, so a
 * hit is written to the log with the tracker's current screen name.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Log.i("GAv4", trackingId + " hit " + params + " screen=" + screenName);
    }
}
