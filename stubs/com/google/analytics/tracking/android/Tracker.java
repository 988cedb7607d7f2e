// Stand-in for the Google Analytics v2 tracker: it keeps the screen names sent to it, in order,
// and sends nothing anywhere.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

public final class Tracker {
    private final String trackingId;
    private final List<String> sentViews = new ArrayList<String>();
    private String appName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getTrackingId() {
        return trackingId;
    }

    /**
     * The name is only stored here and sent nowhere, unlike the library's tracker, which adds it
     * to what it sends.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public synchronized void sendView(String screenName) {
        sentViews.add(screenName);
    }

    public synchronized List<String> getSentViews() {
        return new ArrayList<String>(sentViews);
    }
}
