/*
 * Holds a settings payload as a Serializable bean of private fields with plain getters and setters
 * and no logic. It nests a TapUpgrade and an Upgrade object, which stay null until set. Its ints,
 * longs and boolean default to zero or false.
 */
package com.aldano.sdk.model;

import java.io.Serializable;

public class SDKSetting implements Serializable {
    private String game_name;
    /**
     * The int fields from style_aps to fastReg keep whatever number is set; this class gives no
     * meaning to particular values.
     */
    private int style_aps;
    private int open_aps;
    private int autoNotice;
    private int force_fcm;
    private int touch_protocol;
    /**
     * tap and update_info are object references, so callers must handle null before reading their
     * fields.
     */
    private TapUpgrade tap;
    private String tel_service;
    private int open_fcm;
    /**
     * timestamp and current_time are stored as long, while guard_stop_time is kept as a String.
     */
    private long timestamp;
    private String seckey;
    private String notice_url;
    private String guard_stop_time;
    private String qqservice;
    private String check;
    private long current_time;
    /**
     * bind_phone is the only boolean field; its getter is isBind_phone rather than a get-prefixed
     * name.
     */
    private boolean bind_phone;
    private int fastReg;
    private Upgrade update_info;

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    /**
     * Accessors do not follow field order: the autoNotice pair sits between getStyle_aps and
     * setStyle_aps, and the bind_phone pair separates getCheck from setCheck.
     */
    public int getStyle_aps() {
        return style_aps;
    }

    public int getAutoNotice() {
        return autoNotice;
    }

    public void setAutoNotice(int autoNotice) {
        this.autoNotice = autoNotice;
    }

    public void setStyle_aps(int style_aps) {
        this.style_aps = style_aps;
    }

    public int getOpen_aps() {
        return open_aps;
    }

    public void setOpen_aps(int open_aps) {
        this.open_aps = open_aps;
    }

    public int getForce_fcm() {
        return force_fcm;
    }

    public void setForce_fcm(int force_fcm) {
        this.force_fcm = force_fcm;
    }

    public int getTouch_protocol() {
        return touch_protocol;
    }

    public void setTouch_protocol(int touch_protocol) {
        this.touch_protocol = touch_protocol;
    }

    public TapUpgrade getTap() {
        return tap;
    }

    public void setTap(TapUpgrade tap) {
        this.tap = tap;
    }

    public String getTel_service() {
        return tel_service;
    }

    public void setTel_service(String tel_service) {
        this.tel_service = tel_service;
    }

    public int getOpen_fcm() {
        return open_fcm;
    }

    public void setOpen_fcm(int open_fcm) {
        this.open_fcm = open_fcm;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSeckey() {
        return seckey;
    }

    public void setSeckey(String seckey) {
        this.seckey = seckey;
    }

    public String getNotice_url() {
        return notice_url;
    }

    public void setNotice_url(String notice_url) {
        this.notice_url = notice_url;
    }

    public String getGuard_stop_time() {
        return guard_stop_time;
    }

    public void setGuard_stop_time(String guard_stop_time) {
        this.guard_stop_time = guard_stop_time;
    }

    public String getQqservice() {
        return qqservice;
    }

    public void setQqservice(String qqservice) {
        this.qqservice = qqservice;
    }

    public String getCheck() {
        return check;
    }

    public boolean isBind_phone() {
        return bind_phone;
    }

    public void setBind_phone(boolean bind_phone) {
        this.bind_phone = bind_phone;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public long getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(long current_time) {
        this.current_time = current_time;
    }

    public int getFastReg() {
        return fastReg;
    }

    public void setFastReg(int fastReg) {
        this.fastReg = fastReg;
    }

    public Upgrade getUpdate_info() {
        return update_info;
    }

    public void setUpdate_info(Upgrade update_info) {
        this.update_info = update_info;
    }

}
