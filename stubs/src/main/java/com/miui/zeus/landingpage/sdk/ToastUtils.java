// Stand-in for the Xiaomi ad SDK's ToastUtils: a short toast in the app's context.
package com.miui.zeus.landingpage.sdk;

import android.widget.Toast;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(ResourceUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
