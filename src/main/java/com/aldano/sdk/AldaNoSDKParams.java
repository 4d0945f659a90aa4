/*
 * Holds SDK settings as string key/value pairs. The assets map given to the constructor is merged
 * with the game's config through addParams. Every read has a fallback, "" from getString and 0
 * from getInt, so callers need no null checks.
 */
package com.aldano.sdk;

import android.text.TextUtils;

import com.aldano.sdk.common.AldaNoConstant;
import com.aldano.sdk.common.AldaNoGameConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK配置参数（assets配置与游戏配置合并后的结果）
 */
public class AldaNoSDKParams {

    /**
     * Never null after construction. A map passed to the constructor is kept by reference, so
     * later put calls also change the caller's map.
     */
    private Map<String, String> configs;

    public AldaNoSDKParams(Map<String, String> configs) {
        this.configs = configs != null ? configs : new HashMap<String, String>();
    }

    /**
     * An absent key gives "", never null.
     */
    public String getString(String key) {
        String value = configs.get(key);
        return value == null ? "" : value;
    }

    /**
     * 0 when the key is absent or its value is not a number.
     */
    public int getInt(String key) {
        try {
            return Integer.parseInt(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Replaces any earlier value for key. A null value is read back as "" by getString.
     */
    public void put(String key, String value) {
        configs.put(key, value);
    }

    /**
     * 写入游戏的配置，pubkey仅在游戏设置时覆盖assets中的值
     */
    public void addParams(AldaNoGameConfig config) {
        put(AldaNoConstant.KEY_ORIENTATION, String.valueOf(config.getOrientation()));
        // Booleans are stored as "true" or "false", so getInt on this key gives 0; read it with
        // getString.
        put(AldaNoConstant.KEY_IS_DEBUG, String.valueOf(config.isDebug()));
        if (!TextUtils.isEmpty(config.getPubKey())) {
            put(AldaNoConstant.KEY_PUBKEY, config.getPubKey());
        }
        // Stored as String.valueOf of whatever getEnablePush returns.
        put(AldaNoConstant.KEY_PUSH, String.valueOf(config.getEnablePush()));
    }
}
