package com.aldano.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.aldano.dlam.AldaNoSDKCallBack;
import com.aldano.dlam.MainActivity;
import com.aldano.dlam.UnityHost;
import com.aldano.sdk.activity.AldaNoActivity;
import com.aldano.sdk.activity.AldaNoCommunityActivity;
import com.aldano.sdk.common.AldaNoGameConfig;
import com.aldano.sdk.dialog.AldaNoWebDialog;
import com.aldano.sdk.http.NJHttpConstant;
import com.aldano.sdk.model.UserExtraData;
import com.aldano.sdk.utils.CommonUtils;
import com.aldano.sdk.utils.LocalNotificationManager;
import com.aldano.sdk.webview.NJWebViewInterface;
import com.aldano.sdk.widget.LocalUserBuffer;
import com.aldano.sdk.widget.NJQuestionTimeMonitor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import standin.backend.BackendServer;

/** The SDK's own calls and screens, driven through AldaNoGameSDK with MainActivity and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkScreensTest {
    /**
     * Callback results in arrival order, as "agreement N", "init N", "web N" and, in one test,
     * "listener N". The list is synchronized because callbacks may run off the test thread.
     */
    static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /** The game's callback, which every test passes to init. */
    static final AldaNoSDKCallBack GAME = new AldaNoSDKCallBack() {
        @Override
        public void onAgreementResult(int code) {
            events.add("agreement " + code);
        }

        @Override
        public void onInitResult(int code, String msg) {
            events.add("init " + code);
            super.onInitResult(code, msg);
        }

        @Override
        public void onWebViewResult(int code) {
            events.add("web " + code);
        }
    };

    UnityHost host;
    BackendServer backend;
    Application app;

    @Before
    public void setUp() {
        events.clear();
        host = new UnityHost();
        backend = host.backend;
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * With false the privacy dialog is shown and init waits for it. With true the tests below
     * expect init to go straight to the backend without it.
     */
    private void init(boolean surePrivate) {
        AldaNoGameConfig config = new AldaNoGameConfig();
        config.setCpSurePrivate(surePrivate);
        AldaNoGameSDK.getInstance().init(host.activity, config, GAME);
        host.settle();
    }

    private void login() throws Exception {
        // Logs in through the Unity-facing method with the argument "false", then requires the
        // local buffer to report logged in.
        host.call("Login", "false");
        assertTrue(LocalUserBuffer.getInstance().getLoginStatus());
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    private static String url(Object owner, int id) {
        // The owner must be a Dialog or an Activity; anything else fails the cast.
        View root = owner instanceof Dialog ? ((Dialog) owner).getWindow().getDecorView() : ((Activity) owner).getWindow().getDecorView();
        // The URL the shadow recorded from the web view's last load call.
        return shadowOf((WebView) root.findViewById(id)).getLastLoadedUrl();
    }

    private static NJWebViewInterface js(Dialog dialog) {
        // The page bridge is registered under the name "myFun"; the cast fails if something else
        // is registered.
        return (NJWebViewInterface) shadowOf((WebView) dialog.findViewById(R.id.nj_webivew)).getJavascriptInterface("myFun");
    }

    private Activity lastStarted() {
        // Throws IndexOutOfBoundsException if no activity has been started yet.
        return host.started.get(host.started.size() - 1);
    }

    @Test
    public void privacyDialogAgreeRunsInitAndIsNotAskedAgain() {
        init(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No init request goes out while the privacy dialog is still waiting for an answer.
        assertTrue(backend.requests("/init/init/getSdkInit").isEmpty());
        // The two links in the text open the user agreement and the privacy policy pages.
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.tv_privacy_resume)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        List<Integer> actions = new ArrayList<>();
        // Each link is clicked in turn, and the page_action extra of the activity it started is
        // collected. Sorted, the list must be exactly 1 and 2, whatever the order of the spans.
        for (ClickableSpan link : links) {
            link.onClick(null);
            host.settle();
            actions.add(lastStarted().getIntent().getIntExtra("page_action", 0));
        }
        Collections.sort(actions);
        assertEquals(List.of(1, 2), actions);
        // Deny first shows the second page; agree there goes back to the first.
        click(dialog, R.id.tv_deny);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_privacy_statement2).getVisibility());
        click(dialog, R.id.tv_sure2);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_privacy_statement1).getVisibility());
        click(dialog, R.id.tv_sure);
        host.settle();
        assertFalse(dialog.isShowing());
        // The agreement code comes first, before init's 100001 result, which must also reach
        // Unity.
        assertEquals("agreement 1000016", events.get(0));
        assertTrue(events.contains("init 100001"));
        assertTrue(host.newMessages().toString().contains("100001"));
        assertEquals(1, backend.requests("/init/init/getSdkInit").size());
        // The first statistics event the backend receives is the agreement.
        assertEquals("agree", backend.requests("/stat/event/log").get(0).params.get("event"));

        // The stored agreement skips the dialog and still reports the agreement.
        events.clear();
        init(false);
        // The latest dialog is still the first one, so the second init showed none.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals("agreement 1000016", events.get(0));
        // The second init reaches the backend again: one request per init.
        assertEquals(2, backend.requests("/init/init/getSdkInit").size());
    }

    @Test
    public void privacyDialogDeclineExits() {
        init(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.tv_deny);
        click(dialog, R.id.tv_deny2);
        host.settle();
        // Declining yields only the 1000017 agreement event. It finishes the activity, kills the
        // process and sends no init request.
        assertEquals(List.of("agreement 1000017"), events);
        assertTrue(host.activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(backend.requests("/init/init/getSdkInit").isEmpty());
    }

    @Test
    public void agreementPrivacyAndNoticePagesShowAndGoBack() {
        init(true);
        // One row per page action, indexed by action - 1: the path under the backend base and the
        // expected title.
        String[][] pages = {{"init/init/getRegster", "用户协议"}, {"init/init/getPrivacy", "隐私政策"}};
        for (int action = 1; action <= 2; action++) {
            AldaNoGameSDK.getInstance().showUserAgreement(action);
            host.settle();
            Activity page = lastStarted();
            assertTrue(page instanceof AldaNoActivity);
            // For action 1 this is base +
            // "init/init/getRegster?bundleid=com.aldano.dlamsc.mi&channel=12".
            assertEquals(backend.base() + pages[action - 1][0] + "?bundleid=com.aldano.dlamsc.mi&channel=12", url(page, R.id.nj_webivew));
            assertEquals(pages[action - 1][1], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) page.findViewById(R.id.nj_webivew)).getSettings().getMixedContentMode());
            page.findViewById(R.id.nj_back).performClick();
            assertTrue(page.isFinishing());
        }
        AldaNoGameSDK.getInstance().ShowNotice();
        host.settle();
        Activity notice = lastStarted();
        assertTrue(notice instanceof AldaNoActivity);
        assertEquals(backend.base() + "page/notice", url(notice, R.id.nj_webivew));
        notice.findViewById(R.id.nj_back).performClick();
        assertTrue(notice.isFinishing());
        // An unknown action leaves at once.
        assertTrue(Robolectric.buildActivity(AldaNoActivity.class, new Intent()).create().get().isFinishing());
    }

    @Test
    public void communityPageShowsAndCloses() {
        init(true);
        String url = backend.base() + "page/community?uid=7";
        AldaNoGameSDK.getInstance().showWebView(url);
        host.settle();
        Activity page = lastStarted();
        assertTrue(page instanceof AldaNoCommunityActivity);
        assertEquals(url, url(page, R.id.nj_webivew));
        page.findViewById(R.id.nj_back).performClick();
        assertTrue(page.isFinishing());
        // The page's own close button (JS communityClose) leaves too.
        AldaNoGameSDK.getInstance().showWebView(url);
        host.settle();
        Activity again = lastStarted();
        ((NJWebViewInterface) shadowOf((WebView) again.findViewById(R.id.nj_webivew)).getJavascriptInterface("myFun")).communityClose();
        host.settle();
        assertTrue(again.isFinishing());
    }

    @Test
    public void questionDialogShowsAndBackStartsAnswerPoll() throws Exception {
        init(true);
        login();
        UserExtraData role = new UserExtraData();
        role.setRoleID("r1");
        role.setServerID("s1");
        AldaNoGameSDK.getInstance().showQuestion(role);
        host.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("问卷调查", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(url(dialog, R.id.nj_webivew).startsWith(backend.base() + "page/question?survey_id="));
        // Before the back press, checks that the web view has the same mixed-content setting and
        // the same JavaScript bridge behaviour as the full web dialog test.
        assertWebPageSafeWithActivity(dialog);
        // Unanswered: the third reply ends the poll, even when later queries went out before it came.
        NJQuestionTimeMonitor poll = NJQuestionTimeMonitor.getInstance();
        // Lowers the monitor's start delay to 10 and its period to 50, so that several answer
        // queries go out within the test's waiting time.
        setField(poll, "delayStartTime", 10);
        setField(poll, "delayTime", 50);
        click(dialog, R.id.nj_back);
        assertFalse(dialog.isShowing());
        // Waits up to 100 × 20 ms, 2 s of real time, until at least four SearchAnswer requests
        // have reached the backend.
        for (int i = 0; i < 100 && backend.requests("/api/question/SearchAnswer").size() < 4; i++) {
            Thread.sleep(20);
        }
        host.settle();
        int asked = backend.requests("/api/question/SearchAnswer").size();
        // The poll's end reaches Unity as a Question callback with code "false".
        assertTrue(host.newMessages().toString().contains("\"callbackType\":\"Question\",\"code\":\"false\",\"msg\":\"未提交问卷\""));
        // After 200 ms more the request count is unchanged, so the poll had already stopped before
        // stopQuestionTimeTask.
        Thread.sleep(200);
        poll.stopQuestionTimeTask();
        assertEquals(asked, backend.requests("/api/question/SearchAnswer").size());
    }

    /** No plain-HTTP content in an HTTPS page, and the page's bridge works on the activity shown on. */
    private void assertWebPageSafeWithActivity(Dialog dialog) throws Exception {
        WebView web = dialog.findViewById(R.id.nj_webivew);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // The bridge's getUserInfo JSON must report the activity's status bar height, which must
        // be positive, as windowheight.
        int height = CommonUtils.getStatusBarHeight2(host.activity);
        assertTrue(height > 0);
        assertEquals(height, new JSONObject(js(dialog).getUserInfo()).getInt("windowheight"));
    }

    private static void setField(Object owner, String name, Object value) throws Exception {
        // getDeclaredField looks only at the runtime class, so a field declared in a superclass
        // throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    @Test
    public void activeDialogRecordsTodaysPopsAndStopsAtTheLimit() throws Exception {
        init(true);
        login();
        UserExtraData role = new UserExtraData();
        role.setServerID("s1");
        // Reports the role's server before ShowActive, so the active page request runs with server
        // s1.
        AldaNoGameSDK.getInstance().reportGameRoleInfoApi(role);
        AldaNoGameSDK.getInstance().ShowActive();
        host.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String uid = LocalUserBuffer.getInstance().getUserInfo().getUid();
        // First show today: istodaypop=0 and issmallpop=1.
        assertEquals(backend.base() + "page/active?uid=" + uid + "&istodaypop=0&issmallpop=1", url(dialog, R.id.nj_webivew));
        // The page records that today's big page was shown and one small pop.
        js(dialog).disPop("1");
        js(dialog).smallImgPop();
        js(dialog).activeClose();
        host.settle();
        assertFalse(dialog.isShowing());
        AldaNoGameSDK.getInstance().ShowActive();
        host.settle();
        Dialog second = ShadowDialog.getLatestDialog();
        // After the first visit the second URL carries istodaypop=1, and still issmallpop=1.
        assertTrue(url(second, R.id.nj_webivew).endsWith("&istodaypop=1&issmallpop=1"));
        // With the big page shown and active_number (3) small pops, nothing more is shown today.
        js(second).smallImgPop();
        js(second).smallImgPop();
        js(second).activeClose();
        host.settle();
        AldaNoGameSDK.getInstance().ShowActive();
        host.settle();
        // The third ShowActive opens no new dialog. The backend still got one initNoticeConfig
        // request for each of the three calls.
        assertEquals(second, ShadowDialog.getLatestDialog());
        assertEquals(3, backend.requests("/init/ucenterinit/initNoticeConfig").size());

        // A reply without an active url shows nothing and breaks nothing.
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions thrown on any thread, such as in an HTTP callback, instead of
        // letting them end the run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        String activeUrl = NJHttpConstant.HTTP_NOTICE_ACTIVE;
        NJHttpConstant.HTTP_NOTICE_ACTIVE = backend.base() + "stat/log/active";
        try {
            AldaNoGameSDK.getInstance().ShowActive();
            host.settle();
        } finally {
            // The static URL and the handler are restored even on failure, because both outlive
            // this test.
            NJHttpConstant.HTTP_NOTICE_ACTIVE = activeUrl;
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertEquals(List.of(), crashes);
        assertEquals(second, ShadowDialog.getLatestDialog());
    }

    @Test
    public void fullWebDialogClosesWithResult() throws Exception {
        init(true);
        String url = backend.base() + "page/active?uid=1";
        AldaNoGameSDK.getInstance().loadingFullWebView(url);
        host.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(url, url(dialog, R.id.nj_webivew));
        assertWebPageSafeWithActivity(dialog);
        js(dialog).activeClose();
        assertFalse(dialog.isShowing());
        assertTrue(events.contains("web 1"));
        // A page that fails to load closes the dialog with result 2.
        AldaNoGameSDK.getInstance().loadingFullWebView(url);
        host.settle();
        Dialog failing = ShadowDialog.getLatestDialog();
        WebView web = failing.findViewById(R.id.nj_webivew);
        // Calls the page client's error handler directly with a host lookup failure, as a failed
        // load would.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "unreachable", url);
        assertFalse(failing.isShowing());
        assertTrue(events.contains("web 2"));
    }

    @Test
    public void initFailsAfterRetriesWithPrompt() {
        // With the backend stopped, every init request fails, so the retries run out.
        backend.stop();
        init(true);
        // Each round advances the looper 3 s and settles, up to 10 rounds, giving the retry timers
        // time to fire.
        for (int i = 0; i < 10 && !events.contains("init 100002"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            host.settle();
        }
        assertTrue(events.contains("init 100002"));
        assertTrue(host.newMessages().toString().contains("100002"));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("获取初始化配置失败，请检查网络状态是否正常并重新启动游戏",
                ((TextView) prompt.findViewById(R.id.tv_dialogcontent)).getText().toString());
        click(prompt, R.id.nj_btn_confirm);
        assertFalse(prompt.isShowing());
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void forcedUpdateDownloadsAndHandsToInstaller() throws Exception {
        byte[] apk = "apk bytes".getBytes("UTF-8");
        // With this required version init succeeds and no dialog shows. With the next version up,
        // the update dialog appears.
        backend.forceUpdate(20602000, apk);
        init(true);
        assertTrue(events.contains("init 100001"));
        assertNull(ShadowDialog.getLatestDialog());
        backend.forceUpdate(20602001, apk);
        init(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Version 20602001 is required.", ((TextView) dialog.findViewById(R.id.tv_dialogcontent)).getText().toString());
        click(dialog, R.id.nj_btn_confirm);
        Intent install = null;
        // Intents are read straight from the shadow because the install intent has no component,
        // and settle would drop it. The loop polls up to 100 times while the download finishes.
        for (int i = 0; i < 100 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            install = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(install);
        assertFalse(dialog.isShowing());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.aldano.dlamsc.mi.fileprovider", install.getData().getAuthority());
        // The content URI from the app's file provider must give back exactly the downloaded
        // bytes.
        assertEquals(new String(apk, "UTF-8"), new String(app.getContentResolver().openInputStream(install.getData()).readAllBytes(), "UTF-8"));
    }

    @Test
    public void notificationPromptOpensSettingsOnlyWhenOff() {
        init(true);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        shadowOf(manager).setNotificationsEnabled(true);
        AldaNoGameSDK.getInstance().requestNotification();
        // With notifications enabled, requestNotification shows no alert.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(manager).setNotificationsEnabled(false);
        AldaNoGameSDK.getInstance().requestNotification();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("通知权限未开启", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted, so that the settings intent is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.aldano.dlamsc.mi", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void qrLoginToastsOnlyWhenLoggedOut() throws Exception {
        init(true);
        // The buffer lives as long as the process; a fresh process starts logged out.
        LocalUserBuffer.getInstance().setLoginStatus(false);
        AldaNoGameSDK.getInstance().QrCodeLogin(host.activity);
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
        login();
        ShadowToast.reset();
        AldaNoGameSDK.getInstance().QrCodeLogin(host.activity);
        // Once logged in, QR login shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void dailyNotificationSchedulesPostsAndCancels() throws Exception {
        List<String> results = new ArrayList<>();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // The date part is ignored: the alarm is set for today at 08:30:00 and repeats every day.
        LocalNotificationManager.scheduleDailyNotification(app, "2020-01-01 08:30", 7, "Daily", "Come back",
                MainActivity.class, (ok, msg) -> results.add("add " + ok));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals("08:30:00 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                new SimpleDateFormat("HH:mm:ss yyyy-MM-dd").format(at.getTime()));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The alarm's broadcast reaches NotificationReceiver, which posts the notification.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(7);
        assertEquals("Daily", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        // Both pending intents are immutable, as Android 12 and later require.
        assertTrue(shadowOf(posted.contentIntent).isImmutable() && shadowOf(alarm.operation).isImmutable());
        // A date that does not parse schedules nothing.
        LocalNotificationManager.scheduleDailyNotification(app, "8:30 tomorrow", 8, "Daily", "Come back",
                MainActivity.class, (ok, msg) -> results.add("add " + ok));
        // The unparsable date adds no alarm, so only id 7's alarm exists, and its callback reports
        // false.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        LocalNotificationManager.cancelDailyNotification(app, 7, (ok, msg) -> results.add("cancel " + ok));
        // Cancelling id 7 removes its alarm and reports true, giving the three results in call
        // order.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertEquals(List.of("add true", "add false", "cancel true"), results);
    }

    @Test
    public void sdkListenerGetsResultAfterInitCallback() {
        IAldaNoSDKListener listener = (code, msg) -> events.add("listener " + code);
        AldaNoGameSDK.getInstance().addSDKListener(listener);
        try {
            init(true);
            int callback = events.indexOf("init 100001");
            assertTrue(callback >= 0);
            // The listener gets the same code immediately after the init callback, with no other
            // event between them.
            assertEquals(callback + 1, events.indexOf("listener 100001"));
        } finally {
            // The SDK singleton outlives the test, so the listener is removed even when an
            // assertion fails.
            AldaNoGameSDK.getInstance().removeListener(IAldaNoSDKListener.class, listener);
        }
    }
}
