// Stand-in for the Xiaomi ad SDK's ClickEventType: what a click in an area does.
package com.miui.zeus.mimo.sdk.click;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum ClickEventType {
    CLICK_DISABLE,
    CLICK_AUTO_DOWNLOAD,
    CLICK_NO_AUTO_DOWNLOAD;

    /**
     * A click outside any click area does nothing. This stand-in downloads nothing, so no click
     * starts a download by itself: every other click opens the ad.
     */
    public static ClickEventType typeOf(ClickAreaType areaType, BaseAdInfo adInfo) {
        return areaType == null ? CLICK_DISABLE : CLICK_NO_AUTO_DOWNLOAD;
    }
}
