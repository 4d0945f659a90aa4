// Stand-in for the Xiaomi ad SDK's DownloadGuidePopup: a small popup marker under the download
// button it is attached to, shown while that button is on screen.
package com.miui.zeus.landingpage.sdk;

import android.view.View;
import android.widget.PopupWindow;

public class DownloadGuidePopup {

    private final boolean focusable;
    private PopupWindow popup;
    private View anchor;

    public DownloadGuidePopup(boolean focusable) {
        this.focusable = focusable;
    }

    public void attachTo(View anchor) {
        this.anchor = anchor;
        int size = ScreenUtils.dp2px(anchor.getContext(), 24);
        View marker = new View(anchor.getContext());
        marker.setBackgroundColor(0xFFFF9800);
        popup = new PopupWindow(marker, size, size, focusable);
    }

    public void show() {
        if (popup != null && anchor.isShown() && anchor.getWindowToken() != null) {
            popup.showAsDropDown(anchor);
        }
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
