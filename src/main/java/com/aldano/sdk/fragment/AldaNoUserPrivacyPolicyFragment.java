/*
 * Shows either the user agreement or the privacy policy in an in-app WebView page with a title and
 * a back button. newInstance stores the type in the arguments, and onCreateView reads it back and
 * inflates the layout by resource name. For type 1 or 2 it then sets the title and calls
 * initWebView with the matching server address plus the app package name and channel. The back
 * button walks the WebView history before handing the press to the host activity.
 */
package com.aldano.sdk.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.activity.AldaNoBaseActivity;
import com.aldano.sdk.http.NJHttpConstant;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.utils.AldaNoResourceUtil;

/**
 * 隐私政策
 */
public class AldaNoUserPrivacyPolicyFragment extends AldaNoBaseFragment implements View.OnClickListener{

    /**
     * Set by newInstance and set again in onCreateView from getActivity, so onClick still has it
     * after the system recreates the fragment.
     */
    private AldaNoBaseActivity mActivity;
    private WebView nj_webivew;
    private ImageView nj_back;
    private TextView tv_title;
    private int mType;  //1 用户协议  2 隐私政策

    /**
     * The type is kept in the arguments too, so a fragment the system recreates reads it back in
     * onCreateView, together with the activity it is attached to.
     */
    public static AldaNoUserPrivacyPolicyFragment newInstance(AldaNoBaseActivity activity, int type) {
        AldaNoUserPrivacyPolicyFragment fragment = new AldaNoUserPrivacyPolicyFragment();
        fragment.mActivity = activity;
        fragment.mType = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run after onCreateView has found nj_webivew; it enables JavaScript, DOM storage and
     * file access, fits the page to the screen width, then loads and logs the address.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(21)
    public void initWebView(String url) {
        WebSettings ws = nj_webivew.getSettings();
        ws.setAllowFileAccess(true);
        nj_webivew.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        ws.setJavaScriptEnabled(true);
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        ws.setLoadWithOverviewMode(true);
        ws.setDomStorageEnabled(true);
        // An HTTPS page loads no plain-HTTP content
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            nj_webivew.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            nj_webivew.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            nj_webivew.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Returning true after loading the link here keeps every followed link inside this WebView
        // rather than handing it to another app.
        nj_webivew.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        nj_webivew.loadUrl(url);
        LogUtil.i("url="+url);
    }

    @Override
    public void onClick(View view) {
        // Back first steps through pages opened inside the WebView; only on the first page does
        // the press go to the activity.
        if(view == nj_back){
            if(nj_webivew.canGoBack()){
                nj_webivew.goBack();
            }else {
                mActivity.onBackPressed();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = (AldaNoBaseActivity) getActivity();
        // getArguments is non-null only when the fragment came from newInstance, so any other
        // construction fails here.
        mType = getArguments().getInt("type");
        View view = inflater.inflate(AldaNoResourceUtil.getLayout(mActivity, "nj_fragment_userprivacypolicy"), container, false);
        nj_webivew = view.findViewById(AldaNoResourceUtil.getId(mActivity,"nj_webivew"));
        nj_back = view.findViewById(AldaNoResourceUtil.getId(mActivity,"nj_back"));
        tv_title = view.findViewById(AldaNoResourceUtil.getId(mActivity,"tv_title"));
        nj_back.setOnClickListener(this);
        // Any other type leaves the title unset and the WebView empty.
        if(mType == 1){
            tv_title.setText("用户协议");
            // Example: package com.game.demo and channel 7 give the getRegster address followed by
            // ?bundleid=com.game.demo&channel=7, with the values appended unencoded.
            initWebView(NJHttpConstant.NJ_HTTP_ACCOUNT_USER_AGREEMENT+"?bundleid="+AldaNoGameSDK.getInstance().getApplication().getPackageName()+"&channel="+AldaNoGameSDK.getInstance().getChannelId());
        }else if(mType == 2){
            tv_title.setText("隐私政策");
            initWebView(NJHttpConstant.NJ_HTTP_ACCOUNT_USER_PRIVACY+"?bundleid="+AldaNoGameSDK.getInstance().getApplication().getPackageName()+"&channel="+AldaNoGameSDK.getInstance().getChannelId());
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
