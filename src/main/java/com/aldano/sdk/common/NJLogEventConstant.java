/*
 * Snake-case event names for statistics logging, covering screens, login, notices, game start and
 * loading, downloads, updates and config, plus login type codes. The fields are static but not
 * final, so any code can reassign them.
 */
package com.aldano.sdk.common;

/**
 * 统计需要使用的静态字符串
 */

public class NJLogEventConstant {
    public static String ACT_SDK_LOG_EVENT_LOGIN_UI = "login_ui";
    public static String ACT_SDK_LOG_EVENT_CARD_UI = "card_ui";
    public static String ACT_SDK_LOG_EVENT_MAIN_UI = "main_ui";
    public static String ACT_SDK_LOG_EVENT_LOGIN_API = "login_api";
    public static String ACT_SDK_LOG_EVENT_CARD_UI_STAT = "card_ui_stat";
    public static String ACT_SDK_LOG_EVENT_LOGIN_UI_STAT = "login_ui_stat";
    public static String ACT_SDK_LOG_EVENT_NOTICE_SHOW = "notice_show";
    public static String ACT_SDK_LOG_EVENT_NOTICE_CLOSE = "notice_close";
    public static String ACT_SDK_LOG_EVENT_GAME_LOGIN = "game_login";
    public static String ACT_SDK_LOG_EVENT_GAME_START = "game_start";
    /**
     * Loading has separate start and end events rather than one event with a state.
     */
    public static String ACT_SDK_LOG_EVENT_LOADING_START = "loading_start";
    public static String ACT_SDK_LOG_EVENT_LOADING_END = "loading_end";
    public static String ACT_SDK_LOG_EVENT_AGREE = "agree";
    public static String ACT_SDK_LOG_EVENT_DOWNLOAD_END = "download_end";
    public static String ACT_SDK_LOG_EVENT_GAME_UPDATE = "game_update";
    public static String ACT_SDK_LOG_EVENT_CONFIG = "config";
    /**
     * 登录类型
     */
    public static String LOGIN_TYPE_LOG_EVENT_JG_LOGIN = "1";
    /**
     * Login types are kept as the strings "1", "2" and "3", not as integers, so they must be
     * compared as strings.
     */
    public static String LOGIN_TYPE_LOG_EVENT_REST_LOGIN = "2";
    public static String LOGIN_TYPE_LOG_EVENT_AUTO_LOGIN = "3";


}
