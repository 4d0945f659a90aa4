/*
 * Shows an activity page in a borderless dialog whose transparent WebView fills it. The page talks
 * back through the "myFun" bridge to close the dialog, store today's big-page flag and count
 * today's small pops in shared preferences. The shared instance keeps the current dialog, its
 * WebView and the owning activity, so each show call replaces all three.
 */
package com.aldano.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldano.sdk.common.AldaNoDialogUtil;
import com.aldano.sdk.utils.AldaNoResourceUtil;
import com.aldano.sdk.utils.AldaNoSharedPUtils;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.webview.NJWebViewCallBack;
import com.aldano.sdk.webview.NJWebViewInterface;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 活动弹窗。记录当天大图是否弹出过（big_yyyy-MM-dd）和小图弹出次数（small_yyyy-MM-dd），
 * NJUserConfigUtils.gotoShowActive 据此决定是否再弹
 */
public class AldaNoActiveDialog {
    /**
     * Taken from the dialog built by generateDialogRegisterEvents, so it belongs to the most
     * recent show call.
     */
    private WebView nj_webivew;
    /**
     * The dialog currently shown, or the last one built; show replaces it on every call.
     */
    private Dialog njCustomDialog;
    /**
     * Activity that owns the dialog; dismissDialog and the bridge callbacks use it to reach the UI
     * thread and preferences.
     */
    private Activity mContext;

    /**
     * Created lazily by getInstance. The constructor is public, so separate instances with their
     * own state can also exist.
     */
    static AldaNoActiveDialog _INSTANCE;

    public static synchronized AldaNoActiveDialog getInstance() {
        if (_INSTANCE == null) {
            _INSTANCE = new AldaNoActiveDialog();
        }
        return _INSTANCE;
    }

    public AldaNoActiveDialog() {
    }

    /**
     * Uses the device clock and the default time zone, so the big_ and small_ keys change at local
     * midnight.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }

    /**
     * Must run before initWebView, because initWebView relies on the mContext and nj_webivew
     * fields set here.
     */
    private Dialog generateDialogRegisterEvents(Activity mContext) {
        this.mContext = mContext;
        njCustomDialog = AldaNoDialogUtil.getCustomDialog(mContext, AldaNoResourceUtil.getLayout(mContext, "nj_fragment_big_h5"));
        nj_webivew = njCustomDialog.findViewById(AldaNoResourceUtil.getId(this.mContext, "nj_webivew"));
        return njCustomDialog;
    }

    /**
     * @method dismissDialog
     * @Description: 关闭活动弹窗
     */
    public void dismissDialog() {
        // The bridge calls this from a WebView thread, so the dismiss is posted to the activity's
        // UI thread.
        if (njCustomDialog != null && mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the field can be replaced before the posted task runs.
                    if (njCustomDialog != null) {
                        njCustomDialog.dismiss();
                    }
                }
            });
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String url) {
        // Colour 0 is fully transparent, so the page's own background shows over the game.
        nj_webivew.setBackgroundColor(0);
        WebSettings webSettings = nj_webivew.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // Keeps every link inside this WebView and returns true, so the system browser is not
        // opened.
        nj_webivew.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The bridge uses mContext, so it binds to the activity of the show call that built it.
        nj_webivew.addJavascriptInterface(new NJWebViewInterface(mContext, new NJWebViewCallBack() {
            @Override
            public void activeClose() {
                dismissDialog();
            }

            /**
             * The page tells whether today's big page has been shown.
             */
            @Override
            public void disPop(boolean flag) {
                LogUtil.i("AldaNoActiveDialog disPop: " + flag);
                // Overwrites the flag for today each time. For example, disPop(true) stores true
                // under big_ plus today's date.
                AldaNoSharedPUtils.putBoolean(mContext, "big_" + today(), flag);
            }

            /**
             * The page shows the small pop; each one counts for today.
             */
            @Override
            public void showSmallActive() {
                String smallKey = "small_" + today();
                // The count for today starts at 0. The first pop stores 1, and the third pop on
                // the same day stores 3.
                int popNum = AldaNoSharedPUtils.getInt(mContext, smallKey, 0) + 1;
                LogUtil.i("AldaNoActiveDialog popNum: " + popNum);
                AldaNoSharedPUtils.putInt(mContext, smallKey, popNum);
            }
        }), "myFun");
        nj_webivew.loadUrl(url);
        LogUtil.i("h5_url:" + url);
    }

    /**
     * Everything runs on the UI thread of context, so calls from any thread are allowed.
     */
    public void show(final Activity context, final String url) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A dialog that is still showing is closed first, so this instance has at most one
                // dialog on screen.
                if (njCustomDialog != null && njCustomDialog.isShowing()) {
                    LogUtil.e("njCustomDialog is showing ");
                    njCustomDialog.dismiss();
                    njCustomDialog = null;
                }
                njCustomDialog = generateDialogRegisterEvents(context);
                initWebView(url);
                // For a back key with repeat count 0, web history is consumed first. With no
                // history it returns false, so the dialog's own back handling closes it.
                njCustomDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        boolean handled = false;
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            if (nj_webivew != null && !nj_webivew.canGoBack()) {
                                return false;
                            }
                            nj_webivew.goBack();
                            handled = true;
                        }
                        return handled;
                    }
                });
                // Shown only after the page has started loading and the key listener is attached.
                njCustomDialog.show();
            }
        });
    }
}
