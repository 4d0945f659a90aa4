package com.aldano.sdk.njad;

/**
 * 游戏AD SDK 回调接口
 */
public interface IAldaNoADSDKCallBack {
    /**
     * 初始化AD SDK 回调
     * @param code
     * @param msg
     */
   void onAdInitResult(int code, String msg);

    /**
     * 广告加载回调
     * @param code
     * @param msg
     */
   void onAdLoadResult(int code, String msg);


    /**
     * 广告奖励到账回调
     * @param code
     * @param msg
     */
   void onAdRewardArrivedResult(int code, String msg);

    /**
     * 广告点击后回调
     * @param code
     * @param msg
     */
   void onAdClickResult(int code, String msg);

    /**
     * 广告关闭回调
     * @param code
     * @param msg
     */
   void onAdCloseResult(int code, String msg);
}
