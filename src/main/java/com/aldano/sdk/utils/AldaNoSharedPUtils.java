/*
 * Wraps one private preferences file. Every getter and setter opens it under the same fixed name,
 * so all keys share one namespace, and reading a key with a different type than it was stored with
 * throws.
 */
package com.aldano.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK本地存储（SharedPreferences）
 */
public class AldaNoSharedPUtils {
    private static final String FILE_NAME = "aldano_sdk_sp";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory copy at once, so the next get sees the value, but the disk
        // write is asynchronous and may be lost if the process dies immediately afterwards.
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }
}
