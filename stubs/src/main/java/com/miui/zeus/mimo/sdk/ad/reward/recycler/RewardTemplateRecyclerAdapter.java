// Stand-in for the Xiaomi ad SDK's RewardTemplateRecyclerAdapter: the end page's screenshot cards.
package com.miui.zeus.mimo.sdk.ad.reward.recycler;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RewardTemplateRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<String> cards;
    private final boolean landscape;

    public RewardTemplateRecyclerAdapter(Context context, List<String> cards, boolean landscape) {
        this.context = context;
        this.cards = cards;
        this.landscape = landscape;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RewardTemplateRecyclerItemView itemView = new RewardTemplateRecyclerItemView(context, landscape);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RewardTemplateRecyclerItemView) holder.itemView).bind(cards.get(position));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
