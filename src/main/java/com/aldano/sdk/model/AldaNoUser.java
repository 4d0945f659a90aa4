/*
 * Keeps one user component created by ComponentFactory and forwards login, account, float menu,
 * auth, share and anti-addiction calls to it. Each call first checks that the component exists.
 * When it does not, actions only log, and the boolean queries return false.
 */
package com.aldano.sdk.model;

import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.common.AuthUser;
import com.aldano.sdk.utils.ComponentFactory;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.widget.AldaNoUserAdapter;

public class AldaNoUser {
    private static AldaNoUser instance;
    private AldaNoUserAdapter userComponent;

    private AldaNoUser() {

    }

    public static AldaNoUser getInstance() {
        if (instance == null) {
            instance = new AldaNoUser();
        }
        return instance;
    }

    /**
     * Must run before any other call; until then every method here is a logged no-op.
     */
    public void init() {
        LogUtil.i("AldaNoUser   加载SDK用户模块");
        // 1：用户组件
        userComponent = (AldaNoUserAdapter) ComponentFactory.getInstance().initComponent(AldaNoGameSDK.TYPE_USER);
    }

    /**
     * Every call below only logs when no user component is loaded.
     */
    private boolean isLoaded() {
        if (userComponent == null) {
            LogUtil.i("AldaNoUser   userComponent == null");
            return false;
        }
        return true;
    }

    /**
     * The isSwitchLogin flag is passed through unchanged to the component.
     */
    public void login(boolean isSwitchLogin) {
        if (isLoaded()) {
            userComponent.login(isSwitchLogin);
        }
    }

    public void logout() {
        if (isLoaded()) {
            userComponent.logout();
        }
    }

    public void exit() {
        if (isLoaded()) {
            userComponent.exit();
        }
    }

    public void showFloatMenu() {
        if (isLoaded()) {
            userComponent.showFloatMenu();
        }
    }

    public void showFloatMenu(int x, int y) {
        if (isLoaded()) {
            userComponent.showFloatMenu(x, y);
        }
    }

    public void hideFloatMenu() {
        if (isLoaded()) {
            userComponent.hideFloatMenu();
        }
    }

    public void showAccountCenter() {
        if (isLoaded()) {
            userComponent.showAccountCenter();
        }
    }

    public void aIHelpShowAllFAQSections() {
        if (isLoaded()) {
            userComponent.aIHelpShowAllFAQSections();
        }
    }

    public void userAuth(int authType, AuthUser.IAuthBindListener listener) {
        if (isLoaded()) {
            userComponent.userAuth(authType, listener);
        }
    }

    public void queryUserAuthStatus(int authType, AuthUser.IAuthQueryListener listener) {
        if (isLoaded()) {
            userComponent.queryUserAuthStatus(authType, listener);
        }
    }

    public void submitExtraData(NJApiInfo apiInfo, UserExtraData extraData) {
        if (isLoaded()) {
            userComponent.submitExtraData(apiInfo, extraData);
        }
    }

    public void loadingWebView(String url) {
        if (isLoaded()) {
            userComponent.loadingWebView(url);
        }
    }

    /**
     * Maps to the component's share method.
     */
    public void shareForType(NJShareInfo shareInfo) {
        if (isLoaded()) {
            userComponent.share(shareInfo);
        }
    }

    public void queryAntiAddiction(boolean isCheck) {
        if (isLoaded()) {
            userComponent.queryAntiAddiction(isCheck);
        }
    }

    /**
     * False both when the component reports false and when no component is loaded.
     */
    public boolean getMainActivityVisible() {
        return isLoaded() && userComponent.getMainActivityVisible();
    }

    /**
     * Asks the component by method name, so these names must match exactly what it checks.
     */
    public boolean hasAccountCenter() {
        return isSupport("showAccountCenter");
    }

    public boolean hasUserAuth() {
        return isSupport("userAuth");
    }

    public boolean hasQueryUserAuthStatus() {
        return isSupport("queryUserAuthStatus");
    }

    /**
     * For example, before init, hasUserAuth() logs once and returns false without asking any
     * component.
     */
    private boolean isSupport(String methodName) {
        return isLoaded() && userComponent.isSupportMethod(methodName);
    }
}
