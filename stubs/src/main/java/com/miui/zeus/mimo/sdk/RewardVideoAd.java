// Stand-in for the Xiaomi ad SDK's RewardVideoAd: only its listener types, which the reward-video
// page calls back through.
package com.miui.zeus.mimo.sdk;

public class RewardVideoAd {

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onReward();

        void onPicAdEnd();

        void onVideoStart();

        void onVideoPause();

        void onVideoComplete();

        void onVideoSkip();
    }

    /**
     * The page only hands it to its click handler; this stand-in downloads nothing, so it has no calls.
     */
    public interface RewardVideoDownloadListener {
    }
}
