/*
 * Bridges the game's AldaNo SDK calls to the MiCommplatform SDK through one lazily created
 * singleton. Login runs miLogin, and on success it hands the platform uid and session to
 * APINetUtils.channelSDkLogin. Login failures go back to the game through AldaNoGameSDK.onResult.
 * Payment has two steps: pay asks the server for order data with postPay and builds a MiBuyInfo
 * from it, then miPay opens the platform purchase and reports the outcome both to the platform
 * (miReportOrder) and to the game. The payParams field carries the game's order number from the
 * first step into the purchase callback. Privacy agreement is kept in shared preferences under
 * "UserPrivacy".
 */
package com.aldano.sdk.p;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.aldano.sdk.AldaNoCode;
import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.common.AuthUser;
import com.aldano.sdk.dialog.PrivacyStatementDialog;
import com.aldano.sdk.model.GameUser;
import com.aldano.sdk.model.NJShareInfo;
import com.aldano.sdk.model.PayParams;
import com.aldano.sdk.model.UserExtraData;
import com.aldano.sdk.p.util.APINetUtils;
import com.aldano.sdk.p.util.PayResultCallback;
import com.aldano.sdk.utils.CommonUtils;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.utils.AldaNoSharedPUtils;
import com.aldano.sdk.widget.LocalUserBuffer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MIDefaultSDK {

    /**
     * Public flag, read back by getMainActivityVisible, which MIUserModel forwards to its callers.
     */
    public  boolean mainActivityVisliable = false;

    /**
     * Created on the first getInstance call and, being static, kept for the rest of the process.
     */
    private static MIDefaultSDK instance;
    /**
     * One listener serves every miLogin call, including the retry on code -12. That retry passes
     * this same listener again, so repeated -12 codes keep looping through it.
     */
    private OnLoginProcessListener loginProcessListener = new OnLoginProcessListener() {
        @Override
        public void finishLoginProcess(int code, MiAccountInfo info) {
            LogUtil.i("小米登录  code  = "+code);
            switch (code) {
                case 0://登陆成功
                    LogUtil.i("小米登录  登陆成功 ");
                    // Only the uid and session id leave this branch; no onResult is sent to the
                    // game here on success.
                    String uid = info.getUid();
                    String session = info.getSessionId();
                    Map<String,String> map = new HashMap<>();
                    map.put("session",session);
                    map.put("miuid",uid);
                    APINetUtils.channelSDkLogin("xiaomi",map);
                    break;
                // Another login is still running, so only a log is written and the game gets no
                // result for this callback.
                case -18006://登录操作正在进行中
                    LogUtil.i("小米登录  登录操作正在进行中  ");
                    break;
                case -102:// 登录失败
                    LogUtil.i("小米登录  登录失败  ");
                    AldaNoGameSDK.getInstance().onResult(AldaNoCode.CODE_LOGIN_FAIL,"login fail!");
                    break;
                // Starts login again with the same listener instead of reporting any result.
                case -12:// 重新调起登录
                    MiCommplatform.getInstance().miLogin(AldaNoGameSDK.getInstance().getContext(), loginProcessListener);
                    break;
                default://登录失败
                   AldaNoGameSDK.getInstance().onResult(AldaNoCode.CODE_LOGIN_FAIL,"login fail!");
                    break;
            }
        }
    };

    /**
     * Order from the last pay call whose server order data parsed. It is cleared at the start of
     * every pay and read by the miPay callback to report the game's order number. While it is null
     * the callback falls back to an empty string.
     */
    private PayParams payParams;


    private MIDefaultSDK() {
    }

    /**
     * Lazily builds the single instance; MIUserModel and MIPayModel reach the SDK only through
     * here.
     */
    public static MIDefaultSDK getInstance() {
        if (instance == null) {
            LogUtil.i("MIDefaultSDK   初始化");
            instance = new MIDefaultSDK();
        }
        return instance;
    }

    public boolean getMainActivityVisible(){
        return mainActivityVisliable;

    }

    /**
     * SDK init 初始化方法
     */
    public void initSDK() {
        LogUtil.i("MIDefaultSDK  init !! ");
        // Tells the channel SDK the user agreed on every init, whatever the stored "UserPrivacy"
        // flag read in showUserPrivacy holds: MIUserModel, which calls this, is built only once
        // AldaNoGameSDK.init has the user's or the game's agreement to the privacy statement.
        MiCommplatform.getInstance().onUserAgreed(AldaNoGameSDK.getInstance().getContext());
        AldaNoGameSDK.getInstance().onResult(AldaNoCode.CODE_INIT_SUCCESS,"SDK初始化成功");
    }

    /**
     * Starts the platform login; the outcome arrives later on loginProcessListener.
     */
    public void login(boolean isSwitchLogin) {
        MiCommplatform.getInstance().miLogin(AldaNoGameSDK.getInstance().getContext(), loginProcessListener);
    }

    /**
     * Reports the logout to the game at once, without calling into MiCommplatform.
     */
    public void logout() {
        AldaNoGameSDK.getInstance().onResult(AldaNoCode.CODE_LOGINOUT,"账号注销");
    }


    /**
     * Shows the platform exit prompt; the game learns of an exit only from this callback.
     */
    public void exit() {
        MiCommplatform.getInstance().miAppExit(AldaNoGameSDK.getInstance().getContext(), new OnExitListner() {
            @Override
            public void onExit(int code) {
                //返回码为10001时退出游戏,其他情况不关闭
                if (code == 10001) {
                    AldaNoGameSDK.getInstance().onResult(AldaNoCode.CODE_EXIT,"exit!");
                }
            }
        });
    }

    public void share(NJShareInfo info){
        LogUtil.e("调起分享界面："+info.toString());
    }

    public void shareWeinXin(NJShareInfo mShareInfo) {
        if (mShareInfo == null) return;
        LogUtil.d("微信分享 分享信息："+mShareInfo.toString());
    }


    /**
     * Returns false after logging; no account center is opened.
     */
    public boolean showAccountCenter() {
        LogUtil.i("用户中心，功能暂不支持");
        return false;
    }

    /**
     * Logs the data and returns early when its data type is empty; nothing is sent to the platform
     * in either case.
     */
    public void submitExtraData(UserExtraData data) {
        LogUtil.i("用户数据上报："+data.toString());
        if (TextUtils.isEmpty(data.getDataType())) {
            LogUtil.i("用户数据上报：时机为空值");
            return;
        }
    }


    /**
     * Runs a login check, then routes on the order status, then calls postPay for server order
     * data, then miPay. Every failure before the purchase window is reported as code 1000010, with
     * a message naming the cause and the game's order number.
     */
    public void pay(PayParams payParams) {
        // Cleared first so a later purchase callback never reports the order number of an earlier
        // pay call that did not reach miPay.
        this.payParams=null;
        if (!checkLogin()) {
            String orderNo = payParams.getOrder_no();
            LogUtil.e("检测未登录,禁止调起支付");
            AldaNoGameSDK.getInstance().onResult(1000010, CommonUtils.payResultJson(orderNo, "小米渠道 检测未登录,禁止调起支付"));
            return;
        }
        // Captured by the callback. A null game user makes the extras below fall back to fixed
        // values and to the logged-in user from LocalUserBuffer.
        GameUser gameUser = payParams.getGameUser();
        LogUtil.e("支付 pay："+payParams.toString());
        // Status 200 asks the server for order data, 17010 rejects guest payment, and any other
        // status fails with that status in the message. For example, status 500 gives "小米渠道 下单失败
        // 错误码：500".
        if (payParams.getStatus() == 200) {
            APINetUtils.postPay("xiaomi", payParams.getOrder_no(), new PayResultCallback() {
                @Override
                public void success(String data) {
                    try {
                        // An empty body or the literal text "null" is reported as bad order data.
                        if (TextUtils.isEmpty(data) || TextUtils.equals(data, "null")) {
                            AldaNoGameSDK.getInstance().onResult(1000010, CommonUtils.payResultJson(payParams.getOrder_no(), "小米渠道 下单数据异常"));
                            return;
                        }
                        // optString and optInt turn a missing key into an empty string or 0 rather
                        // than throwing. Only a body that is not a JSON object reaches the catch.
                        JSONObject orderInfo = new JSONObject(data);
                        String cpOrderId = orderInfo.optString("cpOrderId");// cp订单号
                        String productId = orderInfo.optString("productId");// 商品ID
                        String cpUserInfo = orderInfo.optString("cpUserInfo");// cp回调消息
                        int productNum = orderInfo.optInt("productNum");// 购买数量
                        MiBuyInfo buyInfo = new MiBuyInfo();
                        buyInfo.setCpOrderId(cpOrderId);
                        buyInfo.setProductCode(productId);
                        buyInfo.setCount(productNum);
                        buyInfo.setCpUserInfo(cpUserInfo);
                        Bundle extraInfo = new Bundle();
                        // Role extras for the platform, all as strings. A game user with VIP 3
                        // gives "vip3". Without a game user the values are "vip0", money "0",
                        // level "10", guild "暂无" and server "aldano".
                        extraInfo.putString("moneyNum", gameUser == null ? "0" : gameUser.getMoneyNum() + "");//当前虚拟货币数量
                        extraInfo.putString("vip", gameUser == null ? "vip0" : "vip" + gameUser.getVip());//当前VIP等级名称
                        extraInfo.putString("roleLevel", gameUser == null ? "10" : gameUser.getRoleLevel() + "");//当前角色等级名称
                        extraInfo.putString("partyRoleName", gameUser == null ? "暂无" : gameUser.getPartyRoleName());//当前角色所属帮派名称
                        extraInfo.putString("roleName", gameUser == null ? LocalUserBuffer.getInstance().getUserInfo().getUsername() : gameUser.getRoleName());//当前角色名称
                        extraInfo.putString("roleID", gameUser == null ? LocalUserBuffer.getInstance().getUserInfo().getUid() : gameUser.getRoleID());//当前角色ID
                        extraInfo.putString("serverName", gameUser == null ? "aldano" : gameUser.getServerName()); //当前游戏区服
                        buyInfo.setExtraInfo(extraInfo);
                        // Stored only once the order is fully built, so the purchase callback
                        // reports this order number.
                        MIDefaultSDK.this.payParams = payParams;
                        miPay(buyInfo);
                    } catch (JSONException e) {
                        LogUtil.e("", e);
                        String orderNo = payParams.getOrder_no();
                        AldaNoGameSDK.getInstance().onResult(1000010, CommonUtils.payResultJson(orderNo, "小米渠道 下单数据异常"));
                    }
                }

                @Override
                public void fail(int code, String error) {
                    // Server-side order failure: the callback's code and error text are passed on
                    // inside the message.
                    AldaNoGameSDK.getInstance().onResult(1000010, CommonUtils.payResultJson(payParams.getOrder_no(), "小米渠道 下单失败 错误码：" + code + "=" + error));
                }
            });

        } else if (payParams.getStatus() == 17010) {
            AldaNoGameSDK.getInstance().onResult(1000010, CommonUtils.payResultJson(payParams.getOrder_no(), "小米渠道 游客不允许充值"));
        } else {
            AldaNoGameSDK.getInstance().onResult(1000010, CommonUtils.payResultJson(payParams.getOrder_no(), "小米渠道 下单失败 错误码：" + payParams.getStatus()));
        }
    }

    /**
     * Opens the platform purchase for an order built by pay. Every outcome except -18006 is also
     * reported back with miReportOrder for the cpOrderId, with delivery true only on success. The
     * game's order number comes from the payParams field.
     */
    public void miPay(final MiBuyInfo miBuyInfo) {
        MiCommplatform.getInstance().miUniPay(AldaNoGameSDK.getInstance().getContext(), miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {

                LogUtil.i("小米充值  code = "+code);
                // Fallback order number while payParams is null, for instance after a later pay
                // call cleared it.
                String orderNo = "";
                switch (code) {
                    // Success goes to the game as code 100009; cancel uses 1000012 and every
                    // failing case 1000010.
                    case 0://購買成功
                        LogUtil.i("小米充值  购买成功 ");
                        miReportOrder(miBuyInfo.getCpOrderId(),true,"购买成功");
                        AldaNoGameSDK.getInstance().onResult(100009,CommonUtils.payResultJson(payParams!=null? payParams.getOrder_no():orderNo,"小米渠道 充值成功"));
                        break;
                    case -18004: //購買取消
                        LogUtil.i("小米充值  取消购买 ");
                        miReportOrder(miBuyInfo.getCpOrderId(),false,"取消购买");
                        AldaNoGameSDK.getInstance().onResult(1000012,CommonUtils.payResultJson(payParams!=null? payParams.getOrder_no():orderNo,"小米渠道 充值取消"));
                        break;
                    case -18006:// 購買的操作正在進行中
                        LogUtil.i("小米充值  操作正在进行中 ");
                        // Another purchase is still running, so this one did not start: the game
                        // hears a failure, told apart by its message.
                        AldaNoGameSDK.getInstance().onResult(1000010,CommonUtils.payResultJson(payParams!=null? payParams.getOrder_no():orderNo,"小米渠道 充值正在进行"));
                        break;
                    case -18003://購買失敗
                        LogUtil.i("小米充值  购买失败 ");
                        miReportOrder(miBuyInfo.getCpOrderId(),false,"购买失败");
                        AldaNoGameSDK.getInstance().onResult(1000010,CommonUtils.payResultJson(payParams!=null? payParams.getOrder_no():orderNo,"小米渠道  充值失败"));
                        break;
                    default://購買失敗
                        LogUtil.i("小米充值  购买失败 ");
                        miReportOrder(miBuyInfo.getCpOrderId(),false,"购买失败");
                        AldaNoGameSDK.getInstance().onResult(1000010,CommonUtils.payResultJson(payParams!=null? payParams.getOrder_no():orderNo,"小米渠道 充值失败"));
                        break;
                }

            }
        });
    }

    /**
     * 上报订单
     *
     * @param cpOrderId cp订单号
     * @param delivery  消耗状态
     * @param errMsg    错误信息
     */
    public void miReportOrder(String cpOrderId, boolean delivery, String errMsg) {
        // Wraps the three values in a MiReportOrder and hands it to the platform; nothing is
        // returned to the caller.
        MiReportOrder report = new MiReportOrder();
        report.setCpOrderId(cpOrderId);
        report.setDelivery(delivery);
        report.setErrMsg(errMsg);
        MiCommplatform.getInstance().miReportOrder(report);
    }

    /**
     * 悬浮窗相关
     */

    public void showFloatMenu() {
        LogUtil.e("showFloatMenu");
        if (!checkLogin()) {
            return;
        }
    }

    /**
     * The position is ignored; this behaves exactly like the no-argument version.
     */
    public void showFloatMenu(int x, int y) {
        showFloatMenu();
    }

    public void hideFloatMenu() {
        LogUtil.e("MIDefaultSDK    hideFloatMenu");
    }

    private void destroy(){

    }

    //查询防沉迷
    public void queryAntiAddiction(boolean isCheck) {
    }

    protected void userAuth(int authType, AuthUser.IAuthBindListener iRegisterListener) {
    }

    protected void queryUserAuthStatus(int authType, AuthUser.IAuthQueryListener iQueryAuthListener) {
    }

    /**
     * 展示用户协议
     */
    public void showUserPrivacy() {
        // Agreement stored by an earlier dialog; false when it was never stored.
        boolean userPrivacy = AldaNoSharedPUtils.getBoolean(AldaNoGameSDK.getInstance().getApplication(), "UserPrivacy",false);
        // Already agreed: tell the platform again and skip the dialog.
        if(userPrivacy){
            MiCommplatform.getInstance().onUserAgreed(AldaNoGameSDK.getInstance().getContext());
            return;
        }
        final PrivacyStatementDialog privacyStatementDialog = new PrivacyStatementDialog();
        privacyStatementDialog.show(AldaNoGameSDK.getInstance().getContext(), new PrivacyStatementDialog.IButtonClick() {
            @Override
            public void onPositive(Dialog dialog) {
                // Stored before telling the platform, so the next call to this method skips the
                // dialog.
                AldaNoSharedPUtils.putBoolean(AldaNoGameSDK.getInstance().getApplication(),"UserPrivacy",true);
                MiCommplatform.getInstance().onUserAgreed(AldaNoGameSDK.getInstance().getContext());
            }

            @Override
            public void onNegative(Dialog dialog) {
                // Refusing closes the app and stores nothing, so the dialog shows again next time.
                AldaNoGameSDK.getInstance().appExit();
            }
        });
    }

    /**
     * Read from LocalUserBuffer on each call; pay and showFloatMenu stop early when it is false.
     */
    private boolean checkLogin() {
        return LocalUserBuffer.getInstance().getLoginStatus();
    }
}
