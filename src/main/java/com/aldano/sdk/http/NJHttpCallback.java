/*
 * Declares the business-level callback that receives a request's success data or failure code and
 * message.
 */
package com.aldano.sdk.http;

/**
 * 业务层请求结果回调
 */
public interface NJHttpCallback {

    void success(int code, String data);

    void fail(int code, String message);
}
