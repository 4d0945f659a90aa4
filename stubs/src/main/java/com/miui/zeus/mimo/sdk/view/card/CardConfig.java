// Stand-in for the Xiaomi ad SDK's CardConfig: how many stacked cards show, and the room on their right.
package com.miui.zeus.mimo.sdk.view.card;

public class CardConfig {
    public int showItemCount;
    public int marginRight;
}
