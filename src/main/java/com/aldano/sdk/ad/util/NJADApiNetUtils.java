/*
 * Posts ad requests to the shared API host through NJHttpUtil, and every response callback is
 * built with callbackOnUI using the SDK context. An app-id reply is parsed with Gson and passed to
 * ADSDKHandler.init, and a position reply is parsed and passed to ADSDKHandler.loadAD with the
 * caller's position, role and server ids. A failed request, an empty body or the literal body
 * "null" reports an init or load failure through AldaNoGameADSDK.onResult, while log posts only
 * write to the log. Only getPositionId is throttled, through the static lastRequestTime.
 */
package com.aldano.sdk.ad.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.aldano.sdk.AldaNoCode;
import com.aldano.sdk.ad.ADSDKHandler;
import com.aldano.sdk.http.NJHttpConstant;
import com.aldano.sdk.http.NJHttpRequestCallback;
import com.aldano.sdk.http.NJHttpUtil;
import com.aldano.sdk.njad.AldaNoGameADSDK;
import com.aldano.sdk.njad.entity.AldaNoAdAppIdModel;
import com.aldano.sdk.njad.entity.AldaNoAdPositionIdModel;
import com.aldano.sdk.utils.LogUtil;

import java.util.Map;

/**
 * 广告联网工具类
 */
public class NJADApiNetUtils {
    /**
     * AD    广告相关
     * get_position_id    获取广告位
     * get_appid   获取广告appid
     * log  发送日志
     */
    public static String HTTP_AD_GET_APP_ID = NJHttpConstant.apiHttpHost + "liquidate/ad/get_appid";
    public static String HTTP_AD_GET_POSITION_ID = NJHttpConstant.apiHttpHost + "liquidate/ad/get_position_id";
    public static String HTTP_AD_LOG = NJHttpConstant.apiHttpHost + "liquidate/ad/log";
    /**
     * Shared across all getPositionId calls; starting at 0 lets the first call through, because
     * the current time minus 0 is far above 1000 ms.
     */
    private static long lastRequestTime = 0;

    /**
     * 获取广告appid
     */
    public static void getAdAppId(Map extra) {
        LogUtil.i("getAdAppId");
        NJHttpUtil.getInstance().httpPost(HTTP_AD_GET_APP_ID, extra, new NJHttpRequestCallback() {
            @Override
            public void onFail(int code, String message) {
                LogUtil.i("getAdAppId  onFail code:" + code + "; message:" + message);
                AldaNoGameADSDK.getInstance().onResult(AldaNoCode.CODE_AD_INIT_FAIL,"广告初始化失败");
            }

            @Override
            public void onSuccess(String data) {
                LogUtil.i("getAdAppId  onSuccess data:" + data);
                // An empty body and the text "null" both mean no app id, so the caller gets the
                // init-fail code and Gson is never reached.
                if (TextUtils.isEmpty(data) || TextUtils.equals(data, "null")) {
                    AldaNoGameADSDK.getInstance().onResult(AldaNoCode.CODE_AD_INIT_FAIL,"广告初始化失败");
                } else {
                    AldaNoAdAppIdModel aldaNoAdAppIdModel = new Gson().fromJson(data, AldaNoAdAppIdModel.class);
                    ADSDKHandler.getInstance().init(aldaNoAdAppIdModel);
                }
            }
        }.callbackOnUI(AldaNoGameADSDK.getInstance().getContext()));

    }

    /**
     * 发送日志
     */
    public static void getAdLog(Map extra) {
        LogUtil.i("getAdLog");
        NJHttpUtil.getInstance().httpPost(HTTP_AD_LOG, extra, new NJHttpRequestCallback() {
            @Override
            public void onFail(int code, String message) {
                LogUtil.i("getAdLog  onFail code:" + code + "; message:" + message);
            }

            @Override
            public void onSuccess(String data) {
                LogUtil.i("getAdLog  onSuccess data:" + data);
            }
        }.callbackOnUI(AldaNoGameADSDK.getInstance().getContext()));
    }

    /**
     * 获取广告位
     */
    public static void getPositionId(Map extra, final String position, final String roleId, final String serverId) {
        long nowtime = System.currentTimeMillis();
        // Calls under one second apart are dropped with no onResult callback: with the last
        // request at 4500 ms, a call at 5000 returns here and a call at 5600 goes ahead. A dropped
        // call leaves lastRequestTime unchanged.
        if (nowtime - lastRequestTime < 1000) {
            LogUtil.i("getPositionId---忽略快速点击");
            return;
        }
        LogUtil.i("getPositionId");
        NJHttpUtil.getInstance().httpPost(HTTP_AD_GET_POSITION_ID, extra, new NJHttpRequestCallback() {
            @Override
            public void onFail(int code, String message) {
                AldaNoGameADSDK.getInstance().onResult(AldaNoCode.CODE_AD_LOAD_FAIL,"广告加载失败");
                LogUtil.i("getPositionId  onFail code:" + code + "; message:" + message);
            }

            @Override
            public void onSuccess(String data) {
                LogUtil.i("getPositionId  onSuccess data:" + data);
                if (TextUtils.isEmpty(data) || TextUtils.equals(data, "null")) {
                    AldaNoGameADSDK.getInstance().onResult(AldaNoCode.CODE_AD_LOAD_FAIL,"广告加载失败");
                } else {
                    // position, roleId and serverId are final so this anonymous callback can
                    // capture them and pass them on to loadAD.
                    AldaNoAdPositionIdModel aldaNoAdPositionIdModel = new Gson().fromJson(data, AldaNoAdPositionIdModel.class);
                    ADSDKHandler.getInstance().loadAD(aldaNoAdPositionIdModel, position, roleId, serverId,0);
                }
            }
        }.callbackOnUI(AldaNoGameADSDK.getInstance().getContext()));
        // Set once the post has been issued and before any reply, so the throttle window runs from
        // dispatch rather than from the response.
        lastRequestTime = System.currentTimeMillis();

    }
}
