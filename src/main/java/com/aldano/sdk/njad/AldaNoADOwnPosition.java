package com.aldano.sdk.njad;

/**
 *广告自定义位置
 */
public class AldaNoADOwnPosition {
    /**
     * 签到广告位置
     */
    public static final String AD_SIGIN = "sigin";
    /**
     * 翻倍广告位置
     */
    public static final String AD_DOUBLE = "double";
    /**
     * 兑换广告位置
     */
    public static final String AD_EXCHANGE = "exchange";
    /**
     * 信息流广告位置
     */
    public static final String AD_TIMELINE = "timeline";
    /**
     * 其他广告位置
     */
    public static final String AD_OTHER = "other";
}
