/*
 * Chinese labels that NJADLogUtils writes as the action of each ad event log, each paired with the
 * same-named NJADCode value.
 */
package com.aldano.sdk.ad.util;

public class NJADName {
    /**
     * For example, AD_CLICK here labels the event that NJADCode reports as 203.
     */
    public static final String AD_LOAD_SUCCESS = "加载广告成功";
    public static final String AD_LOAD_FAIL = "加载广告失败";
    public static final String AD_SHOW_SUCCESS = "播放广告成功";
    public static final String AD_SHOW_FAIL = "播放广告失败";
    public static final String AD_CLICK = "点击广告";
    public static final String AD_CLOSE = "关闭广告";
    public static final String AD_REWARD_ARRIVED = "奖励发放";
    public static final String AD_REWARD_ARRIVED_ERROR = "奖励发放失败";
    public static final String AD_COMPLETE = "广告播放完成";
    public static final String AD_SKIPPED_VIDEO = "跳过广告";
    /**
     * Short lowercase keys that the logging methods in NJADLogUtils never read.
     */
    public static final String VIVO = "vivo";
    public static final String OPPO = "oppo";
    public static final String HW = "huawei";
    public static final String XM = "xiaomi";
    public static final String YLH = "ylh";
    public static final String CSJ = "csj";

}
