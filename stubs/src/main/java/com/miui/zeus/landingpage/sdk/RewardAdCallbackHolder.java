// Stand-in for the Xiaomi ad SDK's RewardAdCallbackHolder: the listeners and the video frame that
// the reward-video page picks up for an ad, by identify id.
package com.miui.zeus.landingpage.sdk;

import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import java.util.HashMap;
import java.util.Map;

public class RewardAdCallbackHolder {

    private static final RewardAdCallbackHolder INSTANCE = new RewardAdCallbackHolder();

    private final Map<String, RewardVideoAd.RewardVideoInteractionListener> interactionListeners = new HashMap<>();
    private final Map<String, RewardVideoAd.RewardVideoDownloadListener> downloadListeners = new HashMap<>();
    private final Map<String, Bitmap> videoFrames = new HashMap<>();

    public static RewardAdCallbackHolder getInstance() {
        return INSTANCE;
    }

    public void setInteractionListener(String identifyId, RewardVideoAd.RewardVideoInteractionListener listener) {
        interactionListeners.put(identifyId, listener);
    }

    public RewardVideoAd.RewardVideoInteractionListener getInteractionListener(String identifyId) {
        return interactionListeners.get(identifyId);
    }

    public void setDownloadListener(String identifyId, RewardVideoAd.RewardVideoDownloadListener listener) {
        downloadListeners.put(identifyId, listener);
    }

    public RewardVideoAd.RewardVideoDownloadListener getDownloadListener(String identifyId) {
        return downloadListeners.get(identifyId);
    }

    public void setVideoFrameBitmap(String identifyId, Bitmap bitmap) {
        videoFrames.put(identifyId, bitmap);
    }

    public Bitmap getVideoFrameBitmap(String identifyId) {
        return videoFrames.get(identifyId);
    }
}
