// Stand-in for the Xiaomi ad SDK's AdEventTracker: each tracked event is written as one log line,
// tag "AdEventTracker", "<EVENT> id=<ad id> [extra] [view=<touch info>]", so a run can read them.
package com.miui.zeus.landingpage.sdk;

import android.util.Log;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.track.AdEvent;

public class AdEventTracker {

    private static final String TAG = "AdEventTracker";

    public void track(AdEvent event, BaseAdInfo adInfo, AdTrackExtra extra) {
        Log.i(TAG, line(event, adInfo, extra));
    }

    public void trackClick(AdEvent event, BaseAdInfo adInfo, String viewEventInfo, AdTrackExtra extra) {
        Log.i(TAG, line(event, adInfo, extra) + " view=" + viewEventInfo);
    }

    private static String line(AdEvent event, BaseAdInfo adInfo, AdTrackExtra extra) {
        return event.name() + " id=" + adInfo.getId() + (extra != null ? " " + extra : "");
    }
}
