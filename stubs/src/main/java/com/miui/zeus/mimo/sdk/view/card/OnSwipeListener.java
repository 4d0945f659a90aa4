// Stand-in for the Xiaomi ad SDK's OnSwipeListener: the stacked cards' swipe steps.
package com.miui.zeus.mimo.sdk.view.card;

public interface OnSwipeListener {
    void onPageSwipeStart();

    void onPageSwiping();

    void onPageSwiped();

    void onPageChanged(int position);

    void onPageSwipeOver();
}
