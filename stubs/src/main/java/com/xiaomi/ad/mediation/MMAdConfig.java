// Stand-in for the Xiaomi ad mediation SDK's MMAdConfig: the request options of an ad load.
package com.xiaomi.ad.mediation;

import android.app.Activity;

public class MMAdConfig {

    public boolean supportDeeplink;
    public int viewWidth;
    public int viewHeight;

    private Activity rewardVideoActivity;

    public void setRewardVideoActivity(Activity activity) {
        this.rewardVideoActivity = activity;
    }
}
