// Stand-in for the app's backend server (its paths and signing are those of the app's ApiService and ad.VideoNavigator):
// a JDK HttpServer on loopback that keeps users, balances, bindings, withdrawals, the catalogue, likes,
// collects and history in memory, seeded from /stubserver/seed.json, and checks every signed request the
// way ad.VideoNavigator.sign/encode make it.
package com.weltatra.ztdh.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Loads the seed JSON into the user and movie maps, registers one lambda per "METHOD path" key,
 * and serves loopback requests through handle. Each reply is HTTP 200 with a code/msg/data object:
 * a route throws Fail to set another code, and any other runtime error becomes code 500. Signed
 * routes first decrypt the "key" field and check the sign header through signed. Tests read and
 * change the same live state through the synchronized accessors.
 */
public final class StubServer {
    private static final String SIGN_SECRET = "ztdh-app-sign-secret";
    private static final String BODY_KEY = "ztdh-body-key-16";
    private static final String ACCOUNT_PATTERN = "^1[3-9]\\d{9}$|^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";

    /** A user as the seed writes it; aliAccount/realName/aliDeleted are the manual Alipay info. */
    public static final class User {
        public String token, nickName = "用户", balance = "0", openId = "", agentId = "", aliAccount, realName, sdkAuthCode;
        public long id;
        public int userType = 1, isVip, watchSeconds, storeCoins;
        public boolean aliBound, aliDeleted;
        public List<History> history = new ArrayList<>();
        public List<Withdrawal> withdrawals = new ArrayList<>();
    }

    public static final class History {
        public int movieId, playDuration;
        public String typeId, episode;
    }

    /** payType ALI, WECHAT or STORE (coin transfer); configId is the chosen config's id. */
    public static final class Withdrawal {
        public String payType, configId;
        public BigDecimal amount;
        public long time;
    }

    /** A catalogue entry: episodes is the count (urls urlPrefix + n + ".mp4"); praises/collects/shares are base counts. */
    public static final class Movie {
        public int id, thirdPlayId, source, episodes, praises, collects, shares;
        public String typeId, name, cover, classify, introduce, filings, urlPrefix;
        public Set<Long> likers = new HashSet<>(), collectors = new HashSet<>();
    }

    private interface Route {
        Object handle(Call c);
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final class Call {
        final Headers headers;
        final JsonObject body;
        final User user;

        Call(Headers headers, JsonObject body, User user) {
            this.headers = headers;
            this.body = body;
            this.user = user;
        }
    }

    private final Gson gson = new Gson();
    private final JsonObject seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<Integer, Movie> movies = new LinkedHashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Integer> requestCounts = new HashMap<>();
    private final Set<String> usedAuthCodes = new HashSet<>();
    private Headers lastHeaders = new Headers();
    private int authCodeCount;
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        seed = JsonParser.parseReader(new InputStreamReader(StubServer.class.getResourceAsStream("/stubserver/seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = gson.fromJson(e, User.class);
            users.put(u.token, u);
        }
        for (JsonElement e : seed.getAsJsonArray("movies")) {
            Movie m = gson.fromJson(e, Movie.class);
            movies.put(m.id, m);
        }
        addRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stub server running at " + server.baseUrl());
    }

    // ---- accessors for tests: the live objects, so tests can arrange and inspect state ----

    public synchronized User user(String token) {
        return users.get(token);
    }

    /** Catalogue entry by its catalogue id (null when unknown). */
    public synchronized Movie movie(int id) {
        return movies.get(id);
    }

    /** The seed's config sections (switchConfig, protocols, withdrawalConfig, taskConfig, withdrawList, ...), live. */
    public synchronized JsonObject config() {
        return seed;
    }

    public synchronized int requestCount(String path) {
        return requestCounts.getOrDefault(path, 0);
    }

    /** Headers of the last API request (names case-insensitive). */
    public synchronized Headers lastHeaders() {
        return lastHeaders;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] out;
        synchronized (this) {
            // Every route runs under this lock, which the test accessors also take, so an accessor
            // call never runs in the middle of a route.
            out = answer(ex, ex.getRequestURI().getPath(), text).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(HttpExchange ex, String path, String text) {
        requestCounts.merge(path, 1, Integer::sum);
        lastHeaders = new Headers();
        lastHeaders.putAll(ex.getRequestHeaders());
        JsonObject res = new JsonObject();
        try {
            Route route = routes.get(ex.getRequestMethod() + " " + path);
            if (route == null) {
                throw new Fail(404, "接口不存在: " + path);
            }
            JsonObject body = new JsonObject();
            if (!text.isBlank()) {
                JsonElement parsed = JsonParser.parseString(text);
                if (!parsed.isJsonObject()) {
                    throw new Fail(400, "请求体格式错误");
                }
                body = parsed.getAsJsonObject();
            }
            String query = ex.getRequestURI().getRawQuery();
            // Query parameters are merged into the body and overwrite body fields of the same
            // name; a bare name, as "a" in "?a&b=1", becomes an empty string.
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                body.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            User user = null;
            List<String> tokens = ex.getRequestHeaders().get("token");
            // Only the first token header value that matches a seeded user counts. A missing or
            // unknown token gives a fresh guest with userType 0, which login rejects and the
            // history commit skips.
            for (String token : tokens == null ? List.<String>of() : tokens) {
                if (user == null) {
                    user = users.get(token);
                }
            }
            if (user == null) {
                user = new User();
                user.userType = 0;
                user.nickName = "游客";
            }
            Object data = route.handle(new Call(ex.getRequestHeaders(), body, user));
            res.addProperty("code", 200);
            res.addProperty("msg", "success");
            res.add("data", gson.toJsonTree(data));
        } catch (Fail f) {
            res.addProperty("code", f.code);
            res.addProperty("msg", f.getMessage());
        } catch (RuntimeException e) {
            res.addProperty("code", 500);
            res.addProperty("msg", "服务器错误: " + e);
        }
        return res;
    }

    // ---- signing and body encoding (the inverse of VideoNavigator.encode) ----

    private static String sign(String time, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGN_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal((time + text).getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private interface SignText {
        String of(JsonObject body);
    }

    /** Decodes KeyBean.key into the real body and checks the "sign" header against TEXT of that body. */
    private JsonObject signed(Call c, SignText text) {
        JsonObject body;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(BODY_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            // The outer body must carry Base64 AES text in "key". A missing key reads as "null",
            // which fails to decrypt and, like bad padding or non-object JSON, ends as code 400.
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(str(c.body, "key")));
            body = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new Fail(400, "请求体解密失败");
        }
        String time = c.headers.getFirst("time");
        String sign = c.headers.getFirst("sign");
        // The HMAC covers the time header followed by the route's text of the decrypted fields and
        // is compared in constant time; a missing time or sign header gives 401.
        if (time == null || sign == null || !MessageDigest.isEqual(sign.getBytes(StandardCharsets.UTF_8),
                sign(time, text.of(body)).getBytes(StandardCharsets.UTF_8))) {
            throw new Fail(401, "签名校验失败");
        }
        return body;
    }

    /** A field as Java string concatenation shows it: absent or null gives "null". */
    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "null" : e.getAsString();
    }

    private static String opt(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String name) {
        try {
            return Integer.parseInt(str(o, name));
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数错误: " + name);
        }
    }

    // ---- state helpers ----

    private static User login(Call c) {
        if (c.user.userType == 0) {
            throw new Fail(403, "请先登录");
        }
        return c.user;
    }

    private static boolean aliBound(User u) {
        return u.aliBound || (u.aliAccount != null && !u.aliDeleted);
    }

    /** By catalogue id, else by the content SDK's drama id (thirdPlayId). */
    private Movie findMovie(int id) {
        Movie m = movies.get(id);
        for (Movie each : movies.values()) {
            if (m == null && each.thirdPlayId != 0 && each.thirdPlayId == id) {
                m = each;
            }
        }
        if (m == null) {
            throw new Fail(404, "短剧不存在");
        }
        return m;
    }

    private static History history(User u, int movieId) {
        for (History h : u.history) {
            if (h.movieId == movieId) {
                return h;
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray list, String id, String msg) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(404, msg);
    }

    private static void pay(User u, BigDecimal amount, String payType, String configId) {
        // An empty balance counts as 0, and the result keeps two decimals: "10" minus 0.3 gives
        // "9.70".
        BigDecimal balance = new BigDecimal(u.balance.isEmpty() ? "0" : u.balance);
        if (balance.compareTo(amount) < 0) {
            throw new Fail(400, "余额不足");
        }
        u.balance = balance.subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
        Withdrawal w = new Withdrawal();
        w.payType = payType;
        w.configId = configId;
        w.amount = amount;
        w.time = System.currentTimeMillis();
        u.withdrawals.add(w);
    }

    private static JsonObject page(List<?> all, JsonObject body, Gson gson) {
        int size = Math.max(1, body.has("pageSize") ? num(body, "pageSize") : 10);
        // Page number and size below 1 are raised to 1, and a start past the end gives empty
        // records: with 25 rows and size 10, page 3 holds rows 20 to 24 and page 4 holds none.
        int from = Math.min(all.size(), (Math.max(1, body.has("pageNum") ? num(body, "pageNum") : 1) - 1) * size);
        JsonObject out = new JsonObject();
        out.add("records", gson.toJsonTree(all.subList(from, Math.min(all.size(), from + size))));
        out.addProperty("total", all.size());
        return out;
    }

    /** A JSON object from name/value pairs, in that order. */
    private static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    private static Map<String, Object> episode(Movie m, int index) {
        // Episode ids encode the movie: movie 7 at index 2 gives id 7003 and episode "3"; the
        // detail route inverts this.
        return obj("id", m.id * 1000 + index + 1, "episode", String.valueOf(index + 1));
    }

    private static Map<String, Object> praise(Movie m, User u) {
        return obj("isPraise", m.likers.contains(u.id), "isCollect", m.collectors.contains(u.id),
                "total", m.praises + m.likers.size(), "collectNum", m.collects + m.collectors.size(),
                "shareNum", m.shares);
    }

    private static void toggle(Set<Long> set, int action, long userId) {
        if (action == 1) {
            set.add(userId);
        } else if (action == 0) {
            set.remove(userId);
        } else {
            throw new Fail(400, "参数错误: action");
        }
    }

    // ---- the API ----

    private void addRoutes() {
        routes.put("GET /api/user/info", c -> obj("id", c.user.id, "userType", c.user.userType,
                "nickName", c.user.nickName, "balance", c.user.balance, "isBindAli", aliBound(c.user),
                "openId", c.user.openId, "agentId", c.user.agentId, "isVip", c.user.isVip));
        routes.put("GET /api/video/types", c -> seed.get("types"));
        routes.put("GET /api/config/switch", c -> seed.get("switchConfig"));
        routes.put("GET /api/config/protocol", c -> {
            String content = opt(seed.getAsJsonObject("protocols"), str(c.body, "key"));
            if (content == null) {
                throw new Fail(404, "协议不存在");
            }
            return Map.of("content", content);
        });
        routes.put("GET /api/config/platform", c -> Map.of("shareUrl",
                str(seed, "shareUrl") + (c.user.userType == 0 ? "" : "?inviter=" + c.user.id)));
        routes.put("GET /api/task/config", c -> seed.get("taskConfig"));
        routes.put("GET /api/task/welfare", c -> {
            // a task is done once the user's watch time (summed from history commits) reaches its minutes
            List<Object> out = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("welfare")) {
                List<Object> tasks = new ArrayList<>();
                boolean allDone = true;
                for (JsonElement t : e.getAsJsonObject().getAsJsonArray("taskList")) {
                    JsonObject task = t.getAsJsonObject();
                    boolean done = c.user.watchSeconds >= num(task, "minutes") * 60;
                    allDone &= done;
                    tasks.add(obj("isDone", done, "rewardNum", num(task, "rewardNum"), "number", num(task, "number")));
                }
                out.add(obj("flag", str(e.getAsJsonObject(), "flag"), "isDone", allDone, "taskList", tasks));
            }
            return out;
        });
        routes.put("GET /api/sdk/authCode", c -> {
            User u = login(c);
            String sdk = opt(c.body, "authSdk");
            if (sdk == null || sdk.isEmpty()) {
                throw new Fail(400, "参数错误: authSdk");
            }
            u.sdkAuthCode = sdk + "-" + u.id + "-" + (++authCodeCount);
            return Map.of("authCode", u.sdkAuthCode);
        });

        // withdrawal and payout accounts
        routes.put("GET /api/withdraw/config", c -> seed.get("withdrawalConfig"));
        routes.put("POST /api/withdraw/list", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("withdrawList")) {
                JsonObject o = e.getAsJsonObject();
                boolean newUser = o.has("newUser") && o.get("newUser").getAsBoolean();
                if (newUser && !c.user.withdrawals.isEmpty()) {
                    continue;
                }
                rows.add(obj("id", str(o, "id"), "name", str(o, "name"), "withdrawalAmount", str(o, "withdrawalAmount"),
                        "isCheck", false, "isNew", newUser ? 1 : 0));
            }
            return page(rows, c.body, gson);
        });
        routes.put("GET /api/withdraw/coinTransConfigs", c -> {
            login(c);
            return page(seed.getAsJsonArray("coinTransConfigs").asList(), new JsonObject(), gson);
        });
        routes.put("POST /api/withdraw/add", c -> {
            JsonObject b = signed(c, o -> "payTypeEnumALI" + "withdrawalConfigId" + str(o, "withdrawalConfigId"));
            User u = login(c);
            JsonObject cfg = find(seed.getAsJsonArray("withdrawList"), str(b, "withdrawalConfigId"), "提现档位不存在");
            JsonObject rules = seed.getAsJsonObject("withdrawalConfig");
            String payType = str(b, "payTypeEnum");
            boolean ali = "ALI".equals(payType);
            if (!ali && !"WECHAT".equals(payType)) {
                throw new Fail(400, "参数错误: payTypeEnum");
            }
            if (!rules.get(ali ? "statusAli" : "statusWechat").getAsBoolean()) {
                throw new Fail(400, "该提现方式暂未开放");
            }
            if (ali ? !aliBound(u) : u.openId == null || u.openId.isEmpty()) {
                throw new Fail(400, "账号错误");
            }
            if (cfg.has("newUser") && cfg.get("newUser").getAsBoolean() && !u.withdrawals.isEmpty()) {
                throw new Fail(400, "新人专享仅限首次提现");
            }
            BigDecimal amount = new BigDecimal(str(cfg, "withdrawalAmount"));
            if (num(rules, "status") == 1) {
                // With status 1, the route refuses a payout once the count of non-STORE
                // withdrawals within the last day days reaches number, and it refuses amounts
                // under money. For example, day 1 and number 1 refuse a second ALI payout inside
                // 24 hours.
                long since = System.currentTimeMillis() - num(rules, "day") * 86_400_000L;
                int count = 0;
                for (Withdrawal w : u.withdrawals) {
                    count += w.time >= since && !"STORE".equals(w.payType) ? 1 : 0;
                }
                if (count >= num(rules, "number")) {
                    throw new Fail(400, "限制" + num(rules, "day") + "天可提现" + num(rules, "number") + "次");
                }
                if (amount.compareTo(new BigDecimal(str(rules, "money"))) < 0) {
                    throw new Fail(400, "金额最低" + str(rules, "money") + "元");
                }
            }
            pay(u, amount, payType, str(cfg, "id"));
            return true;
        });
        routes.put("POST /api/withdraw/coinTransfer", c -> {
            JsonObject b = signed(c, o -> "withdrawalCoinTransConfigId" + str(o, "withdrawalCoinTransConfigId")
                    + "agentId" + str(o, "agentId"));
            User u = login(c);
            if (u.agentId == null || u.agentId.isEmpty() || !u.agentId.equals(str(b, "agentId"))) {
                throw new Fail(400, "您还没有门店");
            }
            JsonObject cfg = find(seed.getAsJsonArray("coinTransConfigs"), str(b, "withdrawalCoinTransConfigId"), "选择的配置不存在");
            pay(u, new BigDecimal(str(cfg, "withdrawalAmount")), "STORE", str(cfg, "id"));
            u.storeCoins += num(cfg, "coinNum");
            return true;
        });
        routes.put("POST /api/user/bind", c -> {
            User u = login(c);
            String code = opt(c.body, "authCode");
            // Set.add returns false on a repeat, so each auth code binds only once across all
            // users; a WECHAT bind derives the openId from the code.
            if (code == null || code.isEmpty() || !usedAuthCodes.add(code)) {
                throw new Fail(400, "授权失败，请重试");
            }
            if ("ALI".equals(str(c.body, "payTypeEnum"))) {
                u.aliBound = true;
            } else if ("WECHAT".equals(str(c.body, "payTypeEnum"))) {
                u.openId = "wx-" + code;
            } else {
                throw new Fail(400, "参数错误: payTypeEnum");
            }
            return true;
        });
        routes.put("GET /api/user/aliManual", c -> {
            User u = login(c);
            if (u.aliAccount == null) {
                return null;
            }
            return obj("alipayAccount", u.aliAccount, "realName", u.realName, "deleteFlag", u.aliDeleted);
        });
        routes.put("POST /api/user/aliManual", c -> {
            User u = login(c);
            String account = opt(c.body, "alipayAccount");
            String name = opt(c.body, "realName");
            if (u.aliAccount != null && !u.aliDeleted) {
                throw new Fail(400, "请勿重复绑定");
            }
            if (account == null || !account.trim().matches(ACCOUNT_PATTERN)) {
                throw new Fail(400, "支付宝账号格式不正确");
            }
            if (name == null || name.trim().length() < 2 || name.trim().length() > 50) {
                throw new Fail(400, "真实姓名长度不符合要求");
            }
            u.aliAccount = account.trim();
            u.realName = name.trim();
            u.aliDeleted = false;
            return true;
        });

        // catalogue, likes, collects, history
        routes.put("GET /api/video/search", c -> Map.of("id", String.valueOf(findMovie(num(c.body, "id")).id)));
        routes.put("POST /api/video/detail", c -> {
            Movie m = findMovie(num(c.body, "id"));
            History h = history(c.user, m.id);
            String episodeId = opt(c.body, "episodeId");
            int index = 0;
            if (episodeId != null && !episodeId.isEmpty()) {
                // An episodeId outside this movie's range gives 404: 8001 for movie 7 with 5
                // episodes yields index 1000. Without an episodeId, the index resumes from
                // history, clamped into 0 to episodes minus 1.
                index = Integer.parseInt(episodeId) - m.id * 1000 - 1;
                if (index < 0 || index >= m.episodes) {
                    throw new Fail(404, "剧集不存在");
                }
            } else if (h != null) {
                index = Math.max(0, Math.min(m.episodes - 1, Integer.parseInt(h.episode) - 1));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < m.episodes; i++) {
                list.add(episode(m, i));
            }
            return obj("id", m.id, "typeId", m.typeId, "name", m.name, "cover", m.cover,
                    "url", m.urlPrefix + (index + 1) + ".mp4", "source", m.source, "totalEpisode", m.episodes,
                    "thirdPlayId", m.thirdPlayId, "episodeIndex", index, "duration", h == null ? 0 : h.playDuration,
                    "episodeList", list, "currentEpisode", list.get(index));
        });
        routes.put("POST /api/video/introduce", c -> {
            Movie m = findMovie(num(c.body, "id"));
            return obj("name", m.name, "classify", m.classify, "introduce", m.introduce, "filings", m.filings,
                    "cover", m.cover);
        });
        routes.put("POST /api/video/praiseTotal", c -> praise(findMovie(num(c.body, "movieId")), c.user));
        routes.put("POST /api/video/praise", c -> {
            JsonObject b = signed(c, o -> "action" + str(o, "action") + "episodeIndex" + str(o, "episodeIndex")
                    + "movieId" + str(o, "movieId") + "source" + str(o, "source") + "typeId" + str(o, "typeId"));
            toggle(findMovie(num(b, "movieId")).likers, num(b, "action"), login(c).id);
            return true;
        });
        routes.put("POST /api/video/collect", c -> {
            JsonObject b = signed(c, o -> "action" + str(o, "action") + "id" + str(o, "id")
                    + "source" + str(o, "source") + "typeId" + str(o, "typeId"));
            toggle(findMovie(num(b, "id")).collectors, num(b, "action"), login(c).id);
            return true;
        });
        routes.put("POST /api/video/history/commit", c -> {
            JsonObject b = signed(c, o -> "episode" + str(o, "episode") + "id" + str(o, "id") + "typeId" + str(o, "typeId")
                    + (opt(o, "watchDuration") == null ? "" : "watchDuration" + str(o, "watchDuration")));
            Movie m = findMovie(num(b, "id"));
            if (c.user.userType == 0) {
                return false;
            }
            History h = history(c.user, m.id);
            // Removing the entry and re-adding it at index 0 keeps history newest first, with one
            // entry per movie.
            c.user.history.remove(h);
            h = h != null ? h : new History();
            h.movieId = m.id;
            h.typeId = opt(b, "typeId");
            h.episode = String.valueOf(num(b, "episode"));
            h.playDuration = b.has("playDuration") ? num(b, "playDuration") : h.playDuration;
            c.user.history.add(0, h);
            c.user.watchSeconds += b.has("watchDuration") ? num(b, "watchDuration") : 0;
            return true;
        });
        routes.put("POST /api/video/history/list", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (History h : c.user.history) {
                Movie m = findMovie(h.movieId);
                rows.add(obj("id", m.id, "movieId", String.valueOf(m.id),
                        "typeId", h.typeId == null ? m.typeId : h.typeId, "historyEpisode", h.episode,
                        "name", m.name, "cover", m.cover, "desc", m.introduce, "totalEpisode", m.episodes,
                        "duration", h.playDuration, "classify", m.classify, "source", String.valueOf(m.source)));
            }
            return page(rows, c.body, gson);
        });
    }
}
