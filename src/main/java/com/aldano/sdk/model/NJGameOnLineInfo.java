/*
 * Exposes two anti-addiction values through getters only; nothing in this class ever assigns them.
 */
package com.aldano.sdk.model;

/**
 * 防沉迷在线信息：isHolidays 1 为节假日，online_time 实名累计游戏时间
 */
public class NJGameOnLineInfo {
    private int isHolidays;
    private long online_time;

    public int getIsHolidays() {
        return isHolidays;
    }

    public long getOnline_time() {
        return online_time;
    }
}
