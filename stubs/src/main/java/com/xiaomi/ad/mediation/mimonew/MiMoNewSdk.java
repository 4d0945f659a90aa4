// Stand-in for the Xiaomi ad mediation SDK's MiMoNewSdk: init succeeds for an app id and fails for
// an empty one.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        if (TextUtils.isEmpty(appId)) {
            listener.onFailed(-1);
            return;
        }
        listener.onSuccess();
    }
}
