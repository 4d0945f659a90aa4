// Stand-in for the Xiaomi ad SDK's HandGuideBtn: a marker beside the download button, shown or hidden.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.view.View;

public class HandGuideBtn extends View {

    public HandGuideBtn(Context context) {
        super(context);
        setBackgroundColor(0xFFFF9800);
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
