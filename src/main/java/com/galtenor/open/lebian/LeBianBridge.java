/*
 * Exposes the LebianSdk download and privacy functions to a Unity game as instance methods that
 * log each call, most of them passing UnityPlayer's current activity to the SDK. Values the SDK
 * returns directly go straight back to the caller. Download progress arrives through a callback
 * instead. It is wrapped in a JSON object with callbackType and arg0 fields and sent to a fixed
 * Unity object's OnUnityGameSdkCallBack method. getInstance creates one shared instance lazily.
 */
package com.galtenor.open.lebian;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.galtenor.lbsdk.IDownloadProportionCallback;
import com.galtenor.lbsdk.LebianSdk;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class LeBianBridge {

    private static final String TAG = "LeBianBridgeCallBack";
    private static final String OnUnityGameSdkCallBack = "OnUnityGameSdkCallBack";
    /**
     * UnitySendMessage looks up the receiving GameObject by this name, so it must match the object
     * in the Unity scene.
     */
    private static String _unityCallBackObjectName = "DlamAndroidCallBackListerner";

    public static final String CALLBACKTYPE_DownloadProgress = "DownloadProgress";

    private static LeBianBridge instance;

    /**
     * Builds the payload sent to Unity. For example, type DownloadProgress with arg0 "42" for
     * progress 42. Any error while building or sending is logged and swallowed.
     */
    private void callback(String type, String arg0) {
        try {
            JSONObject json = new JSONObject();
            json.put("callbackType", type);
            json.put("arg0", arg0);
            unity3dSendMessage(json.toString());
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    private static Activity getCurrentActivity() {
        // This may be null when Unity has no current activity. Only setPrivacyChecked checks for
        // that before use.
        return UnityPlayer.currentActivity;
    }

    public static LeBianBridge getInstance() {
        if (null == instance) {
            instance = new LeBianBridge();
        }
        return instance;
    }

    private void unity3dSendMessage(String message) {
        Log.d(TAG, "send message to Unity3D, message data =" + message);
        UnityPlayer.UnitySendMessage(_unityCallBackObjectName, OnUnityGameSdkCallBack, message);
    }

    /**
     * 关闭下载
     */
    public void closeDownload() {
        Log.d(TAG, "closeDownload");
        LebianSdk.closeDownload(getCurrentActivity());
    }

    public long getCurrentDlSize() {
        Log.d(TAG, "getCurrentDlSize");
        return LebianSdk.getCurrentDlSize(getCurrentActivity());
    }

    /**
     * 获取下载进度，进度通过回调发送给 Unity
     */
    public void getDownloadProportion() {
        Log.d(TAG, "getDownloadProportion");
        // Each progress value the SDK reports is forwarded to Unity as a string under the
        // DownloadProgress callback type.
        IDownloadProportionCallback callback = new IDownloadProportionCallback() {
            @Override
            public void onDownloadProportion(int progress) {
                Log.d("MainActivity", "progress=" + progress);
                LeBianBridge.this.callback(CALLBACKTYPE_DownloadProgress, String.valueOf(progress));
            }
        };
        // Returns nothing itself. Progress reaches Unity only through the callback above.
        LebianSdk.getDownloadProportion(getCurrentActivity(), callback);
    }

    /**
     * 获取下载状态
     */
    public int getDownloadStatus() {
        Log.d(TAG, "getDownloadStatus");
        // This is the only SDK call here that takes no activity.
        return LebianSdk.getDownloadStatus();
    }

    /**
     * @return 下载总大小
     */
    public long getTotalSize() {
        Log.d(TAG, "getTotalSize");
        return LebianSdk.getTotalSize(getCurrentActivity());
    }

    /**
     * @return 是否下载完成
     */
    public boolean isDownloadFinished() {
        Log.d(TAG, "isDownloadFinished");
        return LebianSdk.isDownloadFinished(getCurrentActivity());
    }

    /**
     * @return 是否是小包模式
     */
    public boolean isSmallPkg() {
        Log.d(TAG, "isSmallPkg");
        return LebianSdk.isSmallPkg(getCurrentActivity());
    }

    /**
     * 开启下载
     */
    public void openDownload() {
        Log.d(TAG, "openDownload");
        LebianSdk.openDownload(getCurrentActivity());
    }

    /**
     * 通知 SDK 隐私协议已同意
     */
    public void setPrivacyChecked() {
        Activity activity = getCurrentActivity();
        // The SDK is called only when both the activity and its Application exist. Otherwise an
        // error is logged and nothing else happens.
        if (activity != null) {
            Application application = activity.getApplication();
            if (application != null) {
                Log.d(TAG, "setPrivacyChecked: " + application);
                LebianSdk.setPrivacyChecked(application);
            } else {
                Log.e(TAG, "setPrivacyChecked: Application is null");
            }
        } else {
            Log.e(TAG, "setPrivacyChecked: Current activity is null");
        }
    }

    public void showFirstDialog() {
        Log.d(TAG, "showFirstDialog");
        // Passes the current activity unchecked, unlike setPrivacyChecked.
        LebianSdk.showFirstDialog(getCurrentActivity());
    }
}
