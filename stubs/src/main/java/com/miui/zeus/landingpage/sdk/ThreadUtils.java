// Stand-in for the Xiaomi ad SDK's ThreadUtils: a handler on the main looper.
package com.miui.zeus.landingpage.sdk;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    public static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
