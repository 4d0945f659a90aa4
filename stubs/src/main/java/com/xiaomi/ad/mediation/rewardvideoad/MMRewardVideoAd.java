// Stand-in for the Xiaomi ad mediation SDK's MMRewardVideoAd: a loaded reward video. showAd caches
// the ad's info and a listener for the ad SDK's reward-video page (RewardVideoAdActivityNewPE),
// starts that page, and relays the page's events to the interaction listener.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.content.Intent;

import com.miui.zeus.landingpage.sdk.AdInfoCache;
import com.miui.zeus.landingpage.sdk.RewardAdCallbackHolder;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNewPE;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.UUID;

/**
 * A fresh random identify id ties the three steps of showAd together: the ad info is cached under
 * it, the relay listener is registered under it, and it is passed to the page as the "identify_id"
 * extra. setInteractionListener must be called before the page starts sending events, since the
 * relay calls the listener without a null check.
 */
public class MMRewardVideoAd {

    private final MMAdConfig config;
    private final String positionId;
    private RewardVideoAdInteractionListener interactionListener;

    MMRewardVideoAd(MMAdConfig config, String positionId) {
        this.config = config;
        this.positionId = positionId;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void showAd(Activity activity) {
        String identifyId = UUID.randomUUID().toString();
        AdInfoCache.put(identifyId, newAdInfo(identifyId));
        RewardAdCallbackHolder.getInstance().setInteractionListener(identifyId, new RewardVideoAd.RewardVideoInteractionListener() {
            private boolean presented;

            @Override
            public void onAdPresent() {
                // The page reports present on each video start; the ad is shown once.
                if (!presented) {
                    presented = true;
                    interactionListener.onAdShown(MMRewardVideoAd.this);
                }
            }

            @Override
            public void onAdClick() {
                interactionListener.onAdClicked(MMRewardVideoAd.this);
            }

            @Override
            public void onAdDismissed() {
                interactionListener.onAdClosed(MMRewardVideoAd.this);
            }

            @Override
            public void onReward() {
                interactionListener.onAdReward(MMRewardVideoAd.this, new MMAdReward(true));
            }

            @Override
            public void onPicAdEnd() {
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoComplete() {
                interactionListener.onAdVideoComplete(MMRewardVideoAd.this);
            }

            @Override
            public void onVideoSkip() {
                interactionListener.onAdVideoSkipped(MMRewardVideoAd.this);
            }
        });
        Intent intent = new Intent(activity, RewardVideoAdActivityNewPE.class);
        intent.putExtra("identify_id", identifyId);
        activity.startActivity(intent);
    }

    /**
     * The ad's material: a 15 s video, skippable after 5 s, going on to the end page when skipped
     * (skip mode 1); vertical when the requested view is taller than wide.
     */
    private BaseAdInfo newAdInfo(String identifyId) {
        BaseAdInfo info = new BaseAdInfo();
        info.setId(identifyId);
        info.setVerticalAd(config.viewHeight >= config.viewWidth);
        info.setSkipMode(1);
        info.setSkipAfterTime(5000);
        info.setVideoUrl("https://example.com/" + positionId + ".mp4");
        info.setVideoDuration(15000);
        info.setTitle("Reward video");
        info.setSummary("Watch the video to get the reward");
        info.setButtonName("Open");
        info.setTemplateAppName("Reward video");
        info.setAppName("Reward video");
        info.setAppTags(Collections.singletonList("Video"));
        info.setLandingPageUrl("https://example.com/" + positionId);
        return info;
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);
    }
}
