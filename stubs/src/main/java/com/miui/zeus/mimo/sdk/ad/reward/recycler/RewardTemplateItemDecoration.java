// Stand-in for the Xiaomi ad SDK's RewardTemplateItemDecoration: side margins around a screenshot
// card, wider in landscape.
package com.miui.zeus.mimo.sdk.ad.reward.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.landingpage.sdk.ScreenUtils;

public class RewardTemplateItemDecoration extends RecyclerView.ItemDecoration {

    private final boolean landscape;

    public RewardTemplateItemDecoration(boolean landscape) {
        this.landscape = landscape;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = ScreenUtils.dp2px(parent.getContext(), landscape ? 60 : 16);
        outRect.set(space, 0, space, 0);
    }
}
