/*
 * Bridge object whose @JavascriptInterface methods page script can call once it is added to a
 * WebView. All methods except getUserInfo forward to the NJWebViewCallBack given at construction.
 * disPop turns its string into a boolean, gotoPay also records the order in public fields, and
 * getUserInfo returns a JSON string of device, channel and login data to the page. WebView runs
 * these methods on its own background thread, not the main thread, so callback overrides that
 * touch views must post to the UI thread.
 */
package com.aldano.sdk.webview;

import android.app.Activity;
import android.os.Build;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.utils.CommonUtils;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.utils.AldaNoDeviceInfoHelper;
import com.aldano.sdk.widget.LocalUserBuffer;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * webView所有js接口方法
 */

public class NJWebViewInterface {
    private Activity mContext;
    /**
     * These hold the values from the most recent gotoPay call and stay null until the page first
     * calls it.
     */
    public String order_no;
    public String payment_type;
    /**
     * Must not be null, because every forwarding method calls it without a check.
     */
    private NJWebViewCallBack webViewCallBack;

    public NJWebViewInterface(Activity activity, NJWebViewCallBack webViewCallBack) {
        mContext = activity;
        this.webViewCallBack = webViewCallBack;
    }

    /**
     * JS关闭活动页面
     */
    @JavascriptInterface
    public void activeClose() {
        LogUtil.d("JS activeClose()");
        webViewCallBack.activeClose();
    }

    /**
     * JS 打开客服弹窗
     */
    @JavascriptInterface
    public void clientmessage() {
        webViewCallBack.clientmessage();
        LogUtil.d("JS clientmessage()");
    }

    /**
     * JS关闭支付完成页
     */
    @JavascriptInterface
    public void closePayDoneView() {
        webViewCallBack.closePayDoneView();
        LogUtil.d("JS closePayDoneView()");
    }


    /**
     * JS 关闭web关闭事件
     */
    @JavascriptInterface
    public void closeWindow() {
        LogUtil.d("JS closeWindow()");
        webViewCallBack.closeWindow();
    }

    /**
     * JS关闭在线客服弹
     */
    @JavascriptInterface
    public void communityClose() {
        LogUtil.d("JS communityClose()");
        webViewCallBack.communityClose();
    }

    /**
     * JS是否存在小图片弹窗
     */
    @JavascriptInterface
    public void disPop(String tips) {
        LogUtil.d("JS disTips()" + tips);
        // Only the exact string "0" gives false; "1", "" or any other text gives true. A null
        // argument from the page would throw here.
        webViewCallBack.disPop(!tips.equals("0"));
    }

    /**
     * JS获取H5url值,以便分享使用
     */
    @JavascriptInterface
    public void getH5Url(String url) {
        LogUtil.d("JS getH5Url()");
        webViewCallBack.getH5Url(url);
    }


    @JavascriptInterface
    public void getPermission() {
        LogUtil.d("JS getPermission");
        webViewCallBack.getPermission();

    }

    @JavascriptInterface
    public void getPhoto(String imageUrl) {
        webViewCallBack.getPhoto(imageUrl);
        LogUtil.d("JS getPhoto()" + imageUrl);
    }

    /**
     * JS获取用户信息
     */
    @JavascriptInterface
    public String getUserInfo() {
        // The values are read from the device helper, the SDK instance and the stored login on
        // each call, so the page sees whatever user is stored at that moment.
        Map<String, Object> mapPm = new HashMap<>();
        mapPm.put("deviceid", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getDevice_id());
        mapPm.put("devicename", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getDeviceName());
        mapPm.put("bundleid", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getPackageName());
        // The version fields, os and type are fixed literals rather than values read from the
        // installed package.
        mapPm.put("versionname", "1.0.0");
        mapPm.put("versioncode", 1);
        mapPm.put("vendor", Build.MANUFACTURER);
        mapPm.put("channel", AldaNoGameSDK.getInstance().getChannelId());
        mapPm.put("subchannel", AldaNoGameSDK.getInstance().getSubChannel());
        mapPm.put("os", "1");
        mapPm.put("screenpx", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getScreenpx());
        mapPm.put("nettype", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getNettype());
        mapPm.put("uid", LocalUserBuffer.getInstance().getUserInfo().getUid());
        mapPm.put("mid", AldaNoDeviceInfoHelper.getInstance().getMid());
        mapPm.put("token", LocalUserBuffer.getInstance().getUserInfo().getToken());
        mapPm.put("actoken", LocalUserBuffer.getInstance().getUserInfo().getActoken());
        mapPm.put("pubkey", AldaNoGameSDK.getInstance().getPubkey());
        mapPm.put("username", LocalUserBuffer.getInstance().getUserInfo().getUsername());
        mapPm.put("nikename", LocalUserBuffer.getInstance().getUserInfo().getNickname());
        mapPm.put("mobile", LocalUserBuffer.getInstance().getUserInfo().getMobile());
        // windowheight comes from CommonUtils.getStatusBarHeight2, using the activity given to the
        // constructor.
        mapPm.put("windowheight", CommonUtils.getStatusBarHeight2(mContext));
        mapPm.put("type", "sdk");
        // Gson writes versioncode as a JSON number and the string values as JSON strings; a
        // HashMap has no fixed key order, so the page must look keys up by name.
        String data = new Gson().toJson(mapPm);
        // the payload carries tokens, so it is not written to the log
        LogUtil.d("JS 回调 获取用户信息");
        return data;
    }

    /**
     * JS 返回支付参数
     */
    @JavascriptInterface
    public void gotoPay(String order_no, String payment_type) {
        LogUtil.d("JS 支付界面 返回支付参数：" + "order_no = " + order_no + " payment_type = " + payment_type);
        // The order is stored before forwarding, so code holding this object can read the last
        // order number and payment type later.
        this.order_no = order_no;
        this.payment_type = payment_type;
        webViewCallBack.gotoPay(order_no, payment_type);
    }

    /**
     * JS登录退出操作
     */
    @JavascriptInterface
    public void logoutClose() {
        LogUtil.d("JS logoutClose()");
        webViewCallBack.logoutClose();
    }

    /**
     * JS关闭公告操作
     */
    @JavascriptInterface
    public void noticeClose() {
        LogUtil.d("JS noticeClose()");
        webViewCallBack.noticeClose();
    }

    /**
     * JS 返回支付结果
     */
    @JavascriptInterface
    public void payResult(String order_no, int payResult) {
        LogUtil.d("JS 回调 payResult  " + "order_no = " + order_no + " payResult = " + payResult);
        webViewCallBack.payResult(order_no, payResult);
    }

    /**
     * JS All View pushAction()
     */
    @JavascriptInterface
    public void pushAction(String appPackage) {
        webViewCallBack.pushAction(appPackage);
        LogUtil.d("JS pushAction()" + appPackage);
    }

    /**
     * JS 分享功能
     */
    @JavascriptInterface
    public void showShareView(String title, String content, String url) {
        // Script calls this as showShareView, but the callback receives it as shareDialog, with
        // the arguments in the same order.
        webViewCallBack.shareDialog(title, content, url);
    }

    /**
     * JS点击小图片按钮回调监听（显示小图片按钮设置）
     */
    @JavascriptInterface
    public void smallImgPop() {
        LogUtil.d("JS smallImgPop()");
        // Script calls smallImgPop, and the callback receives it as showSmallActive.
        webViewCallBack.showSmallActive();
    }

    /**
     * JS打开web窗口
     */
    @JavascriptInterface
    public void webOpen() {
        webViewCallBack.webOpen();
        LogUtil.d("JS webOpen()");
    }
}
