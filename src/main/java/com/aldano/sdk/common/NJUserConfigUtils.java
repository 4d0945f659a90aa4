/*
 * Builds request parameter maps for the account centre, order list, questionnaire, activity
 * announcement and notice switch, posts them through NJHttpUtil or NJConfigNetUtils, and hands
 * results to SDK callbacks, dialogs or AldaNoActivity. A lazily created singleton keeps the latest
 * AccountCenterConfigData. setAccountCenterConfigData copies holiday, main-user and online-time
 * values into the cached user, then calls noticeSwitch. noticeSwitch calls gotoShowNotice when the
 * server status is "1", and gotoShowNotice opens the notice page on the UI thread. Signed requests
 * go through sortMD5Sign, which builds on sortMapForStr.
 */
package com.aldano.sdk.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.aldano.sdk.IAldaNoSDKCallBack;
import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.activity.AldaNoActivity;
import com.aldano.sdk.dialog.AldaNoActiveDialog;
import com.aldano.sdk.dialog.AldaNoWebDialog;
import com.aldano.sdk.http.NJHttpCallback;
import com.aldano.sdk.http.NJHttpConstant;
import com.aldano.sdk.http.NJHttpRequestCallback;
import com.aldano.sdk.http.NJHttpUtil;
import com.aldano.sdk.model.AccountCenterConfigData;
import com.aldano.sdk.model.ActiveInfo;
import com.aldano.sdk.model.AldaNoUserModel;
import com.aldano.sdk.model.OrdersData;
import com.aldano.sdk.model.SDKSetting;
import com.aldano.sdk.model.UserExtraData;
import com.aldano.sdk.update.SDKConfigManger;
import com.aldano.sdk.utils.CommonUtils;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.utils.MD5;
import com.aldano.sdk.utils.AldaNoDeviceInfoHelper;
import com.aldano.sdk.utils.AldaNoSharedPUtils;
import com.aldano.sdk.widget.LocalUserBuffer;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NJUserConfigUtils {

    /**
     * Created on the first getInstance call. Because the constructor is public, other instances
     * can still exist alongside this one.
     */
    private static NJUserConfigUtils userConfigInstance;
    private AccountCenterConfigData accountCenterConfigData;

    public NJUserConfigUtils() {
        // The field starts with an empty object, so the getter returns non-null until
        // setAccountCenterConfigData is handed null.
        accountCenterConfigData =  new AccountCenterConfigData();
    }

    public static NJUserConfigUtils getInstance() {
        if (userConfigInstance == null) {
            userConfigInstance = new NJUserConfigUtils();
        }
        return userConfigInstance;
    }

    /**
     * Signs the map and adds the signature in place. The result is the lowercase MD5 of
     * sortMapForStr's output, stored under "sign" in the same map, which is then returned. Any
     * "sign" entry already present is included in the string being hashed.
     */
    public static Map<String, Object> sortMD5Sign(Map map) {
        String signStr = sortMapForStr(map);
        String sign = MD5.md5(signStr).toLowerCase();
        LogUtil.i("签名 sign：" + sign);
        map.put("sign", sign);
        return map;
    }

    /**
     * 获取待签名字符串
     */
    public static String sortMapForStr(Map<String, Object> map) {
        // Stays null for a null or empty map, and that null is returned.
        String signStr = null;
        if (null != map && !map.isEmpty()) {
            // The comparator is plain String.compareTo, so keys are ordered by UTF-16 code units.
            // For example, {uid=7, os=1, pubkey=k} becomes "os=1&pubkey=k&uid=7". A null key would
            // throw inside compareTo.
            Map<String, Object> map2 = new TreeMap<String, Object>(new Comparator<String>() {
                @Override
                public int compare(String s1, String s2) {
                    return s1.compareTo(s2);
                }
            });
            map2.putAll(map);

            Set<Map.Entry<String, Object>> set = map2.entrySet();
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, Object> e : set) {
                String key = e.getKey();
                Object value = e.getValue();
                // Entries with empty keys are dropped. Null values are still appended, as the text
                // "null".
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                builder.append(key).append("=").append(value).append("&");
            }
            // Every appended pair ends with "&", so the last character is always that separator.
            builder.deleteCharAt(builder.length() - 1); //去掉最后一个“&”
            // 只记录不含密钥的部分
            LogUtil.d("signStr:" + builder.toString());
            // The nj_syskey SDK parameter is concatenated directly after the last value, with no
            // "&" and no key name.
            builder.append(AldaNoGameSDK.getInstance().getSdkParams().getString("nj_syskey"));
            signStr = builder.toString();
        }

        return signStr;
    }

    public AccountCenterConfigData getAccountCenterConfigData() {
        return accountCenterConfigData;
    }

    /**
     * The body is parsed only for code 200 with a non-empty result. Failures are ignored and the
     * previously stored config is kept.
     */
    public void getUserCenterConfig() {
        LogUtil.i("获取个人中心配置信息");
        NJConfigNetUtils.initUserCenter(new NJHttpCallback() {

            @Override
            public void success(int code, String result) {

                if (code == 200) {
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        AccountCenterConfigData data = gson.fromJson(result, AccountCenterConfigData.class);
                        if (data != null) {
                            setAccountCenterConfigData(data);
                        }
                    }
                }
            }

            @Override
            public void fail(int code, String result) {
            }
        });
    }

    public void gotoOrderList(final IAldaNoSDKCallBack targetCallBack) {
        // Without a cached user, params stays empty but the request is still signed and sent.
        final AldaNoUserModel userModel = LocalUserBuffer.getInstance().getUserInfo();
        Map<String, Object> params = new HashMap<String, Object>();
        if (userModel != null) {
            params.put("pubkey", AldaNoGameSDK.getInstance().getPubkey());
            params.put("timestamp", System.currentTimeMillis());
            params.put("uid", userModel.getUid());
            params.put("os", 1);
        }

        // Signing must come after all params are filled, because sortMD5Sign hashes the map's
        // current contents and adds "sign" to it.
        NJHttpUtil.getInstance().httpPost(NJHttpConstant.HTTP_ORDERS_LIST,NJUserConfigUtils.sortMD5Sign(params),new NJHttpRequestCallback() {

            @Override
            public void onSuccess(String content) {
                LogUtil.i("gotoOrderList  onSuccess: " + content);
                if(content != null && !content.equals("")){
                    OrdersData ordersData = new Gson().fromJson(content, OrdersData.class);
                    // targetCallBack receives the raw JSON string, not the parsed OrdersData.
                    // Nothing is reported for an empty order list or an HTTP failure.
                    if (ordersData != null && ordersData.getOrders().size() > 0) {
                        targetCallBack.onOrdersResult(content);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                LogUtil.i("gotoOrderList  onFail:  code=" +code+ "  ; message= "+msg);

            }


        });

    }


    /**
     * Unlike gotoOrderList, these params are not signed. When a user is cached, gameData is
     * dereferenced, so it must not be null.
     */
    public void gotoQuestion(UserExtraData gameData,String isGMUser) {
        final AldaNoUserModel userModel = LocalUserBuffer.getInstance().getUserInfo();
        // The map is final because the success callback passes the same map on to the web dialog.
        final HashMap<String, Object> params = new HashMap<String, Object>();
        if (userModel != null) {
            params.put("pubkey", AldaNoGameSDK.getInstance().getPubkey());
            params.put("acToken", userModel.getActoken());
            params.put("uid", userModel.getUid());
            params.put("roleId",gameData.getRoleID());
            params.put("roleLevel",gameData.getRoleLevel());
            params.put("power",gameData.getPower());
            params.put("amount",gameData.getAmount());
            params.put("chapter",gameData.getChapter());
            params.put("serverId",gameData.getServerID());
            params.put("timestamp", System.currentTimeMillis());
        }

        NJHttpUtil.getInstance().httpPost(NJHttpConstant.HTTP_GET_QUESTION2,params,new NJHttpRequestCallback() {

            @Override
            public void onSuccess(String content) {
                LogUtil.i("gotoQuestion  onSuccess: " + content);
                if(content != null && !content.equals("")){
                    try {
                        JSONObject json=new JSONObject(content);
                        // getString throws JSONException when "redirect_url" is missing. That is
                        // reported as a failed questionnaire below.
                        String redirect_url = json.getString("redirect_url");
                        if (redirect_url!=null) {
                            AldaNoWebDialog.getInstance().show(AldaNoGameSDK.getInstance().getContext(), redirect_url,"问卷调查",params);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Both error paths report onQuestionResult(false, ...) through
                        // ProxyCallbackHandler. A successful response only shows the dialog.
                        ProxyCallbackHandler.getInstance().getTargetCallBack().onQuestionResult(false, e.getMessage());
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                LogUtil.i("gotoQuestion  onFail:  code=" +code+ "  ; message= "+msg);
                ProxyCallbackHandler.getInstance().getTargetCallBack().onQuestionResult(false, msg);
            }

        });
    }


    /**
     * userModel is dereferenced before any null check, so a cached user is required. Without game
     * data, only the token is sent.
     */
    public void gotoShowActive() {
        final AldaNoUserModel userModel = LocalUserBuffer.getInstance().getUserInfo();

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", userModel.getToken());
        UserExtraData gameData = AldaNoGameSDK.getInstance().getUserExtraData();
        if (gameData != null) {
            params.put("server_id",gameData.getServerID());
            params.put("tokentime", userModel.getTokentime());
            params.put("pubkey", AldaNoGameSDK.getInstance().getPubkey());
            long timeStamp = System.currentTimeMillis();
            params.put("timestamp", timeStamp);
            // authkey is derived from the string form of the same timeStamp sent above, so both
            // must come from one value.
            params.put("authkey", CommonUtils.getInitEncryptKey(timeStamp + ""));
            params.put("mid",AldaNoDeviceInfoHelper.getInstance().getMid());
            params.put("uid", userModel.getUid());
            params.put("os", 1);

        }

        NJHttpUtil.getInstance().httpPost(NJHttpConstant.HTTP_NOTICE_ACTIVE,params, new NJHttpRequestCallback() {

            @Override
            public void onSuccess(String content) {
                LogUtil.i("onSuccess: " + content);

                // Gson returns null for a null or empty body, and the bean null check below covers
                // that case.
                ActiveInfo bean = new Gson().fromJson(content, ActiveInfo.class);
                if (AldaNoGameSDK.getInstance().getContext() != null && bean != null && !TextUtils.isEmpty(bean.getActive_url())) {
                    //查看当天是否弹出过
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    String curString = simpleDateFormat.format(curDate);

                    // The keys include the local date, so the flag and the count read here start
                    // from false and 0 on each new calendar day.
                    String bigKey = "big_" + curString;
                    String smallKey = "small_" + curString;

                    boolean isTodayPop = AldaNoSharedPUtils.getBoolean(AldaNoGameSDK.getInstance().getContext(), bigKey, false);
                    LogUtil.i("disPop: " + isTodayPop);
                    int todayPop = AldaNoSharedPUtils.getInt(AldaNoGameSDK.getInstance().getContext(), smallKey, 0);
                    LogUtil.i("popNum: " + todayPop);

                    // The two request flags give four cases. With neither flag set, nothing is
                    // shown. With both set, the dialog is skipped only when the big popup has
                    // already appeared today and todayPop has reached active_number. With only the
                    // big flag, it is skipped if the big popup has shown today. With only the
                    // small flag, it is skipped once todayPop reaches active_number.
                    if(!bean.isIs_big_req() && !bean.isIs_small_req()){

                        //不弹出公告
                        return;
                    }else if(bean.isIs_big_req() && bean.isIs_small_req()){

                        if(isTodayPop && todayPop >= bean.getActive_number() ){

                            //不弹出公告
                            return;
                        }

                        // Example with active_number 3, todayPop 3 and isTodayPop false: the
                        // dialog still shows, with istodaypop=0&issmallpop=0. The suffix starts
                        // with "&", so it is joined onto whatever query active_url already has.
                        AldaNoActiveDialog.getInstance().show(AldaNoGameSDK.getInstance().getContext(),bean.getActive_url() +"&istodaypop=" + (isTodayPop?1:0) + "&issmallpop=" + ((todayPop >= bean.getActive_number() )?0:1));

                    }else if(bean.isIs_big_req() && !bean.isIs_small_req()){

                        if(isTodayPop){
                            //不弹出公告
                            return;
                        }

                        // The guard above has returned if the big popup has shown today, so
                        // istodaypop is always 0 here.
                        AldaNoActiveDialog.getInstance().show(AldaNoGameSDK.getInstance().getContext(),bean.getActive_url() +"&istodaypop=" +  (isTodayPop?1:0) + "&issmallpop=0");

                    }else if(!bean.isIs_big_req() && bean.isIs_small_req()){

                        if(!bean.isIs_small_req()  || todayPop >= bean.getActive_number() ){

                            //不弹出公告
                            return;
                        }

                        // istodaypop is fixed at 1. issmallpop is always 1 here, because the guard
                        // has returned whenever todayPop reaches active_number.
                        AldaNoActiveDialog.getInstance().show(AldaNoGameSDK.getInstance().getContext(),bean.getActive_url() +"&istodaypop=" +  (1) + "&issmallpop=" + ((todayPop >= bean.getActive_number() )?0:1));

                    }
                }
            }

        });
    }

    public void gotoShowNotice() {

        if(AldaNoGameSDK.getInstance().getContext() != null){
            // The work is posted to the UI thread because an Activity is started there. The
            // context is checked again inside because it may be cleared before the Runnable runs.
            AldaNoGameSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKSetting sdkSetting = SDKConfigManger.getInstance().getGlobalSDKSetting();
                    LogUtil.i("gotoShowNotice: " + sdkSetting);
                    if(AldaNoGameSDK.getInstance().getContext() != null && sdkSetting != null){
                        String url = sdkSetting.getNotice_url();
                        LogUtil.i("gotoShowNotice: " + url);

                        // With no setting or an empty notice_url, nothing is launched.
                        if (url != null && !url.isEmpty()) {
                            Intent intent = new Intent();
                            intent.setClass(AldaNoGameSDK.getInstance().getContext(), AldaNoActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putInt("page_action", 3);
                            bundle.putString("h5_url", url);
                            intent.putExtras(bundle);
                            AldaNoGameSDK.getInstance().getContext().startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    public void noticeSwitch() {
        // The request is sent with an empty, unsigned parameter map.
        HashMap<String, Object> params = new HashMap<>();


        NJHttpUtil.getInstance().httpPost(NJHttpConstant.HTTP_NOTICE_SWITCH,params, new NJHttpRequestCallback() {

            @Override
            public void onSuccess(String content) {
                LogUtil.i(" onSuccess: " + content);

                try {
                    JSONObject json = new JSONObject(content);
                    String status = json.getString("status");

                    LogUtil.i(" 开关: " + status);

                    // Only the exact string "1" opens the notice. A missing status or malformed
                    // JSON is caught and only printed.
                    if (status.equals("1")) {
                        gotoShowNotice();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * When gameOnLineInfo is present, the cached user is dereferenced, so it must exist.
     * isHolidays == 1 maps to true, and any other value maps to false. data is stored even when it
     * is null.
     */
    public void setAccountCenterConfigData(AccountCenterConfigData data) {
        if (data != null && data.getGameOnLineInfo() != null) {
            if (data.getGameOnLineInfo().getIsHolidays() == 1) {
                LocalUserBuffer.getInstance().getUserInfo().setHolidays(true);
            } else {
                LocalUserBuffer.getInstance().getUserInfo().setHolidays(false);
            }
            LocalUserBuffer.getInstance().getUserInfo().setMian_user(data.isMain_user());
            LocalUserBuffer.getInstance().getUserInfo().setOnline_time(data.getGameOnLineInfo().getOnline_time());
        }
        this.accountCenterConfigData = data;

        // Runs on every call, so each successful getUserCenterConfig also triggers a notice-switch
        // request.
        noticeSwitch();
    }

}
