/*
 * Relays ad SDK events to Unity. Each callback method logs the event, then hands its integer code
 * and the message to UnitySDKCallBack.callback. The code goes over as a decimal string, and that
 * call packs everything into JSON with empty extra arguments for the Unity game object.
 */
package com.aldano.dlam;

import android.util.Log;

import com.aldano.sdk.AldaNoCode;
import com.aldano.sdk.njad.IAldaNoADSDKCallBack;

/**
 * Demo代码，回调都在这里
 */
public class SamplesNJSDKAdCallbackHandler implements IAldaNoADSDKCallBack {
    @Override
    public void onAdClickResult(int code, String message) {
        Log.i("dalnonia", "广告点击 "+code +" " +message);
        // For example, code 2000 with message "ok" arrives in Unity as code "2000", msg "ok", with
        // arg0 to arg2 empty.
        UnitySDKCallBack.callback(UnitySDKCallBack.CALLBACKTYPE_AdClickResult,String.valueOf(code),message);
    }

    @Override
    public void onAdCloseResult(int code, String message) {
        Log.i("dalnonia", "广告关闭 "+code +" " +message);
        UnitySDKCallBack.callback(UnitySDKCallBack.CALLBACKTYPE_AdCloseResult,String.valueOf(code),message);
    }

    @Override
    public void onAdInitResult(int code, String message) {
        Log.i("dalnonia", "广告初始化失败 "+code +" " +message);
        // This is forwarded for every code, so the Unity side must read the code field, such as
        // 2008 or 2009 from AldaNoCode, to tell success from failure.
        UnitySDKCallBack.callback(UnitySDKCallBack.CALLBACKTYPE_AdInitResult,String.valueOf(code),message);
    }

    @Override
    public void onAdLoadResult(int code, String message) {
        // Only the two load codes are forwarded; any other code is neither logged nor sent to
        // Unity.
        if (code == AldaNoCode.CODE_AD_LOAD_SUCCESS) {
            Log.i("dalnonia", "广告加载成功 " + code + " " + message);
            UnitySDKCallBack.callback(UnitySDKCallBack.CALLBACKTYPE_LoadAdSuccess,String.valueOf(code),message);
        } else if (code == AldaNoCode.CODE_AD_LOAD_FAIL) {
            Log.i("dalnonia", "广告加载失败 " + code + " " + message);
            UnitySDKCallBack.callback(UnitySDKCallBack.CALLBACKTYPE_LoadAdFail,String.valueOf(code),message);
        }
    }

    @Override
    public void onAdRewardArrivedResult(int code, String message) {
        // As with loading, a code other than the two reward codes is dropped without a log line or
        // a message.
        if (code == AldaNoCode.CODE_AD_REWARD_ARRIVED) {
            Log.i("dalnonia", "广告奖励发放成功 " + code + " " + message);
            UnitySDKCallBack.callback(UnitySDKCallBack.CALLBACKTYPE_RewardAdSuccess,String.valueOf(code),message);
        } else if (code == AldaNoCode.CODE_AD_REWARD_ARRIVED_ERROR) {
            Log.i("dalnonia", "广告奖励发放失败 " + code + " " + message);
            UnitySDKCallBack.callback(UnitySDKCallBack.CALLBACKTYPE_RewardAdFail,String.valueOf(code),message);
        }
    }
}
