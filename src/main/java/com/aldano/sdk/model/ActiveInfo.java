/*
 * Holds the activity page settings, all read-only: the page URL, two request switches and the
 * daily limit for small pops.
 */
package com.aldano.sdk.model;

/**
 * 活动页配置
 */
public class ActiveInfo {
    private String active_url;
    private boolean is_big_req;//是否弹出大页面
    private boolean is_small_req;//是否弹出小弹窗
    private int active_number;//每天小弹窗次数上限

    public String getActive_url() {
        return active_url;
    }

    public boolean isIs_big_req() {
        return is_big_req;
    }

    public boolean isIs_small_req() {
        return is_small_req;
    }

    public int getActive_number() {
        return active_number;
    }
}
