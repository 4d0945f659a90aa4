/*
 * Tests the SDK's HTTP layer against a local HttpServer that records each request's raw query or
 * body and answers with whatever `reply` holds. `post` and `get` set the reply, send through
 * NJHttpUtil with a Recorder, and block in `Recorder.await`, which runs the main looper so
 * callbacks meant for the UI thread can arrive. The server's handler thread and the test thread
 * share `reply` and `queries`, so `queries` is only touched under its own lock and `reply` is
 * volatile. The init tests use UnityHost and its backend, except `initFailsAfterRetries`, which
 * points the config URL at this server and counts the requests it gets.
 */
package com.aldano.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.aldano.dlam.UnityHost;
import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.model.AldaNoUserModel;
import com.aldano.sdk.widget.LocalUserBuffer;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The rules of the SDK's HTTP layer and of fetching the init config (seckey). */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {
    private HttpServer server;
    /**
     * Volatile because the test thread writes it and the handler thread reads it; an empty value
     * makes the server answer with no body at all.
     */
    private volatile String reply = "";
    /**
     * The handler thread appends to this list, so every read or write locks on the list itself.
     */
    private final List<String> queries = new ArrayList<>();   // raw query (GET) or body (POST) per request
    /**
     * Only tests that need an initialized SDK create a host; it stays null otherwise, which is why
     * `stop` checks it.
     */
    private UnityHost host;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which `url` reads back, so tests never clash on
        // a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The raw query keeps its percent-encoding, so a test can check the exact bytes the
            // client sent.
            String query = ex.getRequestURI().getRawQuery();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (queries) {
                // A non-null query wins over the body, so a GET records its parameters and a POST
                // with no query records its form body.
                queries.add(query != null ? query : body);
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows; the empty reply therefore
            // reaches the client with no body, which the test at the top expects as code 105.
            ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
        if (host != null) {
            host.stop();
        }
    }

    /**
     * Every path lands on the single "/" context, so the path only makes requests easier to tell
     * apart.
     */
    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    /** A callback that records "success <data>" or "fail <code> <message>", and whether it ran on the main thread. */
    private static class Recorder extends NJHttpRequestCallback {
        final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();

        @Override
        public void onSuccess(String result) {
            results.add(onMain() + " success " + result);
        }

        @Override
        public void onFail(int code, String message) {
            results.add(onMain() + " fail " + code + " " + message);
        }

        private static String onMain() {
            return Looper.getMainLooper().isCurrentThread() ? "main" : "background";
        }

        /**
         * Tries up to 200 times with a 50 ms wait each, so it gives up after roughly 10 s and
         * throws "no callback".
         */
        String await() throws InterruptedException {
            for (int i = 0; i < 200; i++) {
                // Robolectric's main looper only runs queued work when told to; without this idle,
                // a callback posted to the UI thread would never run.
                shadowOf(Looper.getMainLooper()).idle();
                String result = results.poll(50, TimeUnit.MILLISECONDS);
                if (result != null) {
                    return result;
                }
            }
            throw new AssertionError("no callback");
        }
    }

    /**
     * Sends a POST with no parameters after setting the server's reply; a non-null Activity asks
     * for the callback on the UI thread, which shows up as the "main" prefix.
     */
    private String post(String body, Activity ui) throws Exception {
        reply = body;
        Recorder recorder = new Recorder();
        if (ui != null) {
            recorder.callbackOnUI(ui);
        }
        NJHttpUtil.getInstance().requestPost(url("x"), new HashMap<>()).enqueue(recorder);
        return recorder.await();
    }

    @Test
    public void onResponseRoutesByStatusAndThread() throws Exception {
        Activity ui = Robolectric.buildActivity(Activity.class).setup().get();
        // Status 200 hands the data object's JSON text to onSuccess, on the main thread because a
        // UI was given.
        assertEquals("main success {\"a\":1}", post("{\"status\":200,\"message\":\"ok\",\"data\":{\"a\":1}}", ui));
        // For this non-200 status the failure message is the data string, not the message field
        // "m".
        assertEquals("background fail 4022 the data", post("{\"status\":4022,\"message\":\"m\",\"data\":\"the data\"}", null));
        // For 403 the failure message is the message field, not the data.
        assertEquals("background fail 403 token invalid", post("{\"status\":403,\"message\":\"token invalid\",\"data\":\"d\"}", null));
        // An empty body fails with 105, still delivered on the main thread.
        assertEquals("main fail 105 无响应", post("", ui));
        // A body that is not JSON fails with 103.
        assertEquals("background fail 103 解析异常", post("<html>busy</html>", null));
    }

    /**
     * Each pair must contain '=', otherwise `substring(0, -1)` throws; only values are
     * URL-decoded, so "q=a+b%26c" gives q mapped to "a b&c".
     */
    private static Map<String, String> decode(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // Signum 1 keeps the digest positive, and %032x pads back the leading zeros BigInteger
        // drops, giving 32 lowercase hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }

    /**
     * The reply has status 200, so the callback succeeds and its text is ignored; the result is
     * the query the server recorded last, read under the list's lock.
     */
    private String get(Map<String, Object> params) throws Exception {
        reply = "{\"status\":200,\"data\":\"\"}";
        Recorder recorder = new Recorder();
        NJHttpUtil.getInstance().httpGet(url("get"), params, recorder);
        recorder.await();
        synchronized (queries) {
            return queries.get(queries.size() - 1);
        }
    }

    @Test
    public void httpGetAddsBaseParamsCleansNullsEncodesAndSignsOnlyWithSeckey() throws Exception {
        host = new UnityHost();
        // InitSDK and then Login are needed so that a user and a seckey exist for the base
        // parameters and the signature.
        host.call("InitSDK");
        host.call("Login", "false");
        AldaNoUserModel user = LocalUserBuffer.getInstance().getUserInfo();
        String seckey = AldaNoGameSDK.getInstance().getSecKey();
        // The authkey check below only means something when there is a seckey.
        assertFalse(seckey.isEmpty());

        Map<String, Object> params = new HashMap<>();
        // The caller's uid is replaced by the logged-in user's uid, as the check below shows.
        params.put("uid", "caller");
        // The value holds a space, '&', '=', '/' and a non-ASCII letter, so each has to be encoded
        // for the query to split correctly.
        params.put("q", "a b&c=d/é");
        params.put("n", null);
        String raw = get(params);
        // This is form encoding: a space becomes '+' and é becomes its two UTF-8 bytes.
        assertTrue(raw, raw.contains("q=a+b%26c%3Dd%2F%C3%A9"));
        Map<String, String> got = decode(raw);
        assertEquals("a b&c=d/é", got.get("q"));
        // A null value is sent as an empty string rather than being dropped.
        assertEquals("", got.get("n"));
        assertEquals(user.getUid(), got.get("uid"));
        assertEquals(user.getToken(), got.get("token"));
        assertEquals(user.getTokentime(), got.get("tokentime"));
        assertEquals(AldaNoGameSDK.getInstance().getPubkey(), got.get("pubkey"));
        assertEquals("12", got.get("channel"));
        assertEquals("1", got.get("os"));
        assertEquals("4.0.0", got.get("sdkver"));
        // The authkey is the MD5 of timestamp, then seckey, then mid, using the values as they
        // were sent.
        assertEquals(md5(got.get("timestamp") + seckey + got.get("mid")), got.get("authkey"));

        // With an empty seckey in the SDK parameters, the request keeps its timestamp but carries
        // no authkey.
        AldaNoGameSDK.getInstance().getSdkParams().put("nj_secKey", "");
        got = decode(get(new HashMap<>()));
        assertTrue(got.containsKey("timestamp"));
        assertFalse(got.containsKey("authkey"));
    }

    @Test
    public void initStoresTheSeckeyTheServerIssued() throws Exception {
        host = new UnityHost();
        host.call("InitSDK");
        // 100001 is the Init callback code once the config, and with it the seckey, has been
        // fetched.
        assertTrue(host.newMessages().toString().contains("{\"callbackType\":\"Init\",\"code\":\"100001\""));
        // The backend checks the authkey against the seckey it issued for this pubkey.
        Recorder recorder = new Recorder();
        // This goes to the host's backend, which only accepts the call when the authkey matches
        // the seckey that init stored.
        NJHttpUtil.getInstance().httpPost(host.backend.base() + "api/notice/getNoticeSwitchStatus", new HashMap<>(), recorder);
        assertEquals("background success {\"status\":\"1\"}", recorder.await());
        assertTrue(host.backend.requests("/api/notice/getNoticeSwitchStatus").get(0).params.containsKey("authkey"));
    }

    /**
     * Points the init config URL at this server with the given reply, runs InitSDK, then advances
     * the main clock 3 s at a time, at most 10 times, until an Init message with 100002 arrives.
     */
    private void initFailsAfterRetries(String configReply) throws Exception {
        reply = configReply;
        // Taken before the call, so that the second call in a test counts only its own requests.
        int before = queries.size();
        NJHttpConstant.HTTP_CONFIG_INIT = url("init/init/getSdkInit");
        host.call("InitSDK");
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < 10 && !messages.toString().contains("100002"); i++) {
            // Moving the clock forward is what fires the delayed retries; `settle` and
            // `newMessages` then collect what reached Unity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            host.settle();
            messages.addAll(host.newMessages());
        }
        // The last message must be the Init failure with its fixed text and empty args.
        assertTrue(messages.toString(), messages.get(messages.size() - 1).endsWith(
                "{\"callbackType\":\"Init\",\"code\":\"100002\",\"msg\":\"初始化失败，请重新启动手机\",\"arg0\":\"\",\"arg1\":\"\",\"arg2\":\"\"}"));
        assertEquals(4, queries.size() - before);   // the first try and 3 retries
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The text view's id is looked up by name in the host activity's package.
        TextView text = prompt.findViewById(host.activity.getResources().getIdentifier("tv_dialogcontent", "id", host.activity.getPackageName()));
        assertEquals("获取初始化配置失败，请检查网络状态是否正常并重新启动游戏", text.getText().toString());
        // Dismissed so that the next call in the same test starts with no prompt showing.
        prompt.dismiss();
    }

    @Test
    public void badSeckeyOrEmptyReplyFailsInitAfterRetries() throws Exception {
        host = new UnityHost();
        // A well-formed status-200 reply with a current timestamp but a seckey value the SDK
        // cannot use.
        JSONObject data = new JSONObject().put("timestamp", System.currentTimeMillis()).put("seckey", "bm90IGEga2V5");
        initFailsAfterRetries(new JSONObject().put("status", 200).put("message", "ok").put("data", data).toString());
        // An empty body fails the same way, again after the first try and 3 retries.
        initFailsAfterRetries("");
    }
}
