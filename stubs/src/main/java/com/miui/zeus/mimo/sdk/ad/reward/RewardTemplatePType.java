// Stand-in for the Xiaomi ad SDK's RewardTemplatePType: the reward video's main page template for
// an ad (vertical or horizontal), and the end page template that goes with it.
package com.miui.zeus.mimo.sdk.ad.reward;

import android.app.Activity;

import com.miui.zeus.landingpage.sdk.RewardTemplatePBaseView;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum RewardTemplatePType {
    TEMPLATE_P_3_VERTICAL(RewardTemplateEType.TEMPLATE_E_VERTICAL),
    TEMPLATE_P_3_HORIZONTAL(RewardTemplateEType.TEMPLATE_E_HORIZONTAL);

    private final RewardTemplateEType endPageType;

    RewardTemplatePType(RewardTemplateEType endPageType) {
        this.endPageType = endPageType;
    }

    public static RewardTemplatePType typeOf(BaseAdInfo adInfo) {
        return adInfo.isVerticalAd() ? TEMPLATE_P_3_VERTICAL : TEMPLATE_P_3_HORIZONTAL;
    }

    public RewardTemplatePBaseView newTemplateView(Activity activity) {
        return new RewardTemplatePBaseView(activity);
    }

    public RewardTemplateEType getRewardTemplateEType(BaseAdInfo adInfo) {
        return endPageType;
    }
}
