// Stand-in for the Xiaomi ad SDK's BaseAdInfo: the ad's material as the reward-video page reads it.
// A plain holder; the ad mediation stand-in fills it through the setters.
package com.miui.zeus.mimo.sdk.server.api;

import android.text.SpannableString;
import android.text.TextUtils;

import com.miui.zeus.landingpage.sdk.InstallGuideToast;

import java.util.ArrayList;
import java.util.List;

public class BaseAdInfo {

    private String id;
    private boolean verticalAd;
    private int skipMode;
    private long skipAfterTime;
    private String title;
    private String summary;
    private String buttonName;
    private String templateAppName;
    private String iconLocalPath;
    private String adMark;
    private List<String> appTags = new ArrayList<>();
    private float appRatingScore;
    private long appCommentNum;
    private String appName;
    private String appDeveloper;
    private String appVersion;
    private String appPrivacy;
    private String appPermission;
    private String appIntroduction;
    private boolean useAppElements;
    private boolean showTopCard;
    private boolean showFullVideoTips;
    private String installGuideToastText;
    private List<String> appScreenshotsLocalPath;
    private String videoUrl;
    private long videoDuration;
    private String landingPageUrl;
    private boolean buttonDownload;

    /**
     * Skip mode as the page reads it: 0 closes the ad, 2 closes only once rewarded (asks before),
     * any other value moves on to the end page.
     */
    public static int getSkipMode(BaseAdInfo info) {
        return info.skipMode;
    }

    /**
     * The skip button shows once playback has reached the skip-after time (milliseconds).
     */
    public boolean isShowSkipButton(long position, long duration) {
        return position >= skipAfterTime;
    }

    /**
     * The install guide toast is shown when the ad carries a text for it.
     */
    public InstallGuideToast getInstallGuideToastType() {
        return TextUtils.isEmpty(installGuideToastText) ? null : new InstallGuideToast();
    }

    public CharSequence getAdMarkSpannable() {
        return adMark == null ? null : new SpannableString(adMark);
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public boolean isVerticalAd() { return verticalAd; }
    public void setVerticalAd(boolean verticalAd) { this.verticalAd = verticalAd; }
    public void setSkipMode(int skipMode) { this.skipMode = skipMode; }
    /** Milliseconds of playback after which the ad may be skipped. */
    public void setSkipAfterTime(long skipAfterTime) { this.skipAfterTime = skipAfterTime; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getButtonName() { return buttonName; }
    public void setButtonName(String buttonName) { this.buttonName = buttonName; }
    /** The brand shown on the cards. */
    public String getTemplateAppName() { return templateAppName; }
    public void setTemplateAppName(String templateAppName) { this.templateAppName = templateAppName; }
    public String getIconLocalPath() { return iconLocalPath; }
    public void setIconLocalPath(String iconLocalPath) { this.iconLocalPath = iconLocalPath; }
    public void setAdMark(String adMark) { this.adMark = adMark; }
    public List<String> getAppTags() { return appTags; }
    public void setAppTags(List<String> appTags) { this.appTags = appTags; }
    public float getAppRatingScore() { return appRatingScore; }
    public void setAppRatingScore(float appRatingScore) { this.appRatingScore = appRatingScore; }
    public long getAppCommentNum() { return appCommentNum; }
    public void setAppCommentNum(long appCommentNum) { this.appCommentNum = appCommentNum; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getAppDeveloper() { return appDeveloper; }
    public void setAppDeveloper(String appDeveloper) { this.appDeveloper = appDeveloper; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public String getAppPrivacy() { return appPrivacy; }
    public void setAppPrivacy(String appPrivacy) { this.appPrivacy = appPrivacy; }
    public String getAppPermission() { return appPermission; }
    public void setAppPermission(String appPermission) { this.appPermission = appPermission; }
    public String getAppIntroduction() { return appIntroduction; }
    public void setAppIntroduction(String appIntroduction) { this.appIntroduction = appIntroduction; }
    public boolean isUseAppElements() { return useAppElements; }
    public void setUseAppElements(boolean useAppElements) { this.useAppElements = useAppElements; }
    public boolean isShowTopCard() { return showTopCard; }
    public void setShowTopCard(boolean showTopCard) { this.showTopCard = showTopCard; }
    public boolean isShowFullVideoTips() { return showFullVideoTips; }
    public void setShowFullVideoTips(boolean showFullVideoTips) { this.showFullVideoTips = showFullVideoTips; }
    public String getInstallGuideToastText() { return installGuideToastText; }
    public void setInstallGuideToastText(String installGuideToastText) { this.installGuideToastText = installGuideToastText; }
    public List<String> getAppScreenshotsLocalPath() { return appScreenshotsLocalPath; }
    public void setAppScreenshotsLocalPath(List<String> appScreenshotsLocalPath) { this.appScreenshotsLocalPath = appScreenshotsLocalPath; }
    /** Empty for a picture ad. */
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    /** Milliseconds the video (or the picture) plays. */
    public long getVideoDuration() { return videoDuration; }
    public void setVideoDuration(long videoDuration) { this.videoDuration = videoDuration; }
    public String getLandingPageUrl() { return landingPageUrl; }
    public void setLandingPageUrl(String landingPageUrl) { this.landingPageUrl = landingPageUrl; }
    public boolean isButtonDownload() { return buttonDownload; }
    public void setButtonDownload(boolean buttonDownload) { this.buttonDownload = buttonDownload; }
}
