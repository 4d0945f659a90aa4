/*
 * Runs SDK start-up. initSDKSetting first queues initialisation of the user and payment modules on
 * the activity's UI thread, then fetches the SDK config with automatic retries. One Handler drives
 * both outcomes: message 100 retries the fetch until three retries are spent, then reports failure
 * and shows a dialog that ends the game; message 101, sent after a successful fetch, reports app
 * activation. retryCount is the state shared between the fetch callback and the Handler.
 */
package com.aldano.sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.common.AldaNoDialogUtil;
import com.aldano.sdk.http.NJHttpCallback;
import com.aldano.sdk.http.NJStatNetUtils;
import com.aldano.sdk.model.AldaNoPay;
import com.aldano.sdk.model.AldaNoUser;
import com.aldano.sdk.update.SDKConfigManger;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.utils.AldaNoResourceUtil;

public class SDKSettingMgr {
    /**
     * Created lazily by getInstance; that method is synchronized, so only one instance is made.
     */
    private static SDKSettingMgr _INSTANCE;

    /**
     * 最大尝试次数
     */
    private int maxRetryCount = 3;

    /**
     * 当前已尝试次数
     */
    private int retryCount = 0;


    public static synchronized SDKSettingMgr getInstance() {
        if (_INSTANCE == null) {
            synchronized (Object.class) {
                if (_INSTANCE == null) {
                    _INSTANCE = new SDKSettingMgr();
                }
            }
        }
        return _INSTANCE;
    }

    /**
     * 批量initModel
     */
    public void initSDKSetting(final Activity activity) {
        LogUtil.i("SDKSettingMgr initSDKSetting start ");
        continueSDKLogic(activity);
        njHttpCallback = new NJHttpCallback() {
            @Override
            public void success(int source, String data) {
                // Reset so that a later failure starts its back-off from zero again.
                retryCount = 0;

                // Activation is sent 5 s after success when a REYUN_APPKEY value is configured,
                // and after 1.5 s otherwise.
                if (!TextUtils.isEmpty(AldaNoGameSDK.getInstance().getSdkParams().getString("REYUN_APPKEY"))) {
                    LogUtil.i("SDKSettingMgr  有热云的key");
                    mHandler.sendEmptyMessageDelayed(101, 5000);
                } else {
                    mHandler.sendEmptyMessageDelayed(101, 1500);
                }
            }

            @Override
            public void fail(int source, String errCode) {
                // The delay grows with the retries already done. Failures of the first, second and
                // third request wait 0, 2 and 4 s before retrying; the fourth failure waits 6 s,
                // after which the Handler finds retryCount at 3 and gives up.
                mHandler.sendEmptyMessageDelayed(100, retryCount * 2000);
            }
        };
        // Set before the first request so that a count left from an earlier run does not cut this
        // run's retries short.
        retryCount = 0;
        SDKConfigManger.getInstance().getSDKConfig(njHttpCallback);
    }

    NJHttpCallback njHttpCallback;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * first calls getInstance, and that thread must have one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                if (njHttpCallback != null) {
                    // retryCount is raised after the request is issued, which is what produces the
                    // 0, 2, 4 and 6 s delays in fail.
                    if (retryCount < maxRetryCount) {
                        LogUtil.i("        retryCount  = " + retryCount);
                        SDKConfigManger.getInstance().getSDKConfig(njHttpCallback);
                        retryCount++;
                    } else {
                        // Failure is reported to the SDK with code 100002 before the dialog is
                        // shown, and no further retries are made.
                        AldaNoGameSDK.getInstance().onResult(100002, "初始化失败，请重新启动手机");
                        showDialog("获取初始化配置失败，请检查网络状态是否正常并重新启动游戏");
                    }
                }
            } else if (msg.what == 101) {
                LogUtil.i("SDKSettingMgr  appActive");
                NJStatNetUtils.appActive();
            }
        }
    };


    /**
     * 后续逻辑执行
     */
    private void continueSDKLogic(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("continueSDKLogic   加载SDK用户支付模块");
                AldaNoUser.getInstance().init();
                AldaNoPay.getInstance().init();
            }
        });
    }

    /**
     * 展示提示dialog
     *
     * @param content 提示内容
     */
    public void showDialog(final String content) {
        if (AldaNoGameSDK.getInstance().getContext() == null) {
            return;
        }
        AldaNoGameSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The prompt is skipped when the game activity is already finishing.
                if (AldaNoGameSDK.getInstance().getContext().isFinishing()) {
                    return;
                }
                final Dialog mDialog = AldaNoDialogUtil.getCustomDialog(AldaNoGameSDK.getInstance().getContext(),
                        AldaNoResourceUtil.getLayout(AldaNoGameSDK.getInstance().getApplication(), "nj_dialog_prompt_view"));
                TextView textContent = mDialog.findViewById(AldaNoResourceUtil.getId(AldaNoGameSDK.getInstance().getApplication(), "tv_dialogcontent"));
                textContent.setText(content);
                final View btnView = mDialog
                        .findViewById(AldaNoResourceUtil.getId(AldaNoGameSDK.getInstance().getApplication(), "nj_btn_confirm"));
                btnView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                        // Confirming closes the dialog and finishes the game activity, since
                        // initialisation did not complete.
                        AldaNoGameSDK.getInstance().getContext().finish();
                    }
                });
                mDialog.show();
            }
        });

    }


}
