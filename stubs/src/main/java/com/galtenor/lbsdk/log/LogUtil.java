// Stand-in for the LeBian SDK's LogUtil: formatted logging through android.util.Log.
package com.galtenor.lbsdk.log;

import android.util.Log;

public class LogUtil {

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
