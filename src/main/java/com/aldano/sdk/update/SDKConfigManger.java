/*
 * Fetches the SDK's startup configuration from the server, keeps it as a shared SDKSetting and
 * applies it. getSDKConfig posts an empty parameter map. On success the parsed setting is stored
 * in globalSDKSetting, sets the AldaNoConstant.isCheckPr flag, yields a decrypted secret key and
 * service contacts that go into the SDK parameter map, and may open a forced upgrade prompt. The
 * caller's NJHttpCallback receives success with code 200, or failure with code 400 or the HTTP
 * error.
 */
package com.aldano.sdk.update;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.common.AldaNoConstant;
import com.aldano.sdk.http.NJHttpCallback;
import com.aldano.sdk.http.NJHttpConstant;
import com.aldano.sdk.http.NJHttpRequestCallback;
import com.aldano.sdk.http.NJHttpUtil;
import com.aldano.sdk.model.SDKSetting;
import com.aldano.sdk.utils.CommonUtils;
import com.aldano.sdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/*
 * SDK的应用级别的配置管理
 */
public class SDKConfigManger {

    /**
     * Null until a config response is parsed; each successful response overwrites it, even with
     * null, before the null check runs.
     */
    private SDKSetting globalSDKSetting;
    private static SDKConfigManger _INSTANCE = null;

    /**
     * Creates the single instance lazily on the first call; the method itself is synchronized, so
     * every caller gets the same object.
     */
    public static synchronized SDKConfigManger getInstance() {
        if (null == _INSTANCE) {
            synchronized (Object.class) {
                if (null == _INSTANCE) {
                    _INSTANCE = new SDKConfigManger();
                }
            }
        }
        return _INSTANCE;
    }

    public SDKSetting getGlobalSDKSetting() {
        return globalSDKSetting;
    }

    public void getSDKConfig(final NJHttpCallback njHttpCallback) {
        Map<String, String> paramMap = new HashMap<String, String>();
        NJHttpUtil.getInstance().httpInitPost(NJHttpConstant.HTTP_CONFIG_INIT, paramMap,
                new NJHttpRequestCallback() {
                    @Override
                    public void onSuccess(String retJson) {
                        try {
                            LogUtil.i("SDKSettingMgr initSDKSetting onSuccess !! retJson = "
                                    + retJson);
                            Gson gson = new Gson();
                            globalSDKSetting = gson
                                    .fromJson(retJson, SDKSetting.class);
                            // Gson returns null for an empty body, which is reported as failure
                            // before any flag or SDK parameter is changed.
                            if (globalSDKSetting == null) {
                                njHttpCallback.fail(400, "获取初始化配置成功，配置信息丢失");
                                return;
                            }
                            // Only a touch_protocol of exactly 1 enables the check; any other
                            // value clears it.
                            if (globalSDKSetting.getTouch_protocol() == 1) {
                                AldaNoConstant.isCheckPr = true;
                            } else {
                                AldaNoConstant.isCheckPr = false;
                            }
                            String timestamp = "" + globalSDKSetting.getTimestamp();
                            // Each =jia= in the key text is replaced by a plus sign, and the
                            // result is decrypted with a key derived from the response timestamp.
                            String seckeyEnccode = globalSDKSetting.getSeckey().replace("=jia="
                                    ,"+");
                            String seckey = CommonUtils.aesDecrypt( seckeyEnccode,
                                    CommonUtils.getInitDecryptKey(timestamp));
                            // An empty decrypt result stops here, so the SDK parameters are not
                            // filled and success is not reported.
                            if (TextUtils.isEmpty(seckey)) {
                                njHttpCallback.fail(400, "seckey 解码失败  timestamp = " +
                                        timestamp +
                                        "  seckeyEnccode = " + seckeyEnccode );
                                return;
                            }

                            AldaNoGameSDK.getInstance().getSdkParams().put("nj_secKey", seckey);
                            AldaNoGameSDK.getInstance().getSdkParams()
                                    .put("qqservice",globalSDKSetting.getQqservice());
                            AldaNoGameSDK.getInstance().getSdkParams().put("telservice",
                                    globalSDKSetting.getTel_service());

                            // Success is reported before the upgrade check, so the caller
                            // continues while the forced update prompt may still appear.
                            njHttpCallback.success(200, "获取初始化配置成功");

                            if (globalSDKSetting.getUpdate_info() == null) {
                                return;
                            }
                            // The prompt opens only when the offered version is newer than the
                            // installed one and force_update is 1; cancelling it only logs.
                            boolean isUpdate = DefaultPackageInstaller.compareAPKVersionCode(
                                    AldaNoGameSDK.getInstance().getApplication()
                                            .getApplicationContext(),
                                    globalSDKSetting.getUpdate_info());
                            if (!isUpdate) {
                                return;
                            }

                            UpgradeMgr mgr = new UpgradeMgr();
                            mgr.showForciblyUpdateUI(globalSDKSetting, new UpgradeMgr.IButtonClick() {
                                @Override
                                public void onCancel() {
                                    LogUtil.i("UpgradeMgr 版本更新 ");
                                }
                            }) ;
                        } catch (Exception e) {
                            njHttpCallback.fail(400, "获取初始化配置成功，出现异常Exception " +
                                    e.toString());
                            LogUtil.i("initSDKSetting Exception  = " + e.toString());
                        }
                    }

                    @Override
                    public void onFail(int errorNo, String strMsg) {
                        // Forwards the HTTP error code and message unchanged to the caller.
                        super.onFail(errorNo, strMsg);
                        njHttpCallback.fail(errorNo, strMsg );
                        LogUtil.i("initSDKSetting#onFail-->code:" + errorNo + ", message:" +
                                strMsg);
                    }
                });

    }
}
