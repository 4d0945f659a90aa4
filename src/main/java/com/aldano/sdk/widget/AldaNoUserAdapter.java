/*
 * Defines every user-module operation as an empty method, so a channel subclass overrides only
 * what it supports and everything else silently does nothing. isSupportMethod answers false for
 * every name, and getMainActivityVisible answers false, so a subclass must override them to report
 * support or visibility.
 */
package com.aldano.sdk.widget;

import com.aldano.sdk.common.AuthUser;
import com.aldano.sdk.model.IBaseModel;
import com.aldano.sdk.model.NJApiInfo;
import com.aldano.sdk.model.NJShareInfo;
import com.aldano.sdk.model.UserExtraData;

/**
 * 用户模块基类，渠道用户模块按需重写，默认什么也不做
 */
public class AldaNoUserAdapter implements IBaseModel {

    public void login(boolean isSwitchLogin) {
    }

    public void logout() {
    }

    public void exit() {
    }

    /**
     * The listeners passed to the two auth methods are never called by these defaults, so a caller
     * waiting on them gets no answer unless a subclass calls them.
     */
    public void userAuth(int authType, AuthUser.IAuthBindListener iRegisterListener) {
    }

    public void queryUserAuthStatus(int authType, AuthUser.IAuthQueryListener iQueryAuthListener) {
    }

    public void share(NJShareInfo shareInfo) {
    }

    public void showAccountCenter() {
    }

    public void submitExtraData(NJApiInfo apiInfo, UserExtraData extraData) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    public void showActive() {
    }

    public void showNotice() {
    }

    public void showFloatMenu() {
    }

    public void showFloatMenu(int x, int y) {
    }

    public void hideFloatMenu() {
    }

    public void aIHelpShowAllFAQSections() {
    }

    public void queryAntiAddiction(boolean isCheck) {
    }

    public void loadingWebView(String url) {
    }

    public boolean getMainActivityVisible() {
        return false;
    }
}
