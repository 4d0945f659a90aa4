/*
 * Sends statistics and event-log reports to the backend through NJHttpUtil. Each public static
 * method builds a parameter map and posts it asynchronously. appActive and statGameData act on the
 * server reply; the other senders only log or ignore it. statAPIStartEventLog gathers the stored
 * user's identifiers, device fields, channel data and a time-based auth key, then drops the report
 * when there is no network. User and device values come from the LocalUserBuffer and
 * AldaNoDeviceInfoHelper singletons, so what is reported depends on what they already hold.
 */
package com.aldano.sdk.http;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.google.gson.Gson;
import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.common.NJLogEventConstant;
import com.aldano.sdk.fatigue.FatigueSystemControl;
import com.aldano.sdk.model.NJGameOnLineInfo;
import com.aldano.sdk.model.UserExtraData;
import com.aldano.sdk.utils.CommonUtils;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.utils.AldaNoDeviceInfoHelper;
import com.aldano.sdk.utils.AldaNoDeviceUtils;
import com.aldano.sdk.widget.LocalUserBuffer;

import java.util.HashMap;
import java.util.Map;

public class NJStatNetUtils {

    /**
     * 上报激活
     */
    public static void appActive() {
        // The active flag is set only in onSuccess, so a failed report leaves it false and the
        // next call tries again; after one success, every later call returns here without a
        // request.
        if (LocalUserBuffer.getInstance().getActive()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        NJHttpUtil.getInstance().httpStatisticsPost(NJHttpConstant.NJ_HTTP_ACTIVE, params, new NJHttpRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.i("onSuccess: " + result);
                LocalUserBuffer.getInstance().setActive(true);
            }
        });
    }


    /**
     * @return 0：未插卡，1：已插卡
     */
    private static int getSimCardState() {
        // Reads the SIM state from the application's TelephonyManager on each call; nothing is
        // cached.
        TelephonyManager tm = (TelephonyManager) AldaNoGameSDK.getInstance().getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();
        // Any state other than SIM_STATE_ABSENT, including SIM_STATE_UNKNOWN or a locked card,
        // counts as inserted and yields 1.
        if (simState != TelephonyManager.SIM_STATE_ABSENT) {
            return 1;
        } else {
            return 0;
        }
    }

    public static void reportPushTokenOrAccount(String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("tpns_token", token);

        // The account field is added only when a user is stored with a non-empty uid, so before
        // login only tpns_token is sent.
        if (LocalUserBuffer.getInstance().getUserInfo() != null && !TextUtils.isEmpty(LocalUserBuffer.getInstance().getUserInfo().getUid())) {
            params.put("account", LocalUserBuffer.getInstance().getUserInfo().getUid());
        }

        NJHttpUtil.getInstance().httpStatisticsPost(NJHttpConstant.NJ_HTTP_REPORT_PUSHTOKEN_ACCOUNT, params, new NJHttpRequestCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(int httpStatus, String result) {
                super.onFail(httpStatus, result);
            }
        });

    }

    /**
     * 上报SDK接口启动
     */
    public static void statAPIStartApp() {
        LogUtil.i("NJStatNetUtils 调用上报接口 statStartApp ");
        Map<String, Object> params = new HashMap<>();
        // Only act is set here; statGameData posts to the same endpoint with its own act and
        // roleinfo.
        params.put("act", "sdkAPi_start");
        NJHttpUtil.getInstance().httpStatisticsPost(NJHttpConstant.NJ_HTTP_STATISTICS, params, new NJHttpRequestCallback() {
            @Override
            public void onSuccess(String result) {
            }
        });
    }

    public static void statAPIStartEventLog(final String event, final String loginUiType, final String stopTime) {
        LogUtil.i("NJStatNetUtils 调用上报接口 statAPIStartEventLog event =" + event);
        HashMap<String, Object> params = new HashMap<>();

        // Each of uid, token and tokentime is added only if a user is stored and that value is
        // non-empty, so a missing value is left out of the map rather than sent empty.
        if (LocalUserBuffer.getInstance().getUserInfo() != null && !TextUtils.isEmpty(LocalUserBuffer.getInstance().getUserInfo().getUid())) {
            params.put("uid", LocalUserBuffer.getInstance().getUserInfo().getUid());
        }
        if (LocalUserBuffer.getInstance().getUserInfo() != null && !TextUtils.isEmpty(LocalUserBuffer.getInstance().getUserInfo().getToken())) {
            params.put("token", LocalUserBuffer.getInstance().getUserInfo().getToken());
        }
        if (LocalUserBuffer.getInstance().getUserInfo() != null && !TextUtils.isEmpty(LocalUserBuffer.getInstance().getUserInfo().getTokentime())) {
            params.put("tokentime", LocalUserBuffer.getInstance().getUserInfo().getTokentime());
        }
        // pubkey, channel, subchannel, os and sdkver are added on every call, whether or not
        // device info is loaded.
        params.put("pubkey", AldaNoGameSDK.getInstance().getPubkey());

        // All device fields, mid included, are skipped while device info is still null, so an
        // early event goes out without them.
        if (AldaNoDeviceInfoHelper.getInstance().sDeviceInfo != null) {
            // For the agree event, mid is the event-log id and, below, the auth key comes from
            // getAuthEventLogKey; every other event uses getMid and getAuthKey. Both branches test
            // the same condition.
            if (!TextUtils.equals(event, NJLogEventConstant.ACT_SDK_LOG_EVENT_AGREE)) {
                params.put("mid", AldaNoDeviceInfoHelper.getInstance().getMid()); // 设备唯一标识码
            } else {
                params.put("mid", AldaNoDeviceInfoHelper.getInstance().getEventLogId()); // 设备唯一标识码
            }
            params.put("imei", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getImei()); // IMEI
            params.put("imei2", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getImei2()); // IMEI
            params.put("oaid", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getOaid());
            params.put("androidid", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getAndroidId());
            params.put("screenpx", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getScreenpx());
            params.put("osver", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getDeviceOsVer());
            params.put("devicename", NJHttpUtil.getInstance().trimParam(AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getDeviceName()));
            params.put("nettype", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getNettype());
            params.put("net_market", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getNet_market());
            params.put("bundleid", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getPackageName());
            params.put("device_id", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getDevice_id());
        }
        params.put("channel", AldaNoGameSDK.getInstance().getChannelId()); // 渠道
        params.put("subchannel", AldaNoGameSDK.getInstance().getSubChannel()); // 子渠道
        params.put("os", 1); // 操作系统 1安卓
        params.put("sdkver", "4.0.0");
        params.put("ua", WebSettings.getDefaultUserAgent(AldaNoGameSDK.getInstance().getContext()));
        params.put("deviceMarket", Build.MANUFACTURER);

        // The same millisecond value is sent as timestamp and also fed to the auth-key function as
        // a decimal string (1234 becomes "1234"), so both must come from this one read.
        long timestamp = System.currentTimeMillis();
        params.put("timestamp", timestamp);
        if (!TextUtils.equals(event, NJLogEventConstant.ACT_SDK_LOG_EVENT_AGREE)) {
            params.put("authkey", CommonUtils.getAuthKey(timestamp + ""));
        } else {
            params.put("authkey", CommonUtils.getAuthEventLogKey(timestamp + ""));
        }
        // login_ui_type is sent only for the login-UI event; for other events the loginUiType
        // argument is ignored.
        if (TextUtils.equals(event, NJLogEventConstant.ACT_SDK_LOG_EVENT_LOGIN_UI)) {
            params.put("login_ui_type", loginUiType);
        }

        // is_sim_card：0 未插卡，1 已插卡
        params.put("is_sim_card", getSimCardState());

        params.put("event", event);
        // only_id always holds the event-log id, so for the agree event with device info loaded it
        // equals mid.
        params.put("only_id", AldaNoDeviceInfoHelper.getInstance().getEventLogId());
        params.put("stop_time", stopTime);

        // The network check comes after the map is built, so with no connection the event is
        // dropped with nothing queued or retried.
        if (!AldaNoDeviceUtils.isNetworkAvailable(AldaNoGameSDK.getInstance().getApplication())) {
            return;
        }
        // Posts through requestPost and enqueue rather than httpStatisticsPost; the reply is only
        // logged.
        NJHttpUtil.getInstance().requestPost(NJHttpConstant.NJ_HTTP_STAT_EVENT_LOG, params)
                .enqueue(new NJHttpRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.i("statAPIStartEventLog--event: " + event + "  --result： " + result);
                    }
                });
    }

    /**
     * 上报游戏数据
     */
    public static void statGameData(final String act, UserExtraData data) {
        Map<String, Object> params = new HashMap<>();
        params.put("act", act);
        // The whole UserExtraData object is serialized by Gson into one JSON string sent as
        // roleinfo.
        params.put("roleinfo", new Gson().toJson(data));
        NJHttpUtil.getInstance().httpStatisticsPost(NJHttpConstant.NJ_HTTP_STATISTICS, params, new NJHttpRequestCallback() {
            @Override
            public void onSuccess(String result) {
                // Every reply is parsed, but only the gameData_roleOnline act passes the result to
                // the fatigue control. A null parse result is skipped by the check below.
                NJGameOnLineInfo fatigueRuleInfo = new Gson().fromJson(result.toString(), NJGameOnLineInfo.class);
                if (TextUtils.equals(act, "gameData_roleOnline") && fatigueRuleInfo != null) {
                    FatigueSystemControl.getInstance().fatigueOnLine(fatigueRuleInfo);
                }
            }
        });
    }

}
