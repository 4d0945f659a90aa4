/*
 * Each method is an empty hook for one page event, so a subclass overrides only the ones it
 * handles. NJWebViewInterface forwards each bridge call here, sometimes under another name
 * (shareDialog, showSmallActive) or with a converted argument (disPop's boolean).
 */
package com.aldano.sdk.webview;

/**
 * js回调接口
 */

public class NJWebViewCallBack {


    /**
     * JS关闭活动页面
     */
    public void activeClose() {

    }

    /**
     * JS 打开客服弹窗
     */
    public void clientmessage() {
    }

    /**
     * JS关闭支付完成页
     */
    public void closePayDoneView() {
    }


    /**
     * JS 关闭web关闭事件
     */
    public void closeWindow() {

    }

    /**
     * JS关闭在线客服弹
     */
    public void communityClose() {

    }

    /**
     * JS是否存在小图片弹窗
     */
    public void disPop(boolean flag) {

    }

    /**
     * JS获取H5url值,以便分享使用
     */
    public void getH5Url(String url) {

    }

    /**
     * The page passes no arguments here, so an override has to decide on its own which permission
     * to check or request.
     */
    public void getPermission() {

    }

    /**
     * imageUrl is the string the page passed to NJWebViewInterface.getPhoto, forwarded unchanged.
     */
    public void getPhoto(String imageUrl) {
    }

    /**
     * JS pushAction
     */
    public void pushAction(String appPackage) {

    }

    /**
     * JS 返回支付参数
     */
    public void gotoPay(String order_no, String payment_type) {

    }

    /**
     * JS登录退出操作
     */
    public void logoutClose() {

    }

    /**
     * JS关闭公告操作
     */
    public void noticeClose() {

    }

    /**
     * JS 返回支付结果
     */
    public void payResult(String order_no, int payResult) {
    }

    /**
     * JS 分享功能
     */
    public void shareDialog(String title, String content, String url) {

    }

    /**
     * JS点击小图片按钮回调监听（显示小图片按钮设置）
     */
    public void showSmallActive() {

    }

    /**
     * JS打开web窗口
     */
    public void webOpen() {
    }

}
