/*
 * Numeric codes and messages that NJADLogUtils writes into the code and message fields of each ad
 * event log.
 */
package com.aldano.sdk.ad.util;

public class NJADCode {
    public static final int AD_LOAD_SUCCESS = 200;
    public static final int AD_LOAD_FAIL = 201;
    public static final int AD_SHOW_SUCCESS = 202;
    public static final int AD_CLICK = 203;
    public static final int AD_CLOSE = 204;
    public static final int AD_REWARD_ARRIVED = 205;
    public static final int AD_REWARD_ARRIVED_ERROR = 206;
    public static final int AD_COMPLETE = 207;
    public static final int AD_SKIPPED_VIDEO = 208;
    /**
     * Show failure sits at 400, apart from the 200 to 208 run of event codes.
     */
    public static final int AD_SHOW_FAIL = 400;
    public static final String AD_SUCCESS_MESSAGE = "成功";
    public static final String AD_FAIL_MESSAGE = "失败";

}
