/*
 * Singleton entry point that a game uses to reach the SDK's login, payment, account-center,
 * web-page, anti-addiction and statistics features, mostly by delegating to other singletons such
 * as AldaNoUser, AldaNoPay and NJUserConfigUtils. The expected order is setApplication, then init
 * with an Activity, a config and a callback. init runs startup only after privacy consent, which
 * comes from the config, a stored flag or a dialog. Startup loads the channel parameters
 * (initAllConfigs) and then binds the Activity and config (initSDKSelf). A class-keyed listener
 * registry lets onResult and the forwarded Activity lifecycle calls reach every registered
 * IAldaNoSDKListener or IActivityCallback.
 */
package com.aldano.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.aldano.sdk.activity.AldaNoActivity;
import com.aldano.sdk.activity.AldaNoCommunityActivity;
import com.aldano.sdk.common.AuthUser;
import com.aldano.sdk.common.IBaseListener;
import com.aldano.sdk.common.NJLogEventConstant;
import com.aldano.sdk.common.NJStatConstant;
import com.aldano.sdk.common.NJUserConfigUtils;
import com.aldano.sdk.common.AldaNoDialogUtil;
import com.aldano.sdk.common.AldaNoGameConfig;
import com.aldano.sdk.common.ProxyCallbackHandler;
import com.aldano.sdk.dialog.AldaNoWeb2Dialog;
import com.aldano.sdk.dialog.PrivacyStatementDialog;
import com.aldano.sdk.fatigue.FatigueSystemControl;
import com.aldano.sdk.http.NJHttpRequestCallback;
import com.aldano.sdk.http.NJHttpUtil;
import com.aldano.sdk.http.NJStatNetUtils;
import com.aldano.sdk.model.AccountCenterConfigData;
import com.aldano.sdk.model.AccountCenterConstant;
import com.aldano.sdk.model.NJShareInfo;
import com.aldano.sdk.model.AldaNoAD;
import com.aldano.sdk.model.AldaNoPay;
import com.aldano.sdk.model.AldaNoUser;
import com.aldano.sdk.model.PayParams;
import com.aldano.sdk.model.UserExtraData;
import com.aldano.sdk.utils.AppManager;
import com.aldano.sdk.utils.ComponentFactory;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.utils.AldaNoDeviceInfoHelper;
import com.aldano.sdk.widget.LocalUserBuffer;
import com.aldano.sdk.widget.SDKSettingMgr;
import com.aldano.sdk.widget.TimeMonitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AldaNoGameSDK {

    /**
     * Static channel parameters, null until initAllConfigs runs; the key getters below return ""
     * while it is null, and getSdkParams loads it on demand.
     */
    private static AldaNoSDKParams sdkParams = null;
    /**
     * Primary result callback, set by init, which rejects null; onResult routes every code to it
     * through ProxyCallbackHandler.
     */
    private IAldaNoSDKCallBack xySDKListener;

    public static final int TYPE_USER = 1;
    public static final int TYPE_PAY = 2;
    public static final int TYPE_AD = 3;

    /**
     * Created on the first getInstance call and then reused, so all state below is shared by every
     * caller.
     */
    public static AldaNoGameSDK instance = null;

    /**
     * Set only by initSDKSelf, so getContext returns null until consent has been given and startup
     * has run; showUserAgreement, showFloatMenu, loadingFullWebView and the HTTP callbacks depend
     * on it.
     */
    private Activity mActivity;
    private AldaNoGameConfig mGameConfig;
    /**
     * Read by initAllConfigs on every init path and by getSdkParams, so setApplication must be
     * called before init.
     */
    private Application mApplication;
    /**
     * Last role data passed to reportGameRoleInfoApi; it is replaced on each report and set to
     * null by clearUserExtraData.
     */
    private UserExtraData mUserExtraData;
    private JSONObject dataObject = null;

    /**
     * 在非主线程中执行主线程任务的Handler
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps each listener interface to its own list, created on first use by getOrCreateListeners.
     */
    private Map<Class<? extends IBaseListener>, Collection<? extends IBaseListener>> listeners = new HashMap<>();

    public static AldaNoGameSDK getInstance() {
        if (instance == null) {
            instance = new AldaNoGameSDK();
            LogUtil.e("AldaNoGameSDK.....init");
        }
        return instance;
    }

    private AldaNoGameSDK() {
    }

    /**
     * The backing list is an ArrayList, so adding the same listener twice registers it twice and
     * it then receives each event twice.
     */
    public <T extends IBaseListener> void addListener(Class<T> listenerClass, T listener) {
        getOrCreateListeners(listenerClass).add(listener);
    }

    public <T extends IBaseListener> void removeListener(Class<T> listenerClass, T listener) {
        // ArrayList.remove drops only the first matching entry, and calling this for a class that
        // was never registered leaves an empty list in the map.
        getOrCreateListeners(listenerClass).remove(listener);
    }

    /**
     * Callers iterate a read-only copy, so a listener may add or remove listeners while it is
     * walked. Registration goes only through addListener and removeListener.
     */
    private <T extends IBaseListener> Collection<T> getListeners(Class<T> listenerClass) {
        return Collections.unmodifiableCollection(new ArrayList<>(getOrCreateListeners(listenerClass)));
    }

    /**
     * 获取listenerClass对应的回调集合，没有则创建.
     *
     * @param listenerClass 回调的类型
     * @param <T>           接口模块的类型.
     * @return 当前listenerClass类型的所有listeners.
     */
    public synchronized <T extends IBaseListener> Collection<T> getOrCreateListeners(Class<T> listenerClass) {
        // The map lookup and the insertion of a missing entry run under the instance lock, so two
        // concurrent first calls for one class share a single list; the list itself is returned
        // and can be changed by the caller.
        Collection<T> collection = (Collection<T>) listeners.get(listenerClass);
        if (collection == null) {
            collection = new ArrayList<>();
            listeners.put(listenerClass, collection);
        }
        return collection;
    }

    /**
     * 添加SDK结果回调监听.
     *
     * @param listener
     */
    public void addSDKListener(IAldaNoSDKListener listener) {
        // Listeners added here are called by onResult after the primary callback, once per result
        // code.
        addListener(IAldaNoSDKListener.class, listener);
    }


    /**
     * 初始化包下面的配置
     *
     * @param context
     */
    public void initAllConfigs(Context context) {
        // Runs on every consent path and from getSdkParams; each call initialises ComponentFactory
        // again and replaces sdkParams with freshly loaded channel data.
        LogUtil.e("AldaNoGameSDK initAllConfigs 初始化游戏模块");
        ComponentFactory.getInstance().init(context);
        sdkParams = ComponentFactory.getInstance().getSDKChannelConfigData(context);
        LogUtil.e("AldaNoGameSDK initAllConfigs 初始化游戏模块 params loaded");
    }

    /**
     * sdkParams must already be loaded, because addParams is called on it; every caller in this
     * class runs initAllConfigs just before.
     */
    private void initSDKSelf(Activity activity, AldaNoGameConfig config) {
        if (config == null) {
            LogUtil.e("AldaNoGameConfig is null....");
            return;
        }
        mActivity = activity;
        mGameConfig = config;
        // Merges the game's config into the channel parameters, so later key lookups see both.
        sdkParams.addParams(config);
        // Runs after mActivity is set, because checkSelfPermissionTodo passes mActivity to
        // SDKSettingMgr.
        checkSelfPermissionTodo();
        AldaNoAD.getInstance().init(AldaNoGameConfig.getAdOpen());
    }

    /**
     * 初始化
     *
     * @param activity
     * @param config
     * @param listener
     */
    public void init(final Activity activity, final AldaNoGameConfig config, final IAldaNoSDKCallBack listener) {
        // A null listener throws, while a null config returns quietly after the callback is
        // registered, with no agreement result and no startup.
        LogUtil.i("init...");
        if (listener == null) {
            throw new NullPointerException("The IAldaNoSDKCallBack can not be null!");
        }
        xySDKListener = listener;
        // Registered before any consent branch, so dialog results and any later onResult calls
        // reach this callback.
        ProxyCallbackHandler.getInstance().setTargetCallBack(xySDKListener);

        if (config != null) {

            // Three paths: the game confirms privacy itself; consent is not yet stored, so a
            // dialog asks; or consent is already stored. Only the last two report
            // onAgreementResult.
            if (config.isCpSurePrivate()) {
                getInstance().initAllConfigs(getApplication());
                AldaNoDeviceInfoHelper.getInstance().initDeviceInfo();
                initSDKSelf(activity, config);
                // The agree event is logged only the first time consent is stored, so later
                // launches on this path skip it.
                if (!LocalUserBuffer.getInstance().getSurePrivate()) {
                    LocalUserBuffer.getInstance().setSurePrivate(true);
                    NJStatNetUtils.statAPIStartEventLog(NJLogEventConstant.ACT_SDK_LOG_EVENT_AGREE, "", "");
                }
            } else {
                if (!LocalUserBuffer.getInstance().getSurePrivate()) {
                    PrivacyStatementDialog privacyStatementDialog = new PrivacyStatementDialog();
                    privacyStatementDialog.show(activity, new PrivacyStatementDialog.IButtonClick() {
                        @Override
                        public void onNegative(Dialog dialog) {
                            listener.onAgreementResult(AldaNoCode.CODE_AGREEMENT_FAIL);
                            // Refusal reports failure to the game and then closes the whole app
                            // through AppManager.
                            getInstance().appExit();
                        }

                        @Override
                        public void onPositive(Dialog dialog) {
                            listener.onAgreementResult(AldaNoCode.CODE_AGREEMENT_SUCCESS);
                            // Storing the flag sends every later init down the stored-consent
                            // branch, without the dialog and without a second agree event.
                            LocalUserBuffer.getInstance().setSurePrivate(true);
                            getInstance().initAllConfigs(getApplication());
                            AldaNoDeviceInfoHelper.getInstance().initDeviceInfo();
                            initSDKSelf(activity, config);
                            NJStatNetUtils.statAPIStartEventLog(NJLogEventConstant.ACT_SDK_LOG_EVENT_AGREE, "", "");
                        }
                    });
                } else {
                    // Consent stored earlier: success is reported on every launch and startup runs
                    // without logging the agree event again.
                    listener.onAgreementResult(AldaNoCode.CODE_AGREEMENT_SUCCESS);
                    getInstance().initAllConfigs(getApplication());
                    AldaNoDeviceInfoHelper.getInstance().initDeviceInfo();
                    initSDKSelf(activity, config);
                }
            }
        }

    }


    /**
     * Each key getter reads one named entry from sdkParams and returns "" when the parameters are
     * not yet loaded, without loading them; only getSdkParams loads on demand.
     */
    public String getSubChannel() {
        if (sdkParams == null) {
            return "";
        }
        return sdkParams.getString("nj_subchannel");
    }

    public String getChannelId() {
        if (sdkParams == null) {
            return "";
        }
        return sdkParams.getString("nj_channel_id");
    }

    public String getSecKey() {
        if (sdkParams == null) {
            return "";
        }
        return sdkParams.getString("nj_secKey");
    }

    public String getPubkey() {
        if (sdkParams == null) {
            return "";
        }
        return sdkParams.getString("nj_pubkey");
    }

    public String getMiAppid() {
        if (sdkParams == null) {
            return "";
        }
        return sdkParams.getString("nj_xiaomi_appid");
    }

    public String getMiAppkey() {
        if (sdkParams == null) {
            return "";
        }
        return sdkParams.getString("nj_xiaomi_appkey");
    }

    public String getMeizuAppid() {
        if (sdkParams == null) {
            return "";
        }
        return sdkParams.getString("nj_meizu_appid");
    }

    public String getMeizuAppkey() {
        if (sdkParams == null) {
            return "";
        }
        return sdkParams.getString("nj_meizu_appkey");
    }

    public String getOPPOAppid() {
        if (sdkParams == null) {
            return "";
        }
        return sdkParams.getString("nj_oppo_appid");
    }

    public String getOPPOAppkey() {
        if (sdkParams == null) {
            return "";
        }
        return sdkParams.getString("nj_oppo_appkey");
    }

    public String getQQService() {
        if (sdkParams == null) {
            return "";
        }
        return sdkParams.getString("qqservice");
    }

    public String getTelService() {
        if (sdkParams == null) {
            return "";
        }
        return sdkParams.getString("telservice");
    }

    public AldaNoSDKParams getSdkParams() {
        if (sdkParams == null) {
            // Lazy load uses getApplication, so it only works once setApplication has been called.
            getInstance().initAllConfigs(getApplication());
        }
        return sdkParams;
    }

    public Application getApplication() {
        return mApplication;
    }

    public void setApplication(Application application) {
        this.mApplication = application;
    }

    public Activity getContext() {
        return mActivity;
    }

    public void showUserAgreement(int action) {
        LogUtil.i("打开打开隐私政策页面");
        Intent intent = new Intent();
        // Needs an Activity set by a successful init. The action reaches AldaNoActivity as the
        // "page_action" extra.
        intent.setClass(getInstance().getContext(), AldaNoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("page_action", action);
        intent.putExtras(bundle);
        getInstance().getContext().startActivity(intent);
    }

    /**
     * 用户登录
     */
    public void login(boolean force) {
        // Records app activation and the login-API event before handing over to AldaNoUser; force
        // is passed through unchanged.
        NJStatNetUtils.appActive();
        NJStatNetUtils.statAPIStartEventLog(NJLogEventConstant.ACT_SDK_LOG_EVENT_LOGIN_API, "", "");
        AldaNoUser.getInstance().login(force);
    }

    public void hideFloatMenu() {
        AldaNoUser.getInstance().hideFloatMenu();
    }

    /**
     * 游戏退出
     */
    public void exit() {
        LogUtil.i("exit");
        AldaNoUser.getInstance().exit();
    }

    /**
     * 更改账号
     */
    public void logout() {
        LogUtil.i("logout");
        AldaNoUser.getInstance().logout();
    }

    public void runOnMainThread(Runnable runnable) {
        // mainThreadHandler is set when the object is built and never reassigned here, so the
        // runnable is always posted to the main looper queue and runs later, even when this is
        // called from the main thread.
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (mActivity != null) {
            mActivity.runOnUiThread(runnable);
        }
    }

    /**
     * 显示游戏圈
     * .
     */
    public void gotoCommunity() {
        LogUtil.i("gotoCommunity");
        // Does nothing when the account-center config is not loaded or has no entries; otherwise
        // it opens the community page once for every entry whose id equals ACCOUNT_COMMUNITY.
        AccountCenterConfigData accountCenterConfigData = NJUserConfigUtils.getInstance().getAccountCenterConfigData();
        if (accountCenterConfigData != null) {
            if (accountCenterConfigData.getCenterArray() != null && accountCenterConfigData.getCenterArray().size() > 0) {
                for (int i = 0; i < accountCenterConfigData.getCenterArray().size(); i++) {
                    if (accountCenterConfigData.getCenterArray().get(i).getCenterid() == AccountCenterConstant.ACCOUNT_COMMUNITY) {
                        AldaNoCommunityActivity.getInstance().show(getContext(), accountCenterConfigData.getCenterArray().get(i).getDetailurl());
                    }
                }

            }
        }
    }

    /**
     * AI帮助
     * .
     */
    public void AIHelpShowAllFAQSections() {
        // Nothing is shown when no account center is available.
        if (AldaNoUser.getInstance().hasAccountCenter()) {
            AldaNoUser.getInstance().aIHelpShowAllFAQSections();
        }
    }

    /**
     * 开始支付
     *
     * @param params .
     */
    public void pay(PayParams params) {
        params.getAndr();
        LogUtil.i("支付数据 = " + params.toString());
        // The anti-fatigue check decides whether payment starts; when fatiguePay returns false,
        // this method starts no payment and reports no result.
        if (FatigueSystemControl.getInstance().fatiguePay(params)) {
            AldaNoPay.getInstance().pay(params);
        }
    }

    /**
     * 显示悬浮球
     * .
     */
    public void showFloatMenu() {
        // Runs on the init Activity's UI thread, so it needs the Activity set by a successful
        // init.
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AldaNoUser.getInstance().showFloatMenu();
            }
        });
    }

    /**
     * posX 悬浮球坐标X位置 posY 悬浮球坐标Y位置
     */
    public void showFloatMenu(final int posX, final int posY) {
        // Same as the no-argument form, but passes the given X and Y position through to
        // AldaNoUser.
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AldaNoUser.getInstance().showFloatMenu(posX, posY);
            }
        });
    }

    /**
     * 显示账户中心
     * .
     */
    public void showAccountCenter() {
        LogUtil.i("showAccountCenter");
        if (AldaNoUser.getInstance().hasAccountCenter()) {
            AldaNoUser.getInstance().showAccountCenter();
        }
    }

    /**
     * 在hasQueryUserAuthStatus()返回true时查询用户身份证实名信息及绑定状态
     */
    public void queryAuthID(AuthUser.IAuthQueryListener listener) {
        // The two query methods differ only in the type code they pass; when the capability check
        // fails, the listener is never called.
        if (AldaNoUser.getInstance().hasQueryUserAuthStatus()) {
            AldaNoUser.getInstance().queryUserAuthStatus(1048578, listener);
        }
    }

    /**
     * 在hasQueryUserAuthStatus()返回true时查询用户手机绑定状态
     */
    public void queryAuthPhone(AuthUser.IAuthQueryListener listener) {
        if (AldaNoUser.getInstance().hasQueryUserAuthStatus()) {
            AldaNoUser.getInstance().queryUserAuthStatus(1048577, listener);
        }
    }

    /**
     * 在hasUserAuth()返回true时绑定或校验用户实名认证信息
     */
    public void userAuth(int type, AuthUser.IAuthBindListener listener) {
        // When hasUserAuth is false, the request is dropped and the listener gets no answer.
        if (AldaNoUser.getInstance().hasUserAuth()) {
            AldaNoUser.getInstance().userAuth(type, listener);
        }
    }


    public boolean getMainActivityVisible() {
        return AldaNoUser.getInstance().getMainActivityVisible();
    }

    public void appExit() {
        // Used by the privacy dialog's refuse path and available to the game for a full shutdown.
        AppManager.getAppManager().appExit();
    }

    public boolean hasAccountCenter() {
        LogUtil.i("hasAccountCenter");
        // Same check that gates showAccountCenter and AIHelpShowAllFAQSections.
        return AldaNoUser.getInstance().hasAccountCenter();
    }

    /**
     * 将Activity生命周期事件分发给通过addListener注册的IActivityCallback
     */
    public void onPause() {
        // The game's Activity must call each forwarding method from its own matching lifecycle
        // method; each one walks a snapshot of the IActivityCallback list in registration order.
        LogUtil.i("onPause");
        Collection<IActivityCallback> activityCallbacks = getListeners(IActivityCallback.class);
        for (IActivityCallback activityCallback : activityCallbacks) {
            activityCallback.onPause();
        }
    }

    public void onResume() {
        LogUtil.i("onResume");
        Collection<IActivityCallback> activityCallbacks = getListeners(IActivityCallback.class);
        for (IActivityCallback activityCallback : activityCallbacks) {
            activityCallback.onResume();
        }
    }


    public void onDestroy() {
        LogUtil.i("onDestroy");
        Collection<IActivityCallback> activityCallbacks = getListeners(IActivityCallback.class);
        for (IActivityCallback activityCallback : activityCallbacks) {
            activityCallback.onDestroy();
        }
    }

    public void onCreate() {
        LogUtil.i("onCreate");
        Collection<IActivityCallback> activityCallbacks = getListeners(IActivityCallback.class);
        for (IActivityCallback activityCallback : activityCallbacks) {
            LogUtil.i("onCreate  activityCallback = " + activityCallback.toString());
            activityCallback.onCreate();
        }
    }

    public void onStart() {
        LogUtil.i("onStart");
        Collection<IActivityCallback> activityCallbacks = getListeners(IActivityCallback.class);
        for (IActivityCallback activityCallback : activityCallbacks) {
            LogUtil.i("onStart  activityCallback = " + activityCallback.toString());
            activityCallback.onStart();
        }
    }

    public void onStop() {
        LogUtil.i("onStop");
        Collection<IActivityCallback> activityCallbacks = getListeners(IActivityCallback.class);
        for (IActivityCallback activityCallback : activityCallbacks) {
            activityCallback.onStop();
        }
    }


    public void onRestart() {
        LogUtil.i("onRestart");
        Collection<IActivityCallback> activityCallbacks = getListeners(IActivityCallback.class);
        for (IActivityCallback activityCallback : activityCallbacks) {
            activityCallback.onRestart();
        }
    }

    public void onNewIntent(Intent intent) {
        LogUtil.i("onNewIntent");
        Collection<IActivityCallback> activityCallbacks = getListeners(IActivityCallback.class);
        for (IActivityCallback activityCallback : activityCallbacks) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("onActivityResult");
        Collection<IActivityCallback> activityCallbacks = getListeners(IActivityCallback.class);
        for (IActivityCallback activityCallback : activityCallbacks) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.i("onRequestPermissionsResult");
        Collection<IActivityCallback> activityCallbacks = getListeners(IActivityCallback.class);
        for (IActivityCallback activityCallback : activityCallbacks) {
            activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void reportGameRoleInfoApi(UserExtraData data) {
        // Stores the argument even when it is null, so a null report also clears the stored role
        // data.
        this.mUserExtraData = data;
        if (mUserExtraData != null) {
            LogUtil.i("用户数据上报：" + mUserExtraData.toString());
            // Stats are sent only when the data type is non-empty, and type "1" also starts the
            // online-time ping task; submitExtraData still runs for non-null data with an empty
            // type.
            if (mUserExtraData != null && !TextUtils.isEmpty(mUserExtraData.getDataType())) {
                NJStatNetUtils.statGameData(NJStatConstant.ACT_GAMEDATA_UPDATE, mUserExtraData);
                if (TextUtils.equals(mUserExtraData.getDataType(), "1")) {
                    TimeMonitor.getInstance().startPingOnlineTimeTask();
                }
            }
            AldaNoUser.getInstance().submitExtraData(null, data);

        }
    }


    public UserExtraData getUserExtraData() {
        return mUserExtraData;
    }

    public void clearUserExtraData() {
        mUserExtraData = null;
    }

    public void onResult(int code, String reason) {
        LogUtil.i("AldaNoSDK Action Result:code:" + code + ";msg:" + reason);
        // setTargetCallBack returns the handler, so the primary callback is set again and given
        // the code first, before any added IAldaNoSDKListener.
        ProxyCallbackHandler.getInstance().setTargetCallBack(xySDKListener).handleMessage(code, reason);

        Collection<IAldaNoSDKListener> sdkListeners = getListeners(IAldaNoSDKListener.class);
        for (IAldaNoSDKListener xySDKListener : sdkListeners) {
            xySDKListener.onResult(code, reason);
        }
    }

    public void loadingWebView(String url) {
        LogUtil.i("loadingWebView  h5_url：" + url);
        // Opens the URL through AldaNoUser, while loadingFullWebView shows it in the full-screen
        // web dialog on the init Activity.
        AldaNoUser.getInstance().loadingWebView(url);
    }

    public void loadingFullWebView(String url) {
        LogUtil.i("loadingFullWebView h5_url：" + url);
        AldaNoWeb2Dialog.getInstance().show(getContext(), url);
    }

    public void checkSelfPermissionTodo() {
        // Reads the IMEI for slots 0 and 1 into the shared device info, then sends the app-start
        // stat, so that stat runs after both values are set.
        AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.setImei(AldaNoDeviceInfoHelper.getIMEI(0));
        AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.setImei2(AldaNoDeviceInfoHelper.getIMEI(1));
        NJStatNetUtils.statAPIStartApp();

        // Needs mActivity, which initSDKSelf sets before calling this.
        SDKSettingMgr.getInstance().initSDKSetting(mActivity);
    }

    private void checkReadPhoneState() {
    }

    private void Login(String gameServiceUrl, String unique) {
        // Posts the action and unique value as form fields to the given URL; failures are ignored,
        // and the callback runs on the UI thread of the init Activity.
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "ConfirmLogin");//确定登录
        params.put("unique", unique);
        NJHttpUtil.getInstance().httpPost(gameServiceUrl, params, new NJHttpRequestCallback() {
            @Override
            public void onFail(int code, String error) {
            }

            @Override
            public void onSuccess(String data) {
                // A toast appears only for a non-empty body other than the literal text "null".
                if (!TextUtils.isEmpty(data) && !TextUtils.equals(data, "null")) {
                    Toast.makeText(getContext(), "取消登录", Toast.LENGTH_LONG).show();
                }
            }
        }.callbackOnUI(getInstance().getContext()));
    }

    private void CancelTheLogin(String gameServiceUrl, String unique) {
        // Same request shape as Login, with a different action value and toast text.
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "CancelLogin");//取消登录
        params.put("unique", unique);
        NJHttpUtil.getInstance().httpPost(gameServiceUrl, params, new NJHttpRequestCallback() {
            @Override
            public void onFail(int code, String error) {
            }

            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data) && !TextUtils.equals(data, "null")) {
                    Toast.makeText(getContext(), "登录成功", Toast.LENGTH_LONG).show();
                }
            }
        }.callbackOnUI(getInstance().getContext()));
    }


    Dialog nj_permission_dialog;


    public void requestNotification() {
        // Uses the Activity from init; before init it only logs and returns.
        Context context = AldaNoGameSDK.getInstance().getContext();
        if (context == null) {
            LogUtil.i("AldaNoSDK Action ");
            return;
        }

        // The prompt appears only when the app's notifications are turned off; otherwise nothing
        // happens.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {

            AlertDialog alertDialog = AldaNoDialogUtil.showAlertDialog(context, "通知权限未开启", "开启推送可接收游戏中的重要信息，前往开启推送"
                    , "前往设置", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                //对应跳转到app通知设置页面
                                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                                intent.putExtra("android.intent.extra.CHANNEL_ID", context.getApplicationInfo().uid);
                                intent.putExtra("app_package", context.getPackageName());
                                intent.putExtra("app_uid", context.getApplicationInfo().uid);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // 出现异常则跳转到app设置界面
                                Intent intent = new Intent();
                                //对应跳转到app设置页面
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // If the notification settings screen cannot be opened, the app's
                                // general details settings page opens instead.
                                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                                context.startActivity(intent);
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {

                        }
                    });
            // showAlertDialog may return null, so the dialog is shown only when one was built.
            if (alertDialog != null) {
                alertDialog.show();
            }

        }

    }

    public void shareForType(NJShareInfo shareInfo) {
        AldaNoUser.getInstance().shareForType(shareInfo);
    }

    /**
     * 防沉迷系统查询
     */
    public void queryAntiAddiction() {
        AldaNoUser.getInstance().queryAntiAddiction(false);
    }

    /**
     * 弹出防沉迷问答
     * .
     */
    public void showQuestion(UserExtraData data) {
        NJUserConfigUtils.getInstance().gotoQuestion(data, null);
    }

    /**
     * 返回防沉迷问答是否开启
     */
    public boolean checkShowQuestion() {
        // Returns false until the account-center config has been loaded, then returns its question
        // switch.
        AccountCenterConfigData accountCenterConfigData = NJUserConfigUtils.getInstance().getAccountCenterConfigData();
        if (accountCenterConfigData == null) {
            return false;
        } else {
            return accountCenterConfigData.isQuestion_switch();
        }
    }

    public void ShowActive() {
        LogUtil.e("ShowActive");
        NJUserConfigUtils.getInstance().gotoShowActive();
    }

    public void ShowNotice() {
        LogUtil.e("ShowNotice");
        NJUserConfigUtils.getInstance().gotoShowNotice();
    }

    public void showWebView(String url){
        LogUtil.i("showWebView h5_url：" + url);
        AldaNoCommunityActivity.getInstance().show(getContext(), url);
    }

    public void statAPIStartEventLog(String eventCode) {
        // Sends the given event code with both extra fields left empty.
        NJStatNetUtils.statAPIStartEventLog(eventCode, "", "");
    }

    public void QrCodeLogin(Activity activity){
        if(!LocalUserBuffer.getInstance().getLoginStatus()){
            Toast.makeText(getContext(), "请先登录账号", Toast.LENGTH_LONG).show();
        }
    }

}
