package com.aldano.sdk.common;

import com.aldano.sdk.AldaNoCode;
import com.aldano.sdk.IAldaNoSDKCallBack;
import com.aldano.sdk.model.AldaNoUserModel;
import com.aldano.sdk.widget.LocalUserBuffer;

/**
 * 代理游戏回调
 */
public class ProxyCallbackHandler {
    private IAldaNoSDKCallBack targetCallBack;
    private static ProxyCallbackHandler _INSTANCE;

    private ProxyCallbackHandler() {

    }

    public static synchronized ProxyCallbackHandler getInstance() {
        if (_INSTANCE == null) {
            synchronized (Object.class) {
                if (_INSTANCE == null) {
                    _INSTANCE = new ProxyCallbackHandler();
                }
            }
        }
        return _INSTANCE;
    }

    public IAldaNoSDKCallBack getTargetCallBack() {
        return targetCallBack;
    }

    /**
     * Dispatch by code to the game's callback. A login success hands on the stored user's token
     * and new-user flag, then loads the user center config and the unconfirmed orders. Other
     * codes, or a call before a target is set, do nothing.
     */
    public void handleMessage(int code, String msg) {
        if (targetCallBack == null) {
            return;
        }
        switch (code) {
            case AldaNoCode.CODE_INIT_SUCCESS:
            case AldaNoCode.CODE_INIT_FAIL: {
                targetCallBack.onInitResult(code, msg);
                break;
            }
            case AldaNoCode.CODE_LOGIN_SUCCESS: {
                AldaNoUserModel userModel = LocalUserBuffer.getInstance().getUserInfo();
                targetCallBack.onLoginResult(code, msg, userModel.getToken(), userModel.isIs_reg());
                NJUserConfigUtils.getInstance().getUserCenterConfig();
                NJUserConfigUtils.getInstance().gotoOrderList(targetCallBack);
                break;
            }
            case AldaNoCode.CODE_LOGIN_FAIL: {
                targetCallBack.onLoginResult(code, msg, "", false);
                break;
            }
            case AldaNoCode.CODE_PAY_SUCCESS:
            case AldaNoCode.CODE_PAY_FAIL:
            case AldaNoCode.CODE_PAY_CANCEL: {
                targetCallBack.onPayResult(code, msg);
                break;
            }
            case AldaNoCode.CODE_FATIGUE: {
                // Fatigue limits are only sent for minors, type 2.
                targetCallBack.onAntiAddictionResult(code, msg, 2);
                break;
            }
            case AldaNoCode.CODE_LOGINOUT: {
                targetCallBack.onLogoutResult(code, msg);
                break;
            }
            case AldaNoCode.CODE_EXIT: {
                targetCallBack.onExitResult(code);
                break;
            }
        }
    }

    /**
     * The latest non-null target wins; null leaves the current one. Returns the singleton so
     * handleMessage can be chained.
     */
    public ProxyCallbackHandler setTargetCallBack(IAldaNoSDKCallBack targetCallBack) {
        if (targetCallBack != null) {
            this.targetCallBack = targetCallBack;
        }
        return _INSTANCE;
    }
}
