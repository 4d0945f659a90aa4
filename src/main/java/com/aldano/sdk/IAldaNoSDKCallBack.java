package com.aldano.sdk;

/**
 * sdk回调
 */
public interface IAldaNoSDKCallBack {

    /**
     * 是否同意用户协议
     *
     * @param code 0:不同意用户协议， 1：同意
     */
    void onAgreementResult(int code);

    /**
     * SDK初始化结果
     *
     * @param code 状态码，100001初始化成功，100002初始化失败
     * @param msg  异常信息
     */
    void onInitResult(int code, String msg);

    /**
     * 防沉迷登录结果
     *
     * @param code      状态码，100003登录成功，100004登录失败
     * @param msg       异常信息
     * @param userId    通行证
     * @param isNewUser true:新用户 false:非新用户
     */
    void onLoginResult(int code, String msg, String userId, boolean isNewUser);

    /**
     * 支付结果
     *
     * @param code 状态码 100009支付成功  1000012支付取消（仅支付宝、微信支付时） 1000010支付失败
     * @param msg  异常信息或说明
     */
    void onPayResult(int code, String msg);

    /**
     * 防沉迷认证结果
     *
     * @param code 状态码 1000114 验证通过 1000115 验证不通过
     * @param msg  异常信息
     * @param type 类型 1 有效成人  2 未成年人 3 未实名认证
     */
    void onAntiAddictionResult(int code, String msg, int type);

    /**
     * 玩家退出
     *
     * @param code 状态码
     */
    void onExitResult(int code);

    /**
     * 登出
     *
     * @param code 状态码 1000116 玩家切换账号
     * @param msg  异常消息
     */
    void onLogoutResult(int code, String msg);

    /**
     * 问卷回执
     *
     * @param hasOpen true：已打开问卷  false：未打开问卷
     * @param msg     返回的信息
     */
    void onQuestionResult(boolean hasOpen, String msg);

    /**
     * 网页关闭返回
     *
     * @param code 状态码
     */
    void onWebViewResult(int code);

    /**
     * 全局订单号
     *
     * @param orders
     */
    void onOrdersResult(String orders);

}
