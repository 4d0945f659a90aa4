// Stand-in for the Xiaomi ad SDK's RewardTemplateEType: the reward video's end page template. A
// horizontal video frame stretched over a portrait-shaped background is blurred.
package com.miui.zeus.mimo.sdk.ad.reward;

import android.view.ViewGroup;

import com.miui.zeus.landingpage.sdk.RewardTemplateEBaseView;

public enum RewardTemplateEType {
    TEMPLATE_E_VERTICAL(false),
    TEMPLATE_E_HORIZONTAL(true);

    private final boolean blurVideoFrameBitmap;

    RewardTemplateEType(boolean blurVideoFrameBitmap) {
        this.blurVideoFrameBitmap = blurVideoFrameBitmap;
    }

    public RewardTemplateEBaseView newTemplateView(ViewGroup parent) {
        return new RewardTemplateEBaseView(parent.getContext());
    }

    public boolean isBlurVideoFrameBitmap() {
        return blurVideoFrameBitmap;
    }
}
