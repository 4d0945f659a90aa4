/*
 * Wraps android.util.Log with one fixed tag. i and d read the static isDebug flag on every call,
 * so changing it takes effect immediately.
 */
package com.aldano.sdk.utils;

import android.util.Log;

/**
 * SDK日志；i/d只在调试开关（meta-data ALDANO_DEBUG为1）打开时输出，e总是输出
 */
public class LogUtil {
    private static final String TAG = "AldaNoSDK";

    /**
     * Public and mutable, and false until something sets it, so info and debug messages logged
     * before that are dropped.
     */
    public static boolean isDebug = false;

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
