/*
 * Singleton that turns a numeric AldaNoCode result into a call on one IAldaNoADSDKCallBack method.
 * setTargetCallBack chooses the receiver and handleMessage dispatches to it; AldaNoGameADSDK calls
 * the two in that order for each result.
 */
package com.aldano.sdk.njad;

import com.aldano.sdk.AldaNoCode;

/**
 * 代理广告
 */
public class ProxyADCallbackHandler{
    private IAldaNoADSDKCallBack targetCallBack;
    private static ProxyADCallbackHandler _INSTANCE;
    private ProxyADCallbackHandler(){

    }
    public static synchronized ProxyADCallbackHandler getInstance() {
        if(_INSTANCE==null){
            synchronized (Object.class){
                if (_INSTANCE == null) {
                    _INSTANCE = new ProxyADCallbackHandler();
                }
            }
        }
        return _INSTANCE;
    }
    public IAldaNoADSDKCallBack getTargetCallBack(){
        return targetCallBack;
    }
    /**
     * With no target every code is dropped, and codes outside the cases below are also dropped
     * without any call.
     */
    public void handleMessage(int code, String msg){
        if(targetCallBack==null){
            return;
        }
        switch (code){
            // Only the failure code reaches onAdInitResult; no init-success case is routed here.
            case  AldaNoCode.CODE_AD_INIT_FAIL:{
                targetCallBack.onAdInitResult(code, msg);
                break;
            }
            case  AldaNoCode.CODE_AD_CLICK:{
                targetCallBack.onAdClickResult(code, msg);

                break;
            }
            case  AldaNoCode.CODE_AD_CLOSE:{
                targetCallBack.onAdCloseResult(code, msg);
                break;
            }
            // Success and failure share one callback method, so the receiver tells them apart by
            // the code argument; the reward pair below works the same way.
            case  AldaNoCode.CODE_AD_LOAD_SUCCESS:
            case  AldaNoCode.CODE_AD_LOAD_FAIL:{
                targetCallBack.onAdLoadResult(code, msg);
                break;
            }
            case  AldaNoCode.CODE_AD_REWARD_ARRIVED:
            case  AldaNoCode.CODE_AD_REWARD_ARRIVED_ERROR:{
                targetCallBack.onAdRewardArrivedResult(code, msg);
                break;
            }
        }
    }

    /**
     * The latest non-null target wins; null leaves the current one. Returns the singleton so
     * handleMessage can be chained.
     */
    public ProxyADCallbackHandler setTargetCallBack(IAldaNoADSDKCallBack targetCallBack) {
        if(targetCallBack!=null){
            this.targetCallBack = targetCallBack;
        }
        return _INSTANCE;
    }
}
