/*
 * Checks how SDK results become Unity messages. ProxyCallbackHandler picks a callback type by
 * result code. UnitySDKCallBack writes JSON under the "Unity" log tag, after a fixed
 * UnitySendMessage prefix. EventTracking maps numeric keys to event names posted to
 * /stat/event/log. Tests that need a host create it, and the After method stops it.
 */
package com.aldano.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldano.dlam.UnityHost;
import com.aldano.dlam.UnitySDKCallBack;
import com.aldano.sdk.model.AldaNoUserModel;
import com.aldano.sdk.widget.LocalUserBuffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.BackendServer;

/** How SDK results reach Unity: the code dispatch, the JSON Unity gets, and EventTracking's key table. */
@RunWith(RobolectricTestRunner.class)
public class CallbackRulesTest {
    /**
     * Every logged Unity message starts with this prefix, and its JSON follows it.
     */
    private static final String TO_UNITY = "UnitySendMessage DlamAndroidCallBackListerner OnUnityGameSdkCallBack ";
    /**
     * Stays null in the test that needs no host, hence the null check in stop.
     */
    private UnityHost host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }

    /** The one message Unity got since the last look, as "callbackType code msg arg0 arg1 arg2". */
    private String unityGot() throws Exception {
        List<String> messages = host.newMessages();
        // Exactly one message must have arrived; the whole list is printed if not.
        assertEquals(messages.toString(), 1, messages.size());
        JSONObject json = new JSONObject(messages.get(0).substring(TO_UNITY.length()));
        // Fields are joined by single spaces, so empty fields show as runs of spaces: an Init
        // result with empty arg0 to arg2 ends in three spaces.
        return json.getString("callbackType") + " " + json.getString("code") + " " + json.getString("msg")
                + " " + json.getString("arg0") + " " + json.getString("arg1") + " " + json.getString("arg2");
    }

    private String handle(int code, String msg) throws Exception {
        ProxyCallbackHandler.getInstance().handleMessage(code, msg);
        // Settle runs before reading, since delivery to Unity can come later.
        host.settle();
        return unityGot();
    }

    @Test
    public void proxyCallbackHandlerDispatchesByCode() throws Exception {
        host = new UnityHost();
        host.call("InitSDK");
        assertEquals("Init 100001 SDK初始化成功   ", unityGot());
        host.call("Login", "false");
        AldaNoUserModel user = LocalUserBuffer.getInstance().getUserInfo();
        // For a login, the token goes in arg0 and is_reg in arg1: "1" here, and "0" once is_reg is
        // cleared below.
        assertTrue(unityGot().endsWith(" " + user.getToken() + " 1 "));
        user.setIs_reg(false);
        assertEquals("Login 100003 again " + user.getToken() + " 0 ", handle(100003, "again"));
        // A failed login sends an empty token with arg1 "0".
        assertEquals("Login 100004 no  0 ", handle(100004, "no"));
        assertEquals("Init 100002 bad   ", handle(100002, "bad"));
        assertEquals("Pay 100009 p   ", handle(100009, "p"));
        assertEquals("Pay 1000010 f   ", handle(1000010, "f"));
        assertEquals("Pay 1000012 c   ", handle(1000012, "c"));
        // Anti-addiction results carry "2" in arg0.
        assertEquals("AntiAddiction 100007 tired 2  ", handle(100007, "tired"));
        assertEquals("Logout 1000116 out   ", handle(1000116, "out"));
        // Exit keeps code -1 but drops the message text.
        assertEquals("Exit -1    ", handle(-1, "bye"));
        // These codes send nothing to Unity.
        for (int code : new int[]{1000016, 1000017, 1000114, 2003, 12345}) {
            ProxyCallbackHandler.getInstance().handleMessage(code, "x");
        }
        host.settle();
        assertEquals("[]", host.newMessages().toString());
    }

    @Test
    public void unitySDKCallBackSendsSixKeysAndDropsNullMsg() throws Exception {
        // Arguments that are not passed go out as empty strings, and the key order is fixed.
        UnitySDKCallBack.callback("Exit", "-1");
        // A null msg leaves the "msg" key out entirely, while the other five keys keep their
        // order.
        UnitySDKCallBack.callback("Init", "100002", null, "a");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        assertEquals(2, logs.size());
        assertEquals(TO_UNITY + "{\"callbackType\":\"Exit\",\"code\":\"-1\",\"msg\":\"\",\"arg0\":\"\",\"arg1\":\"\",\"arg2\":\"\"}", logs.get(0).msg);
        JSONObject json = new JSONObject(logs.get(1).msg.substring(TO_UNITY.length()));
        assertEquals("[callbackType, code, arg0, arg1, arg2]", keys(json).toString());
        assertEquals("a", json.getString("arg0"));
    }

    private static List<String> keys(JSONObject json) {
        List<String> keys = new ArrayList<>();
        json.keys().forEachRemaining(keys::add);
        return keys;
    }

    @Test
    public void eventTrackingMapsKeys1To19AndUnknownSendsNothing() throws Exception {
        host = new UnityHost();
        host.call("InitSDK");
        host.newMessages();
        // Counting the requests already present keeps init-time events out of the comparison.
        int before = host.backend.requests("/stat/event/log").size();
        for (int key = 1; key <= 19; key++) {
            host.call("EventTracking", String.valueOf(key));
        }
        List<String> events = new ArrayList<>();
        // The 19 new requests are read in call order.
        for (BackendServer.Request request : host.backend.requests("/stat/event/log").subList(before, before + 19)) {
            events.add(request.params.get("event"));
        }
        // Keys 17 to 19 send their own numbers as event names.
        assertEquals(Arrays.asList("agree", "config", "game_update", "download_end", "loading_start", "loading_end",
                "main_ui", "login_api", "login_ui", "login_ui_stat", "card_ui", "card_ui_stat", "game_login",
                "notice_show", "notice_close", "game_start", "1", "2", "3"), events);
        // Key 20 looks up a null event name; the request cannot be built and nothing is sent.
        host.call("EventTracking", "20");
        assertEquals(before + 19, host.backend.requests("/stat/event/log").size());
        assertEquals("[]", host.newMessages().toString());
    }
}
