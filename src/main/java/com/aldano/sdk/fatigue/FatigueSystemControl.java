/*
 * Enforces minor protection rules for users whose age is stored in LocalUserBuffer. fatiguePay
 * checks one payment against single and monthly limits by age band. fatigueOnLine checks the
 * current day and hour against the allowed play window. Both report a breach to the game through
 * AldaNoGameSDK.onResult; only the time check also shows a dialog.
 */
package com.aldano.sdk.fatigue;

import android.text.TextUtils;

import com.aldano.sdk.AldaNoCode;
import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.model.AldaNoUserModel;
import com.aldano.sdk.model.NJGameOnLineInfo;
import com.aldano.sdk.model.PayParams;
import com.aldano.sdk.utils.CommonUtils;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.widget.LocalUserBuffer;
import com.aldano.sdk.widget.SDKSettingMgr;

import java.util.Calendar;

/**
 * 未成年人防沉迷：充值限额与游戏时段
 * 年龄为0（未知）或已满18周岁不受限制
 */
public class FatigueSystemControl {

    /**
     * Created lazily on the first getInstance call and never replaced.
     */
    private static FatigueSystemControl instance;

    private FatigueSystemControl() {
    }

    public static FatigueSystemControl getInstance() {
        if (instance == null) {
            instance = new FatigueSystemControl();
        }
        return instance;
    }

    /**
     * Ages 1 through 17 count as minor; 0, negative values and 18 or more do not.
     */
    private boolean isMinor(AldaNoUserModel user) {
        return user.getAge() > 0 && user.getAge() < 18;
    }

    /**
     * 金额（元），空值按0计
     */
    private double parseAmount(String amount) {
        // Covers both null and "". Text that is not a number is logged and also counts as 0.
        if (TextUtils.isEmpty(amount)) {
            return 0;
        }
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            LogUtil.e("FatigueSystemControl amount = " + amount, e);
            return 0;
        }
    }

    /**
     * 充值限额：未满8周岁不能充值；8至15周岁单次不超过50元、每月累计不超过200元；
     * 16、17周岁单次不超过100元、每月累计不超过400元。
     *
     * @return true 可以继续支付；false 已向游戏报告支付失败
     */
    public boolean fatiguePay(PayParams params) {
        AldaNoUserModel user = LocalUserBuffer.getInstance().getUserInfo();
        if (!isMinor(user)) {
            return true;
        }
        int age = user.getAge();
        double amount = parseAmount(params.getAmount());
        // The month total includes this payment. For example, 180 already paid plus 30 now gives
        // 210.
        double monthAmount = parseAmount(params.getMonth_pay_amount()) + amount;
        String reason = null;
        // Bands are tested from youngest up, so each age falls in exactly one branch.
        if (age < 8) {
            reason = "根据国家防沉迷规定，未满8周岁的用户不能充值";
        } else if (age < 16) {
            // The single-payment limit is checked before the monthly one, so only one reason is
            // reported. For example, age 12 paying 30 with 180 this month fails the monthly check
            // at 210 > 200.
            if (amount > 50) {
                reason = "根据国家防沉迷规定，8周岁以上未满16周岁的用户单次充值不得超过50元";
            } else if (monthAmount > 200) {
                reason = "根据国家防沉迷规定，8周岁以上未满16周岁的用户每月充值累计不得超过200元";
            }
        } else {
            // Both limits are strict: age 17 paying exactly 100 with 300 this month gives 400 and
            // passes.
            if (amount > 100) {
                reason = "根据国家防沉迷规定，16周岁以上未满18周岁的用户单次充值不得超过100元";
            } else if (monthAmount > 400) {
                reason = "根据国家防沉迷规定，16周岁以上未满18周岁的用户每月充值累计不得超过400元";
            }
        }
        if (reason == null) {
            return true;
        }
        LogUtil.i("FatigueSystemControl fatiguePay age = " + age + " : " + reason);
        // The failure goes to the game as a pay result JSON holding the order number and the
        // reason text.
        AldaNoGameSDK.getInstance().onResult(AldaNoCode.CODE_PAY_FAIL, CommonUtils.payResultJson(params.getOrder_no(), reason));
        return false;
    }

    /**
     * 游戏时段：未成年人仅可在周五、周六、周日和法定节假日（服务器下发）20时至21时游戏
     */
    public void fatigueOnLine(NJGameOnLineInfo info) {
        AldaNoUserModel user = LocalUserBuffer.getInstance().getUserInfo();
        if (!isMinor(user)) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // Read from the device clock in the default time zone.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // A holiday flag of 1 from the server opens any weekday; for example, a Tuesday holiday at
        // 20:30 is allowed.
        boolean playDay = info.getIsHolidays() == 1 || day == Calendar.FRIDAY
                || day == Calendar.SATURDAY || day == Calendar.SUNDAY;
        // Hour 20 covers 20:00 to 20:59. Saturday at 20:30 returns here, while Saturday at 21:05
        // is reported.
        if (playDay && calendar.get(Calendar.HOUR_OF_DAY) == 20) {
            return;
        }
        String reason = "根据国家防沉迷规定，未成年人仅可在周五、周六、周日和法定节假日每日20时至21时进行游戏";
        LogUtil.i("FatigueSystemControl fatigueOnLine : " + reason);
        // The game is told first through CODE_FATIGUE, then the user sees the same reason in a
        // dialog.
        AldaNoGameSDK.getInstance().onResult(AldaNoCode.CODE_FATIGUE, reason);
        SDKSettingMgr.getInstance().showDialog(reason);
    }
}
