/*
 * Reads configuration from two sources: the application's manifest meta-data, and files under
 * assets read either as UTF-8 text or as properties. When a source is missing, each method logs
 * the cause and returns null instead of throwing.
 */
package com.aldano.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SDKTools {

    /**
     * Application的meta-data值，没有时返回null；数字值也按文本返回
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // Bundle.get returns the stored object, so an integer 1 comes back as "1" and a
            // boolean true as "true".
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("getMetaData", e);
        }
        return null;
    }

    /**
     * assets下文件的文本内容，文件不存在时返回null
     */
    public static String getAssetConfigs(Context context, String assetsPath) {
        // try-with-resources closes the asset stream on every path, including failures.
        try (InputStream in = context.getAssets().open(assetsPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decodes once after all bytes are collected, so a multi-byte UTF-8 character split
            // across two 1024-byte reads is not broken.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing file is an ordinary outcome here, so it is logged at info level, which
            // shows only when debug logging is on.
            LogUtil.i("getAssetConfigs " + assetsPath + " : " + e.toString());
            return null;
        }
    }

    /**
     * assets下properties文件的键值，文件不存在时返回null
     */
    public static Map<String, String> getAssetPropConfig(Context context, String assetsPropertiesPath) {
        try (InputStream in = context.getAssets().open(assetsPropertiesPath)) {
            Properties prop = new Properties();
            prop.load(in);
            Map<String, String> map = new HashMap<>();
            // Copies only entries whose key and value are both strings into a plain map.
            for (String key : prop.stringPropertyNames()) {
                map.put(key, prop.getProperty(key));
            }
            return map;
        } catch (IOException e) {
            LogUtil.i("getAssetPropConfig " + assetsPropertiesPath + " : " + e.toString());
            return null;
        }
    }
}
