/*
 * Keeps one pay component created by ComponentFactory. pay forwards to it, or reports a pay
 * failure when the component is not loaded.
 */
package com.aldano.sdk.model;

import com.aldano.sdk.AldaNoCode;
import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.utils.CommonUtils;
import com.aldano.sdk.utils.ComponentFactory;
import com.aldano.sdk.utils.LogUtil;

public class AldaNoPay {
    private static AldaNoPay instance;
    private IPay payComponent;

    private AldaNoPay() {

    }

    public static AldaNoPay getInstance() {
        if (instance == null) {
            instance = new AldaNoPay();
        }
        return instance;
    }

    /**
     * Must run before pay. Until it does, every payment fails with the "not loaded" result.
     */
    public void init() {
        LogUtil.i("AldaNoPay   加载SDK支付模块");
        // 2：支付组件
        payComponent = (IPay) ComponentFactory.getInstance().initComponent(AldaNoGameSDK.TYPE_PAY);
    }

    public void pay(PayParams params) {
        if (payComponent == null) {
            LogUtil.i("AldaNoPay   payComponent == null");
            // The failure result carries the order number, so the game can match it to its
            // request.
            AldaNoGameSDK.getInstance().onResult(AldaNoCode.CODE_PAY_FAIL, CommonUtils.payResultJson(params.getOrder_no(), "支付模块未加载"));
            return;
        }
        payComponent.pay(params);
    }
}
