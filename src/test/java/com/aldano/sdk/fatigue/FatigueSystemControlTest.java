/*
 * Checks FatigueSystemControl's age-based pay limits and play-time window as Unity hears them; the
 * play checks also look at the dialogs shown. Each test starts with InitSDK and drained messages.
 * The age is set on the shared LocalUserBuffer user before every check, and the After method
 * resets it to 0 so the next test does not inherit a minor's age. Ages 0 and 18 pass without
 * limits.
 */
package com.aldano.sdk.fatigue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aldano.dlam.UnityHost;
import com.aldano.sdk.model.NJGameOnLineInfo;
import com.aldano.sdk.model.PayParams;
import com.aldano.sdk.widget.LocalUserBuffer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.temporal.TemporalAdjusters;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The minors' pay limits and play-time window, as Unity hears them. */
@RunWith(RobolectricTestRunner.class)
public class FatigueSystemControlTest {
    /**
     * Text that names the two minor age bands in a refusal.
     */
    private static final String MINOR_8_15 = "8周岁以上未满16周岁的用户";
    private static final String MINOR_16_17 = "16周岁以上未满18周岁的用户";
    private UnityHost host;

    @Before
    public void start() throws Exception {
        host = new UnityHost();
        host.call("InitSDK");
        host.newMessages();
    }

    @After
    public void stop() {
        LocalUserBuffer.getInstance().getUserInfo().setAge(0);
        host.stop();
    }

    /** Runs the pay check; returns "" when it lets the order through, else what Unity got. */
    private String pay(int age, String amount, String monthBefore) {
        LocalUserBuffer.getInstance().getUserInfo().setAge(age);
        PayParams params = new PayParams();
        // The order number "o" plus the age is what refused() matches inside the message.
        params.setOrder_no("o" + age);
        params.setAmount(amount);
        params.setMonth_pay_amount(monthBefore);
        boolean passed = FatigueSystemControl.getInstance().fatiguePay(params);
        String heard = String.join("\n", host.newMessages());
        // A pass must be silent and a refusal must not be, so the returned string is empty exactly
        // when the order passed.
        assertTrue(heard, passed == heard.isEmpty());
        return heard;
    }

    private static void refused(String heard, String rule) {
        // The start of a Pay 1000010 message whose msg is itself escaped JSON, beginning with the
        // order number.
        String start = "\"callbackType\":\"Pay\",\"code\":\"1000010\",\"msg\":\"{\\\"order_no\\\":\\\"o";
        assertTrue(heard, heard.contains(start) && heard.contains("根据国家防沉迷规定，" + rule));
    }

    @Test
    public void payLimitsByAgeBandAtAndPastTheEdge() {
        // Ages 0 and 18 pass even at 100000.
        assertEquals("", pay(0, "100000", "100000"));
        assertEquals("", pay(18, "100000", "100000"));
        // Under 8, every amount is refused, even 0.01 with an empty month total.
        refused(pay(7, "1", "0"), "未满8周岁的用户不能充值");
        refused(pay(1, "0.01", ""), "未满8周岁的用户不能充值");

        // From 8 to 15, one payment may reach 50 and the month total 200: 50 plus 150 passes, a
        // single 50.01 fails, and 50 plus 150.01 fails.
        assertEquals("", pay(8, "50", "150"));
        refused(pay(8, "50.01", "0"), MINOR_8_15 + "单次充值不得超过50元");
        refused(pay(15, "50", "150.01"), MINOR_8_15 + "每月充值累计不得超过200元");
        // Empty amounts pass.
        assertEquals("", pay(15, "", ""));

        // From 16 to 17 the caps are 100 and 400: 100 plus 300 passes.
        assertEquals("", pay(16, "100", "300"));
        refused(pay(16, "100.01", "0"), MINOR_16_17 + "单次充值不得超过100元");
        refused(pay(17, "100", "300.01"), MINOR_16_17 + "每月充值累计不得超过400元");
    }

    /**
     * fatigueOnLine reads Calendar.getInstance() itself, so each case moves the default time zone
     * until the local clock shows the wanted day and time.
     */
    private boolean playAllowed(int age, DayOfWeek day, String time, int holiday) {
        LocalUserBuffer.getInstance().getUserInfo().setAge(age);
        NJGameOnLineInfo info = new Gson().fromJson("{\"isHolidays\":" + holiday + "}", NJGameOnLineInfo.class);
        long now = Instant.now().toEpochMilli();
        // The wanted time is the next matching weekday, or today, at the given UTC wall time.
        long wanted = LocalDate.now(ZoneOffset.UTC).with(TemporalAdjusters.nextOrSame(day))
                .atTime(LocalTime.parse(time)).toInstant(ZoneOffset.UTC).toEpochMilli();
        int dialogs = ShadowDialog.getShownDialogs().size();
        TimeZone zone = TimeZone.getDefault();
        // With the default zone offset by wanted minus now, the local clock reads the wanted time.
        // For example, if now is Wednesday 08:00 UTC and 10:00 is wanted, the offset is +2h.
        // Offsets of up to about 604,800,000 ms (seven days) fit in an int.
        TimeZone.setDefault(new SimpleTimeZone((int) (wanted - now), "test"));
        try {
            FatigueSystemControl.getInstance().fatigueOnLine(info);
        } finally {
            // The zone is restored even if the check throws.
            TimeZone.setDefault(zone);
        }
        host.settle();
        String heard = String.join("\n", host.newMessages());
        boolean shown = ShadowDialog.getShownDialogs().size() > dialogs;
        // A new dialog and an AntiAddiction 100007 message must come together; a silent check
        // shows no dialog.
        assertTrue(heard, shown != heard.isEmpty());
        assertTrue(heard, !shown || heard.contains("\"callbackType\":\"AntiAddiction\",\"code\":\"100007\",\"msg\":\"根据国家防沉迷规定"));
        return !shown;
    }

    @Test
    public void playWindowWeekdayWeekendHoliday() {
        assertTrue(playAllowed(0, DayOfWeek.WEDNESDAY, "10:00", 0));
        assertTrue(playAllowed(18, DayOfWeek.WEDNESDAY, "10:00", 0));

        // On weekdays, ages 12 and 17 are refused at 20:30.
        assertFalse(playAllowed(12, DayOfWeek.WEDNESDAY, "20:30", 0));
        assertFalse(playAllowed(17, DayOfWeek.THURSDAY, "20:30", 0));
        // Friday to Sunday, only 20:00 to 21:00 is open: 20:00:30 and 20:59:30 pass, while
        // 19:59:30 and 21:00:30 fail.
        assertTrue(playAllowed(12, DayOfWeek.FRIDAY, "20:00:30", 0));
        assertTrue(playAllowed(12, DayOfWeek.SATURDAY, "20:59:30", 0));
        assertFalse(playAllowed(12, DayOfWeek.SATURDAY, "19:59:30", 0));
        assertFalse(playAllowed(12, DayOfWeek.SUNDAY, "21:00:30", 0));
        assertTrue(playAllowed(1, DayOfWeek.SUNDAY, "20:30", 0));

        // With isHolidays 1, Wednesday at 20:30 is open, but 21:00:30 is still shut.
        assertTrue(playAllowed(12, DayOfWeek.WEDNESDAY, "20:30", 1));
        assertFalse(playAllowed(12, DayOfWeek.WEDNESDAY, "21:00:30", 1));
    }
}
