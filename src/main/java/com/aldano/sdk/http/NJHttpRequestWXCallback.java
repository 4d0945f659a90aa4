/*
 * Adapts OkHttp's Callback for responses whose whole body is the result. It sends the body text to
 * onSuccess and turns transport errors or empty bodies into onFail codes.
 */
package com.aldano.sdk.http;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 微信接口请求回调：微信直接返回json，不带status外壳，原样交给onSuccess
 */
public abstract class NJHttpRequestWXCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        // Network errors report NJHttpConstant.UNKNOWN with the exception's message, which may be
        // null.
        onFail(NJHttpConstant.UNKNOWN, e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        String result = null;
        try {
            // If reading the body throws, result stays null and the empty check below reports it.
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any non-empty body goes to onSuccess, whatever its HTTP status.
        if (TextUtils.isEmpty(result)) {
            onFail(NJHttpConstant.REQUEST_RESPONSE_EXCEPTION, "无响应");
        } else {
            onSuccess(result);
        }
    }

    public abstract void onSuccess(String result);

    /**
     * Does nothing unless overridden, so a subclass that ignores failures need not implement it.
     */
    public void onFail(int code, String message) {}
}
