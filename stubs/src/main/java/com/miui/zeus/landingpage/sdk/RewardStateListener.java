// Stand-in for the Xiaomi ad SDK's RewardStateListener: told when an ad's reward is unlocked.
package com.miui.zeus.landingpage.sdk;

public interface RewardStateListener {
    void onRewardUnlocked(String identifyId);
}
