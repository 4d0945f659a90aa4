// Stand-in for the Xiaomi game center SDK's OnPayProcessListener: the result of miUniPay.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
