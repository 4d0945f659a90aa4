// Stand-in for the Xiaomi ad mediation SDK's MMAdRewardVideo: the reward-video loader for one ad
// position. A position id gets an ad; an empty one gets a load error.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {

    private final String positionId;

    public MMAdRewardVideo(Context context, String positionId) {
        this.positionId = positionId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        if (TextUtils.isEmpty(positionId)) {
            listener.onRewardVideoAdLoadError(new MMAdError(-1, "empty ad position id"));
            return;
        }
        listener.onRewardVideoAdLoaded(new MMRewardVideoAd(config, positionId));
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
