// Stand-in for the Xiaomi ad SDK's AdEvent: the ad events the reward-video page tracks.
package com.miui.zeus.mimo.sdk.track;

public enum AdEvent {
    LOAD_SUCCESS,
    VIEW,
    CLICK,
    CLOSE,
    SKIP,
    END_PAGE_VIEW,
    POPUP_WINDOW_VIEW,
    POPUP_WINDOW_QUIT,
    POPUP_WINDOW_CONTINUE,
    CONFIRM_POPUP_WINDOW_VIEW,
    CONFIRM_POPUP_WINDOW_QUIT
}
