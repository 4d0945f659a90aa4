/*
 * Integer status codes passed to the SDK callbacks. Game SDK results (init, login, payment,
 * anti-addiction, agreement) use six- and seven-digit values from 100001 upward. WeChat
 * authorization uses 999 and 1000, and ad events use 2000 to 2009.
 */
package com.aldano.sdk;

public class AldaNoCode {
    public static final int CODE_WX_AUTH_SUCCESS = 1000;

    public static final int CODE_WX_AUTH_CANCEL = 999;

    public static final int CODE_INIT_SUCCESS = 100001;

    public static final int CODE_INIT_FAIL = 100002;


    public static final int CODE_LOGIN_SUCCESS = 100003;

    public static final int CODE_LOGIN_FAIL = 100004;

    public static final int CODE_FATIGUE = 100007;

    public static final int CODE_PAY_SUCCESS = 100009;


    public static final int CODE_PAY_FAIL = 1000010;

    public static final int CODE_PAY_CANCEL = 1000012;

    public static final int CODE_QUERY_ANTIADDICTION_SUCCESS = 1000114;

    public static final int CODE_QUERY_ANTIADDICTION_FAIL = 1000115;

    public static final int CODE_LOGINOUT = 1000116;

    public static final int CODE_AGREEMENT_SUCCESS = 1000016;

    public static final int CODE_AGREEMENT_FAIL = 1000017;

    public static final int CODE_ANTIADDICTION_UNKNOWN = 1000119;

    public static final int CODE_ANTIADDICTION_JUVENILES = 1000120;

    public static final int CODE_ANTIADDICTION_ADULT = 1000121;

    /**
     * Exit uses a negative value, outside every other range here.
     */
    public static final int CODE_EXIT = -1;


    /**
     * Ad codes run from 2000 to 2009; the ad callback handler compares load and reward results
     * against them to choose which event name it sends to Unity.
     */
    public static final int CODE_AD_CLICK = 2000;

    public static final int CODE_AD_SHOW_SUCCESS = 2001;

    public static final int CODE_AD_SHOW_FAIL = 2002;

    public static final int CODE_AD_LOAD_SUCCESS = 2003;

    public static final int CODE_AD_LOAD_FAIL = 2004;

    public static final int CODE_AD_REWARD_ARRIVED = 2005;

    public static final int CODE_AD_REWARD_ARRIVED_ERROR = 2006;

    public static final int CODE_AD_CLOSE = 2007;

    public static final int CODE_AD_INIT_SUCCESS = 2008;

    public static final int CODE_AD_INIT_FAIL = 2009;
}
