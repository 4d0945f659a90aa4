/*
 * Receives the outcome of postPay: the response body on success, or an error code and message.
 */
package com.aldano.sdk.p.util;

public interface PayResultCallback {

    void success(String url);

    void fail(int errorNo, String strMsg);
}
