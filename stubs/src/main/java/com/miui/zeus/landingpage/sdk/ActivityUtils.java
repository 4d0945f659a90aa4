// Stand-in for the Xiaomi ad SDK's ActivityUtils: whether an activity is going away.
package com.miui.zeus.landingpage.sdk;

import android.app.Activity;

public class ActivityUtils {

    public static boolean isActivityFinishing(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
