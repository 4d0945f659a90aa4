/*
 * Sends one tracking point as a statistics POST carrying the fixed act sdk_dot plus the given type
 * and id.
 */
package com.aldano.sdk.utils;

import com.aldano.sdk.http.NJHttpConstant;
import com.aldano.sdk.http.NJHttpRequestCallback;
import com.aldano.sdk.http.NJHttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 打点上报
 */
public class DotUtils {

    /**
     * 上报打点，不等待结果
     *
     * @param type  打点类型
     * @param dotId 打点编号
     */
    public static void getDot(String type, String dotId) {
        LogUtil.i("DotUtils getDot type = " + type + " dotId = " + dotId);
        // A new map on every call, so concurrent dots never share or overwrite each other's
        // parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("act", "sdk_dot");
        params.put("dot_type", type);
        params.put("dot_id", dotId);
        // The callback's onSuccess is empty, so the server's answer is dropped and the caller
        // learns nothing about delivery.
        NJHttpUtil.getInstance().httpStatisticsPost(NJHttpConstant.NJ_HTTP_STATISTICS, params, new NJHttpRequestCallback() {
            @Override
            public void onSuccess(String result) {
            }
        });
    }
}
