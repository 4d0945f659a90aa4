// Stand-in for the Xiaomi ad SDK's InstallGuideToast: a text bar over the bottom of the page,
// shifted right by the given offset, until dismissed.
package com.miui.zeus.landingpage.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class InstallGuideToast {

    private TextView view;
    private Callback callback;

    public void show(Activity activity, String text, int adjustX, Callback callback) {
        this.callback = callback;
        view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCC000000);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        params.leftMargin = adjustX;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, params);
        callback.onShow();
    }

    public void dismiss() {
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            view = null;
            callback.onHide();
        }
    }

    public interface Callback {
        void onShow();

        void onHide();
    }
}
