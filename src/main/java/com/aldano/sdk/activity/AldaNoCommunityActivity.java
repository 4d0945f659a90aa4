/*
 * Shows a community web page from the h5_url extra in a full-screen WebView. Games start it
 * through the Starter returned by getInstance. The page can close the activity through the "myFun"
 * JavaScript bridge. Back first walks the web history and only leaves the page when no history is
 * left.
 */
package com.aldano.sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldano.sdk.utils.AldaNoResourceUtil;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.webview.NJWebViewCallBack;
import com.aldano.sdk.webview.NJWebViewInterface;

/**
 * 游戏圈（社区）页面，显示h5_url
 */
public class AldaNoCommunityActivity extends AldaNoBaseActivity implements View.OnClickListener {

    /**
     * Holds the Starter, not an activity; it is created on the first getInstance call and then
     * reused.
     */
    private static Starter _INSTANCE;
    /**
     * WebView from the nj_dialog_h5_view layout; it is set in onCreate and checked for null in
     * onBackPressed.
     */
    private WebView nj_webivew;
    /**
     * Header back button; a tap does the same as the system back key.
     */
    private View nj_back;

    /**
     * The game calls this from its own thread, where no Activity object can be built, so the
     * instance is a small starter for the page.
     */
    public static synchronized Starter getInstance() {
        if (_INSTANCE == null) {
            _INSTANCE = new Starter();
        }
        return _INSTANCE;
    }

    /**
     * Stateless, so one shared instance serves every caller. The activity passed to show must be
     * able to start activities.
     */
    public static class Starter {
        /**
         * Starts the community page for url from the given activity.
         */
        public void show(Activity activity, String url) {
            LogUtil.i("AldaNoCommunityActivity show h5_url:" + url);
            Intent intent = new Intent(activity, AldaNoCommunityActivity.class);
            intent.putExtra("h5_url", url);
            activity.startActivity(intent);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are resolved by name at run time, so they must exist in the host
        // app's resources.
        setContentView(AldaNoResourceUtil.getLayout(this, "nj_dialog_h5_view"));
        nj_webivew = findViewById(AldaNoResourceUtil.getId(this, "nj_webivew"));
        nj_back = findViewById(AldaNoResourceUtil.getId(this, "nj_back"));
        nj_back.setOnClickListener(this);
        WebSettings webSettings = nj_webivew.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // Every link is loaded in this same WebView and true is returned, so navigation never
        // leaves for an external browser.
        nj_webivew.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The page calls Java through the name "myFun". WebView runs these calls off the main
        // thread, which is why communityClose posts finish() to the UI thread.
        nj_webivew.addJavascriptInterface(new NJWebViewInterface(this, new NJWebViewCallBack() {
            @Override
            public void communityClose() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }), "myFun");
        // A missing extra gives null here, which is passed straight to loadUrl.
        String url = getIntent().getStringExtra("h5_url");
        nj_webivew.loadUrl(url);
        LogUtil.i("h5_url:" + url);
    }

    @Override
    public void onClick(View v) {
        // Routes the header button through onBackPressed, so web history is honoured there too.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Each back press undoes one web page while history remains.
        if (nj_webivew != null && nj_webivew.canGoBack()) {
            nj_webivew.goBack();
            return;
        }
        // The base class looks for a fragment in the content view. None is added on this page, so
        // this ends in finish().
        super.onBackPressed();
    }
}
