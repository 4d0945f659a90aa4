/*
 * Sends the channel login and order-creation requests to the union server and turns each HTTP
 * outcome into SDK results. channelSDkLogin posts the login, caches the returned user through
 * setUserSPCache and LocalUserBuffer, and reports success or failure through
 * AldaNoGameSDK.onResult. postPay then reads the cached token and uid for its own request and
 * hands the response to a PayResultCallback. Both requests wrap their callback with callbackOnUI
 * using the SDK context.
 */
package com.aldano.sdk.p.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.aldano.sdk.AldaNoCode;
import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.http.NJHttpConstant;
import com.aldano.sdk.http.NJHttpRequestCallback;
import com.aldano.sdk.http.NJHttpUtil;
import com.aldano.sdk.model.AldaNoUserModel;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.widget.LocalUserBuffer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class APINetUtils {


    /**
     * Both URLs are concatenated once, when the class is initialised, so they keep whatever
     * unionHttpHost held at that moment.
     */
    public static String HTTP_ACCOUNTLOGIN = NJHttpConstant.unionHttpHost + "login/union/accountlogin";// SDK方登录

    public static String HTTP_CREATPAY = NJHttpConstant.unionHttpHost + "unionapi/pay/pay";

    // SDk方账号登录
    public static void channelSDkLogin(String token, Map<String, String> paramMap) {
        Map<String, String> httpParam = new HashMap<String, String>();
        // Caller entries are copied after source, so a paramMap key named source replaces the
        // token; paramMap must not be null or entrySet throws.
        httpParam.put("source", token);
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            httpParam.put(entry.getKey(), entry.getValue());
        }
        NJHttpUtil.getInstance().httpPost(HTTP_ACCOUNTLOGIN, httpParam, new NJHttpRequestCallback() {
            @Override
            public void onSuccess(String retJson) {
                try {
                    // The literal text null counts as an empty body, so such a response reports
                    // login failure without touching the cached user.
                    if (TextUtils.isEmpty(retJson) || TextUtils.equals(retJson, "null")) {
                        AldaNoGameSDK.getInstance().onResult(AldaNoCode.CODE_LOGIN_FAIL,
                            "login fail!");
                    } else {
                        // Runs before the login flag and the success result, so a body that fails
                        // to parse throws JSONException here and goes to the catch, leaving the
                        // login status unchanged.
                        setUserSPCache(retJson);
                        // 保存登录信息至sp，发送登录成功消息至sdk
                        LocalUserBuffer.getInstance().setLoginStatus(true);
                        AldaNoGameSDK.getInstance().onResult(AldaNoCode.CODE_LOGIN_SUCCESS,
                            retJson);
                    }
                } catch (JSONException e) {
                    AldaNoGameSDK.getInstance().onResult(AldaNoCode.CODE_LOGIN_FAIL,
                        "login fail!");
                    LogUtil.e("", e);
                }
            }

            @Override
            public void onFail(int errorNo, String strMsg) {
                AldaNoGameSDK.getInstance().onResult(AldaNoCode.CODE_LOGIN_FAIL,
                    "login fail!");
            }
        }.callbackOnUI(AldaNoGameSDK.getInstance().getContext()));
    }

    // 发起下单
    public static void postPay(String source, String orderNo,
        final PayResultCallback payResultCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("source", source);// sdk源标识
        // Token and uid are read at call time from the user cached by a previous successful login.
        map.put("token", LocalUserBuffer.getInstance().getUserInfo().getToken());// token
        map.put("uid", LocalUserBuffer.getInstance().getUserInfo().getUid());// 用户id
        map.put("order_no", orderNo);// 订单号
        NJHttpUtil.getInstance().httpPost(HTTP_CREATPAY, map, new NJHttpRequestCallback() {
            @Override
            public void onFail(int errorNo, String strMsg) {
                payResultCallback.fail(errorNo, strMsg);
            }

            @Override
            public void onSuccess(String retJson) {
                // An empty or "null" body is reported as an empty response.
                if (TextUtils.isEmpty(retJson) || TextUtils.equals(retJson, "null")) {
                    payResultCallback.fail(NJHttpConstant.REQUEST_RESPONSE_EXCEPTION, "无响应");
                } else {
                    payResultCallback.success(retJson);
                }
            }
        }.callbackOnUI(AldaNoGameSDK.getInstance().getContext()));
    }

    // 将UserInfoid Token缓存到本地，后续网络请求参数使用
    private static void setUserSPCache(String authorizationJson) throws JSONException {
        // An empty body returns without saving anything and without throwing.
        if (TextUtils.isEmpty(authorizationJson)) {
            return;
        }
        // A parse failure is logged and thrown on, so the login is reported as failed and any
        // previously cached user stays.
        try {
            Gson gson = new Gson();
            AldaNoUserModel userInfo =
                gson.fromJson(authorizationJson, AldaNoUserModel.class);
            LocalUserBuffer.getInstance().saveUserInfo(userInfo);
        } catch (Exception e) {
            LogUtil.i(" setUserSPCache  Exception : " + e.toString());
            throw new JSONException(e.toString());
        }
    }
}
