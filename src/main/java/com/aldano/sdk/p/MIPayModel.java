/*
 * Pay-module adapter that reports every method name as supported and hands each PayParams straight
 * to the MIDefaultSDK singleton's pay flow.
 */
package com.aldano.sdk.p;

import android.app.Activity;

import com.aldano.sdk.model.IPay;
import com.aldano.sdk.model.PayParams;
import com.aldano.sdk.utils.LogUtil;

public class MIPayModel implements IPay {
    public MIPayModel(Activity activity) {
        LogUtil.i("MIDefaultSDK   支付模块初始化");
    }

    @Override
    public boolean isSupportMethod(String funs) {
        return true;
    }


    @Override
    public void pay(PayParams payParams) {
        MIDefaultSDK.getInstance().pay(payParams);
    }


}
