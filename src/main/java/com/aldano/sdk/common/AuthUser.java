/*
 * Groups the callback types used for real-name authentication; only the bind listener declares a
 * method.
 */
package com.aldano.sdk.common;

/**
 * 实名认证相关回调
 */
public class AuthUser {

    /**
     * 绑定/校验实名认证结果
     */
    public interface IAuthBindListener {
        /**
         * Receives the bind or verification result as a single int code.
         */
        void onBind(int code);
    }

    /**
     * 查询实名认证及手机绑定状态
     */
    public interface IAuthQueryListener {
    }
}
