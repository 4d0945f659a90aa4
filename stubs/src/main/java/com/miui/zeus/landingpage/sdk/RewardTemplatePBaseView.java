// Stand-in for the Xiaomi ad SDK's RewardTemplatePBaseView: the reward video's main page, built in
// code: the player with its progress bar, countdown/skip and volume button, a top card that slides
// in, the bottom card with the app's details and action button, and an empty end page container.
package com.miui.zeus.landingpage.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplatePSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.DownloadBtnView;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateSixElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateVideoTipsView;

public class RewardTemplatePBaseView {

    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    private final Context context;
    private final RootView rootView;
    private final RelativeLayout mainPageView;
    private final FrameLayout endPageView;
    private final TemplateVideoView videoView;
    private final ProgressBar videoProgressView;
    private final RewardTemplatePSkipCountDownView skipCountDownView;
    private final TextView volumeBtnView;
    private final TextView dspView;
    private final LinearLayout tCardLayout;
    private final ImageView tCardIconView;
    private final TextView tCardBrandView;
    private final TextView tCardSummaryView;
    private final DownloadBtnView tCardDownloadView;
    private final LinearLayout brContentLayout;
    private final LinearLayout brCardLayout;
    private final ImageView brCardIconView;
    private final TextView brCardBrandView;
    private final TextView brCardSummaryView;
    private final MimoTemplateMarkView brCardMarkView;
    private final MimoTemplateScoreView brCardScoreView;
    private final DownloadBtnView brCardDownloadView;
    private final HandGuideBtn handGuideBtn;
    private final MimoTemplateSixElementsView sixElementsView;
    private final MimoTemplateVideoTipsView videoTipsView;

    public RewardTemplatePBaseView(Context context) {
        this.context = context;
        rootView = new RootView(context);
        rootView.setBackgroundColor(Color.BLACK);
        mainPageView = new RelativeLayout(context);
        rootView.addView(mainPageView, new FrameLayout.LayoutParams(MATCH, MATCH));
        endPageView = new FrameLayout(context);
        rootView.addView(endPageView, new FrameLayout.LayoutParams(MATCH, MATCH));

        videoView = new TemplateVideoView(context);
        mainPageView.addView(videoView, params(MATCH, MATCH));

        videoProgressView = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        videoProgressView.setMax(100);
        mainPageView.addView(videoProgressView, params(MATCH, dp(3), RelativeLayout.ALIGN_PARENT_TOP));

        volumeBtnView = text(16, Color.WHITE);
        volumeBtnView.setText("♪");
        volumeBtnView.setPadding(dp(12), dp(12), dp(12), dp(12));
        mainPageView.addView(volumeBtnView, params(WRAP, WRAP, RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT));

        skipCountDownView = new RewardTemplatePSkipCountDownView(context);
        RelativeLayout.LayoutParams skipParams = params(WRAP, WRAP, RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT);
        skipParams.setMargins(0, dp(12), dp(12), 0);
        mainPageView.addView(skipCountDownView, skipParams);

        // Top card, hidden until the page slides it in.
        tCardIconView = new ImageView(context);
        tCardBrandView = text(16, Color.BLACK);
        tCardSummaryView = text(12, Color.DKGRAY);
        tCardDownloadView = new DownloadBtnView(context);
        tCardLayout = card(tCardIconView, column(tCardBrandView, tCardSummaryView), tCardDownloadView);
        mainPageView.addView(tCardLayout, params(MATCH, WRAP, RelativeLayout.ALIGN_PARENT_TOP));

        // Bottom content: the card and the app's elements.
        brCardIconView = new ImageView(context);
        brCardBrandView = text(16, Color.BLACK);
        brCardSummaryView = text(12, Color.DKGRAY);
        brCardMarkView = new MimoTemplateMarkView(context);
        brCardMarkView.setTextColor(Color.GRAY);
        brCardScoreView = new MimoTemplateScoreView(context);
        brCardScoreView.setTextColor(Color.GRAY);
        brCardDownloadView = new DownloadBtnView(context);
        handGuideBtn = new HandGuideBtn(context);
        handGuideBtn.setLayoutParams(new LinearLayout.LayoutParams(dp(24), dp(24)));
        brCardLayout = card(brCardIconView, column(brCardBrandView, brCardSummaryView, brCardMarkView, brCardScoreView),
                brCardDownloadView, handGuideBtn);
        sixElementsView = new MimoTemplateSixElementsView(context);
        brContentLayout = column(brCardLayout, sixElementsView);
        mainPageView.addView(brContentLayout, params(MATCH, WRAP, RelativeLayout.ALIGN_PARENT_BOTTOM));

        dspView = text(10, Color.WHITE);
        dspView.setBackgroundColor(0x66000000);
        RelativeLayout.LayoutParams dspParams = params(WRAP, WRAP, RelativeLayout.ALIGN_PARENT_LEFT);
        dspParams.addRule(RelativeLayout.ABOVE, brContentLayout.getId());
        mainPageView.addView(dspView, dspParams);

        videoTipsView = new MimoTemplateVideoTipsView(context);
        mainPageView.addView(videoTipsView, params(MATCH, MATCH));
    }

    private int dp(float dp) {
        return ScreenUtils.dp2px(context, dp);
    }

    private static RelativeLayout.LayoutParams params(int width, int height, int... verbs) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        for (int verb : verbs) {
            params.addRule(verb);
        }
        return params;
    }

    private TextView text(int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        return view;
    }

    private LinearLayout column(View... children) {
        LinearLayout column = new LinearLayout(context);
        column.setId(View.generateViewId());
        column.setOrientation(LinearLayout.VERTICAL);
        for (View child : children) {
            column.addView(child);
        }
        return column;
    }

    private LinearLayout card(ImageView icon, LinearLayout texts, View... trailing) {
        LinearLayout card = new LinearLayout(context);
        card.setBackgroundColor(Color.WHITE);
        card.setPadding(dp(12), dp(12), dp(12), dp(12));
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.addView(icon, new LinearLayout.LayoutParams(dp(48), dp(48)));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, WRAP, 1);
        textParams.setMargins(dp(8), 0, dp(8), 0);
        card.addView(texts, textParams);
        for (View view : trailing) {
            card.addView(view);
        }
        return card;
    }

    /**
     * In landscape the bottom content keeps a card's width at the left instead of spanning the screen.
     */
    public void setScreenOrientation(int orientation) {
        ViewGroup.LayoutParams params = brContentLayout.getLayoutParams();
        params.width = orientation == Configuration.ORIENTATION_LANDSCAPE ? dp(360) : MATCH;
        brContentLayout.setLayoutParams(params);
    }

    public RootView getRootView() { return rootView; }
    public ViewGroup getMainPageView() { return mainPageView; }
    public ViewGroup getEndPageView() { return endPageView; }
    public TemplateVideoView getVideoView() { return videoView; }
    public ProgressBar getVideoProgressView() { return videoProgressView; }
    public RewardTemplatePSkipCountDownView getSkipCountDownView() { return skipCountDownView; }
    public View getVolumeBtnView() { return volumeBtnView; }
    public TextView getDspView() { return dspView; }
    public ViewGroup getTCardLayout() { return tCardLayout; }
    public ImageView getTCardAppIconView() { return tCardIconView; }
    public TextView getTCardBrandView() { return tCardBrandView; }
    public TextView getTCardSummaryView() { return tCardSummaryView; }
    public DownloadBtnView getTCardDownloadView() { return tCardDownloadView; }
    public ViewGroup getBRContentLayout() { return brContentLayout; }
    public ViewGroup getBRCardLayout() { return brCardLayout; }
    public ImageView getBRCardAppIconView() { return brCardIconView; }
    public TextView getBRCardBrandView() { return brCardBrandView; }
    public TextView getBRCardSummaryView() { return brCardSummaryView; }
    public MimoTemplateMarkView getBRCardMarkView() { return brCardMarkView; }
    public MimoTemplateScoreView getBRCardScoreView() { return brCardScoreView; }
    public DownloadBtnView getBRCardDownloadView() { return brCardDownloadView; }
    public HandGuideBtn getHandGuideBtn() { return handGuideBtn; }
    public MimoTemplateSixElementsView getSixElementsView() { return sixElementsView; }
    public MimoTemplateVideoTipsView getVideoTipsView() { return videoTipsView; }

    /**
     * The page's root; keeps where the last tap went down and up, for click tracking.
     */
    public static class RootView extends FrameLayout {

        private float downX, downY, upX, upY;

        public RootView(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getRawX();
                downY = event.getRawY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                upX = event.getRawX();
                upY = event.getRawY();
            }
            return super.dispatchTouchEvent(event);
        }

        public String getViewEventInfo() {
            return "down=" + downX + "," + downY + " up=" + upX + "," + upY;
        }
    }
}
