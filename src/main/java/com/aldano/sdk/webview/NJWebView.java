/*
 * WebView that draws its own horizontal loading bar along its top edge. init creates the bar,
 * styles it with a drawable looked up by resource name, and adds it as a child. It also installs
 * an inner WebChromeClient whose progress events drive the bar, while onScrollChanged moves the
 * bar with the scroll offset so it stays in view.
 */
package com.aldano.sdk.webview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.aldano.sdk.utils.AldaNoResourceUtil;

/**
 *
 * 自定义webView,带进度条
 */
public class NJWebView extends WebView {
    private ProgressBar mProgressBar;

    public NJWebView(Context context) {
        super(context);
        init(context);
    }

    public NJWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NJWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The height is 8 pixels, not dp. addView converts these params into
        // AbsoluteLayout.LayoutParams, which is what lets onScrollChanged cast them.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 8);
        mProgressBar.setLayoutParams(layoutParams);
        Drawable drawable=ContextCompat.getDrawable(context,AldaNoResourceUtil.getDrawable(context,"web_progress_bar_states"));
        mProgressBar.setProgressDrawable(drawable);
        addView(mProgressBar);
        // A client set later through setWebChromeClient replaces this one, and the bar then stops
        // updating.
        setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Setting x and y to the scroll offset, for example t = 300 after scrolling 300 pixels
        // down, draws the bar at the top of the visible area instead of at content position 0.
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) mProgressBar.getLayoutParams();
        layoutParams.x = l;
        layoutParams.y = t;
        mProgressBar.setLayoutParams(layoutParams);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress arrives as 0 to 100, matching the bar's default maximum; 100 hides the bar
            // and any lower value shows it again for the next load.
            if (newProgress == 100) {
                mProgressBar.setVisibility(GONE);
            } else {
                if (mProgressBar.getVisibility() == GONE)
                    mProgressBar.setVisibility(VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

}
