/*
 * Loads and shows Xiaomi rewarded-video ads, keeping all state in static fields. initXM starts the
 * Xiaomi SDK and builds the shared MMAdConfig. loadXM records the current position entry, the ids
 * and the screen type, then requests an ad through the single static listener. On a fill the
 * listener stores the ad and njShowAD shows it, turning interaction callbacks into AldaNoGameADSDK
 * results and sending logs built by getMap. A no-fill, a load error or a show error hands the
 * current list and index to the saved LoadADCallback, so the next entry can be tried.
 */
package com.aldano.sdk.ad.control;

import android.util.DisplayMetrics;

import com.aldano.sdk.AldaNoCode;
import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.ad.util.LoadADCallback;
import com.aldano.sdk.ad.util.NJADLogUtils;
import com.aldano.sdk.njad.AldaNoGameADSDK;
import com.aldano.sdk.njad.entity.AldaNoAdPositionIdModel;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.widget.LocalUserBuffer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName:  广告请求（小米）
 * @Description 广告请求（小米）
 */
public class NJXMSDKControl {
    /**
     * Holds the most recently loaded ad, which njShowAD reads. It is replaced on every fill and is
     * not cleared on failure.
     */
    private static MMRewardVideoAd rewardVideoAd;
    private static AldaNoAdPositionIdModel mAdPositionInfo;
    /**
     * Reset by each loadXM from the nj_orientation parameter, and sent as material_size_type in
     * every log map.
     */
    private static int currentScreenType = 1;   //1:竖屏,2:横屏
    private static String mRoleId, mOwnPosition, mServerId;
    private static String app_id, ad_source, ad_position_id;
    private static MMAdConfig adConfig;
    /**
     * Index into mAdPositionInfo's list for the request in flight. Failure callbacks pass it back
     * unchanged, and the handler adds one.
     */
    private static int mLoadPosition;
    private static LoadADCallback mLoadADCallback;

    /**
     * One listener instance serves every request, so it reads the request's details from the
     * static fields rather than from state of its own.
     */
    private static MMAdRewardVideo.RewardVideoAdListener listener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd) {
            // 广告加载成功
            if (rewardVideoAd != null) {
                // 广告信息可能会为空，需要先进行检查，再进行展示
                NJXMSDKControl.rewardVideoAd = rewardVideoAd;
                // 这里展示激励视频广告
                njShowAD();
            } else {
                // 广告信息为空，上报加载失败，然后开启下一轮广告轮询
                LogUtil.e("XMLoad--广告请求成功，但无填充");
                // No fill counts as a failure. The log's ids are taken before the callback runs
                // loadXM for the next entry, which overwrites them.
                Map map = getMap();
                mLoadADCallback.onXMErrorCallback(mAdPositionInfo,mLoadPosition);
                NJADLogUtils.getAdLoadFailLog(map);
            }
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
            LogUtil.e("XMLoad--广告加载失败---" + error.toString());
            // Captured before the callback, as in the no-fill branch, so the failure log describes
            // the entry that failed and not the one the callback moves on to.
            Map map = getMap();
            mLoadADCallback.onXMErrorCallback(mAdPositionInfo,mLoadPosition);
            // 广告请求失败，开启下一轮广告轮询
            //上报--广告加载失败
            NJADLogUtils.getAdLoadFailLog(map);
        }
    };

    /**
     * Snapshots the current request into a new map for the log calls. It holds the timestamp in
     * milliseconds, the cached user's actoken, the role and server ids, the entry's source, app id
     * and position id, the screen type and the caller's placement. Every value reflects whatever
     * loadXM stored last.
     */
    private static Map getMap(){
        long time = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("actoken", LocalUserBuffer.getInstance().getUserInfo().getActoken());
        map.put("role_id", mRoleId);
        map.put("server_id", mServerId);
        map.put("ad_source", ad_source);
        map.put("app_id",app_id);
        map.put("ad_position_id",ad_position_id);
        map.put("material_size_type",currentScreenType);
        map.put("own_position",mOwnPosition);
        return map;
    }


    /**
     * 初始化小米广告
     */
    public static void initXM(String appId, String appName) {
        // The init outcome arrives through the listener. Only failure reaches the game, as
        // CODE_AD_INIT_FAIL; success is only logged.
        MiMoNewSdk.init(AldaNoGameADSDK.getInstance().getContext(), appId, appName, new MIMOAdSdkConfig.Builder()
                .setDebug(false)
                .build(), new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                LogUtil.d("initXM: 初始化---onSuccess");
            }
            @Override
            public void onFailed(int code) {
                LogUtil.d("initXM: 初始化---onFailed");
                AldaNoGameADSDK.getInstance().onResult(AldaNoCode.CODE_AD_INIT_FAIL, "广告初始化失败");
            }
        });

        // The config is built right after init is started, not inside onSuccess, so it exists
        // before init finishes. Its view size is the full display in pixels.
        adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;

        final DisplayMetrics dm = AldaNoGameSDK.getInstance().getApplication().getResources().getDisplayMetrics();
        adConfig.viewWidth = dm.widthPixels;
        adConfig.viewHeight = dm.heightPixels;
        adConfig.setRewardVideoActivity(AldaNoGameADSDK.getInstance().getContext());

    }



    /**
     * 加载
     * @param adPositionInfo
     * @param loadPosition
     */
    public static void loadXM(AldaNoAdPositionIdModel adPositionInfo,int loadPosition, String roleId,
                              String serverId, String ownPosition, LoadADCallback loadADCallback){
        mAdPositionInfo = adPositionInfo;
        mLoadPosition = loadPosition;
        // Reads the entry at loadPosition directly. ADSDKHandler.nextLoadAd has already checked
        // the list, the index bound and the entry for null before calling here.
        app_id = adPositionInfo.getAd_position_info().get(loadPosition).getApp_id();
        ad_source = adPositionInfo.getAd_position_info().get(loadPosition).getAd_source();
        ad_position_id = adPositionInfo.getAd_position_info().get(loadPosition).getAd_position_id();
        NJXMSDKControl.mRoleId = roleId;
        NJXMSDKControl.mServerId = serverId;
        NJXMSDKControl.mOwnPosition = ownPosition;
        mLoadADCallback = loadADCallback;
        int orientation = AldaNoGameSDK.getInstance().getSdkParams().getInt("nj_orientation");/*1为竖屏*/
        // Any orientation value other than 2 leaves the type at 1; for example, a value of 0 or 3
        // gives type 1, portrait.
        currentScreenType = 1;
        if (orientation == 1) {
            currentScreenType = 1;
        } else if (orientation == 2) {
            currentScreenType = 2;
        }

        LogUtil.d("loadXM: 初始化---currentScreenType:"+currentScreenType+"----ad_position_id:"+ad_position_id);
        // Rebuilds the same config as initXM when loadXM runs without a prior initXM, so load is
        // never given a null config.
        if (adConfig == null) {
            //初始化小米广告
            adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            final DisplayMetrics dm = AldaNoGameSDK.getInstance().getApplication().getResources().getDisplayMetrics();
            adConfig.viewWidth = dm.widthPixels;
            adConfig.viewHeight = dm.heightPixels;
            adConfig.setRewardVideoActivity(AldaNoGameADSDK.getInstance().getContext());
        }
        // A new MMAdRewardVideo is made for each request with the entry's position id. onCreate is
        // called before load, and the outcome comes back through the static listener.
        MMAdRewardVideo rewardVideoAd = new MMAdRewardVideo(AldaNoGameADSDK.getInstance().getContext(), ad_position_id);
        rewardVideoAd.onCreate();
        rewardVideoAd.load(adConfig, listener);
    }


    public static void njShowAD() {
        // Nothing is shown while the listener has stored no ad.
        if (rewardVideoAd == null) {
            return;
        }
        rewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                // 广告展示时触发
                LogUtil.d("onAdShown  XM激励视频广告展示 ");
                // Success is reported when the ad is shown, not when it loads. An ad that loads
                // but then errors before showing produces no success result.
                AldaNoGameADSDK.getInstance().onResult(AldaNoCode.CODE_AD_LOAD_SUCCESS, "广告加载成功");
                NJADLogUtils.getAdShowLog(getMap());
            }

            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                // 广告关闭时触发
                LogUtil.d("onAdClosed  XM激励视频广告关闭 ");
                // Closing reports CODE_AD_CLOSE only; no log is sent, and the stored ad stays set.
                AldaNoGameADSDK.getInstance().onResult(AldaNoCode.CODE_AD_CLOSE, "广告关闭");
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {
                // 视频播放完成时触发
                LogUtil.d("onAdVideoComplete  XM激励视频广告视频播放完成 ");
                //上报--广告视频播完
                NJADLogUtils.getAdVideoCompleteLog(getMap());
            }

            @Override
            public void onAdClicked(MMRewardVideoAd ad) {
                // 广告被点击时触发
                LogUtil.d("onAdClicked  XM激励视频广告已点击 ");
                AldaNoGameADSDK.getInstance().onResult(AldaNoCode.CODE_AD_CLICK, "广告点击");
                //上报--广告点击
                NJADLogUtils.getAdClickLog(getMap());
            }

            @Override
            public void onAdReward(MMRewardVideoAd ad, MMAdReward mmAdReward) {
                // 奖励回调
                LogUtil.d("onAdReward  XM激励视频广告奖励回调 ");
                // isValid chooses between the reward-arrived and reward-error result codes, and
                // each is paired with its matching log.
                boolean reward = mmAdReward.isValid;
                Map map = getMap();
                if (!reward) {
                    // 奖励回调失败
                    AldaNoGameADSDK.getInstance().onResult(AldaNoCode.CODE_AD_REWARD_ARRIVED_ERROR, "奖励发放失败");
                    //上报--激励视频广告奖励发放失败
                    NJADLogUtils.getAdRewardArrivedFailLog(map);
                } else {
                    // 奖励回调成功
                    AldaNoGameADSDK.getInstance().onResult(AldaNoCode.CODE_AD_REWARD_ARRIVED, "奖励发放成功");
                    //上报--激励视频广告奖励发放
                    NJADLogUtils.getAdRewardArrivedSuccessLog(map);
                }
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {
                // 视频跳过时触发
                LogUtil.d("onAdVideoSkipped  XM激励视频广告跳过 ");
                //上报--视频跳过
                NJADLogUtils.getAdSkippedVideoLog(getMap());
            }

            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                // 广告出错时触发，开启下一轮广告轮询
                LogUtil.d("onAdError  XM激励视频广告展示出现错误 ");
                // As in the load listener, the map is captured before the callback, so the failure
                // log carries the entry that failed. A show error therefore also moves the chain
                // on to the next entry.
                Map map = getMap();
                //重新加载广告
                mLoadADCallback.onXMErrorCallback(mAdPositionInfo,mLoadPosition);
                //上报--激励视频广告播放失败
                NJADLogUtils.getAdLoadFailLog(map);
            }
        });
        // 展示激励视频广告
        rewardVideoAd.showAd(AldaNoGameADSDK.getInstance().getContext());
    }


}
