/*
 * Runs a full-screen rewarded ad page: onCreate finds the ad info cached under the intent's
 * identify_id, builds the main page from a template type chosen for that ad, and builds the end
 * page from a second template type that the first one picks. It points most of the template's
 * views at one click path (handleClick) and most text views at the ad's fields. The video view
 * reports progress, start, end, picture mode, pause and errors back through the OnVideoAdListener
 * methods here; these update the countdown, unlock the reward, and then either close the page or
 * swap the main page for the end page. Once-only flags keep the reward, video-complete,
 * picture-end and skip callbacks to at most one call each, and the exposed flag, carried across
 * recreation in the saved Bundle, lets the view event be tracked only once. When the ad has more
 * than one screenshot, the end page shows them as a swipeable card stack that a repeating timer
 * advances by sending synthetic touch events.
 */
package com.miui.zeus.mimo.sdk.ad.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miui.zeus.landingpage.sdk.ActivityUtils;
import com.miui.zeus.landingpage.sdk.AdClickHandler;
import com.miui.zeus.landingpage.sdk.AdEventTracker;
import com.miui.zeus.landingpage.sdk.AdInfoCache;
import com.miui.zeus.landingpage.sdk.AdTrackExtra;
import com.miui.zeus.landingpage.sdk.BaseVideoView;
import com.miui.zeus.landingpage.sdk.BitmapUtils;
import com.miui.zeus.landingpage.sdk.BlurUtils;
import com.miui.zeus.landingpage.sdk.ClickActionHelper;
import com.miui.zeus.landingpage.sdk.ClickAreaUtils;
import com.miui.zeus.landingpage.sdk.DownloadGuidePopup;
import com.miui.zeus.landingpage.sdk.InstallGuideToast;
import com.miui.zeus.landingpage.sdk.LogUtils;
import com.miui.zeus.landingpage.sdk.RecyclerClickHelper;
import com.miui.zeus.landingpage.sdk.RepeatTimer;
import com.miui.zeus.landingpage.sdk.ResourceUtils;
import com.miui.zeus.landingpage.sdk.RewardAdCallbackHolder;
import com.miui.zeus.landingpage.sdk.RewardStateListener;
import com.miui.zeus.landingpage.sdk.RewardStateManager;
import com.miui.zeus.landingpage.sdk.RewardTemplateEBaseView;
import com.miui.zeus.landingpage.sdk.RewardTemplatePBaseView;
import com.miui.zeus.landingpage.sdk.ScreenUtils;
import com.miui.zeus.landingpage.sdk.TemplateVideoView;
import com.miui.zeus.landingpage.sdk.ThreadUtils;
import com.miui.zeus.landingpage.sdk.ToastUtils;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.recycler.RewardTemplateItemDecoration;
import com.miui.zeus.mimo.sdk.ad.reward.recycler.RewardTemplateRecyclerAdapter;
import com.miui.zeus.mimo.sdk.ad.reward.recycler.RewardTemplateRecyclerItemView;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardTemplatePSkipCountDownView;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardVideoTipsView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.track.AdEvent;
import com.miui.zeus.mimo.sdk.view.DownloadBtnView;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateSixElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateVideoTipsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;
import com.miui.zeus.mimo.sdk.view.card.CardConfig;
import com.miui.zeus.mimo.sdk.view.card.CardItemTouchHelperCallback;
import com.miui.zeus.mimo.sdk.view.card.CardLayoutManager;
import com.miui.zeus.mimo.sdk.view.card.OnSwipeListener;

import java.util.List;

/**
 * 激励视频 P/E 模板广告页面
 */
public final class RewardVideoAdActivityNewPE extends Activity implements BaseVideoView.OnVideoAdListener, RewardStateListener {
    /**
     * Log tag passed to every LogUtils call in this activity.
     */
    public static final String TAG = "RewardVideoAdActivityNew1";
    /**
     * Bundle key for the exposed flag: written in onSaveInstanceState and read back in both
     * onCreate and onRestoreInstanceState.
     */
    public static final String EXPOSURE_KEY = "key_exposure";
    public static final long DEFAULT_TIMEOUT_MS = 60 * 1000L;

    /**
     * 全屏视频播放器
     */
    public TemplateVideoView videoView;

    /**
     * 倒计时器
     */
    public RewardTemplatePSkipCountDownView skipCountDownView;

    /**
     * 视频播放进度控件
     */
    public ProgressBar progressBar;

    /**
     * 静音按钮
     */
    public View volumeBtn;

    /**
     * 广告物料信息
     */
    public BaseAdInfo adInfo;

    /**
     * 卡片自动滑动定时器
     */
    public RepeatTimer timer;

    /**
     * 跳过提示对话框
     */
    public Dialog dialog;

    /**
     * 广告唯一标识
     */
    public String identifyId;

    /**
     * 广告价格
     */
    public String price;

    /**
     * 激励视频互动监听
     */
    public RewardVideoAd.RewardVideoInteractionListener interactionListener;

    /**
     * 下载激励互动监听
     */
    public RewardVideoAd.RewardVideoDownloadListener downloadListener;

    /**
     * 是否展示过
     */
    public boolean exposed;

    /**
     * 是否已达到激励条件（可跳过）
     */
    public boolean skippable;

    /**
     * 点击跳转帮助类
     */
    public ClickActionHelper clickActionHelper;

    /**
     * 点击处理帮助类
     */
    public AdClickHandler<BaseAdInfo> clickHandler;

    /**
     * 事件跟踪帮助类
     */
    public AdEventTracker eventTracker;

    /**
     * 是否已获取到奖励
     */
    public boolean rewardGiven;
    /**
     * 是否已回调视频播放完成
     */
    public boolean videoCompleteNotified;
    /**
     * 是否已回调图片播放完成
     */
    public boolean picEndNotified;
    /**
     * 是否已回调跳过
     */
    public boolean videoSkipNotified;

    /**
     * 视频帧
     */
    public Bitmap coverBitmap;

    /**
     * 视频进度
     */
    public long currentPosition, duration;
    /**
     * 视频播放结束
     */
    public boolean videoEnded;
    /**
     * 图片播放结束
     */
    public boolean picEnded;

    /**
     * 1视频 2图片
     */
    public int mediaMode;
    /**
     * 广告结束
     */
    public boolean adEnded;
    /**
     * 主页面模板类型
     */
    public RewardTemplatePType templatePType;
    /**
     * 落版页模板类型
     */
    public RewardTemplateEType templateEType;
    /**
     * 模板原生View
     */
    public RewardTemplatePBaseView templateView;
    /**
     * 落版页
     */
    public RewardTemplateEBaseView endPageTemplate;

    /**
     * 落版页ViewGroup
     */

    public ViewGroup endPageView;
    /**
     * 主页面ViewGroup
     */
    public ViewGroup mainPageView;
    /**
     * 顶部卡片布局
     */
    public ViewGroup cardContainer;

    /**
     * 屏幕方向
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * 安装引导弹窗
     */
    public InstallGuideToast installGuideToast;

    /**
     * 是否展示顶部卡片
     */
    public boolean showTopCard;

    /**
     * 点击引导
     */
    public HandGuideBtn handGuideBtn;

    /**
     * 下载按钮引导
     */
    public DownloadGuidePopup downloadGuide;

    /**
     * 落版页卡片
     */
    public RewardTemplateRecyclerItemView cardItemView;

    /**
     * Setup order matters here. The ad info must be loaded before anything else. The template view
     * must exist before any view lookup. clickHandler must exist before updateDownloadGuide runs.
     * The end page must be built before bindPageViews runs. applyOrientation comes last, so it can
     * reach the template, video and end-page views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(TAG, "onCreate");
        Intent intent = getIntent();
        // At this point interactionListener is still null, so finishAd only closes the page; no
        // dismissal callback is sent.
        if (intent == null) {
            LogUtils.error(TAG, "Intent is null");
            finishAd();
            return;
        }
        price = intent.getStringExtra("key_price");
        identifyId = intent.getStringExtra("identify_id");
        // The ad info is handed over through AdInfoCache under identifyId rather than in the
        // intent. When it is missing, finish() is called directly, so no onAdDismissed callback is
        // sent from this branch.
        adInfo = AdInfoCache.get(identifyId);
        if (adInfo == null) {
            LogUtils.error(TAG, "BaseAdInfo is null");
            finish();
            return;
        }

        // Restoring exposed from a recreated instance stops LOAD_SUCCESS (below) and VIEW (in
        // onResume) from being tracked a second time.
        if (savedInstanceState != null) {
            exposed = savedInstanceState.getBoolean(EXPOSURE_KEY);
        }

        // The page orientation comes only from the ad's own vertical flag, not from the device. It
        // is enforced later by applyOrientation and replaced only by onConfigurationChanged.
        orientation = adInfo.isVerticalAd() ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;

        // Registering makes onRewardUnlocked reachable; that callback ignores any identifier other
        // than this page's identifyId.
        RewardStateManager.getInstance().register(this);

        templatePType = RewardTemplatePType.typeOf(adInfo);

        // Every later view lookup goes through templateView, so it has to be created and set as
        // content before them. Any getter on it may return null, and each use below checks for
        // that.
        templateView = templatePType.newTemplateView(this);
        setContentView(templateView.getRootView());

        // The listeners and the video frame bitmap are looked up by the same identifyId; they may
        // be null, and every use of the listeners in this class checks for null first.
        interactionListener = RewardAdCallbackHolder.getInstance().getInteractionListener(identifyId);
        downloadListener = RewardAdCallbackHolder.getInstance().getDownloadListener(identifyId);
        coverBitmap = RewardAdCallbackHolder.getInstance().getVideoFrameBitmap(identifyId);

        eventTracker = new AdEventTracker();

        clickActionHelper = new ClickActionHelper(this, eventTracker);
        clickActionHelper.start();

        // clickHandler must exist before the updateDownloadGuide calls below, because that
        // method reads clickHandler.isDownloading() without a null check.
        clickHandler = new AdClickHandler<>(this, eventTracker);
        clickHandler.setDownloadListener(downloadListener);


        // The end page is inflated into the template's end-page container now but stays GONE until
        // handleAdEnd shows it and hides the main page.
        endPageView = templateView.getEndPageView();
        templateEType = templatePType.getRewardTemplateEType(adInfo);
        endPageTemplate = templateEType.newTemplateView(endPageView);
        endPageView.removeAllViews();
        endPageView.addView(endPageTemplate.getRootView());
        endPageView.setVisibility(View.GONE);
        endPageView.setOnClickListener(createClickListener());

        //模拟点击引导
        handGuideBtn = templateView.getHandGuideBtn();


        //主页面
        mainPageView = templateView.getMainPageView();
        if (mainPageView != null) {
            mainPageView.setVisibility(View.VISIBLE);
        }

        // 自动弹出卡片
        cardContainer = templateView.getTCardLayout();
        final DownloadBtnView tCardDownloadView = templateView.getTCardDownloadView();
        final DownloadBtnView brCardDownloadView = templateView.getBRCardDownloadView();
        // The top card starts hidden; onVideoProgress slides it in once playback reaches one
        // second, and only when the ad asks for it through showTopCard.
        if (cardContainer != null) {
            showTopCard = adInfo.isShowTopCard();
            cardContainer.setVisibility(View.GONE);
            cardContainer.setOnClickListener(createClickListener());
        }

        // 顶部卡片
        ImageView tCardIconView = templateView.getTCardAppIconView();
        if (tCardIconView != null) {
            // The icon is decoded from its local file path on the main thread, with options from
            // BitmapUtils; the same decode repeats for the bottom card and the end page.
            tCardIconView.setImageBitmap(BitmapFactory.decodeFile(adInfo.getIconLocalPath(), BitmapUtils.createDecodeOptions()));
            tCardIconView.setOnClickListener(createClickListener());
        }
        TextView appNameView = templateView.getTCardBrandView();
        if (appNameView != null) {
            // An empty app name hides the view instead of leaving a blank line; summaries follow
            // the same rule.
            appNameView.setVisibility(TextUtils.isEmpty(adInfo.getTemplateAppName()) ? View.GONE : View.VISIBLE);
            appNameView.setText(adInfo.getTemplateAppName());
            appNameView.setOnClickListener(createClickListener());
        }
        TextView tCardSummaryView = templateView.getTCardSummaryView();
        if (tCardSummaryView != null) {
            tCardSummaryView.setVisibility(TextUtils.isEmpty(adInfo.getSummary()) ? View.GONE : View.VISIBLE);
            tCardSummaryView.setText(adInfo.getSummary());
            tCardSummaryView.setOnClickListener(createClickListener());
        }

        if (tCardDownloadView != null) {
            tCardDownloadView.bindAdInfo(adInfo, true, true);
            tCardDownloadView.setOnClickListener(createClickListener());
        }

        // 底部卡片
        ViewGroup brCardLayout = templateView.getBRCardLayout();
        if (brCardLayout != null) {
            brCardLayout.setVisibility(View.VISIBLE);
            brCardLayout.setOnClickListener(createClickListener());
        }
        if (brCardDownloadView != null) {
            brCardDownloadView.bindAdInfo(adInfo, false, true);
            brCardDownloadView.setOnClickListener(createClickListener());
        }

        // 两个下载按钮都在时，只有都支持引导才展示手势引导
        if (tCardDownloadView != null && brCardDownloadView != null) {
            // With both download buttons present, the guides are shown only when both buttons
            // allow them; if either refuses, both the guide popup and the hand guide are hidden.
            if (!tCardDownloadView.shouldShowGuide(adInfo) || !brCardDownloadView.shouldShowGuide(adInfo)) {
                if (downloadGuide != null) {
                    downloadGuide.dismiss();
                }
                if (handGuideBtn != null) {
                    handGuideBtn.hide();
                }
            } else {
                updateDownloadGuide(tCardDownloadView, true);
                updateDownloadGuide(brCardDownloadView, false);
            }
        } else {
            // With at most one button present, each call sets up its own guide;
            // updateDownloadGuide returns at once on a null button, so a missing card does
            // nothing.
            updateDownloadGuide(tCardDownloadView, true);
            updateDownloadGuide(brCardDownloadView, false);
        }

        ImageView brCardIconView = templateView.getBRCardAppIconView();
        if (brCardIconView != null) {
            brCardIconView.setImageBitmap(BitmapFactory.decodeFile(adInfo.getIconLocalPath(), BitmapUtils.createDecodeOptions()));
            brCardIconView.setOnClickListener(createClickListener());
        }
        TextView brCardAppNameView = templateView.getBRCardBrandView();
        if (brCardAppNameView != null) {
            brCardAppNameView.setVisibility(TextUtils.isEmpty(adInfo.getTemplateAppName()) ? View.GONE : View.VISIBLE);
            brCardAppNameView.setText(adInfo.getTemplateAppName());
            brCardAppNameView.setOnClickListener(createClickListener());
        }
        TextView brCardSummaryView = templateView.getBRCardSummaryView();
        if (brCardSummaryView != null) {
            brCardSummaryView.setVisibility(TextUtils.isEmpty(adInfo.getSummary()) ? View.GONE : View.VISIBLE);
            brCardSummaryView.setText(adInfo.getSummary());
            brCardSummaryView.setOnClickListener(createClickListener());
        }
        MimoTemplateMarkView appTagsView = templateView.getBRCardMarkView();
        if (appTagsView != null) {
            // getAppTags() is used without a null check, so it must return a list; an empty list
            // hides the tag view.
            appTagsView.setVisibility(adInfo.getAppTags().isEmpty() ? View.GONE : View.VISIBLE);
            appTagsView.setMark(adInfo.getAppTags());
            appTagsView.setOnClickListener(createClickListener());
        }
        MimoTemplateScoreView scoreView = templateView.getBRCardScoreView();
        if (scoreView != null) {
            scoreView.setScore(adInfo.getAppRatingScore(), adInfo.getAppCommentNum());
            scoreView.setOnClickListener(createClickListener());
        }

        MimoTemplateVideoTipsView videoTipsView = templateView.getVideoTipsView();
        if (videoTipsView != null) {
            videoTipsView.setVisibility(View.GONE);
            videoTipsView.setAdInfo(adInfo);
            // Dismissing the tips view undoes what onVideoClick did when it opened it: the video
            // resumes and the bottom content layout becomes visible again.
            videoTipsView.setOnDismissListener(new MimoTemplateVideoTipsView.OnDismissListener() {
                @Override
                public void onDismiss() {
                    BaseVideoView templateVideoView = templateView.getVideoView();
                    if (templateVideoView != null) {
                        templateVideoView.resume();
                    }
                    ViewGroup container = templateView.getBRContentLayout();
                    if (container != null) {
                        container.setVisibility(View.VISIBLE);
                    }
                }
            });
            videoTipsView.setOnItemClickListener(new MimoTemplateVideoTipsView.OnItemClickListener() {
                @Override
                public void onCloseClick(View view) {
                    // The close button here only tracks the quit event; the actual resume happens
                    // in the dismiss listener above.
                    trackAdEvent(AdEvent.CONFIRM_POPUP_WINDOW_QUIT, null);
                }

                @Override
                public void onPrivacyClick(View view, String url) {
                    openWebPage(url);
                }

                @Override
                public void onAdClick(View view) {
                    handleClick(view);
                }

                @Override
                public void onPermissionClick(View view, String url) {
                    openWebPage(url);
                }

                @Override
                public void onDownloadClick(View view) {
                    // Downloads started from the tips view follow the click type worked out for
                    // the tapped view. No-auto-download refreshes both guides and then goes
                    // through handleClick. Auto-download first asks clickActionHelper, and the
                    // click is handled and tracked only if that returns true. Other types are
                    // ignored.
                    ClickEventType clickEventType = ClickEventType.typeOf(ClickAreaUtils.getClickAreaType(view), adInfo);
                    if (clickEventType == ClickEventType.CLICK_NO_AUTO_DOWNLOAD) {
                        DownloadBtnView tCardDownloadView = templateView.getTCardDownloadView();
                        if (tCardDownloadView != null) {
                            updateDownloadGuide(tCardDownloadView, true);
                        }
                        DownloadBtnView brCardDownloadView = templateView.getBRCardDownloadView();
                        if (brCardDownloadView != null) {
                            updateDownloadGuide(brCardDownloadView, false);
                        }
                        handleClick(view);
                    } else if (clickEventType == ClickEventType.CLICK_AUTO_DOWNLOAD) {
                        if (clickActionHelper != null) {
                            boolean autoDownloadResult = clickActionHelper.handleAutoDownload(view, adInfo, false, null);
                            if (autoDownloadResult) {
                                handleClick(view);
                            }
                        }
                    }
                }

                @Override
                public void onIntroductionClick(View view, String url) {
                    openWebPage(url);
                }
            });
        }

        TextView mDspView = templateView.getDspView();
        if (mDspView != null) {
            mDspView.setText(adInfo.getAdMarkSpannable());
            mDspView.setOnClickListener(createClickListener());
        }
        MimoTemplateSixElementsView sixElementsView = templateView.getSixElementsView();
        if (sixElementsView != null) {
            sixElementsView.setAppInfo(
                    adInfo.getAppName(),
                    adInfo.getAppDeveloper(),
                    adInfo.getAppVersion(),
                    adInfo.getAppPrivacy(),
                    adInfo.getAppPermission(),
                    adInfo.getAppIntroduction(),
                    false);
            // INVISIBLE rather than GONE keeps the element's space in the layout when app elements
            // are turned off.
            sixElementsView.setVisibility(adInfo.isUseAppElements() ? View.VISIBLE : View.INVISIBLE);
            sixElementsView.setOnItemClickListener(new MimoTemplateSixElementsView.OnItemClickListener() {
                @Override
                public void onPrivacyClick(View view, String url) {
                    openWebPage(url);
                }

                @Override
                public void onPermissionClick(View view, String url) {
                    openWebPage(url);
                }

                @Override
                public void onIntroductionClick(View view, String url) {
                    openWebPage(url);
                }
            });
        }


        volumeBtn = templateView.getVolumeBtnView();
        if (volumeBtn != null) {
            volumeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoView != null) {
                        // Toggles based on the player's current mute field; setMute then updates
                        // the player and the button's selected state together.
                        setMute(!videoView.mute);
                    }
                }
            });
        }

        videoView = templateView.getVideoView();
        if (videoView != null) {
            videoView.setTemplateVideoListener(new TemplateVideoView.TemplateVideoListener() {
                @Override
                public void onVideoClick(View view) {
                    // Taps on the video are filtered in this order: nothing happens while a
                    // download is running, nothing for a disabled click area, and nothing for
                    // auto-download when full video tips are on. No-auto-download with tips on
                    // opens the tips view. Every other case is an ordinary click.
                    if (clickHandler != null && clickHandler.isDownloading()) {
                        return;
                    }
                    ClickEventType clickEventType = ClickEventType.typeOf(ClickAreaUtils.getClickAreaType(view), adInfo);
                    if (clickEventType == ClickEventType.CLICK_DISABLE) {
                        return;
                    }
                    if (adInfo.isShowFullVideoTips() && clickEventType == ClickEventType.CLICK_AUTO_DOWNLOAD) {
                        return;
                    }

                    if (adInfo.isShowFullVideoTips() && clickEventType == ClickEventType.CLICK_NO_AUTO_DOWNLOAD) {
                        // Opening the tips view pauses playback, hides the install toast, the
                        // bottom content and both guides, so only the tips view is left on top;
                        // its dismiss listener restores the video and content.
                        if (videoView.isPlaying()) {
                            videoView.pause();
                        }
                        if (installGuideToast != null) {
                            installGuideToast.dismiss();
                        }

                        ViewGroup container = templateView.getBRContentLayout();
                        if (container != null) {
                            container.setVisibility(View.GONE);
                        }
                        if (handGuideBtn != null) {
                            handGuideBtn.hide();
                        }
                        if (downloadGuide != null && downloadGuide.isShowing()) {
                            downloadGuide.dismiss();
                        }
                        MimoTemplateVideoTipsView videoTipsView = templateView.getVideoTipsView();
                        if (videoTipsView != null) {
                            videoTipsView.setVisibility(View.VISIBLE);
                            videoTipsView.show();
                            trackAdEvent(AdEvent.CONFIRM_POPUP_WINDOW_VIEW, null);
                        }
                    } else {
                        handleClick(view);
                    }
                }

                @Override
                public void onMuteChanged(boolean mute) {
                    setMute(mute);
                }

                @Override
                public void onVideoLongClick(View view) {

                }
            });
            // This activity receives the player callbacks (progress, start, end, picture mode,
            // errors) that drive the reward and end-page flow below.
            videoView.setOnVideoAdListener(this);
            videoView.setAdInfo(adInfo);
        }

        progressBar = templateView.getVideoProgressView();
        if (progressBar != null) {
            progressBar.setProgress(0);
        }

        skipCountDownView = templateView.getSkipCountDownView();
        if (skipCountDownView != null) {
            // The skip/countdown view stays hidden until the first progress tick makes it visible.
            skipCountDownView.setVisibility(View.GONE);
            skipCountDownView.setOnItemClickListener(new RewardTemplatePSkipCountDownView.OnItemClickListener() {
                @Override
                public void onAdClick(View view) {
                    handleClick(view);
                }

                @Override
                public void onSkipClick(View view) {
                    // Before canSkip allows it, a tap on the skip control counts as an ad click
                    // instead of a skip.
                    if (canSkip()) {
                        handleSkipOrEnd();
                    } else {
                        handleClick(view);
                    }
                }
            });
        }

        installGuideToast = adInfo.getInstallGuideToastType();
        if (installGuideToast != null) {
            // The toast's horizontal offset depends on the layout: 245dp for vertical ads, 127dp
            // for horizontal TEMPLATE_P_3_HORIZONTAL, and 30.9dp for any other horizontal
            // template.
            int adjustX = ScreenUtils.dp2px(this, 30.9f);
            if (adInfo.isVerticalAd()) {
                adjustX = ScreenUtils.dp2px(this, 245.0f);
            } else {
                RewardTemplatePType templatePType = RewardTemplatePType.typeOf(adInfo);
                if (templatePType == RewardTemplatePType.TEMPLATE_P_3_HORIZONTAL) {
                    adjustX = ScreenUtils.dp2px(this, 127.0f);
                }
            }
            installGuideToast.show(this, adInfo.getInstallGuideToastText(), adjustX, new InstallGuideToast.Callback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onHide() {
                }
            });
        }

        // The install toast is dismissed and dropped after 4 seconds. handleAdEnd may already have
        // done this, so the null check keeps it from running twice.
        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (installGuideToast != null) {
                    installGuideToast.dismiss();
                    installGuideToast = null;
                }
            }
        }, 4 * 1000);

        // Needs endPageTemplate and templateEType from above; it fills the end page's views and
        // screenshot cards before the page is ever shown.
        bindPageViews();

        applyOrientation();

        // LOAD_SUCCESS is tracked only on a fresh creation; a recreated instance restored exposed
        // above and skips it.
        if (!exposed) {
            trackAdEvent(AdEvent.LOAD_SUCCESS, null);
        }
    }

    /**
     * Sizes the skip-tips dialog to the screen minus a 20dp margin on each side, using the screen
     * height when the page is landscape. For example, a 1080px-wide portrait screen at density 3
     * gives 1080 - 2 × 60 = 960px. Height wraps content.
     */
    private void resizeDialog(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow == null) {
            return;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (lp == null) {
            return;
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = (ScreenUtils.getScreenHeight(this)) - ScreenUtils.dp2px(this, 20.0f) * 2;
        } else {
            lp.width = (ScreenUtils.getScreenWidth(this)) - ScreenUtils.dp2px(this, 20.0f) * 2;
        }
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Plays a 330ms slide-down from one full view height above its place into its final position.
     * The visibility check means the many progress ticks after the first one do not restart the
     * animation.
     */
    private void slideInView(View cardContainer) {
        if (cardContainer == null || cardContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(330);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        cardContainer.setVisibility(View.VISIBLE);
        cardContainer.startAnimation(translateAnimation);
    }

    /**
     * Depth-first search for the first RewardTemplateRecyclerItemView, stored in cardItemView for
     * simulateSwipe. Only the top call may clear the old result. A match among direct children
     * ends the scan at that level, but a match inside a nested group does not stop its parent's
     * loop.
     */
    private void findRecyclerItemView(ViewGroup viewGroup, boolean cleanupCache) {
        if (cleanupCache) {
            cardItemView = null;
        }

        if (viewGroup == null) {
            return;
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView == null) {
                continue;
            }
            if (childView instanceof RewardTemplateRecyclerItemView) {
                cardItemView = (RewardTemplateRecyclerItemView) childView;
                return;
            } else if (childView instanceof ViewGroup) {
                findRecyclerItemView((ViewGroup) childView, false);
            }
        }
    }

    /**
     * 模拟slide操作
     */
    private void simulateSwipe(final RecyclerView recyclerView) {
        // Does nothing until handleAdEnd's posted search has found a card. The touch starts at the
        // card's right edge and half its height, for example (900, 300) on a 900 × 600 card.
        if (cardItemView == null) {
            return;
        }
        // 获取第一个item的位置和大小
        final int startX = cardItemView.getWidth();
        final int startY = cardItemView.getHeight() / 2;
        // 创建MotionEvent对象并分发
        final MotionEvent event = MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, startX, startY, 0);
        recyclerView.dispatchTouchEvent(event);

        // Moves the same event from +width to -width over 500ms with acceleration, sending a MOVE
        // event on each frame. For a 900px card that is a drag from x = 900 to x = -900, which the
        // ItemTouchHelper treats as a swipe.
        final ValueAnimator animator = ValueAnimator.ofInt(startX, -startX);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                event.setLocation(value, startY);
                event.setAction(MotionEvent.ACTION_MOVE);
                recyclerView.dispatchTouchEvent(event);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {//motion事件结束
            @Override
            public void onAnimationEnd(Animator animation) {
                // 模拟MotionEvent的UP事件
                event.setAction(MotionEvent.ACTION_UP);
                // UP ends the synthetic gesture so the touch helper finishes the swipe. The event
                // is recycled only after this last dispatch, because every update above reuses it.
                recyclerView.dispatchTouchEvent(event);
                // 回收MotionEvent对象
                event.recycle();
            }
        });
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    /**
     * 绑定落版页截图卡片
     */
    private void bindCards(RewardTemplateEBaseView endPageTemplate, List<String> cards) {
        // With no screenshots, the card area is hidden and the card layout is centred. Vertical
        // ads use 884/1080 of the screen width (1080px gives 884, 720px gives 589). Horizontal ads
        // use a fixed 320dp. The recycler's parent is cast to ViewGroup without a check.
        final RecyclerView recyclerView = endPageTemplate.getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        if (cards == null || cards.isEmpty()) {
            // 没有图，把卡片下面的区域也隐藏
            ViewGroup appInfoContainer = (ViewGroup) recyclerView.getParent();
            appInfoContainer.setVisibility(View.GONE);

            ViewGroup cardLayout = endPageTemplate.getCardLayout();
            if (cardLayout != null) {
                RelativeLayout.LayoutParams cardLayoutLP = (RelativeLayout.LayoutParams) cardLayout.getLayoutParams();
                cardLayoutLP.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                cardLayoutLP.addRule(RelativeLayout.CENTER_IN_PARENT);
                if (adInfo.isVerticalAd()) {
                    cardLayoutLP.width = (ScreenUtils.getScreenWidth(this) * 884 / 1080);
                } else {
                    cardLayoutLP.width = (ScreenUtils.dp2px(this, 320.0f));
                }
                cardLayout.setLayoutParams(cardLayoutLP);
            }
            return;
        }
        final MimoTemplatePagerIndicatorView indicatorView = endPageTemplate.getPagerIndicatorView();
        if (indicatorView != null) {
            indicatorView.setVisibility(View.VISIBLE);
            // The indicator starts on page 0 with one dot per screenshot; onPageChanged below
            // moves it as cards are swiped.
            indicatorView.setup(cards.size(), 0);
        }

        RewardTemplateRecyclerAdapter adapter = new RewardTemplateRecyclerAdapter(recyclerView.getContext(), cards, orientation == Configuration.ORIENTATION_LANDSCAPE);
        // A single screenshot gets a plain linear list with no swiping or auto-advance. It is
        // still made clickable through RecyclerClickHelper.
        if (cards.size() == 1) {
            // 单卡片展示
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.addItemDecoration(new RewardTemplateItemDecoration(orientation == Configuration.ORIENTATION_LANDSCAPE));
            recyclerView.setAdapter(adapter);
            RecyclerClickHelper.bindClickListener(recyclerView, createClickListener());
            return;
        }

        /**左右滑动**/
        CardConfig cardConfig = new CardConfig();
        // Three cards are visible in the stack. The right margin is a quarter of the screen width
        // plus 3dp in portrait (1080px gives 270px plus 3dp). In landscape it is one thirteenth of
        // the screen width (2340px gives 180px).
        cardConfig.showItemCount = 3;

        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            cardConfig.marginRight = (int) (ScreenUtils.getScreenWidth(this) * 0.25f) + ScreenUtils.dp2px(this, 3.0f);
        } else {
            cardConfig.marginRight = (ScreenUtils.getScreenWidth(this) / 13);
        }

        CardItemTouchHelperCallback callback = new CardItemTouchHelperCallback<>(adapter, cards, cardConfig);
        // A manual swipe cancels the auto-advance timer when it starts and starts a new one when
        // it is over, so the two never drag at the same time.
        callback.setOnSwipedListener(new OnSwipeListener() {
            @Override
            public void onPageSwipeStart() {
                cancelTimer();
            }

            @Override
            public void onPageChanged(int position) {
                if (indicatorView != null) {
                    indicatorView.setCurrentPosition(position);
                }
            }

            @Override
            public void onPageSwipeOver() {
                startAutoSwipe(recyclerView);
            }

            @Override
            public void onPageSwiping() {
            }

            @Override
            public void onPageSwiped() {
            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The card layout manager takes the same itemTouchHelper and cardConfig as the callback,
        // so the stacking and the swipe handling share one set of sizes.
        recyclerView.setLayoutManager(new CardLayoutManager(recyclerView, itemTouchHelper, cardConfig));

        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Clicks on the cards go through the same handleClick path as the rest of the page.
        RecyclerClickHelper.bindCardClickListener(recyclerView, false, createClickListener());
    }

    /**
     * CLICK events go through trackClick and carry the root view's event info, or null when there
     * is no root view; every other event goes through plain track.
     */
    private void trackAdEvent(AdEvent event, AdTrackExtra extra) {
        LogUtils.debugConcat(TAG, "trackAdEvent ", event.name());
        if (event == AdEvent.CLICK) {
            eventTracker.trackClick(event, adInfo, templateView.getRootView() != null ? templateView.getRootView().getViewEventInfo() : null, extra);
        } else {
            eventTracker.track(event, adInfo, extra);
        }
    }

    /**
     * 更新展示引导
     */
    private void updateDownloadGuide(DownloadBtnView view, boolean isTopCard) {
        // While a download is running, both guides are hidden whichever card is asked for.
        // Otherwise the top card uses the popup guide and the bottom card uses the hand guide,
        // each shown only when its button's shouldShowGuide allows it.
        if (view == null) {
            return;
        }
        if (clickHandler.isDownloading()) {
            if (downloadGuide != null) {
                downloadGuide.dismiss();
            }
            if (handGuideBtn != null) {
                handGuideBtn.hide();
            }
            return;
        }
        if (isTopCard) {
            if (!view.shouldShowGuide(adInfo)) {
                if (downloadGuide != null) {
                    downloadGuide.dismiss();
                }
            } else {
                // The single popup instance is created once, then dismissed and attached again to
                // the given button, so it never stays on two anchors at once.
                if (downloadGuide != null && downloadGuide.isShowing()) {
                    downloadGuide.dismiss();
                }
                if (downloadGuide == null) {
                    downloadGuide = new DownloadGuidePopup(false);
                }
                if (downloadGuide != null) {
                    downloadGuide.attachTo(view);
                    downloadGuide.show();
                }
            }
        } else {
            if (handGuideBtn != null) {
                if (!view.shouldShowGuide(adInfo)) {
                    handGuideBtn.hide();
                } else {
                    handGuideBtn.show();
                }
            }
        }
    }

    /**
     * The button's selected state is the opposite of mute, so selected means sound on; player and
     * button are updated together from every mute source.
     */
    private void setMute(boolean mute) {
        if (videoView != null) {
            videoView.setMute(mute);
        }
        if (volumeBtn != null) {
            volumeBtn.setSelected(!mute);
        }
    }

    /**
     * The click handler decides from the ad and the tapped area whether this click counts. Before
     * handling, the ad is told whether the tap came from a download button. Tracking and the
     * onAdClick callback follow only a handled click.
     */
    private void handleClick(View view) {
        ClickAreaType clickAreaType = ClickAreaUtils.getClickAreaType(view);

        if (!clickHandler.canHandleClick(adInfo, clickAreaType)) {
            return;
        }

        LogUtils.debug(TAG, "handleClick");

        boolean isActionButtonClick = ClickAreaUtils.isDownloadButton(view);
        adInfo.setButtonDownload(isActionButtonClick);

        clickHandler.handleClick(adInfo, clickAreaType);

        // The click is labelled "E" once handleAdEnd has set adEnded, and "P" before that; close
        // events use the same label.
        trackAdEvent(AdEvent.CLICK, AdTrackExtra.forClick(adEnded ? "E" : "P", "click", clickAreaType));

        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    /**
     * The first simulated swipe fires after 2 seconds and then every 2 seconds. Each call creates
     * a new RepeatTimer stored in timer; cancelTimer and onDestroy cancel the one held there.
     */
    private void startAutoSwipe(final RecyclerView recyclerView) {
        timer = new RepeatTimer();
        timer.schedule(2000L, 2000L, new Runnable() {
            @Override
            public void run() {
                simulateSwipe(recyclerView);
            }
        });
    }

    /**
     * An empty link does nothing. The ad info is put back into AdInfoCache under identifyId before
     * the web page starts, because the intent passes only identify_id and the URL. A failure to
     * start is logged instead of thrown.
     */
    private void openWebPage(String link) {
        try {
            if (TextUtils.isEmpty(link)) {
                return;
            }
            AdInfoCache.put(identifyId, adInfo);
            Intent webIntent = new Intent(this, WebViewActivity.class);
            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webIntent.putExtra("identify_id", identifyId);
            webIntent.putExtra("load_url", link);
            startActivity(webIntent);
            LogUtils.info(TAG, "startWebActivity");
        } catch (Exception e) {
            LogUtils.errorWithCause(TAG, "showWebActivity", e);
        }
    }

    /**
     * 应用横竖屏
     */
    private void applyOrientation() {
        // Locks the activity to the orientation worked out in onCreate and passes the same value
        // to the template, the video view and the end page, so all layouts match the locked
        // screen.
        LogUtils.debug(TAG, "orientation=" + adInfo.isVerticalAd());
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (templateView != null) {
            templateView.setScreenOrientation(orientation);
        }
        if (videoView != null) {
            videoView.updateOrientation(orientation);
        }
        if (endPageTemplate != null) {
            endPageTemplate.setScreenOrientation(orientation);
        }
    }

    /**
     * Fills the end page from adInfo with the same rules as the main page's cards and wires its
     * views to handleClick. It then builds the screenshot cards and the close button; it does
     * nothing if the end page was not built.
     */
    private void bindPageViews() {
        if (endPageTemplate == null) {
            return;
        }
        ImageView mBackgroundView = endPageTemplate.getVideoBackgroundView();
        if (mBackgroundView != null) {
            // The end-page background is the video frame handed over with the callbacks, blurred
            // when the end-page template asks for it; Glide shows the default icon while loading
            // and on error.
            Glide.with(this)
                    .load(this.templateEType.isBlurVideoFrameBitmap() ? BlurUtils.blur(coverBitmap) : coverBitmap)
                    .error(ResourceUtils.getDrawableId("mimo_icon_default"))
                    .placeholder(ResourceUtils.getDrawableId("mimo_icon_default"))
                    .into(mBackgroundView);
            mBackgroundView.setOnClickListener(createClickListener());
        }

        ViewGroup cardLayout = endPageTemplate.getCardLayout();
        if (cardLayout != null) {
            cardLayout.setOnClickListener(createClickListener());
        }

        ImageView mAppIconView = endPageTemplate.getAppIconView();
        if (mAppIconView != null) {
            mAppIconView.setImageBitmap(BitmapFactory.decodeFile(adInfo.getIconLocalPath(), BitmapUtils.createDecodeOptions()));
            mAppIconView.setOnClickListener(createClickListener());
        }

        TextView appNameView = endPageTemplate.getBrandView();
        if (appNameView != null) {
            appNameView.setVisibility(TextUtils.isEmpty(adInfo.getTemplateAppName()) ? View.GONE : View.VISIBLE);
            appNameView.setText(adInfo.getTemplateAppName());
            appNameView.setOnClickListener(createClickListener());
        }

        DownloadBtnView mDownloadView = endPageTemplate.getDownloadView();
        if (mDownloadView != null) {
            mDownloadView.bindAdInfo(adInfo, false, true);
            mDownloadView.setOnClickListener(createClickListener());
        }

        TextView summaryView = endPageTemplate.getSummaryView();
        if (summaryView != null) {
            summaryView.setVisibility(TextUtils.isEmpty(adInfo.getSummary()) ? View.GONE : View.VISIBLE);
            summaryView.setText(adInfo.getSummary());
            summaryView.setOnClickListener(createClickListener());
        }

        TextView adTagView = endPageTemplate.getDspView();
        if (adTagView != null) {
            adTagView.setText(adInfo.getAdMarkSpannable());
            adTagView.setOnClickListener(createClickListener());
        }

        MimoTemplateMarkView appTagsView = endPageTemplate.getMarkView();
        if (appTagsView != null) {
            appTagsView.setVisibility(adInfo.getAppTags().isEmpty() ? View.GONE : View.VISIBLE);
            appTagsView.setMark(adInfo.getAppTags());
            appTagsView.setOnClickListener(createClickListener());
        }

        MimoTemplateScoreView scoreView = endPageTemplate.getScoreView();
        if (scoreView != null) {
            scoreView.setScore(adInfo.getAppRatingScore(), adInfo.getAppCommentNum());
            scoreView.setOnClickListener(createClickListener());
        }

        MimoTemplateSixElementsView sixElementsView = endPageTemplate.getSixElementsView();
        if (sixElementsView != null) {
            sixElementsView.setAppInfo(
                    adInfo.getAppName(),
                    adInfo.getAppDeveloper(),
                    adInfo.getAppVersion(),
                    adInfo.getAppPrivacy(),
                    adInfo.getAppPermission(),
                    adInfo.getAppIntroduction(),
                    false);
            sixElementsView.setVisibility(adInfo.isUseAppElements() ? View.VISIBLE : View.INVISIBLE);
            sixElementsView.setOnItemClickListener(new MimoTemplateSixElementsView.OnItemClickListener() {
                @Override
                public void onPrivacyClick(View view, String url) {
                    openWebPage(url);
                }

                @Override
                public void onPermissionClick(View view, String url) {
                    openWebPage(url);
                }

                @Override
                public void onIntroductionClick(View view, String url) {
                    openWebPage(url);
                }
            });
        }

        // The list of local screenshot paths decides whether bindCards hides the card area, shows
        // one card, or builds the swiping stack.
        bindCards(endPageTemplate, adInfo.getAppScreenshotsLocalPath());

        ImageView mCloseEndBtnView = endPageTemplate.getCloseBtnView();
        if (mCloseEndBtnView != null) {
            // Closing from the end page tracks CLOSE with the current "E"/"P" label and then
            // closes the page.
            mCloseEndBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackAdEvent(AdEvent.CLOSE, AdTrackExtra.forClose(adEnded ? "E" : "P"));
                    finishAd();
                }
            });
        }
    }

    /**
     * Runs when the skip control is tapped and canSkip allows it; the ad's skip mode chooses among
     * three outcomes. Mode 0 closes the page at once, first sending whichever reward and
     * completion callbacks are due. Mode 2 closes only after the reward is unlocked, and otherwise
     * asks for confirmation. Any other mode sends the due callbacks and switches to the end page.
     */
    private void handleSkipOrEnd() {
        int skipMode = BaseAdInfo.getSkipMode(adInfo);
        if (skipMode == 0) {
            if (skippable) {
                notifyReward();
            }
            if (videoEnded && mediaMode == 1) {
                notifyVideoComplete();
            }
            if (picEnded && mediaMode == 2) {
                notifyPicAdEnd();
            }

            trackAdEvent(AdEvent.CLOSE, AdTrackExtra.forClose(adEnded ? "E" : "P"));
            finishAd();
        } else if (skipMode == 2) {
            if (skippable) {
                // With the reward unlocked, mode 2 closes at once. Before that, it tracks a SKIP
                // at the current position and opens the confirmation dialog, whose abandon button
                // closes the page without a reward.
                trackAdEvent(AdEvent.CLOSE, AdTrackExtra.forClose(adEnded ? "E" : "P"));
                notifyReward();
                finishAd();
            } else {
                trackAdEvent(AdEvent.SKIP, AdTrackExtra.forSkip(currentPosition));
                showTipsDialog();
            }
        } else {
            // The callbacks depend on the media mode. A finished video or picture gets its
            // completion callback plus the reward. An unlocked reward gets the reward alone.
            // Otherwise onVideoSkip is sent. With mediaMode still 0 (no start callback yet), none
            // are sent. For example, at 35s into a 60s video, skippable was set at 30s, so the
            // reward has already gone out and notifyReward does nothing here.
            if (mediaMode == 1) {
                if (videoEnded) {
                    notifyVideoComplete();
                    notifyReward();
                } else if (skippable) {
                    notifyReward();
                } else {
                    notifyVideoSkip();
                }
            } else if (mediaMode == 2) {
                if (picEnded) {
                    notifyPicAdEnd();
                    notifyReward();
                } else if (skippable) {
                    notifyReward();
                } else {
                    notifyVideoSkip();
                }
            }
            // The player is released and cleared before the end page is shown; once videoView is
            // null, isVideoVisible returns false and the back button closes the page.
            if (videoView != null) {
                videoView.release();
                videoView = null;
            }
            trackAdEvent(AdEvent.SKIP, AdTrackExtra.forSkip(currentPosition));
            handleAdEnd();
        }
    }

    /**
     * The single close path: dismiss any dialog, release the player, tell the listener the ad was
     * dismissed, then finish.
     */
    private void finishAd() {
        LogUtils.debug(TAG, "finishAd");
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        if (interactionListener != null) {
            interactionListener.onAdDismissed();
        }

        finish();
    }

    /**
     * Each call makes a new listener, and every one of them sends its view to handleClick, which
     * uses the view to find the click area.
     */
    private View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(view);
            }
        };
    }

    /**
     * adEnded switches tracking labels to "E". The main page is replaced by the end page, and any
     * install toast left over is dismissed.
     */
    private void handleAdEnd() {
        LogUtils.debug(TAG, "handleAdEnd");
        adEnded = true;
        if (mainPageView != null) {
            mainPageView.setVisibility(View.GONE);
        }

        if (endPageView != null) {
            endPageView.setVisibility(View.VISIBLE);
        }
        if (installGuideToast != null) {
            installGuideToast.dismiss();
            installGuideToast = null;
        }

        // endPageTemplate is used without a null check here, so this relies on onCreate having
        // built the end page.
        final RecyclerView recyclerView = endPageTemplate.getRecyclerView();
        if (recyclerView != null) {
            // Posted so the recycler has laid out its children before the search; otherwise
            // findRecyclerItemView might find no card and simulateSwipe would do nothing.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    findRecyclerItemView(recyclerView, true);
                    startAutoSwipe(recyclerView);
                }
            });
        }

        trackAdEvent(AdEvent.END_PAGE_VIEW, null);
    }

    /**
     * The skip rule belongs to the ad info, which decides from the current position and duration
     * reported by onVideoProgress; with no ad info, skipping is never allowed.
     */
    private boolean canSkip() {
        return adInfo != null && adInfo.isShowSkipButton(currentPosition, duration);
    }

    /**
     * While the player exists and is visible, back only shows a toast; after the end or skip
     * releases it, back closes the page.
     */
    private boolean isVideoVisible() {
        return videoView != null && videoView.getVisibility() == View.VISIBLE;
    }

    /**
     * rewardGiven keeps onReward to a single call even though progress, unlock, end and skip paths
     * all call this; the flag is set even when there is no listener.
     */
    private void notifyReward() {
        if (!rewardGiven) {
            rewardGiven = true;
            if (interactionListener != null) {
                interactionListener.onReward();
            }
        }
    }

    /**
     * Same once-only rule for onPicAdEnd, guarded by picEndNotified.
     */
    private void notifyPicAdEnd() {
        if (!picEndNotified) {
            picEndNotified = true;
            if (interactionListener != null) {
                interactionListener.onPicAdEnd();
            }
        }
    }

    /**
     * Same once-only rule for onVideoComplete, guarded by videoCompleteNotified.
     */
    private void notifyVideoComplete() {
        if (!videoCompleteNotified) {
            videoCompleteNotified = true;
            if (interactionListener != null) {
                interactionListener.onVideoComplete();
            }
        }
    }

    /**
     * Same once-only rule for onVideoSkip, guarded by videoSkipNotified.
     */
    private void notifyVideoSkip() {
        if (!videoSkipNotified) {
            videoSkipNotified = true;
            if (interactionListener != null) {
                interactionListener.onVideoSkip();
            }
        }
    }

    /**
     * Does nothing while the activity is finishing or while the dialog is already on screen, so
     * repeated skip taps do not stack dialogs or track POPUP_WINDOW_VIEW twice.
     */
    private void showTipsDialog() {
        if (ActivityUtils.isActivityFinishing(this)) {
            return;
        }
        LogUtils.debug(TAG, "showTipsDialog");
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        trackAdEvent(AdEvent.POPUP_WINDOW_VIEW, null);
        RewardVideoTipsView tipsView = RewardVideoTipsView.newInstance(this);
        // The empty listener consumes taps on the tips body so they do not reach views behind it.
        tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //阻止事件传播
            }
        });
        tipsView.setClickAbandonBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackAdEvent(AdEvent.POPUP_WINDOW_QUIT, null);
                finishAd();
            }
        });
        tipsView.setContinueCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackAdEvent(AdEvent.POPUP_WINDOW_CONTINUE, null);
                // Continue dismisses and drops the dialog, and the dismiss listener below then
                // resumes playback.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        dialog = new Dialog(this, ResourceUtils.getStyleId("MimoDialogStyle"));
        dialog.setContentView(tipsView);
        // Playback pauses while the dialog is up and resumes on dismiss; onResume also checks the
        // dialog so coming back to the app does not restart the video underneath it.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (videoView != null) {
                    videoView.pause();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (videoView != null) {
                    videoView.resume();
                }
            }
        });
        resizeDialog(dialog);
        dialog.setCanceledOnTouchOutside(false);
        // Neither back nor an outside tap can close the dialog; the only ways out are the abandon
        // and continue buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Called on each playback tick. It stores the position and duration, unlocks the reward for
     * long videos, refreshes the skip and countdown view and the progress bar, and slides in the
     * top card.
     */
    @Override
    public void onVideoProgress(int position, int videoDuration) {
        LogUtils.debugConcat(TAG, "currentPosition=", position + ",duration=", videoDuration);
        currentPosition = position;
        duration = videoDuration;
        // Remaining seconds, rounded. For a 20000ms video at 12400ms: 7600 / 1000.0 = 7.6, which
        // rounds to 8.
        String text = String.valueOf(Math.round(Math.max(videoDuration - position, 0) / 1000.0));

        // Videos longer than 30s unlock the reward at the 30s mark rather than at the end. For
        // example, a 60000ms video unlocks at position 30000.
        if (videoDuration > 30 * 1000 && position >= 30 * 1000) {
            skippable = true;
            notifyReward();
        }
        if (skipCountDownView != null) {
            if (canSkip()) {
                skipCountDownView.showSkip();
            } else {
                skipCountDownView.hideSkip();
            }
            // For videos over 30s the countdown runs to the 30s mark with integer division: at
            // 12400ms, (30000 - 12400) / 1000 = 17. After unlocking, the countdown gives way to
            // the reward tip. Shorter videos count down the rest of the video.
            if (videoDuration > 30 * 1000) {
                if (skippable) {
                    skipCountDownView.hideCountDown();
                    skipCountDownView.showRewardTip();
                } else {
                    skipCountDownView.setCountDownText(String.valueOf((30 * 1000 - position) / 1000));
                }
            } else {
                skipCountDownView.setCountDownText(text);
            }
            skipCountDownView.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            // Percent played in integer math: 12400 × 100 / 20000 = 62.
            progressBar.setProgress(position * 100 / videoDuration);
        }

        // The top card appears from one second of playback on, and only when the ad enabled it.
        if (position >= 1000 && showTopCard) {
            slideInView(cardContainer);
        }
    }

    /**
     * Reward unlocks broadcast by RewardStateManager for other ads are ignored. A match only marks
     * the reward as reachable and updates the countdown view; it does not call notifyReward.
     */
    @Override
    public void onRewardUnlocked(String adIdentifyId) {
        if (!TextUtils.equals(adIdentifyId, identifyId)) {
            return;
        }

        skippable = true;
        if (skipCountDownView != null) {
            skipCountDownView.hideCountDown();
            skipCountDownView.showRewardTip();
        }
    }

    /**
     * The end of a picture ad counts as full completion. The picture-end and reward callbacks
     * fire, the player is released, and the end page is shown.
     */
    @Override
    public void onPicEnd() {
        LogUtils.debug(TAG, "onPicEnd()");
        skippable = true;
        videoEnded = false;
        picEnded = true;
        notifyPicAdEnd();
        notifyReward();
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        handleAdEnd();
    }

    @Override
    public void onVolumeChanged(boolean mute) {
        LogUtils.debugConcat(TAG, "onVolumeChanged() mute=", mute);
        setMute(mute);
    }

    @Override
    public void onCreateViewSuccess() {
        LogUtils.debug(TAG, "onCreateViewSuccess()");
    }

    /**
     * If the player cannot build its view, the page closes through finishAd.
     */
    @Override
    public void onCreateViewFailed() {
        LogUtils.error(TAG, "onCreateViewFailed()");
        finishAd();
    }

    /**
     * mediaMode 2 marks a picture ad. The flags are reset for this run, and the volume button is
     * hidden since there is no sound to control.
     */
    @Override
    public void onPicMode() {
        LogUtils.debug(TAG, "onPicMode()");
        mediaMode = 2;
        skippable = false;
        videoEnded = false;
        picEnded = false;
        if (volumeBtn != null) {
            volumeBtn.setVisibility(View.GONE);
        }
        if (interactionListener != null) {
            interactionListener.onAdPresent();
        }
    }


    /**
     * During playback, back only shows a toast. After the player is released it tracks CLOSE,
     * closes through finishAd, and then lets the default handling run.
     */
    @Override
    public void onBackPressed() {
        LogUtils.debug(TAG, "onBackPressed");
        if (isVideoVisible()) {
            ToastUtils.show(getResources().getString(ResourceUtils.getStringId("mimo_reward_video_press_back_msg")));
        } else {
            trackAdEvent(AdEvent.CLOSE, AdTrackExtra.forClose(adEnded ? "E" : "P"));
            finishAd();
            super.onBackPressed();
        }
    }

    /**
     * The new orientation is passed to every view first and only then stored, so later dialogs and
     * card sizing use it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (templateView != null) {
            templateView.setScreenOrientation(newConfig.orientation);
        }
        if (videoView != null) {
            videoView.updateOrientation(newConfig.orientation);
        }
        if (endPageTemplate != null) {
            endPageTemplate.setScreenOrientation(newConfig.orientation);
        }
        orientation = newConfig.orientation;
    }

    /**
     * Releases everything that can hold resources after the page is gone: click handler,
     * auto-swipe timer, dialog, player, click helper, guide popup and hand guide.
     */
    @Override
    public void onDestroy() {
        LogUtils.debug(TAG, "onDestroy");
        if (clickHandler != null) {
            clickHandler.release();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        if (clickActionHelper != null) {
            clickActionHelper.release();
            clickActionHelper = null;
        }

        if (downloadGuide != null) {
            downloadGuide.dismiss();
            downloadGuide = null;
        }

        // onCreate 提前结束时模板View未创建
        if (templateView != null) {
            HandGuideBtn pHandGuideBtn = templateView.getHandGuideBtn();
            if (pHandGuideBtn != null) {
                pHandGuideBtn.hide();
            }
        }
        super.onDestroy();
    }

    /**
     * Playback pauses whenever the page leaves the foreground; onResume decides whether to start
     * it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.debug(TAG, "onPause");
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * The same exposed flag onCreate already restores, read again when the system restores state.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.debug(TAG, "onRestoreInstanceState");
        exposed = savedInstanceState.getBoolean(EXPOSURE_KEY);
    }

    /**
     * Playback resumes only when neither the skip dialog nor the tips view is showing, so it never
     * runs hidden behind them.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug(TAG, "onResume");
        if (videoView != null) {
            boolean dialogShowing = dialog != null && dialog.isShowing();
            RelativeLayout pVideoTipsLayout = templateView.getVideoTipsView();
            boolean tipsLayoutShowing = pVideoTipsLayout != null && pVideoTipsLayout.getVisibility() == View.VISIBLE;
            if (!dialogShowing && !tipsLayoutShowing) {
                videoView.resume();
            }
        }

        // VIEW, with the price, is tracked on the first resume only; exposed is saved across
        // recreation so a rotation or restore does not count it again.
        if (!exposed) {
            exposed = true;
            trackAdEvent(AdEvent.VIEW, AdTrackExtra.forView(price));
        }
    }

    /**
     * Saves exposed so a recreated page neither repeats LOAD_SUCCESS in onCreate nor VIEW in
     * onResume.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.debug(TAG, "onSaveInstanceState");
        outState.putBoolean(EXPOSURE_KEY, exposed);
    }

    /**
     * The end of the video counts as full completion. The complete and reward callbacks fire, the
     * player is released, and the end page is shown.
     */
    @Override
    public void onVideoEnd() {
        LogUtils.debug(TAG, "onVideoEnd()");
        skippable = true;
        videoEnded = true;
        picEnded = false;
        notifyVideoComplete();
        notifyReward();
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        handleAdEnd();
    }

    @Override
    public void onVideoPause() {
        LogUtils.debug(TAG, "onVideoPause()");
        if (interactionListener != null) {
            interactionListener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        LogUtils.debug(TAG, "onVideoResume()");
    }

    /**
     * mediaMode 1 marks a video ad, and the flags are reset for this run. onAdPresent and
     * onVideoStart both reach the listener here.
     */
    @Override
    public void onVideoStart() {
        LogUtils.debug(TAG, "onVideoStart()");
        mediaMode = 1;
        skippable = false;
        videoEnded = false;
        picEnded = false;

        if (interactionListener != null) {
            interactionListener.onAdPresent();
            interactionListener.onVideoStart();
        }
    }

    /**
     * A playback error closes the page through finishAd, which still sends onAdDismissed.
     */
    @Override
    public void onVideoError() {
        LogUtils.error(TAG, "onVideoError()");
        finishAd();
    }

    /**
     * Stops auto-advance while the user swipes by hand; startAutoSwipe makes a new timer when the
     * swipe is over.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
