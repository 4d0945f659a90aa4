// Stand-in for the Xiaomi ad SDK's AdTrackExtra: the extra fields sent with a tracked ad event.
package com.miui.zeus.landingpage.sdk;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;

public class AdTrackExtra {

    private final String text;

    private AdTrackExtra(String text) {
        this.text = text;
    }

    public static AdTrackExtra forClick(String page, String action, ClickAreaType areaType) {
        return new AdTrackExtra("page=" + page + " action=" + action + " area=" + areaType);
    }

    public static AdTrackExtra forClose(String page) {
        return new AdTrackExtra("page=" + page);
    }

    public static AdTrackExtra forSkip(long position) {
        return new AdTrackExtra("position=" + position);
    }

    public static AdTrackExtra forView(String price) {
        return new AdTrackExtra("price=" + price);
    }

    @Override
    public String toString() {
        return text;
    }
}
