// Stand-in for the Xiaomi ad SDK's AdInfoCache: ads handed to the ad pages, by identify id.
package com.miui.zeus.landingpage.sdk;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.HashMap;
import java.util.Map;

public class AdInfoCache {

    private static final Map<String, BaseAdInfo> CACHE = new HashMap<>();

    public static synchronized void put(String identifyId, BaseAdInfo adInfo) {
        CACHE.put(identifyId, adInfo);
    }

    public static synchronized BaseAdInfo get(String identifyId) {
        return CACHE.get(identifyId);
    }
}
