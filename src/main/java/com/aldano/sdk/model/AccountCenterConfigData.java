/*
 * Holds the account center config: its list of item beans, two boolean switches and the game's
 * online-time info, all exposed through getters only.
 */
package com.aldano.sdk.model;

import java.util.List;

/**
 * 个人中心配置
 */
public class AccountCenterConfigData {
    private List<AccountCenterItemBean> centerArray;
    private boolean question_switch;//防沉迷问答开关
    private boolean main_user;//是否是母包用户
    private NJGameOnLineInfo gameOnLineInfo;

    public List<AccountCenterItemBean> getCenterArray() {
        return centerArray;
    }

    public boolean isQuestion_switch() {
        return question_switch;
    }

    public boolean isMain_user() {
        return main_user;
    }

    public NJGameOnLineInfo getGameOnLineInfo() {
        return gameOnLineInfo;
    }
}
