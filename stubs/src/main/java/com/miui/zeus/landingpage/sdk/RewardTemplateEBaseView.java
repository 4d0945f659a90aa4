// Stand-in for the Xiaomi ad SDK's RewardTemplateEBaseView: the reward video's end page, built in
// code: the video frame as background, the screenshot cards with their indicator, the app's card
// at the bottom and a close button.
package com.miui.zeus.landingpage.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.DownloadBtnView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateSixElementsView;

public class RewardTemplateEBaseView {

    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    private final Context context;
    private final RelativeLayout rootView;
    private final ImageView videoBackgroundView;
    private final FrameLayout screenshotsLayout;
    private final RecyclerView recyclerView;
    private final MimoTemplatePagerIndicatorView pagerIndicatorView;
    private final LinearLayout cardLayout;
    private final ImageView appIconView;
    private final TextView brandView;
    private final TextView summaryView;
    private final TextView dspView;
    private final MimoTemplateMarkView markView;
    private final MimoTemplateScoreView scoreView;
    private final MimoTemplateSixElementsView sixElementsView;
    private final DownloadBtnView downloadView;
    private final ImageView closeBtnView;

    public RewardTemplateEBaseView(Context context) {
        this.context = context;
        rootView = new RelativeLayout(context);
        rootView.setBackgroundColor(Color.BLACK);

        videoBackgroundView = new ImageView(context);
        videoBackgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rootView.addView(videoBackgroundView, new RelativeLayout.LayoutParams(MATCH, MATCH));

        cardLayout = new LinearLayout(context);
        cardLayout.setId(View.generateViewId());
        cardLayout.setOrientation(LinearLayout.VERTICAL);
        cardLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        cardLayout.setBackgroundColor(Color.WHITE);
        cardLayout.setPadding(dp(16), dp(16), dp(16), dp(16));
        appIconView = new ImageView(context);
        cardLayout.addView(appIconView, new LinearLayout.LayoutParams(dp(64), dp(64)));
        brandView = text(18, Color.BLACK);
        summaryView = text(14, Color.DKGRAY);
        dspView = text(10, Color.GRAY);
        markView = new MimoTemplateMarkView(context);
        markView.setTextColor(Color.GRAY);
        scoreView = new MimoTemplateScoreView(context);
        scoreView.setTextColor(Color.GRAY);
        sixElementsView = new MimoTemplateSixElementsView(context);
        downloadView = new DownloadBtnView(context);
        for (View view : new View[]{brandView, summaryView, dspView, markView, scoreView, sixElementsView, downloadView}) {
            cardLayout.addView(view);
        }
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(MATCH, WRAP);
        cardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootView.addView(cardLayout, cardParams);

        screenshotsLayout = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        screenshotsLayout.addView(recyclerView, new FrameLayout.LayoutParams(MATCH, MATCH));
        pagerIndicatorView = new MimoTemplatePagerIndicatorView(context);
        screenshotsLayout.addView(pagerIndicatorView, new FrameLayout.LayoutParams(MATCH, dp(16), Gravity.BOTTOM));
        RelativeLayout.LayoutParams screenshotsParams = new RelativeLayout.LayoutParams(MATCH, dp(300));
        screenshotsParams.addRule(RelativeLayout.ABOVE, cardLayout.getId());
        rootView.addView(screenshotsLayout, screenshotsParams);

        closeBtnView = new ImageView(context);
        closeBtnView.setBackgroundColor(0x99000000);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(dp(32), dp(32));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.setMargins(0, dp(16), dp(16), 0);
        rootView.addView(closeBtnView, closeParams);
    }

    private int dp(float dp) {
        return ScreenUtils.dp2px(context, dp);
    }

    private TextView text(int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        return view;
    }

    /**
     * Landscape leaves less height to the screenshot cards.
     */
    public void setScreenOrientation(int orientation) {
        ViewGroup.LayoutParams params = screenshotsLayout.getLayoutParams();
        params.height = dp(orientation == Configuration.ORIENTATION_LANDSCAPE ? 180 : 300);
        screenshotsLayout.setLayoutParams(params);
    }

    public ViewGroup getRootView() { return rootView; }
    public ImageView getVideoBackgroundView() { return videoBackgroundView; }
    public RecyclerView getRecyclerView() { return recyclerView; }
    public MimoTemplatePagerIndicatorView getPagerIndicatorView() { return pagerIndicatorView; }
    public ViewGroup getCardLayout() { return cardLayout; }
    public ImageView getAppIconView() { return appIconView; }
    public TextView getBrandView() { return brandView; }
    public TextView getSummaryView() { return summaryView; }
    public TextView getDspView() { return dspView; }
    public MimoTemplateMarkView getMarkView() { return markView; }
    public MimoTemplateScoreView getScoreView() { return scoreView; }
    public MimoTemplateSixElementsView getSixElementsView() { return sixElementsView; }
    public DownloadBtnView getDownloadView() { return downloadView; }
    public ImageView getCloseBtnView() { return closeBtnView; }
}
