/*
 * A process-wide singleton in front of the preferences file. The user model is loaded lazily from
 * JSON once and then served from memory. saveUserInfo writes both the memory copy and the disk.
 * The two boolean flags go straight to preferences on every call. Every method except the
 * login-status pair reaches preferences through AldaNoGameSDK's application context, so that
 * application must be set before those methods run.
 */
package com.aldano.sdk.widget;

import com.google.gson.Gson;
import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.model.AldaNoUserModel;
import com.aldano.sdk.utils.AldaNoSharedPUtils;
import com.aldano.sdk.utils.LogUtil;

/**
 * 本地用户缓存：用户信息以JSON存入sp，隐私协议与激活状态跨启动保存，登录状态只在本次运行有效
 */
public class LocalUserBuffer {
    private static final String USER_INFO = "nj_user_info";
    private static final String SURE_PRIVATE = "nj_sure_private";
    private static final String ACTIVE = "nj_active";

    private static LocalUserBuffer instance;
    private AldaNoUserModel userInfo;
    /**
     * Kept in memory only, so every new process starts logged out.
     */
    private boolean loginStatus = false;

    private LocalUserBuffer() {
    }

    public static LocalUserBuffer getInstance() {
        if (instance == null) {
            instance = new LocalUserBuffer();
        }
        return instance;
    }

    /**
     * 读取本地用户，没有时返回空用户
     */
    public AldaNoUserModel getUserInfo() {
        // Loaded only while nothing is cached. After the first call, preference changes made
        // outside saveUserInfo are not seen.
        if (userInfo == null) {
            String json = AldaNoSharedPUtils.getString(AldaNoGameSDK.getInstance().getApplication(), USER_INFO, "");
            try {
                // Gson returns null for an empty string rather than throwing, which leads to the
                // empty-user fallback below; malformed JSON throws and is logged.
                userInfo = new Gson().fromJson(json, AldaNoUserModel.class);
            } catch (Exception e) {
                LogUtil.e("LocalUserBuffer getUserInfo", e);
            }
            if (userInfo == null) {
                // Callers therefore never receive null, only an empty model.
                userInfo = new AldaNoUserModel();
            }
        }
        return userInfo;
    }

    public void saveUserInfo(AldaNoUserModel userInfo) {
        // The cache is replaced first, so getUserInfo returns this object at once, even before
        // apply has written it to disk.
        this.userInfo = userInfo;
        AldaNoSharedPUtils.putString(AldaNoGameSDK.getInstance().getApplication(), USER_INFO, new Gson().toJson(userInfo));
    }

    public boolean getSurePrivate() {
        return AldaNoSharedPUtils.getBoolean(AldaNoGameSDK.getInstance().getApplication(), SURE_PRIVATE, false);
    }

    public void setSurePrivate(boolean surePrivate) {
        AldaNoSharedPUtils.putBoolean(AldaNoGameSDK.getInstance().getApplication(), SURE_PRIVATE, surePrivate);
    }

    public boolean getActive() {
        return AldaNoSharedPUtils.getBoolean(AldaNoGameSDK.getInstance().getApplication(), ACTIVE, false);
    }

    public void setActive(boolean active) {
        AldaNoSharedPUtils.putBoolean(AldaNoGameSDK.getInstance().getApplication(), ACTIVE, active);
    }

    public boolean getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }
}
