// Stand-in for the Xiaomi ad SDK's CardItemTouchHelperCallback: the top card swipes left or right
// and goes to the back of the stack.
package com.miui.zeus.mimo.sdk.view.card;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {

    private final RecyclerView.Adapter<?> adapter;
    private final List<T> cards;
    private OnSwipeListener listener;
    private int page;

    public CardItemTouchHelperCallback(RecyclerView.Adapter<?> adapter, List<T> cards, CardConfig config) {
        this.adapter = adapter;
        this.cards = cards;
    }

    public void setOnSwipedListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int swipe = viewHolder.getAdapterPosition() == 0 ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(0, swipe);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && listener != null) {
            listener.onPageSwipeStart();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && isCurrentlyActive && listener != null) {
            listener.onPageSwiping();
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        cards.add(cards.remove(viewHolder.getAdapterPosition()));
        adapter.notifyDataSetChanged();
        page = (page + 1) % cards.size();
        if (listener != null) {
            listener.onPageSwiped();
            listener.onPageChanged(page);
            listener.onPageSwipeOver();
        }
    }
}
