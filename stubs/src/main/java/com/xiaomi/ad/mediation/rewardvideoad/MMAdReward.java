// Stand-in for the Xiaomi ad mediation SDK's MMAdReward: whether a reward is valid.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {

    public final boolean isValid;

    public MMAdReward(boolean isValid) {
        this.isValid = isValid;
    }
}
