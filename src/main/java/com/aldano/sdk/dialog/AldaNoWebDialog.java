/*
 * Shows a titled web page in a dialog with a back button, or as a fragment whose page data comes
 * from arguments. show() stores the URL, title and params, then on the UI thread builds a fresh
 * dialog through generateDialogRegisterEvents. That method wires the title and back button and
 * calls initWebView, which configures the WebView and loads h5_url. Load errors are ignored, and
 * an SSL error cancels the load. Closing, whether from the back button or the JavaScript bridge,
 * goes through dismissDialog: it closes the dialog if one exists and otherwise calls the host
 * Activity's onBackPressed. When a title is set, the back button first hands params to
 * NJQuestionTimeMonitor.
 */
package com.aldano.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldano.sdk.activity.AldaNoBaseActivity;
import com.aldano.sdk.common.AldaNoDialogUtil;
import com.aldano.sdk.fragment.AldaNoBaseFragment;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.utils.AldaNoResourceUtil;
import com.aldano.sdk.webview.NJWebViewCallBack;
import com.aldano.sdk.webview.NJWebViewInterface;
import com.aldano.sdk.widget.NJQuestionTimeMonitor;

import java.util.HashMap;

public class AldaNoWebDialog extends AldaNoBaseFragment implements View.OnClickListener {
    private WebView nj_webivew;
    /**
     * Back button in the layout; its clicks go to onClick.
     */
    private ImageView nj_back;
    private NJWebViewInterface webViewInterface;
    private String h5_url;
    /**
     * A non-empty title is shown in tv_title, and it also makes onClick start the monitor task
     * before closing.
     */
    private String title;
    private TextView tv_title;
    /**
     * Used for resource lookups in onCreateView and as the onBackPressed target when no dialog
     * exists.
     */
    private AldaNoBaseActivity mActivity;
    private Dialog njCustomDialog;
    private Activity mContext;

    /**
     * Raw map passed to NJQuestionTimeMonitor on close. It comes from show(), or from the "roleId"
     * and "survey_id" fragment arguments.
     */
    private HashMap params;

    /**
     * tv_title is made visible only for a non-empty title; otherwise it keeps the layout's
     * visibility. initWebView loads h5_url straight away, so title and URL must already be stored.
     */
    private Dialog generateDialogRegisterEvents(Activity mContext) {
        this.mContext = mContext;
        njCustomDialog = AldaNoDialogUtil.getCustomDialog(mContext, AldaNoResourceUtil.getLayout(mContext, "nj_dialog_h5_view"));
        nj_webivew = njCustomDialog.findViewById(AldaNoResourceUtil.getId(this.mContext, "nj_webivew"));
        nj_back = njCustomDialog.findViewById(AldaNoResourceUtil.getId(this.mContext, "nj_back"));
        tv_title = njCustomDialog.findViewById(AldaNoResourceUtil.getId(this.mContext, "tv_title"));
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        nj_back.setOnClickListener(this);
        initWebView();
        return njCustomDialog;
    }

    /**
     * Shared instance used by show(); each call replaces the dialog, views and data held from the
     * previous one.
     */
    static AldaNoWebDialog _INSTANCE;

    public static synchronized AldaNoWebDialog getInstance() {
        if (_INSTANCE == null) {
            _INSTANCE = new AldaNoWebDialog();
        }
        return _INSTANCE;
    }

    public AldaNoWebDialog() {
    }

    /**
     * Sets mActivity up front, so dismissDialog has an onBackPressed target before onCreateView
     * runs.
     */
    public static AldaNoWebDialog newInstance(AldaNoBaseActivity activity) {
        AldaNoWebDialog fragment = new AldaNoWebDialog();
        fragment.mActivity = activity;
        return fragment;
    }

    /**
     * @method dismissDialog
     * @Description: 关闭webView弹窗
     */
    public void dismissDialog() {
        // With a dialog (the show() route), it is dismissed. Without one (the fragment route), the
        // host Activity's Back handling closes the page instead.
        if (njCustomDialog != null) {
            njCustomDialog.dismiss();
        } else {
            mActivity.onBackPressed();
        }
    }

    public void initWebView() {
        nj_webivew.setBackgroundColor(0);
        nj_webivew
                .getBackground().setAlpha(0);
        WebSettings webSettings = nj_webivew.getSettings();
        webSettings.setAllowFileAccess(true); // 设置是否支持文件
        nj_webivew.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Hardware layer is set first; the version branch below may override it, e.g. to software
        // on API 11–18.
        nj_webivew.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // On API 21 and above, HTTP resources on an HTTPS page are blocked.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            nj_webivew.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// Android
            // 4.4
            // 以上支持硬件加速
            nj_webivew.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {// 3.0
            // —
            // 以下使用的是
            // 软件加速
            nj_webivew.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        nj_webivew.setWebViewClient(new WebViewClient() {
            // Navigations stay inside this WebView rather than opening another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // 忽略加载错误
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // "https" URLs also pass the "http" test; other schemes get null, meaning the
                // WebView loads them itself.
                if (url.startsWith("http") || url.startsWith("https")) {
                    return super.shouldInterceptRequest(view, url);
                }
                return null;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (null != handler) {
                    handler.cancel();
                }
            }
        });

        // Unlike the button path, bridge closes never start the monitor task; they only dismiss.
        webViewInterface = new NJWebViewInterface(mContext != null ? mContext : getActivity(), new NJWebViewCallBack() {
            @Override
            public void activeClose() {
                dismissDialog();
            }

            @Override
            public void noticeClose() {
                dismissDialog();
            }
        });
        nj_webivew.addJavascriptInterface(webViewInterface, "myFun");
        nj_webivew.loadUrl(h5_url);
        LogUtil.i("h5_url:" + h5_url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing key stores null in params; an existing map is reused, and its two keys are
        // overwritten.
        Bundle bundle = getArguments();
        if (bundle != null) {
            h5_url = bundle.getString("h5_url");
            title = bundle.getString("title");
            String roleId = bundle.getString("roleId");
            String survey_id = bundle.getString("survey_id");
            if (params == null) {
                params = new HashMap();
            }
            params.put("roleId", roleId);
            params.put("survey_id", survey_id);
        }
        // The host must be an AldaNoBaseActivity, or this cast throws ClassCastException.
        mActivity = (AldaNoBaseActivity) getActivity();
        View view = inflater.inflate(AldaNoResourceUtil.getLayout(mActivity, "nj_dialog_h5_view"), container, false);
        nj_webivew = view.findViewById(AldaNoResourceUtil.getId(mActivity, "nj_webivew"));
        nj_back = view.findViewById(AldaNoResourceUtil.getId(mActivity, "nj_back"));
        tv_title = view.findViewById(AldaNoResourceUtil.getId(mActivity, "tv_title"));
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        // The fragment route wires the same back button and WebView setup as the dialog route.
        nj_back.setOnClickListener(this);
        initWebView();
        return view;
    }

    /**
     * params replaces the previously held map and is passed on as given, even if null.
     */
    public void show(final Activity context, String url, String title, HashMap params) {
        this.h5_url = url;
        this.title = title;
        this.params = params;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A dialog still on screen is closed first, so only the newest one shows.
                if (njCustomDialog != null && njCustomDialog.isShowing()) {
                    LogUtil.e("njCustomDialog is showing ");
                    njCustomDialog.dismiss();
                    njCustomDialog = null;
                }
                njCustomDialog = generateDialogRegisterEvents(context);
                if (njCustomDialog == null) {
                    LogUtil.e("The update dialog target is null!");
                    return;
                }
                njCustomDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        boolean handled = false;
                        // First Back press goes back in web history if possible; with no history,
                        // false leaves Back to the dialog.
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
                njCustomDialog.show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(title)) {
            NJQuestionTimeMonitor.getInstance().startQueryOrderTimeTask(params);
        }
        dismissDialog();
    }
}
