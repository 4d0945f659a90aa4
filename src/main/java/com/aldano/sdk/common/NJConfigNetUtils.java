/*
 * Sends config requests to the server and passes results to an NJHttpCallback on the UI thread.
 */
package com.aldano.sdk.common;

import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.http.NJHttpCallback;
import com.aldano.sdk.http.NJHttpConstant;
import com.aldano.sdk.http.NJHttpRequestCallback;
import com.aldano.sdk.http.NJHttpUtil;
import com.aldano.sdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置类网络请求
 */
public class NJConfigNetUtils {

    /**
     * 获取用户中心配置；请求参数由NJHttpUtil补全（uid、token等），结果回到UI线程
     */
    public static void initUserCenter(final NJHttpCallback callback) {
        // Left empty on purpose; the shared fields are added further down the HTTP layer.
        Map<String, Object> params = new HashMap<>();
        NJHttpUtil.getInstance().httpPost(NJHttpConstant.HTTP_USERCENTER_CONFIG, params, new NJHttpRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.i("initUserCenter onSuccess: " + result);
                // Success is always reported with code 200, whatever code the response body
                // carries; result is the raw body text.
                callback.success(200, result);
            }

            @Override
            public void onFail(int code, String message) {
                LogUtil.i("initUserCenter onFail: code=" + code + " message=" + message);
                // Failures forward the transport's code and message unchanged.
                callback.fail(code, message);
            }
        }.callbackOnUI(AldaNoGameSDK.getInstance().getContext()));
    }
}
