// Stand-in for the Xiaomi ad SDK's RecyclerClickHelper: gives the cards of a RecyclerView a click listener.
package com.miui.zeus.landingpage.sdk;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerClickHelper {

    public static void bindClickListener(RecyclerView recyclerView, View.OnClickListener listener) {
        bindCardClickListener(recyclerView, false, listener);
    }

    /**
     * With topCardOnly, only the card at adapter position 0 takes clicks.
     */
    public static void bindCardClickListener(final RecyclerView recyclerView, final boolean topCardOnly, final View.OnClickListener listener) {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (!topCardOnly || recyclerView.getChildAdapterPosition(view) == 0) {
                    view.setOnClickListener(listener);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }
}
