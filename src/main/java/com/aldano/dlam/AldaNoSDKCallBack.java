/*
 * Forwards results that the game SDK reports back to Unity. Each non-empty handler logs under the
 * "SdkBridge" tag, then calls UnitySDKCallBack.callback with an event name and the result's values
 * converted to strings. The agreement, orders and web-view results are received but neither logged
 * nor forwarded.
 */
package com.aldano.dlam;

import android.util.Log;

import com.aldano.sdk.IAldaNoSDKCallBack;

public class AldaNoSDKCallBack implements IAldaNoSDKCallBack {
    @Override
    public void onInitResult(int state, String msg) {
        Log.i("SdkBridge","初始化 "+state + " " + msg);
        // The event name comes first, then the state as decimal text (state 1 gives "1"), then the
        // message.
        UnitySDKCallBack.callback("Init", String.valueOf(state), msg);
    }

    @Override
    public void onLoginResult(int state, String message, String loginToken, boolean isNotifyUnity) {
        Log.i("SdkBridge","登录 "+state + " " + message + " " + isNotifyUnity);
        // Unity gets five strings, including the event name; the flag comes after the token, as
        // "1" for true and "0" for false.
        UnitySDKCallBack.callback("Login", String.valueOf(state),message,loginToken,isNotifyUnity ? "1" : "0");

    }

    @Override
    public void onLogoutResult(int state, String msg) {
        Log.i("SdkBridge","登出 "+state + " " + msg);
        UnitySDKCallBack.callback("Logout", String.valueOf(state), msg);
    }

    @Override
    public void onExitResult(int state) {
        Log.i("SdkBridge","退出 "+state);
        UnitySDKCallBack.callback("Exit", String.valueOf(state));
    }

    @Override
    public void onPayResult(int state, String msg) {
        Log.i("SdkBridge","支付 "+state + " " + msg);
        UnitySDKCallBack.callback("Pay", String.valueOf(state), msg);
    }

    @Override
    public void onAntiAddictionResult(int state, String npNumber, int remainTime) {
        Log.i("SdkBridge","身份认证查询 "+state + " " + npNumber + " " + remainTime);
        UnitySDKCallBack.callback("AntiAddiction", String.valueOf(state), npNumber, String.valueOf(remainTime));
    }

    @Override
    public void onQuestionResult(boolean state, String message){
        Log.i("SdkBridge","问卷调查回调 "+state + " " + message);
        // Here state is a boolean, so Unity receives "true" or "false" rather than a number.
        UnitySDKCallBack.callback("Question", String.valueOf(state), message);
    }

    @Override
    public void onAgreementResult(int state) {

    }

    @Override
    public void onOrdersResult(String orderNo) {

    }

    @Override
    public void onWebViewResult(int state) {

    }

    public void onShareResult(int state, String msg) {
        Log.i("SdkBridge","分享回调 "+state + " " + msg);
        UnitySDKCallBack.callback("Share", String.valueOf(state), msg);
    }
}
