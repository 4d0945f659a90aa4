// Stand-in for the Xiaomi game center SDK's MiCommplatform: login, pay, order report and exit.
// Login succeeds with a generated account once the user agreed to the privacy terms; pay answers
// unpaid (-18004, cancelled) unless a test's own call set the next answer; nothing is charged.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.UUID;

public class MiCommplatform {

    private static final String TAG = "MiCommplatform";
    private static final int UNPAID = -18004;

    private static MiCommplatform instance;
    private static Integer nextPayResult;
    private static Integer nextLoginResult;

    private boolean userAgreed;
    private final String uid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    /**
     * For tests only: the code the next miUniPay answers with; later calls answer unpaid again.
     */
    public static void setNextPayResult(int code) {
        nextPayResult = code;
    }

    /**
     * For tests only: the code the next miLogin answers with; later calls answer as usual again.
     */
    public static void setNextLoginResult(int code) {
        nextLoginResult = code;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int code = nextLoginResult != null ? nextLoginResult : userAgreed ? 0 : -102;
        nextLoginResult = null;
        listener.finishLoginProcess(code, code == 0 ? new MiAccountInfo(uid, UUID.randomUUID().toString()) : null);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        int code = nextPayResult != null ? nextPayResult : UNPAID;
        nextPayResult = null;
        Log.i(TAG, "miUniPay cpOrderId=" + buyInfo.getCpOrderId() + " code=" + code);
        listener.finishPayProcess(code);
    }

    public void miReportOrder(MiReportOrder report) {
        Log.i(TAG, "miReportOrder cpOrderId=" + report.getCpOrderId() + " delivery=" + report.isDelivery()
                + " errMsg=" + report.getErrMsg());
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001);
    }
}
