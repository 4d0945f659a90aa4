// Stand-in for the Xiaomi ad SDK's DownloadBtnView: the ad's action button, showing its button text.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.miui.zeus.landingpage.sdk.ScreenUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class DownloadBtnView extends TextView {

    public DownloadBtnView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF3385FF);
        int padding = ScreenUtils.dp2px(context, 8);
        setPadding(padding * 2, padding, padding * 2, padding);
    }

    public void bindAdInfo(BaseAdInfo adInfo, boolean compact, boolean enabled) {
        setText(adInfo.getButtonName());
        setTextSize(compact ? 12 : 16);
        setEnabled(enabled);
    }

    /**
     * A guide points at an enabled button that has something to say.
     */
    public boolean shouldShowGuide(BaseAdInfo adInfo) {
        return isEnabled() && !TextUtils.isEmpty(adInfo.getButtonName());
    }
}
