/*
 * Holds the numeric failure codes the HTTP layer reports to callbacks and the server addresses
 * requests are sent to. Each endpoint string is built at class load from one of four host fields.
 */
package com.aldano.sdk.http;

/**
 * 网络请求常量
 */

public class NJHttpConstant {
    /**
     * These are local codes passed to onFail, apart from the server's own status values;
     * REQUEST_TIME_OUT is instead used by NJHttpUtil as the connect timeout in seconds.
     */
    public static final int NOT_NETWORK=0;          //没有网络
    public static final int REQUEST_TIME_OUT=20;    //请求超时
    public static final int ANALYZINGERROR=103;     //解析异常
    public static final int UNKNOWN=104;            //未知异常
    public static final int REQUEST_RESPONSE_EXCEPTION=105;     //请求响应为空

    /**
     * The hosts are not final, but the endpoint fields below copy their value once at class
     * initialisation, so reassigning a host later leaves those URLs on the old host unless they
     * are rebuilt as well.
     */
    public static String apiHttpHost  = "https://sdk.vendor.example/";       //游戏接口接口服务器
    /**
     * Only HTTP_ORDERS_LIST is built on this host.
     */
    public static String a3HttpHost   = "http://a3.api.vendor.example/";
    public static String payHttpHost  = "https://pay.vendor.example/";       //支付服务器
    public static String unionHttpHost= "https://union.vendor.example/";   //渠道服务器

    public static String NJ_HTTP_STATISTICS = apiHttpHost + "stat/log/log";                         //日志上传接口

    public static String NJ_HTTP_STAT_EVENT_LOG = apiHttpHost + "stat/event/log";                         //玩家事件上传接口

    /* 激活接口*/
    public static String NJ_HTTP_ACTIVE = apiHttpHost + "stat/log/active";                           //统计 接口激活

    /* 配置文件*/
    public static String HTTP_CONFIG_INIT = apiHttpHost + "init/init/getSdkInit";                    //获取sdk配置 接口

    public static String NJ_HTTP_REPORT_PUSHTOKEN_ACCOUNT = apiHttpHost + "push/push/reportPushTokenOrAccount";                         //上报推送token

    // 实名认证
    public static String NJ_HTTP_ACCOUNT_USERPROTOCOL = apiHttpHost + "init/init/getUserprotocol";
    public static String NJ_HTTP_ACCOUNT_AUTHENTICATION_SERVICE = apiHttpHost + "init/init/authentication";
    /**
     * The agreement and privacy fragment loads these two with bundleid and channel query
     * parameters appended.
     */
    public static String NJ_HTTP_ACCOUNT_USER_PRIVACY = apiHttpHost + "init/init/getPrivacy";
    public static String NJ_HTTP_ACCOUNT_USER_AGREEMENT = apiHttpHost + "init/init/getRegster";

    /* 游戏中心配置接口*/
    public static String HTTP_USERCENTER_CONFIG = apiHttpHost + "init/ucenterinit/getUCenterInitV2";      //用户中心配置文件 接口

    /* 公告接口*/
    public static String HTTP_NOTICE_SWITCH = apiHttpHost + "api/notice/getNoticeSwitchStatus";      //获取公告状态 接口
    public static String HTTP_NOTICE_ACTIVE = apiHttpHost + "init/ucenterinit/initNoticeConfig";      //获取公告列表 接口

    /* 订单 接口*/
    public static String HTTP_ORDERS_LIST = a3HttpHost + "api/searchorder/getNotConfirmedOrders";      //订单列表 接口

    /* 智能客服 接口*/
    public static String HTTP_GET_QUESTION2 = apiHttpHost + "api/question/GetQuestion";      //根据问题关键词，获取问题列表 接口
    public static String HTTP_SEARCH_ANSWER2 = apiHttpHost + "api/question/SearchAnswer";          //获取问题答案 问题列表接口
}
