// Stand-in for the game SDK's backend server (the hosts in com.aldano.sdk.http.NJHttpConstant): SDK
// init with the encrypted seckey, union account login, pay orders, user center config, notice,
// activity, question, unconfirmed orders, ad config and the stat / log endpoints, plus the small web
// pages the SDK opens. It runs on loopback, builds every reply from the request and what it issued
// before, checks the authkey and login token it handed out, and records every request it receives.
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {

    /** One request as received: its path (e.g. "/unionapi/pay/pay") and its form or query params in order. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = Collections.unmodifiableMap(params);
        }

        @Override
        public String toString() {
            return path + " " + params;
        }
    }

    private static final String LOOPBACK = "http://127.0.0.1:";
    private static final String[] ENDPOINT_CLASSES = {"com.aldano.sdk.http.NJHttpConstant",
            "com.aldano.sdk.p.util.APINetUtils", "com.aldano.sdk.ad.util.NJADApiNetUtils"};
    private static final String[] HOST_FIELDS = {"apiHttpHost", "a3HttpHost", "payHttpHost", "unionHttpHost"};
    /** The client pings online time once a minute; a longer gap between pings counts as one minute. */
    private static final long PING_PERIOD_MS = 60000;

    private final HttpServer server;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final Map<String, String> seckeys = new HashMap<>();        // pubkey -> seckey
    private final Map<String, User> accounts = new HashMap<>();         // source:channel uid -> user
    private final Map<String, User> users = new HashMap<>();            // uid -> user
    private final Map<String, String> orders = new LinkedHashMap<>();   // order_no -> uid
    private final Map<String, String> surveys = new HashMap<>();        // survey_id -> uid
    private int updateVersionCode = -1;
    private byte[] updateApk;
    private int newAccountAge;

    private static final class User {
        String uid, username, token, tokentime, actoken, surveyId;
        boolean submitted;
        int age;
        long onlineSeconds, lastPing;
    }

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = LOOPBACK + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
    }

    /** A started server on a free loopback port. */
    public static BackendServer start() {
        try {
            BackendServer backend = new BackendServer();
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's base URL, "http://127.0.0.1:<port>/". */
    public String base() {
        return base;
    }

    /**
     * Points every endpoint field of NJHttpConstant, APINetUtils and NJADApiNetUtils (those built on
     * one of the hosts, or on an earlier server's base) at this server, keeping the path. The host
     * fields themselves are left as they are.
     */
    public void pointApp() {
        try {
            Class<?> constants = Class.forName(ENDPOINT_CLASSES[0]);
            List<String> hosts = new ArrayList<>();
            for (String name : HOST_FIELDS) {
                hosts.add((String) constants.getField(name).get(null));
            }
            for (String className : ENDPOINT_CLASSES) {
                for (Field field : Class.forName(className).getFields()) {
                    int mod = field.getModifiers();
                    if (field.getType() != String.class || !Modifier.isStatic(mod) || Modifier.isFinal(mod)
                            || (className.equals(ENDPOINT_CLASSES[0]) && List.of(HOST_FIELDS).contains(field.getName()))) {
                        continue;
                    }
                    String value = (String) field.get(null);
                    String path = null;
                    for (String host : hosts) {
                        if (value != null && value.startsWith(host)) {
                            path = value.substring(host.length());
                        }
                    }
                    if (value != null && path == null && value.startsWith(LOOPBACK)) {
                        path = value.substring(value.indexOf('/', LOOPBACK.length()) + 1);
                    }
                    if (path != null) {
                        field.set(null, base + path);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every request received so far, in order. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests received so far on one path, e.g. "/login/union/accountlogin", in order. */
    public List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests()) {
            if (request.path.equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    /**
     * From now on init answers a forced update to versionCode, whose download serves apk.
     */
    public synchronized void forceUpdate(int versionCode, byte[] apk) {
        updateVersionCode = versionCode;
        updateApk = apk;
    }

    /** The accounts created from now on have this age (0, the default, is unknown). */
    public synchronized void newAccountAge(int age) {
        newAccountAge = age;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            requests.add(new Request(path, params));
            synchronized (this) {
                route(exchange, path, params);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> p) throws Exception {
        switch (path) {
            case "/init/init/getRegster":
                page(ex, "User agreement", "The terms of use of " + html(p.get("bundleid")) + ".");
                return;
            case "/init/init/getPrivacy":
                page(ex, "Privacy policy", "How " + html(p.get("bundleid")) + " handles your data.");
                return;
            case "/page/notice":
                page(ex, "Notice", "News for players.");
                return;
            case "/page/community":
                page(ex, "Community", "Player community of user " + html(p.get("uid")) + ".");
                return;
            case "/page/active":
                page(ex, "Activity", "<button onclick=\"myFun.activeClose()\">Close</button>");
                return;
            case "/page/question":
                page(ex, "Questionnaire", "<form method=\"post\" action=\"/page/question/submit\">"
                        + "<input type=\"hidden\" name=\"survey_id\" value=\"" + html(p.get("survey_id")) + "\">"
                        + "<label>How do you like the game? <input name=\"answer\"></label>"
                        + "<button type=\"submit\">Submit</button></form>");
                return;
            case "/page/question/submit":
                User asker = users.get(surveys.get(p.get("survey_id")));
                if (asker != null && p.get("survey_id").equals(asker.surveyId)) {
                    asker.submitted = true;
                }
                page(ex, "Questionnaire", asker != null ? "Thank you." : "Unknown questionnaire.");
                return;
            case "/download/update.apk":
                if (updateApk == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "application/vnd.android.package-archive", updateApk);
                }
                return;
            default:
        }

        String pubkey = nz(p.get("pubkey"));
        String authError = checkAuthkey(path, p, pubkey);
        if (authError != null) {
            fail(ex, 401, authError);
            return;
        }
        JSONObject data = new JSONObject();
        switch (path) {
            case "/init/init/getSdkInit": {
                long timestamp = System.currentTimeMillis();
                if ((timestamp + pubkey).length() < 21) {
                    fail(ex, 400, "unknown pubkey");
                    return;
                }
                String seckey = seckeys.computeIfAbsent(pubkey, k -> hex(16));
                String key = md5((timestamp + pubkey).substring(5, 21));
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
                String encrypted = Base64.getEncoder().encodeToString(
                        cipher.doFinal(seckey.getBytes(StandardCharsets.UTF_8)));
                data.put("timestamp", timestamp);
                data.put("seckey", encrypted.replace("+", "=jia="));
                data.put("notice_url", base + "page/notice");
                if (updateApk != null) {
                    data.put("update_info", new JSONObject()
                            .put("version_code", updateVersionCode)
                            .put("force_update", 1)
                            .put("content", "Version " + updateVersionCode + " is required.")
                            .put("download_url", base + "download/update.apk"));
                }
                break;
            }
            case "/login/union/accountlogin": {
                String source = nz(p.get("source"));
                String channelUid = nz(p.get("miuid"));
                if (source.isEmpty() || channelUid.isEmpty() || nz(p.get("session")).isEmpty()) {
                    fail(ex, 400, "missing channel account");
                    return;
                }
                User user = accounts.get(source + ":" + channelUid);
                boolean isNew = user == null;
                if (isNew) {
                    user = new User();
                    user.uid = String.valueOf(100001 + users.size());
                    user.username = source + "_" + channelUid;
                    user.age = newAccountAge;
                    accounts.put(source + ":" + channelUid, user);
                    users.put(user.uid, user);
                }
                user.token = hex(16);
                user.tokentime = String.valueOf(System.currentTimeMillis() / 1000);
                user.actoken = hex(16);
                data.put("uid", user.uid);
                data.put("username", user.username);
                data.put("nickname", user.username);
                data.put("token", user.token);
                data.put("tokentime", user.tokentime);
                data.put("actoken", user.actoken);
                data.put("age", user.age);
                data.put("is_reg", isNew);
                break;
            }
            case "/unionapi/pay/pay": {
                User user = loggedIn(p);
                String orderNo = nz(p.get("order_no"));
                if (user == null || orderNo.isEmpty()) {
                    fail(ex, user == null ? 403 : 400, user == null ? "token invalid" : "missing order_no");
                    return;
                }
                orders.putIfAbsent(orderNo, user.uid);
                data.put("cpOrderId", orderNo);
                // No game server registers products here, so each order is sold as its own product.
                data.put("productId", orderNo);
                data.put("productNum", 1);
                data.put("cpUserInfo", user.uid);
                break;
            }
            case "/api/searchorder/getNotConfirmedOrders": {
                User user = loggedIn(p);
                if (user == null) {
                    fail(ex, 403, "token invalid");
                    return;
                }
                // Nothing confirms a payment to this server, so every order placed stays unconfirmed.
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String> order : orders.entrySet()) {
                    if (order.getValue().equals(user.uid)) {
                        list.put(new JSONObject().put("order_no", order.getKey()).put("uid", user.uid));
                    }
                }
                data.put("orders", list);
                break;
            }
            case "/init/ucenterinit/getUCenterInitV2": {
                User user = loggedIn(p);
                if (user == null) {
                    fail(ex, 403, "token invalid");
                    return;
                }
                data.put("centerArray", new JSONArray().put(new JSONObject().put("centerid", 105)
                        .put("detailurl", base + "page/community?uid=" + user.uid)));
                data.put("question_switch", true);
                data.put("gameOnLineInfo", onlineInfo(user));
                break;
            }
            case "/api/notice/getNoticeSwitchStatus":
                // The server has a notice published (the page at notice_url).
                data.put("status", "1");
                break;
            case "/init/ucenterinit/initNoticeConfig": {
                User user = loggedIn(p);
                if (user == null) {
                    fail(ex, 403, "token invalid");
                    return;
                }
                data.put("active_url", base + "page/active?uid=" + user.uid);
                data.put("is_big_req", true);
                data.put("is_small_req", true);
                data.put("active_number", 3);
                break;
            }
            case "/api/question/GetQuestion": {
                User user = loggedIn(p);
                if (user == null) {
                    fail(ex, 403, "token invalid");
                    return;
                }
                user.surveyId = String.valueOf(surveys.size() + 1);
                user.submitted = false;
                surveys.put(user.surveyId, user.uid);
                data.put("redirect_url", base + "page/question?survey_id=" + user.surveyId);
                break;
            }
            case "/api/question/SearchAnswer": {
                User user = loggedIn(p);
                if (user == null || user.surveyId == null) {
                    fail(ex, user == null ? 403 : 404, user == null ? "token invalid" : "no questionnaire");
                    return;
                }
                data.put("is_submit", user.submitted ? 1 : 0);
                data.put("survey_id", Integer.parseInt(user.surveyId));
                break;
            }
            case "/liquidate/ad/get_appid":
                data.put("app_info", new JSONArray().put(new JSONObject().put("app_id", adAppId(pubkey))
                        .put("ad_source", "xiaomi").put("app_name", nz(p.get("bundleid")))));
                break;
            case "/liquidate/ad/get_position_id": {
                String own = nz(p.get("own_position"));
                if (own.isEmpty()) {
                    fail(ex, 400, "missing own_position");
                    return;
                }
                data.put("ad_position_info", new JSONArray().put(new JSONObject()
                        .put("ad_position_id", md5(pubkey + "/" + own))
                        .put("ad_source", "xiaomi").put("app_id", adAppId(pubkey))));
                break;
            }
            case "/stat/log/log": {
                User user = users.get(p.get("uid"));
                if ("gameData_roleOnline".equals(p.get("act")) && user != null) {
                    long now = System.currentTimeMillis();
                    if (user.lastPing > 0) {
                        user.onlineSeconds += Math.min(now - user.lastPing, PING_PERIOD_MS) / 1000;
                    }
                    user.lastPing = now;
                    data = onlineInfo(user);
                }
                break;
            }
            case "/stat/log/active":
            case "/stat/event/log":
            case "/liquidate/ad/log":
                break;
            default:
                fail(ex, 404, "no such endpoint");
                return;
        }
        json(ex, new JSONObject().put("status", 200).put("message", "success").put("data", data));
    }

    /**
     * The client signs only once it holds a key: init with md5(timestamp + pubkey + mid), the agree
     * event with md5(timestamp + pubkey), everything else with md5(timestamp + seckey + mid) using the
     * seckey this server issued for the pubkey.
     */
    private String checkAuthkey(String path, Map<String, String> p, String pubkey) {
        String authkey = p.get("authkey");
        if (authkey == null) {
            return null;
        }
        String time = nz(p.get("timestamp"));
        String expected;
        if (path.equals("/init/init/getSdkInit")) {
            expected = md5(time + pubkey + nz(p.get("mid")));
        } else if (path.equals("/stat/event/log") && "agree".equals(p.get("event"))) {
            expected = md5(time + pubkey);
        } else if (seckeys.containsKey(pubkey)) {
            expected = md5(time + seckeys.get(pubkey) + nz(p.get("mid")));
        } else {
            return "no seckey issued for this pubkey";
        }
        return expected.equals(authkey) ? null : "authkey error";
    }

    /** The user whose uid and login token the request carries, or null. */
    private User loggedIn(Map<String, String> p) {
        User user = users.get(p.get("uid"));
        return user != null && user.token != null && user.token.equals(p.get("token")) ? user : null;
    }

    private JSONObject onlineInfo(User user) throws JSONException {
        return new JSONObject().put("isHolidays", isHoliday(LocalDate.now()) ? 1 : 0)
                .put("online_time", user.onlineSeconds);
    }

    /** The fixed-date national holidays: New Year's Day, May 1-5 and October 1-7. */
    private static boolean isHoliday(LocalDate day) {
        int month = day.getMonthValue();
        int date = day.getDayOfMonth();
        return (month == 1 && date == 1) || (month == 5 && date <= 5) || (month == 10 && date <= 7);
    }

    private static String adAppId(String pubkey) {
        return md5("app/" + pubkey).substring(0, 16);
    }

    private String hex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        return toHex(value);
    }

    private static String md5(String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    private static String nz(String value) {
        return value == null ? "" : value;
    }

    private static String html(String text) {
        return nz(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void page(HttpExchange ex, String title, String body) throws IOException {
        String text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head>"
                + "<body><h1>" + html(title) + "</h1><p>" + body + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void fail(HttpExchange ex, int status, String message) throws IOException, JSONException {
        json(ex, new JSONObject().put("status", status).put("message", message));
    }

    private static void json(HttpExchange ex, JSONObject reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
