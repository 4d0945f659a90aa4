// Stand-in for the Xiaomi ad SDK's CardLayoutManager: lays the first cards out as a stack, each
// deeper card shifted right into the configured margin and drawn beneath the one above.
package com.miui.zeus.mimo.sdk.view.card;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CardLayoutManager extends RecyclerView.LayoutManager {

    private final CardConfig config;

    /**
     * Swiping is left to the ItemTouchHelper attached to the same RecyclerView.
     */
    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper itemTouchHelper, CardConfig config) {
        this.config = config;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = Math.min(getItemCount(), config.showItemCount);
        int step = count > 1 ? config.marginRight / (count - 1) : 0;
        for (int i = count - 1; i >= 0; i--) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, config.marginRight, 0);
            int left = getPaddingLeft() + i * step;
            layoutDecoratedWithMargins(view, left, getPaddingTop(),
                    left + getDecoratedMeasuredWidth(view), getPaddingTop() + getDecoratedMeasuredHeight(view));
        }
    }
}
