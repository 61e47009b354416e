// Stand-in for the game's backend (a game server is not rebuilt here): an HTTP server on this
// machine, at the port of the manifest's SXY_BASE_CENTER_URL / SXY_PAY_CENTER_URL. It keeps its
// accounts in memory and answers from what it is sent: sign-in token, login, id-card check and
// storage, account binding, pay orders (Alipay order string, WeChat H5 page) and client logs.
package com.melvaro.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Serves every path from one context on the loopback address and picks the handler by path suffix;
 * route runs under the instance lock, and the accounts, identities and client logs are kept in
 * memory until startFor replaces the instance. JSON replies carry code 0 with data, or code 1 with
 * a message, and always a servertime shifted by clockSkewSeconds. A login with an unknown platform
 * identity creates an account, and a bind adds an identity to an existing one; later logins with
 * that identity find the same account.
 */
public class GameBackend {
    /** Login ways as the SDK sends them, and the platform ids that bind_info uses. */
    private static final int WAY_OPEN_ID = 1, WAY_ALICOM = 2, WAY_WECHAT = 3, WAY_DOUYIN = 4;
    private static final Map<Integer, Integer> PLATFORM_OF_WAY = Map.of(WAY_ALICOM, 43, WAY_WECHAT, 5, WAY_DOUYIN, 1);
    private static final String QQ_GROUP = "614250873";

    private static GameBackend running;

    private static final class Account {
        final String openId = UUID.randomUUID().toString().replace("-", "");
        String idCard;
        final Map<Integer, String> nicknames = new TreeMap<>();
    }

    private final HttpServer server;
    private final Map<String, Account> accounts = new HashMap<>();
    /** "<platform>:<identity>" to the open id of the account that holds it. */
    private final Map<String, String> identities = new HashMap<>();
    private final List<JSONObject> clientLogs = new ArrayList<>();
    private volatile long clockSkewSeconds;

    private GameBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the backend at the port of the given URL, or returns the one already running. */
    public static synchronized GameBackend startFor(String url) throws IOException {
        int port = new URL(url).getPort();
        // A call for a different port stops the running server and starts a fresh one, so its
        // accounts and logs are dropped.
        if (running == null || running.server.getAddress().getPort() != port) {
            stop();
            running = new GameBackend(port);
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /** Makes the server's clock run ahead (positive) or behind by this many seconds. */
    public void setClockSkewSeconds(long seconds) {
        clockSkewSeconds = seconds;
    }

    public synchronized List<JSONObject> clientLogs() {
        return new ArrayList<>(clientLogs);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject reply;
        try {
            if (path.endsWith("/shop/h5pay")) {
                String orderId = query(exchange.getRequestURI()).get("orderId");
                String target = "weixin://wap/pay?prepayid=" + URLEncoder.encode(String.valueOf(orderId), "utf-8");
                respond(exchange, "text/html", "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + target
                        + "\"></head><body><a href=\"" + target + "\">" + target + "</a></body></html>");
                return;
            }
            // Only idcardCheck takes its fields from the query string; every other API reads the
            // request body.
            JSONObject req = path.endsWith("/auth/idcardCheck") ? new JSONObject(query(exchange.getRequestURI()))
                    : readBody(exchange);
            synchronized (this) {
                reply = route(path, req, exchange.getRequestHeaders().getFirst("Host"));
            }
        } catch (JSONException e) {
            reply = error("bad request: " + e.getMessage());
        }
        respond(exchange, "application/json", reply.toString());
    }

    private JSONObject route(String path, JSONObject req, String host) throws JSONException {
        if (path.endsWith("/api/account/dypns_token")) {
            return ok(new JSONObject().put("token", UUID.randomUUID().toString()));
        } else if (path.endsWith("/api/account/login")) {
            return login(req.optInt("login_way"), req.optString("code"));
        } else if (path.endsWith("/auth/idcardCheck")) {
            return !req.optString("name").trim().isEmpty() && isIdCard(req.optString("idcard"))
                    ? ok(new JSONObject()) : error("身份证信息不匹配");
        } else if (path.endsWith("/api/account/setIdcard")) {
            return setIdCard(accounts.get(req.optString("account")), req.optString("idcard"));
        } else if (path.endsWith("/api/account/verifyIdcard")) {
            return setIdCard(accounts.get(req.optString("openId")), req.optString("idcard"));
        } else if (path.endsWith("/api/account/bindAccount")) {
            return bind(accounts.get(req.optString("account")), req.optInt("bind_way"), req.optString("code"));
        } else if (path.endsWith("/shop/sxyPay")) {
            return pay(req.optString("payType"), req.optString("orderId"), req.optString("token"), host, path);
        } else if (path.endsWith("/game/clientlog")) {
            clientLogs.add(new JSONObject().put("logType", req.optString("logType")).put("data", req.optString("data")));
            return ok(new JSONObject());
        }
        return error("unknown api " + path);
    }

    private JSONObject login(int way, String code) throws JSONException {
        Account account;
        boolean created = false;
        if (way == WAY_OPEN_ID) {
            account = accounts.get(code);
            if (account == null) {
                return error("账号不存在");
            }
        } else if (PLATFORM_OF_WAY.containsKey(way) && !code.isEmpty()) {
            int platform = PLATFORM_OF_WAY.get(way);
            // An unknown identity gives a null open id, and HashMap.get(null) then gives null, so
            // the first login with an identity creates the account.
            account = accounts.get(identities.get(platform + ":" + code));
            if (account == null) {
                account = new Account();
                accounts.put(account.openId, account);
                attach(account, platform, code);
                created = true;
            }
        } else {
            return error("不支持的登录方式");
        }
        JSONObject data = new JSONObject()
                .put("open_id", account.openId)
                .put("bind_info", bindInfo(account))
                .put("is_register", created)
                .put("qq_qun", QQ_GROUP)
                .put("code", UUID.randomUUID().toString());
        if (account.idCard != null) {
            data.put("idcard", account.idCard);
        }
        return ok(data);
    }

    private JSONObject setIdCard(Account account, String idCard) throws JSONException {
        if (account == null) {
            return error("账号不存在");
        }
        if (!isIdCard(idCard)) {
            return error("身份证号码无效");
        }
        account.idCard = idCard;
        return ok(new JSONObject());
    }

    private JSONObject bind(Account account, int way, String code) throws JSONException {
        if (account == null) {
            return error("账号不存在");
        }
        if (!PLATFORM_OF_WAY.containsKey(way) || code.isEmpty()) {
            return error("不支持的绑定方式");
        }
        int platform = PLATFORM_OF_WAY.get(way);
        String owner = identities.get(platform + ":" + code);
        // Binding an identity the account already holds succeeds again; only a hold by another
        // account is refused.
        if (owner != null && !owner.equals(account.openId)) {
            return error("该账号已绑定其他用户");
        }
        attach(account, platform, code);
        return ok(new JSONObject().put("bind_info", bindInfo(account)));
    }

    private void attach(Account account, int platform, String identity) {
        identities.put(platform + ":" + identity, account.openId);
        // The nickname for platform 43 is the identity itself; other platforms get user_ plus its
        // first six characters, so code abcdefgh gives user_abcdef.
        account.nicknames.put(platform, platform == 43 ? identity : "user_" + identity.substring(0, Math.min(6, identity.length())));
    }

    private JSONObject pay(String payType, String orderId, String token, String host, String path) throws JSONException {
        if (orderId.isEmpty() || token.isEmpty()) {
            return error("订单参数错误");
        }
        if ("alipay".equals(payType)) {
            String bizContent = new JSONObject().put("out_trade_no", orderId).toString();
            return ok(new JSONObject().put("orderStr", "method=alipay.trade.app.pay&biz_content=" + bizContent));
        } else if ("wechat".equals(payType)) {
            String base = path.substring(0, path.length() - "/shop/sxyPay".length());
            return ok(new JSONObject().put("h5_url", "http://" + host + base + "/shop/h5pay?orderId=" + orderId));
        }
        return error("不支持的支付方式");
    }

    private static JSONObject bindInfo(Account account) throws JSONException {
        JSONObject info = new JSONObject();
        for (Map.Entry<Integer, String> e : account.nicknames.entrySet()) {
            info.put(String.valueOf(e.getKey()), new JSONObject().put("nickname", e.getValue()));
        }
        return info;
    }

    /** GB 11643: 17 digits, then the check character of their weighted sum. */
    private static boolean isIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data).put("servertime", serverTime());
    }

    private JSONObject error(String msg) {
        try {
            return new JSONObject().put("code", 1).put("msg", msg).put("servertime", serverTime());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private long serverTime() {
        return System.currentTimeMillis() / 1000 + clockSkewSeconds;
    }

    /** The SDK posts either plain JSON or its encoding: Base64 of a 2-byte XOR key and the data. */
    private static JSONObject readBody(HttpExchange exchange) throws IOException, JSONException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            return new JSONObject(body);
        }
        byte[] encoded = Base64.getMimeDecoder().decode(body);
        byte[] plain = new byte[Math.max(0, encoded.length - 2)];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) (encoded[i + 2] ^ encoded[i % 2]);
        }
        return new JSONObject(new String(plain, StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(URI uri) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "utf-8"), URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
                }
            }
        }
        return params;
    }

    private static void respond(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
