/*
 * Holds numeric codes for account-center entries. The fields are static but not final, so they can
 * be reassigned and cannot be used as switch case labels.
 */
package com.aldano.sdk.model;

public class AccountCenterConstant {
    public static int ACCOUNT_COMMUNITY = 105; //社区
    public static int ACCOUNT_PROTECTION = 201; // 手机号保护
    public static int ACCOUNT_SWITCH = 202; // 切换账号
    public static int ACCOUNT_PRIVACY = 203; // 个人信息
    public static int ACCOUNT_SERVICE = 204; // 客服中心
    public static int ACCOUNT_LOGOUT = 205; // 注销账号
}
