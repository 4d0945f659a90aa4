// Stand-in for the Xiaomi ad SDK's RewardStateManager: tells the registered reward pages that an
// ad's reward was unlocked outside the page.
package com.miui.zeus.landingpage.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class RewardStateManager {

    private static final RewardStateManager INSTANCE = new RewardStateManager();

    // Weak, since the pages register themselves and never unregister.
    private final Set<RewardStateListener> listeners = Collections.newSetFromMap(new WeakHashMap<RewardStateListener, Boolean>());

    public static RewardStateManager getInstance() {
        return INSTANCE;
    }

    public void register(RewardStateListener listener) {
        listeners.add(listener);
    }

    public void notifyRewardUnlocked(String identifyId) {
        for (RewardStateListener listener : new ArrayList<>(listeners)) {
            listener.onRewardUnlocked(identifyId);
        }
    }
}
