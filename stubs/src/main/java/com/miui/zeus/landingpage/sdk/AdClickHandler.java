// Stand-in for the Xiaomi ad SDK's AdClickHandler: an ad click opens the ad's landing page in the
// SDK's web page. Nothing is downloaded here.
package com.miui.zeus.landingpage.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

public class AdClickHandler<T extends BaseAdInfo> {

    private static final String TAG = "AdClickHandler";

    private Activity activity;

    public AdClickHandler(Activity activity, AdEventTracker eventTracker) {
        this.activity = activity;
    }

    /**
     * No download runs here, so the listener is never called.
     */
    public void setDownloadListener(RewardVideoAd.RewardVideoDownloadListener downloadListener) {
    }

    public boolean isDownloading() {
        return false;
    }

    public boolean canHandleClick(T adInfo, ClickAreaType areaType) {
        return activity != null
                && ClickEventType.typeOf(areaType, adInfo) != ClickEventType.CLICK_DISABLE
                && !TextUtils.isEmpty(adInfo.getLandingPageUrl());
    }

    public void handleClick(T adInfo, ClickAreaType areaType) {
        LogUtils.debugConcat(TAG, "open ", adInfo.getLandingPageUrl(), " area=", areaType, " button=", adInfo.isButtonDownload());
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("load_url", adInfo.getLandingPageUrl());
        activity.startActivity(intent);
    }

    public void release() {
        activity = null;
    }
}
