// Stand-in for the Xiaomi ad SDK's ClickAreaUtils: the click area of a clicked view, by its kind.
package com.miui.zeus.landingpage.sdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.DownloadBtnView;

public class ClickAreaUtils {

    public static ClickAreaType getClickAreaType(View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof DownloadBtnView) {
            return ClickAreaType.BUTTON;
        }
        if (view instanceof BaseVideoView) {
            return ClickAreaType.VIDEO;
        }
        if (view instanceof ImageView) {
            return ClickAreaType.PICTURE;
        }
        if (view instanceof TextView) {
            return ClickAreaType.TEXT;
        }
        return ClickAreaType.CARD;
    }

    public static boolean isDownloadButton(View view) {
        return getClickAreaType(view) == ClickAreaType.BUTTON;
    }
}
