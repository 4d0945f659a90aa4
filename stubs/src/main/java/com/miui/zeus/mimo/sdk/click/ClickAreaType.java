// Stand-in for the Xiaomi ad SDK's ClickAreaType: which kind of view a click landed on.
package com.miui.zeus.mimo.sdk.click;

public enum ClickAreaType {
    VIDEO,
    BUTTON,
    PICTURE,
    TEXT,
    CARD
}
