// Stand-in for the Xiaomi ad SDK's RewardVideoTipsView: asks whether to give up the reward, with an
// abandon and a continue button.
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RewardVideoTipsView extends LinearLayout {

    private final TextView abandonBtn;
    private final TextView continueBtn;

    private RewardVideoTipsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(32, 32, 32, 32);
        TextView message = new TextView(context);
        message.setText("观看完整视频才能获得奖励，确定放弃吗？");
        message.setTextColor(Color.BLACK);
        addView(message);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        addView(buttons);
        abandonBtn = button(buttons, "放弃奖励");
        continueBtn = button(buttons, "继续观看");
    }

    public static RewardVideoTipsView newInstance(Context context) {
        return new RewardVideoTipsView(context);
    }

    private static TextView button(LinearLayout parent, String text) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextColor(0xFF3385FF);
        view.setPadding(24, 24, 24, 8);
        parent.addView(view);
        return view;
    }

    public void setClickAbandonBtn(OnClickListener listener) {
        abandonBtn.setOnClickListener(listener);
    }

    public void setContinueCancelBtn(OnClickListener listener) {
        continueBtn.setOnClickListener(listener);
    }
}
