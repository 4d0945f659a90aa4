// Stand-in for the Xiaomi ad SDK's ScreenUtils: dp to pixels and the screen size.
package com.miui.zeus.landingpage.sdk;

import android.content.Context;

public class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
