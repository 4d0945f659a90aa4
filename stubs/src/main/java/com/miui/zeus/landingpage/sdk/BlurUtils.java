// Stand-in for the Xiaomi ad SDK's BlurUtils: a plain blur (scaled down, then back up with filtering).
package com.miui.zeus.landingpage.sdk;

import android.graphics.Bitmap;

public class BlurUtils {

    private static final int FACTOR = 8;

    public static Bitmap blur(Bitmap source) {
        if (source == null) {
            return null;
        }
        int width = Math.max(1, source.getWidth() / FACTOR);
        int height = Math.max(1, source.getHeight() / FACTOR);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
