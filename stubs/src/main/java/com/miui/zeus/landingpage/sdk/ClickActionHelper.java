// Stand-in for the Xiaomi ad SDK's ClickActionHelper: the page's download actions. This stand-in
// downloads nothing, so there is nothing to watch and no auto download starts.
package com.miui.zeus.landingpage.sdk;

import android.app.Activity;
import android.view.View;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class ClickActionHelper {

    private static final String TAG = "ClickActionHelper";

    public ClickActionHelper(Activity activity, AdEventTracker eventTracker) {
    }

    public void start() {
    }

    /**
     * Returns whether an auto download started: never here.
     */
    public boolean handleAutoDownload(View view, BaseAdInfo adInfo, boolean fromEndPage, RewardVideoAd.RewardVideoDownloadListener listener) {
        LogUtils.debug(TAG, "auto download not available");
        return false;
    }

    public void release() {
    }
}
