// Stand-in for the Xiaomi ad SDK's MimoTemplatePagerIndicatorView: one dot per card, the current one lit.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.miui.zeus.landingpage.sdk.ScreenUtils;

public class MimoTemplatePagerIndicatorView extends LinearLayout {

    public MimoTemplatePagerIndicatorView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    public void setup(int count, int current) {
        removeAllViews();
        int size = ScreenUtils.dp2px(getContext(), 6);
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(new View(getContext()), params);
        }
        setCurrentPosition(current);
    }

    public void setCurrentPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }
}
