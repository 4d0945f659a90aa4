package com.aldano.sdk.model;

/**
 * 微信分享目标，ShareWX按序号取值：0 好友，1 朋友圈，2 收藏
 */
public enum NJSharePattern {
    WX_SESSION,
    WX_TIMELINE,
    WX_FAVORITE
}
