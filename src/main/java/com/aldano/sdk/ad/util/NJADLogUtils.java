/*
 * Reports ad lifecycle events to the log endpoint, with one method per event. Each method builds a
 * JSON object that pairs an NJADCode value with a success or failure message. It writes that
 * object under "action_res" and the matching NJADName label under "action" into the caller's map,
 * then sends the map through NJADApiNetUtils.getAdLog. The caller's map is changed in place, so
 * reusing it for a second event overwrites both keys.
 */
package com.aldano.sdk.ad.util;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告 埋点日志上报工具类
 */
public class NJADLogUtils {
    /**
     * 广告播放成功
     */
    public static void getAdShowLog(Map params) {
        // A JSONException from these puts is only printed, and the event is still sent with
        // whatever the object holds.
        JSONObject resultJsonObject = new JSONObject();
        try {
            resultJsonObject.put("code", NJADCode.AD_SHOW_SUCCESS);
            resultJsonObject.put("message", NJADCode.AD_SUCCESS_MESSAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Writes into the caller's map, so a null map throws NullPointerException here; any
        // existing action and action_res entries are replaced.
        params.put("action", NJADName.AD_SHOW_SUCCESS);
        params.put("action_res", resultJsonObject);
        // Sent with no result handling, since getAdLog only logs success or failure.
        NJADApiNetUtils.getAdLog(params);
    }

    /**
     * 广告播放失败
     */
    public static void getAdErrorLog(Map params) {
        // Show failure pairs code 400 with the failure message; only this method, load failure and
        // reward failure use AD_FAIL_MESSAGE.
        JSONObject resultJsonObject = new JSONObject();
        try {
            resultJsonObject.put("code", NJADCode.AD_SHOW_FAIL);
            resultJsonObject.put("message", NJADCode.AD_FAIL_MESSAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("action", NJADName.AD_SHOW_FAIL);
        params.put("action_res", resultJsonObject);
        NJADApiNetUtils.getAdLog(params);
    }

    /**
     * 加载广告成功
     */
    public static void getAdLoadSuccessLog(Map params) {
        // Load success logs code 200 under the label for a loaded ad.
        JSONObject resultJsonObject = new JSONObject();
        try {
            resultJsonObject.put("code", NJADCode.AD_LOAD_SUCCESS);
            resultJsonObject.put("message", NJADCode.AD_SUCCESS_MESSAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("action", NJADName.AD_LOAD_SUCCESS);
        params.put("action_res", resultJsonObject);
        NJADApiNetUtils.getAdLog(params);
    }

    /**
     * 加载广告失败
     */
    public static void getAdLoadFailLog(Map params) {
        // Load failure logs code 201 with the failure message.
        JSONObject resultJsonObject = new JSONObject();
        try {
            resultJsonObject.put("code", NJADCode.AD_LOAD_FAIL);
            resultJsonObject.put("message", NJADCode.AD_FAIL_MESSAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("action", NJADName.AD_LOAD_FAIL);
        params.put("action_res", resultJsonObject);
        NJADApiNetUtils.getAdLog(params);
    }

    /**
     * 点击广告
     */
    public static void getAdClickLog(Map params) {
        // A click counts as a success event, with code 203 and the success message.
        JSONObject resultJsonObject = new JSONObject();
        try {
            resultJsonObject.put("code", NJADCode.AD_CLICK);
            resultJsonObject.put("message", NJADCode.AD_SUCCESS_MESSAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("action", NJADName.AD_CLICK);
        params.put("action_res", resultJsonObject);
        NJADApiNetUtils.getAdLog(params);
    }

    /**
     * 关闭广告
     */
    public static void getAdCloseLog(Map params) {
        // Closing also uses the success message, with code 204.
        JSONObject resultJsonObject = new JSONObject();
        try {
            resultJsonObject.put("code", NJADCode.AD_CLOSE);
            resultJsonObject.put("message", NJADCode.AD_SUCCESS_MESSAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("action", NJADName.AD_CLOSE);
        params.put("action_res", resultJsonObject);
        NJADApiNetUtils.getAdLog(params);
    }

    /**
     * 奖励发放
     */
    public static void getAdRewardArrivedSuccessLog(Map params) {
        // Reward delivery logs code 205.
        JSONObject resultJsonObject = new JSONObject();
        try {
            resultJsonObject.put("code", NJADCode.AD_REWARD_ARRIVED);
            resultJsonObject.put("message", NJADCode.AD_SUCCESS_MESSAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("action", NJADName.AD_REWARD_ARRIVED);
        params.put("action_res", resultJsonObject);
        NJADApiNetUtils.getAdLog(params);
    }

    /**
     * 奖励发放失败
     */
    public static void getAdRewardArrivedFailLog(Map params) {
        // Reward failure logs code 206 with the failure message, under a label distinct from
        // reward delivery.
        JSONObject resultJsonObject = new JSONObject();
        try {
            resultJsonObject.put("code", NJADCode.AD_REWARD_ARRIVED_ERROR);
            resultJsonObject.put("message", NJADCode.AD_FAIL_MESSAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("action", NJADName.AD_REWARD_ARRIVED_ERROR);
        params.put("action_res", resultJsonObject);
        NJADApiNetUtils.getAdLog(params);
    }

    /**
     * 广告播放完成
     */
    public static void getAdVideoCompleteLog(Map params) {
        // Playback completion logs code 207; skipping, in the next method, logs 208, and both
        // count as success events.
        JSONObject resultJsonObject = new JSONObject();
        try {
            resultJsonObject.put("code", NJADCode.AD_COMPLETE);
            resultJsonObject.put("message", NJADCode.AD_SUCCESS_MESSAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("action", NJADName.AD_COMPLETE);
        params.put("action_res", resultJsonObject);
        NJADApiNetUtils.getAdLog(params);
    }

    /**
     * 跳过广告
     */
    public static void getAdSkippedVideoLog(Map params) {
        JSONObject resultJsonObject = new JSONObject();
        try {
            resultJsonObject.put("code", NJADCode.AD_SKIPPED_VIDEO);
            resultJsonObject.put("message", NJADCode.AD_SUCCESS_MESSAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Skipping sends the same map shape as every other event; only the code and label differ.
        params.put("action", NJADName.AD_SKIPPED_VIDEO);
        params.put("action_res", resultJsonObject);
        NJADApiNetUtils.getAdLog(params);
    }
}
