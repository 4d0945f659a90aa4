/*
 * Packs SDK results into a JSON string and delivers it to Unity through
 * UnityPlayer.UnitySendMessage. The callback overloads chain into one another, each filling the
 * next missing trailing argument with an empty string. The chain ends in the six-argument form,
 * which builds the object with keys callbackType, code, msg, arg0, arg1 and arg2. The CALLBACKTYPE
 * constants are the values placed in callbackType, so the Unity side can tell which event a
 * message reports.
 */
package com.aldano.dlam;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class UnitySDKCallBack {

    /**
     * Name of the Unity game object that receives every message; the scene must contain an object
     * with exactly this name.
     */
    private static String _unityCallBackObjectName = "DlamAndroidCallBackListerner";

    /**
     * Name of the method invoked on that object; it receives the message string as its one
     * argument.
     */
    public static final String OnUnityGameSdkCallBack = "OnUnityGameSdkCallBack";

    private static final String TAG = "Unity3DCallBack";

    //JSONObject结果json对象：actionType参数标识：函数类型

    /**
     * 初始化完成回调参数
     */
    public static final String CALLBACKTYPE_Init = "Init";
    /**
     * 登录完成回调参数
     */
    public static final String CALLBACKTYPE_Login = "Login";
    /**
     * 注册完成回调参数
     */
    public static final String CALLBACKTYPE_Register = "Register";
    /**
     * 注销完成回调回调参数
     */
    public static final String CALLBACKTYPE_Logout = "Logout";
    /**
     * 退出完成回调参数
     */
    public static final String CALLBACKTYPE_Exit = "Exit";
    /**
     * 实人认证完成回调参数
     */
    public static final String CALLBACKTYPE_UserAuth = "UserAuth";
    /**
     * 支付完成回调参数
     */
    public static final String CALLBACKTYPE_Pay = "Pay";
    /**
     * 防沉迷完成回调参数
     */
    public static final String CALLBACKTYPE_AntiAddiction = "AntiAddiction";
    /**
     * 分享完成回调参数
     */
    public static final String CALLBACKTYPE_Share = "Share";
    /**
     * 上报角色信息回调参数
     */
    public static final String CALLBACKTYPE_Upload= "Upload";
    /**
     * 获取用户信息回调参数
     */
    public static final String CALLBACKTYPE_GetUserInfo = "GetUserInfo";
    /**
     * 打开个人中心回调参数
     */
    public static final String CALLBACKTYPE_UserCenter= "UserCenter";
    /**
     * 获取配置信息回调参数
     */
    public static final String CALLBACKTYPE_GetConfigInfo = "GetConfigInfo";
    /**
     * 打开问卷界面回调参数
     */
    public static final String CALLBACKTYPE_Question = "Question";

    public static final String CALLBACKTYPE_IsLogin = "IsLogin";

    /**
     * 广告-点击回调
     */
    public static final String CALLBACKTYPE_AdClickResult = "AdClickResult";
    /**
     * 广告-关闭回调
     */
    public static final String CALLBACKTYPE_AdCloseResult = "AdCloseResult";
    /**
     * Sent for every ad init code, success and failure alike, with the code field telling them
     * apart.
     */
    public static final String CALLBACKTYPE_AdInitResult = "AdInitResult";
    /**
     * 广告-加载广告成功
     */
    public static final String CALLBACKTYPE_LoadAdSuccess = "LoadAdSuccess";
    /**
     * 广告-加载广告失败
     */
    public static final String CALLBACKTYPE_LoadAdFail = "LoadAdFail";
    /**
     * 广告-奖励广告放发成功
     */
    public static final String CALLBACKTYPE_RewardAdSuccess = "RewardAdSuccess";
    /**
     * 广告-奖励广告放发失败
     */
    public static final String CALLBACKTYPE_RewardAdFail = "RewardAdFail";

    /**
     * 通过json对象，回调给Unity
     *
     * @param message
     */
    public static void callback(String message) {
        // Sends the string unchanged, so the caller must supply whatever format the Unity side
        // parses.
        unity3dSendMessage(message);
    }

    /**
     * 回调。包含define定义的四个数据参数
     *
     * @param actionType 函数类型  code 返回值code msg 返回值msg data 返回值data
     */
    public static void callback(String actionType, String code) {
        callback(actionType, code, "");
    }

    /**
     * 回调。包含define定义的四个数据参数
     *
     * @param actionType 函数类型  code 返回值code msg 返回值msg data 返回值data
     */
    public static void callback(String actionType, String code, String msg) {
        callback(actionType, code, msg, "");
    }

    /**
     * 回调。包含define定义的四个数据参数
     *
     * @param actionType 函数类型  code 返回值code msg 返回值msg data 返回值data
     */
    public static void callback(String actionType, String code, String msg, String data) {
        callback(actionType, code, msg, data, "");
    }

    /**
     * 回调。包含define定义的四个数据参数
     *
     * @param actionType 函数类型  code 返回值code msg 返回值msg data 返回值data
     */
    public static void callback(String actionType, String code, String msg, String data0, String data1) {
        callback(actionType, code, msg, data0, data1, "");
    }

    /**
     * 回调。包含define定义的四个数据参数
     *
     * @param actionType 函数类型  code 返回值code msg 返回值msg data 返回值data
     */
    public static void callback(String actionType, String code, String msg, String data0, String data1, String data2) {
        // For example, callback("AdClickResult", "2000", "ok") produces
        // {"callbackType":"AdClickResult","code":"2000","msg":"ok","arg0":"","arg1":"","arg2":""}.
        try {
            JSONObject json = new JSONObject();
            json.put("callbackType", actionType);
            // String.valueOf turns a null code into the text "null", while a null msg or argument
            // removes that key from the object, since org.json put drops a mapping whose value is
            // null.
            json.put("code", String.valueOf(code));
            json.put("msg", msg);
            json.put("arg0", data0);
            json.put("arg1", data1);
            json.put("arg2", data2);
            unity3dSendMessage(json.toString());
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 给unity发送消息
     *
     * @param message
     */
    public static void unity3dSendMessage(String message) {
        Log.d(TAG, "send message to Unity3D, message data =" + message);

        UnityPlayer.UnitySendMessage(_unityCallBackObjectName, OnUnityGameSdkCallBack, message);
    }

}
