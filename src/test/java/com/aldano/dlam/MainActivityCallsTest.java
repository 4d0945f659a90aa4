/*
 * Robolectric tests that call MainActivity's Unity-facing methods by name through UnityHost. They
 * check three outputs: messages sent back to Unity, requests recorded by BackendServer, and pages,
 * dialogs or window flags left on the host. Callbacks to the SDK listener are JSON objects whose
 * callbackType names the call and whose code, msg and arg0 carry results. find drains the host's
 * message queue, so each check sees only what arrived since the previous one. Most tests begin
 * with the init or login helper, which assert their own callbacks.
 */
package com.aldano.dlam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.activity.AldaNoActivity;
import com.aldano.sdk.activity.AldaNoCommunityActivity;
import com.aldano.sdk.utils.AldaNoResourceUtil;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.backend.BackendServer;

/** Each call Unity makes to MainActivity, played through UnityHost against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityCallsTest {
    /**
     * Prefix of every message addressed to the SDK listener's callback method; the JSON payload
     * follows the final space.
     */
    private static final String TO_SDK_LISTENER = "UnitySendMessage DlamAndroidCallBackListerner OnUnityGameSdkCallBack ";
    /**
     * Role JSON reused by several tests; its dataType "1" and roleID "r1" are what the role and
     * question tests look for.
     */
    private static final String ROLE = "{\"dataType\":\"1\",\"roleID\":\"r1\",\"roleName\":\"Aldo\",\"roleLevel\":\"12\","
            + "\"serverID\":\"s1\",\"serverName\":\"S1\",\"moneyNum\":\"300\",\"vip\":\"2\"}";

    private UnityHost host;

    /**
     * A fresh host for each test, so messages, started pages and backend requests never carry over
     * between tests.
     */
    @Before
    public void start() {
        host = new UnityHost();
    }

    @After
    public void stop() {
        // Stops the host after every test, whether it passed or failed.
        host.stop();
    }

    /** The last callback of that type Unity got since the last look, or null. */
    private JSONObject find(String type) throws Exception {
        JSONObject found = null;
        // The new messages are taken once per call, so a later find cannot see these messages
        // again.
        for (String message : host.newMessages()) {
            if (message.startsWith(TO_SDK_LISTENER)) {
                JSONObject json = new JSONObject(message.substring(TO_SDK_LISTENER.length()));
                if (type.equals(json.getString("callbackType"))) {
                    // Keeps overwriting, so if one batch holds two callbacks of the same type, the
                    // later one wins.
                    found = json;
                }
            }
        }
        return found;
    }

    /**
     * Like find, but fails the test when nothing of that type arrived.
     */
    private JSONObject received(String type) throws Exception {
        JSONObject json = find(type);
        assertNotNull(type + " reached Unity", json);
        return json;
    }

    /** Waits (the SDK's timers run in real time) for a callback of that type. */
    private JSONObject await(String type) throws Exception {
        // Up to 60 rounds of 200 ms, about 12 seconds, settling the host after each sleep so
        // posted work runs before the next look.
        for (int i = 0; i < 60; i++) {
            JSONObject json = find(type);
            if (json != null) {
                return json;
            }
            Thread.sleep(200);
            host.settle();
        }
        fail(type + " never reached Unity");
        return null;
    }

    private void init() throws Exception {
        // InitSDK must produce an Init callback with code 100001; most later tests build on this.
        host.call("InitSDK");
        assertEquals("100001", received("Init").getString("code"));
    }

    private JSONObject login() throws Exception {
        init();
        // Arguments travel as strings, just as they come from Unity, so the flag is the text
        // "false".
        host.call("Login", "false");
        JSONObject login = received("Login");
        assertEquals("100003", login.getString("code"));
        return login;
    }

    /**
     * Requests the backend recorded for one path, in the order they arrived.
     */
    private List<BackendServer.Request> requests(String path) {
        return host.backend.requests(path);
    }

    private Activity lastStarted() {
        // Fails with a clear message instead of an index error when no page was started.
        assertFalse("a page opened", host.started.isEmpty());
        return host.started.get(host.started.size() - 1);
    }

    @Test
    public void initSdkReportsInitAndAsksTheBackend() throws Exception {
        init();
        // Exactly one init request is sent, and the activity is switched to sensor landscape.
        assertEquals(1, requests("/init/init/getSdkInit").size());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, host.activity.getRequestedOrientation());
    }

    @Test
    public void loginLogsInWithTheChannelAccount() throws Exception {
        JSONObject login = login();
        BackendServer.Request request = requests("/login/union/accountlogin").get(0);
        // The login request must name the channel as its source.
        assertEquals("xiaomi", request.params.get("source"));
        // The token in arg0 must equal the token inside the msg JSON.
        assertEquals(new JSONObject(login.getString("msg")).getString("token"), login.getString("arg0"));
    }

    @Test
    public void logoutReportsLogout() throws Exception {
        login();
        host.call("Logout");
        assertEquals("1000116", received("Logout").getString("code"));
    }

    @Test
    public void exitReportsExit() throws Exception {
        init();
        host.call("Exit");
        // Exit needs only init, not login.
        assertEquals("-1", received("Exit").getString("code"));
    }

    @Test
    public void eventTrackingSendsTheMappedEvent() throws Exception {
        init();
        // Event 7 must reach /stat/event/log as main_ui; the loop accepts it among any other
        // events that were logged.
        host.call("EventTracking", "7");
        boolean sent = false;
        for (BackendServer.Request request : requests("/stat/event/log")) {
            sent |= "main_ui".equals(request.params.get("event"));
        }
        assertTrue(sent);
    }

    @Test
    public void payBothOverloadsThroughTheMinorsLimitToTheChannel() throws Exception {
        // The backend reports the new account as 14 years old before login, which puts the player
        // under the minors' payment limit.
        host.backend.newAccountAge(14);
        login();
        // The twelve-argument overload with order-a; its 30 is within the limit quoted in the
        // refusal below, so it goes on to the channel and comes back with code 1000012.
        host.call("Pay", "200", "30", "0", "", "order-a", "r1", "Aldo", "12", "s1", "S1", "300", "2");
        JSONObject pay = received("Pay");
        assertEquals("1000012", pay.getString("code"));
        assertEquals("order-a", new JSONObject(pay.getString("msg")).getString("order_no"));

        // The seven-argument overload with order-b, 60 and the role as JSON; 60 is over the limit,
        // so it is refused with code 1000010.
        host.call("Pay", "200", "order-b", "60", "0", "", "", ROLE);
        pay = received("Pay");
        assertEquals("1000010", pay.getString("code"));
        JSONObject refused = new JSONObject(pay.getString("msg"));
        assertEquals("order-b", refused.getString("order_no"));
        // The key mesage is used as it stands in the SDK's answer.
        assertEquals("根据国家防沉迷规定，8周岁以上未满16周岁的用户单次充值不得超过50元", refused.getString("mesage"));

        List<BackendServer.Request> orders = requests("/unionapi/pay/pay");
        // Only the permitted order reaches the payment endpoint; the refused one never leaves the
        // SDK.
        assertEquals(1, orders.size());
        assertEquals("order-a", orders.get(0).params.get("order_no"));
    }

    @Test
    public void roleInfoReachesTheStatsAndTypeOneStartsThePing() throws Exception {
        login();
        // A sixteen-argument report for role r2 with dataType 2, followed by the JSON form for r1
        // with dataType 1.
        host.call("ReportGameRoleInfoApi", "2", "r2", "Beta", "3", "s1", "S1", "", "", "", "", "", "", "", "", "", "");
        host.call("SendGameRoleInfo", ROLE);
        List<BackendServer.Request> stats = requests("/stat/log/log");
        int updates = 0;
        for (BackendServer.Request request : stats) {
            if ("gameData_roleUpdate".equals(request.params.get("act"))) {
                // The first role update must carry r2 and the second r1, so the updates are
                // expected in call order.
                assertTrue(request.params.get("roleinfo"), request.params.get("roleinfo").contains(updates == 0 ? "r2" : "r1"));
                updates++;
            }
        }
        assertEquals(2, updates);
        // The online ping runs on a timer, so the log is polled up to 50 times at 100 ms, about 5
        // seconds, for a roleOnline entry carrying r1.
        for (int i = 0; i < 50; i++) {
            for (BackendServer.Request request : requests("/stat/log/log")) {
                if ("gameData_roleOnline".equals(request.params.get("act"))) {
                    assertTrue(request.params.get("roleinfo").contains("r1"));
                    return;
                }
            }
            Thread.sleep(100);
        }
        fail("no online ping");
    }

    @Test
    public void getUserInfoSendsTheLoggedInUser() throws Exception {
        // Keeps the login token to compare with GetUserInfo's answer.
        String token = login().getString("arg0");
        host.call("GetUserInfo");
        JSONObject info = received("GetUserInfo");
        assertEquals("1", info.getString("code"));
        JSONObject user = new JSONObject(info.getString("arg0"));
        // The user JSON uses the capitalised keys Token and Uid.
        assertEquals(token, user.getString("Token"));
        assertFalse(user.getString("Uid").isEmpty());
    }

    @Test
    public void getConfigInfoSendsTheChannelValues() throws Exception {
        init();
        host.call("GetConfigInfo");
        JSONObject config = new JSONObject(received("GetConfigInfo").getString("arg0"));
        // Pubkey must echo the pubkey parameter the init request sent to the backend.
        assertEquals(requests("/init/init/getSdkInit").get(0).params.get("pubkey"), config.getString("Pubkey"));
        assertEquals(AldaNoGameSDK.getInstance().getChannelId(), config.getString("ChannelId"));
        assertFalse(config.getString("ChannelId").isEmpty());
    }

    @Test
    public void channelNoOpCallsRunAndSendNothing() throws Exception {
        login();
        // Drains the messages left by login, so only the calls below are checked.
        host.newMessages();
        int pages = host.started.size();
        host.call("ShowFloatMenu");
        host.call("ShowFloatMenu", "10", "20");
        host.call("HideFloatMenu");
        host.call("QueryAntiAddiction");
        host.call("InvokeUserAuth", "1");
        host.call("AIHelpShowAllFAQSections");
        host.call("ShareWX", "0", "/sdcard/share.jpg");
        host.call("SendGameLoginResult", "1", "Aldo");
        host.call("SendGameRegisterResult", "1", "Aldo");
        host.call("ReportApiInfoApi", "1", "{}");
        host.call("ReportApiInfoApiCreate", "1", "{}");
        // None of these calls may send anything to Unity or open a page.
        assertEquals(List.of(), host.newMessages());
        assertEquals(pages, host.started.size());
    }

    @Test
    public void showQuestionOpensThePageThenPollsTheAnswer() throws Exception {
        login();
        host.call("ShowQuestion", ROLE);
        // The question lookup uses the roleID from the role JSON.
        assertEquals("r1", requests("/api/question/GetQuestion").get(0).params.get("roleId"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView page = dialog.findViewById(AldaNoResourceUtil.getId(host.activity, "nj_webivew"));
        String url = shadowOf(page).getLastLoadedUrl();
        // The page URL carries the survey id that the answer must be posted with.
        assertTrue(url, url.startsWith(host.backend.base() + "page/question?survey_id="));

        // The player answers on the page, then closes it; the poll then finds the answer.
        HttpURLConnection post = (HttpURLConnection) new URL(host.backend.base() + "page/question/submit").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            // survey_id is taken from the loaded page URL, so the answer matches the question just
            // opened.
            out.write(("survey_id=" + Uri.parse(url).getQueryParameter("survey_id") + "&answer=fine").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, post.getResponseCode());
        // Closing the page starts the answer poll, which runs in real time, hence await.
        dialog.findViewById(AldaNoResourceUtil.getId(host.activity, "nj_back")).performClick();
        // The Question callback arrives with code "true" once the poll finds the submitted answer.
        assertEquals("true", await("Question").getString("code"));
        assertFalse(requests("/api/question/SearchAnswer").isEmpty());
    }

    @Test
    public void checkShowQuestionReturnsTheBackendSwitch() throws Exception {
        login();
        // call returns the Java method's result; here it is the backend's switch as a Boolean.
        assertEquals(Boolean.TRUE, host.call("CheckShowQuestion"));
    }

    @Test
    public void showNoticeOpensTheNoticePage() throws Exception {
        init();
        host.call("ShowNotice");
        Activity page = lastStarted();
        assertTrue(page instanceof AldaNoActivity);
        // The notice page opens as AldaNoActivity with page_action 3 and the backend's notice URL.
        assertEquals(3, page.getIntent().getIntExtra("page_action", 0));
        assertEquals(host.backend.base() + "page/notice", page.getIntent().getStringExtra("h5_url"));
    }

    @Test
    public void goToCommunityOpensTheBackendsCommunityUrl() throws Exception {
        login();
        // The uid comes from the user-centre init request made during login and must reappear in
        // the community URL.
        String uid = requests("/init/ucenterinit/getUCenterInitV2").get(0).params.get("uid");
        host.call("GoToCommunity");
        Activity page = lastStarted();
        assertTrue(page instanceof AldaNoCommunityActivity);
        assertEquals(host.backend.base() + "page/community?uid=" + uid, page.getIntent().getStringExtra("h5_url"));
    }

    @Test
    public void initBuglyStartsCrashReportWithTheAppId() throws Exception {
        init();
        host.call("InitBugly", "bugly-app-1", "false");
        // CrashReport must have been started with the given app id.
        assertEquals("bugly-app-1", CrashReport.getAppID());
    }

    @Test
    public void invokePhotoPicksCropsAndReportsTheUpload() throws Exception {
        init();
        // Storage permission is granted up front, so the photo flow does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.call("invokePhoto");
        ShadowActivity activity = shadowOf(host.activity);
        ShadowActivity.IntentForResult pick = activity.getNextStartedActivityForResult();
        // The first step must be a chooser started for a result.
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());

        // Returning a picked image URI must lead on to a crop request.
        activity.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = activity.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The cropper writes the picture where it was asked to.
        File out = new File(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class).getPath());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // A 16×16 PNG is enough to make the file exist and be non-empty.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        activity.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // settle lets posted work finish before the Upload callback is read.
        host.settle();
        JSONObject upload = received("Upload");
        assertEquals("200", upload.getString("code"));
        // Upload must report code 200 with the cropped file's path as msg.
        assertEquals(out.getPath(), upload.getString("msg"));

        // A crop that left no picture reports a cancel.
        assertTrue(out.delete());
        activity.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        host.settle();
        assertEquals("404", received("Upload").getString("code"));
    }

    @Test
    public void screenShotSetsFlagSecure() throws Exception {
        host.call("ScreenShot");
        // ScreenShot must set FLAG_SECURE on the window, which blocks screenshots and screen
        // recording of it.
        assertNotEquals(0, host.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void sendCallbackReachesTheOtherListener() throws Exception {
        host.call("sendCallback", "OnAvatar", "ok");
        // A null message must arrive as an empty trailing argument.
        host.call("sendCallback", "OnAvatar", null);
        // These messages go to the other Unity object, not the SDK listener, and nothing else may
        // be sent.
        assertEquals(List.of("UnitySendMessage AndroidSZXKCallback OnAvatar ok",
                "UnitySendMessage AndroidSZXKCallback OnAvatar "), host.newMessages());
    }

    @Test
    public void errorCodeAndMessage() throws Exception {
        // Both calls return fixed values directly instead of answering through a callback.
        assertEquals(-1, host.call("GetErrorCode"));
        assertEquals("Ranner", host.call("GetErrorMessage"));
    }

    @Test
    public void lifecycleKeepsTheChannelsVisibilityInStep() throws Exception {
        init();
        // Visible right after init, because the host's activity is already started.
        assertTrue(AldaNoGameSDK.getInstance().getMainActivityVisible());
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        android.callActivityOnPause(host.activity);
        // Pause and then stop must clear the flag.
        android.callActivityOnStop(host.activity);
        assertFalse(AldaNoGameSDK.getInstance().getMainActivityVisible());
        android.callActivityOnRestart(host.activity);
        android.callActivityOnStart(host.activity);
        // Restart, start and resume, the order Android uses when an activity returns, must set it
        // again.
        android.callActivityOnResume(host.activity);
        assertTrue(AldaNoGameSDK.getInstance().getMainActivityVisible());
    }
}
