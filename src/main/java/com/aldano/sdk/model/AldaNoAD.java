/*
 * Wraps an optional ad component behind a lazily created singleton. init creates the component
 * only when ads are requested. loadAD forwards to it on the main thread, or only logs if it is
 * absent.
 */
package com.aldano.sdk.model;

import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.njad.AldaNoGameADSDK;
import com.aldano.sdk.utils.ComponentFactory;
import com.aldano.sdk.utils.LogUtil;

public class AldaNoAD {
    private static AldaNoAD instance;
    private IAD adComponent;

    private AldaNoAD() {

    }

    public static AldaNoAD getInstance() {
        if (instance == null) {
            instance = new AldaNoAD();
        }
        return instance;
    }

    /**
     * Passing false returns at once and keeps any component created earlier; passing true creates
     * a new one that replaces it.
     */
    public void init(boolean loadAd) {
        if (!loadAd) {
            return;
        }
        LogUtil.i("AldaNoAD   加载SDK广告模块");
        // 3：广告组件
        adComponent = (IAD) ComponentFactory.getInstance().initComponent(AldaNoGameSDK.TYPE_AD);
    }

    public void loadAD(UserExtraData userExtraData, String own_position) {
        if (adComponent == null) {
            LogUtil.i("AldaNoAD   adComponent == null");
            return;
        } else {
            // The component is called through the ad SDK's runOnMainThread helper, with both
            // arguments captured unchanged in the Runnable.
            AldaNoGameADSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    adComponent.loadAD(userExtraData, own_position);
                }
            });
        }
    }
}
