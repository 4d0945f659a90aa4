/*
 * Receives a result as a numeric code plus a message string.
 */
package com.aldano.sdk;

import com.aldano.sdk.common.IBaseListener;

/**
 * SDK结果监听，通过addSDKListener注册
 */
public interface IAldaNoSDKListener extends IBaseListener {

    void onResult(int code, String msg);
}
