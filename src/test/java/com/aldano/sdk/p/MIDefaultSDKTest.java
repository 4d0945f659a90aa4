/*
 * Tests the channel's login and pay rules through UnityHost, reading each answer from the messages
 * sent to Unity. Before each test the host runs InitSDK and its init message is drained; after
 * each test the host is stopped. `pay` turns every new message into a "type code msg" line, and
 * `payResult` builds the expected line. MiCommplatform's `setNextLoginResult` and
 * `setNextPayResult` choose the channel's next answer, and its report calls are read back from
 * ShadowLog. Two tests swap a static URL in APINetUtils and put it back in a finally block.
 */
package com.aldano.sdk.p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aldano.dlam.UnityHost;
import com.aldano.sdk.p.util.APINetUtils;
import com.aldano.sdk.widget.LocalUserBuffer;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The Xiaomi channel's login and pay rules, as Unity hears them. */
@RunWith(RobolectricTestRunner.class)
public class MIDefaultSDKTest {
    /**
     * The role JSON passed as Pay's last argument on every call.
     */
    private static final String ROLE = "{\"roleID\":\"r1\",\"roleName\":\"Aldo\",\"roleLevel\":\"3\",\"serverName\":\"S1\",\"moneyNum\":\"5\",\"vip\":\"1\"}";
    private UnityHost host;

    @Before
    public void start() throws Exception {
        host = new UnityHost();
        host.call("InitSDK");
        // Drained so that each test sees only the messages its own calls produce.
        host.newMessages();
    }

    @After
    public void stop() {
        host.stop();
    }

    /** Unity's Pay call; returns the messages Unity got, each as "type code msg", one a line. */
    private String pay(String status, String order) throws Exception {
        // The status argument alone decides some refusals before any order is made: 17010 refuses
        // a guest, and any other non-200 value is reported as an order failure.
        host.call("Pay", status, order, "6", "0", "", "", ROLE);
        StringBuilder got = new StringBuilder();
        for (String line : host.newMessages()) {
            // A message line may carry text before its JSON, so parsing starts at the first '{'.
            org.json.JSONObject json = new org.json.JSONObject(line.substring(line.indexOf('{')));
            // optString turns a missing msg into "", so the line still has three parts.
            got.append(json.getString("callbackType")).append(' ').append(json.getString("code")).append(' ').append(json.optString("msg")).append('\n');
        }
        return got.toString();
    }

    private static String payResult(int code, String order, String text) {
        // The msg is itself JSON with order_no and "mesage" keys, the same shape
        // CommonUtils.payResultJson produces.
        return "Pay " + code + " {\"order_no\":\"" + order + "\",\"mesage\":\"" + text + "\"}\n";
    }

    @Test
    public void payRefusedBeforeAnyOrderWhenLoggedOutGuestOrBadStatus() throws Exception {
        // Logged out, pay is refused at once.
        LocalUserBuffer.getInstance().setLoginStatus(false);
        assertEquals(payResult(1000010, "a1", "小米渠道 检测未登录,禁止调起支付"), pay("200", "a1"));
        host.call("Login", "false");
        host.newMessages();
        assertEquals(payResult(1000010, "a2", "小米渠道 游客不允许充值"), pay("17010", "a2"));
        assertEquals(payResult(1000010, "a3", "小米渠道 下单失败 错误码：500"), pay("500", "a3"));
        // None of the refused pays reached the order endpoint.
        assertTrue(host.backend.requests("/unionapi/pay/pay").isEmpty());
    }

    @Test
    public void loginSendsChannelAccountAndEachBillingAnswerReachesUnity() throws Exception {
        // The stand-in's miLogin answers 0 once the user agreed, which init always tells it.
        host.call("Login", "false");
        // 100003 is Login success as Unity receives it.
        assertTrue(host.newMessages().get(0).contains("\"callbackType\":\"Login\",\"code\":\"100003\""));
        Map<String, String> login = host.backend.requests("/login/union/accountlogin").get(0).params;
        assertEquals("xiaomi", login.get("source"));
        // Both channel account fields must be present and non-empty in the backend login request.
        assertFalse(login.get("miuid").isEmpty() || login.get("session").isEmpty());

        // These are parallel arrays: the channel's pay code at i maps to Unity's code at i and the
        // text at i, so -18004 becomes 1000012 with the cancel text.
        int[] codes = {0, -18004, -18006, -18003, -1};
        int[] unity = {100009, 1000012, 1000010, 1000010, 1000010};
        String[] texts = {"小米渠道 充值成功", "小米渠道 充值取消", "小米渠道 充值正在进行", "小米渠道  充值失败", "小米渠道 充值失败"};
        for (int i = 0; i < codes.length; i++) {
            // Set before each pay, so the channel answers this order with codes[i].
            MiCommplatform.setNextPayResult(codes[i]);
            assertEquals(payResult(unity[i], "b" + i, texts[i]), pay("200", "b" + i));
        }
        assertEquals("xiaomi", host.backend.requests("/unionapi/pay/pay").get(0).params.get("source"));
        // Every answer but "in progress" is reported back to the channel; only success as delivered.
        List<String> reports = new ArrayList<>();
        // Report calls appear only as log lines under this tag; filtering on "b" keeps this test's
        // orders, whose ids start with b.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MiCommplatform")) {
            if (item.msg.startsWith("miReportOrder cpOrderId=b")) {
                reports.add(item.msg.substring("miReportOrder cpOrderId=".length()));
            }
        }
        assertEquals(List.of("b0 delivery=true errMsg=购买成功", "b1 delivery=false errMsg=取消购买",
                "b3 delivery=false errMsg=购买失败", "b4 delivery=false errMsg=购买失败"), reports);
    }

    @Test
    public void loginFailureCodes() throws Exception {
        // In progress: nothing yet; -12: login is called again and the next answer counts.
        int[] codes = {-18006, -12, -102, -7};
        // An empty string stands for "no message at all", as with -18006.
        String[] unity = {"", "100003", "100004", "100004"};
        for (int i = 0; i < codes.length; i++) {
            MiCommplatform.setNextLoginResult(codes[i]);
            host.call("Login", "false");
            List<String> got = host.newMessages();
            // A call with no messages compares as "", otherwise the code of the first message is
            // compared.
            assertEquals(unity[i], got.isEmpty() ? "" : new org.json.JSONObject(got.get(0).substring(got.get(0).indexOf('{'))).getString("code"));
        }
        // The channel account accepted, but the backend's login fails.
        String backendUrl = APINetUtils.HTTP_ACCOUNTLOGIN;
        // This path is not served by the backend, so account login fails after the channel has
        // accepted, and Unity gets 100004.
        APINetUtils.HTTP_ACCOUNTLOGIN = host.backend.base() + "login/union/gone";
        try {
            host.call("Login", "false");
            assertTrue(host.newMessages().get(0).contains("\"callbackType\":\"Login\",\"code\":\"100004\""));
        } finally {
            // Restored in finally, so a failed assertion does not leave later tests pointing at
            // the bad path.
            APINetUtils.HTTP_ACCOUNTLOGIN = backendUrl;
        }
    }

    @Test
    public void orderRepliesBillingCannotUse() throws Exception {
        // Logging in first gets past the login check, so each pay reaches the order request.
        host.call("Login", "false");
        host.newMessages();
        // A one-element array so the handler lambda sees each new reply the test sets.
        String[] reply = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The request body is read before answering, as the POST sends one.
            ex.getRequestBody().readAllBytes();
            byte[] body = reply[0].getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String backendUrl = APINetUtils.HTTP_CREATPAY;
        // Only the order endpoint is moved to this server; login still uses the host's backend.
        APINetUtils.HTTP_CREATPAY = "http://127.0.0.1:" + server.getAddress().getPort() + "/unionapi/pay/pay";
        try {
            // Empty data fails as 105 with the HTTP layer's text, joined to the code by '='.
            reply[0] = "{\"status\":200,\"message\":\"ok\",\"data\":\"\"}";
            assertEquals(payResult(1000010, "c1", "小米渠道 下单失败 错误码：105=无响应"), pay("200", "c1"));
            // Data that is not JSON gets its own message, with no code in it.
            reply[0] = "{\"status\":200,\"message\":\"ok\",\"data\":\"not json\"}";
            assertEquals(payResult(1000010, "c2", "小米渠道 下单数据异常"), pay("200", "c2"));
            // A non-200 status shows its code and the server's message.
            reply[0] = "{\"status\":403,\"message\":\"token invalid\"}";
            assertEquals(payResult(1000010, "c3", "小米渠道 下单失败 错误码：403=token invalid"), pay("200", "c3"));
        } finally {
            APINetUtils.HTTP_CREATPAY = backendUrl;
            // Stopped in finally so the port is freed even if an assertion fails.
            server.stop(0);
        }
    }
}
