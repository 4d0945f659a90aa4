/*
 * User-module adapter whose constructor initialises the platform through MIDefaultSDK.initSDK.
 * Most overrides first run the AldaNoUserAdapter base behaviour and then forward the same call to
 * the MIDefaultSDK singleton, whose callbacks report results to the game. isSupportMethod answers
 * from a fixed array of method names.
 */
package com.aldano.sdk.p;

import android.app.Activity;

import com.aldano.sdk.common.AuthUser;
import com.aldano.sdk.model.NJApiInfo;
import com.aldano.sdk.model.NJShareInfo;
import com.aldano.sdk.model.UserExtraData;
import com.aldano.sdk.utils.ArraysUtil;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.widget.AldaNoUserAdapter;

public class MIUserModel extends AldaNoUserAdapter {

    /**
     * Names that isSupportMethod reports as supported; the lookup is done by ArraysUtil.contain.
     */
    private String[] supportedMethods = new String[]{
            "login",
            "switchLogin",
            "logout",
            "exit",
            "submitExtraData",
            "realNameRegister",
            "queryAntiAddiction",
            "userAuth",
            "queryUserAuthStatus",
    };

    public MIUserModel(Activity activity) {
        LogUtil.i("MIDefaultSDK   用户模块初始化");
        // Initialisation happens here, so the init-success result reaches the game as soon as this
        // model is created.
        MIDefaultSDK.getInstance().initSDK();
    }

    @Override
    public void login(boolean isSwitchLogin) {
        // The base adapter runs first, then the platform login starts. The result comes back later
        // through MIDefaultSDK's login listener.
        super.login(isSwitchLogin);
        MIDefaultSDK.getInstance().login(isSwitchLogin);
    }



    @Override
    public void logout() {
        super.logout();
        MIDefaultSDK.getInstance().logout();
    }

    @Override
    public void userAuth(int authType, AuthUser.IAuthBindListener iRegisterListener) {
        // Passed straight through with no base-class call, unlike login or exit.
        MIDefaultSDK.getInstance().userAuth(authType, iRegisterListener);
    }

    @Override
    public void queryUserAuthStatus(int authType, AuthUser.IAuthQueryListener iQueryAuthListener) {
        MIDefaultSDK.getInstance().queryUserAuthStatus(authType, iQueryAuthListener);
    }

    @Override
    public void exit() {
        super.exit();
        // The exit itself only completes when the platform prompt returns code 10001.
        MIDefaultSDK.getInstance().exit();
    }

    public void share(NJShareInfo mShareInfo){
        MIDefaultSDK.getInstance().share(mShareInfo);
    }

    public void shareWeinXin(NJShareInfo mShareInfo) {
        MIDefaultSDK.getInstance().shareWeinXin(mShareInfo);
    }

    @Override
    public void showAccountCenter() {
        super.showAccountCenter();
        // The boolean returned by MIDefaultSDK is dropped, since this override returns void.
        MIDefaultSDK.getInstance().showAccountCenter();
    }


    @Override
    public void submitExtraData(NJApiInfo apiInfo, UserExtraData extraData) {
        // apiInfo is not forwarded; only the extra data reaches MIDefaultSDK.
        MIDefaultSDK.getInstance().submitExtraData(extraData);
    }


    @Override
    public boolean isSupportMethod(String funs) {
        return ArraysUtil.contain(supportedMethods, funs);
    }

    /**
     * 展示活动页
     */
    @Override
    public void showActive() {
    }

    /**
     * 展示公告页
     */
    @Override
    public void showNotice() {
    }

    /**
     * 悬浮窗相关
     */

    @Override
    public void showFloatMenu() {
        super.showFloatMenu();
        MIDefaultSDK.getInstance().showFloatMenu();
    }


    @Override
    public void showFloatMenu(int x, int y) {
        super.showFloatMenu(x, y);
        // The coordinates reach MIDefaultSDK but do not change what it does there.
        MIDefaultSDK.getInstance().showFloatMenu(x, y);
    }


    @Override
    public void hideFloatMenu() {
        super.hideFloatMenu();
        MIDefaultSDK.getInstance().hideFloatMenu();
    }


    @Override
    public void aIHelpShowAllFAQSections() {

    }

    /**
     * 查询防沉迷
     */
    @Override
    public void queryAntiAddiction(boolean isCheck) {
        super.queryAntiAddiction(isCheck);
        MIDefaultSDK.getInstance().queryAntiAddiction(isCheck);
    }


    /**
     * 加载webview的url地址
     */
    @Override
    public void loadingWebView(String url) {

    }

    @Override
    public boolean getMainActivityVisible(){
        // Answers from MIDefaultSDK's public flag rather than from the base adapter.
        return MIDefaultSDK.getInstance().getMainActivityVisible();
    }
}
