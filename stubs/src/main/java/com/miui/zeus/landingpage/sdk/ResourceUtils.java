// Stand-in for the Xiaomi ad SDK's ResourceUtils: resource ids looked up by name in the app's package.
package com.miui.zeus.landingpage.sdk;

import android.content.Context;

public class ResourceUtils {

    public static int getStyleId(String name) {
        return getId(name, "style");
    }

    public static int getStringId(String name) {
        return getId(name, "string");
    }

    public static int getDrawableId(String name) {
        return getId(name, "drawable");
    }

    private static int getId(String name, String type) {
        Context context = getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The app's context, as the process knows it (the page hands none to these helpers).
     */
    static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
