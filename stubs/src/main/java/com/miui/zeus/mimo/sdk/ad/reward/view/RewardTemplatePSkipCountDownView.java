// Stand-in for the Xiaomi ad SDK's RewardTemplatePSkipCountDownView: the countdown, the reward tip
// and the skip button at the top of the reward video.
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RewardTemplatePSkipCountDownView extends LinearLayout {

    private final TextView countDownView;
    private final TextView rewardTipView;
    private final TextView skipView;
    private OnItemClickListener listener;

    public RewardTemplatePSkipCountDownView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x66000000);
        OnClickListener adClick = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAdClick(view);
                }
            }
        };
        countDownView = item("");
        countDownView.setOnClickListener(adClick);
        rewardTipView = item("已获得奖励");
        rewardTipView.setOnClickListener(adClick);
        rewardTipView.setVisibility(GONE);
        skipView = item("跳过");
        skipView.setVisibility(GONE);
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSkipClick(view);
                }
            }
        });
    }

    private TextView item(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(16, 8, 16, 8);
        addView(view);
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setCountDownText(String text) {
        countDownView.setText(text);
    }

    public void hideCountDown() {
        countDownView.setVisibility(GONE);
    }

    public void showRewardTip() {
        rewardTipView.setVisibility(VISIBLE);
    }

    public void showSkip() {
        skipView.setVisibility(VISIBLE);
    }

    public void hideSkip() {
        skipView.setVisibility(GONE);
    }

    public interface OnItemClickListener {
        void onAdClick(View view);

        void onSkipClick(View view);
    }
}
