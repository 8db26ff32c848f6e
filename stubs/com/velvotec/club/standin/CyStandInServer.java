// Stand-in for the app's HTTP servers, for local runs and tests: the main API (api.ciya.example:
// CyApi, CommentApi.Service), the PinDou API and site (dot.pindou.example: PinDouApi; the home and
// gallery pages the PinDou tab and PinDouActivity load, whose scripts like and favourite), the community article
// server (news.example: CommunityApi), the legacy service (api.service.example: OldApi, ApiFile;
// SleepListApi has no calls), the number verification service (service-nvs.example: NvsCLApi), the
// pay service (service.example: ApiPay), the passport (passport.common.com: ApiPassportppCom) and the
// presigned upload storage that FileUploadModel PUTs files to. Written from those interfaces and
// their model classes, not from the real servers. One JDK HttpServer on 127.0.0.1 keeps every
// state in memory; answers are computed from the request and what was stored before. A small seed
// (accounts of a few creators, PinDou publications, boards, one thread, notices, banners, articles,
// posts, creators' subscription plans, regions, version, reward config, online params) is read from cy-standin-seed.json next to this file;
// the boards' images are the solid placeholders in boards/ beside it, served at boards/NAME.
// The app reaches it when started with -Dcy.host.override=http://127.0.0.1:PORT (CyData rewrites
// every host, PinDouConfig.apiBaseUrl() uses the same property). Pay never completes: orders,
// unlocks and subscriptions always stay unpaid.
package com.velvotec.club.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * In-memory stand-in for every server the app calls. Start with {@link #start(int)} (port 0 = any
 * free port) and point the app at {@link #baseUrl()} through the system property
 * {@value #HOST_PROPERTY}.
 */
public final class CyStandInServer {

    /** The property the app reads to send every host to the stand-in (CyData, PinDouConfig). */
    public static final String HOST_PROPERTY = "cy.host.override";
    /** Optional path of another seed file. */
    public static final String SEED_PROPERTY = "cy.standin.seed";

    private static final String SEED_NAME = "cy-standin-seed.json";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String JSON = "application/json; charset=utf-8";
    private static final String INVITE_ALPHABET = "23456789ABCDEFGHJKMNPQRSTUVWXYZ";
    private static final String[] SLOT_TYPES = {"primary", "sub", "beta_locked"};
    private static final int CY = 0, PD = 1, RAW = 2;

    // ---- plumbing ----

    /** A refusal: business code and message; PinDou routes answer with the HTTP status too. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final int http;

        ApiError(int code, String message) {
            this(code, message, 200);
        }

        ApiError(int code, String message, int http) {
            super(message);
            this.code = code;
            this.http = http;
        }
    }

    /** A reply sent as it is, outside any envelope. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Raw json(Object value) {
            return new Raw(200, JSON, GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        static Raw html(int status, String text) {
            return new Raw(status, "text/html; charset=utf-8",
                    ("<!doctype html><meta charset=utf-8><body><p>" + text + "</p></body>").getBytes(StandardCharsets.UTF_8));
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class Route {
        final String method;
        final String[] segs;
        final int kind;
        final Handler handler;

        Route(String method, String path, int kind, Handler handler) {
            this.method = method;
            this.segs = path.isEmpty() ? new String[0] : path.split("/");
            this.kind = kind;
            this.handler = handler;
        }
    }

    /** One request: path parameters, query, form fields and JSON body, read the way the app sends them. */
    final class Req {
        final HttpExchange ex;
        final String method;
        final List<String> segs;
        final Map<String, String> path = new HashMap<>();
        final Map<String, String> query;
        final byte[] body;
        private JsonObject json;
        private Map<String, String> form;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            segs = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/")) {
                if (!s.isEmpty()) segs.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
            }
            query = parseForm(ex.getRequestURI().getRawQuery());
            body = ex.getRequestBody().readAllBytes();
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String contentType() {
            String t = header("Content-Type");
            return t == null ? "" : t;
        }

        JsonObject json() {
            if (json == null) {
                json = new JsonObject();
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) json = JsonParser.parseString(text).getAsJsonObject();
            }
            return json;
        }

        Map<String, String> form() {
            if (form == null) {
                form = contentType().toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")
                        ? parseForm(new String(body, StandardCharsets.UTF_8)) : new HashMap<>();
            }
            return form;
        }

        /** A JSON object field of the body (CommentHitRuleRequest.param), or the body itself. */
        JsonObject obj(String key) {
            JsonElement e = json().get(key);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : json();
        }

        /** Looks in path parameters, JSON body, form fields and query, in that order. */
        String s(String key) {
            String v = path.get(key);
            if (v != null) return v;
            v = str(json(), key);
            if (v != null) return v;
            v = form().get(key);
            return v != null ? v : query.get(key);
        }

        String s(String key, String def) {
            String v = s(key);
            return v == null || v.isBlank() ? def : v.trim();
        }

        String need(String key, String what) {
            String v = s(key, null);
            if (v == null) throw new ApiError(40000, "缺少参数 " + key + (what == null ? "" : "（" + what + "）"));
            return v;
        }

        long l(String key, long def) {
            return num(s(key), def);
        }

        int i(String key, int def) {
            return (int) num(s(key), def);
        }

        double d(String key, double def) {
            String v = s(key, null);
            try {
                return v == null ? def : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(40000, "参数 " + key + " 不是数字");
            }
        }

        String token() {
            String a = header("Authorization");
            if (a != null && a.regionMatches(true, 0, "Bearer ", 0, 7) && !a.substring(7).isBlank()) return a.substring(7).trim();
            return s("token", null);
        }

        /** The signed-in account, or null. */
        Account user() {
            String t = token();
            Long uid = t == null ? null : tokens.get(t);
            return uid == null ? null : accounts.get(uid);
        }

        /** The signed-in account; refuses with 10001 (no token) or 10002 (unknown token). */
        Account auth() {
            if (token() == null) throw new ApiError(10001, "请先登录", 401);
            Account a = user();
            if (a == null) throw new ApiError(10002, "登录已失效，请重新登录", 401);
            return a;
        }
    }

    // ---- state ----

    static final class Account {
        long uid;
        String uuid, phone, wechatId, nickname, avatar, intro, birthday, address, inviteCode, deviceId;
        int gender;
        boolean visitor;
        LocalDateTime createdAt, deactivatedAt;
        final Set<Long> collects = new HashSet<>();
        final Set<Long> readNotices = new HashSet<>();
        final Set<String> favoritePublications = new HashSet<>();
        final Set<String> likedPublications = new HashSet<>();
        // community
        final String[] slots = new String[SLOT_TYPES.length];
        int sage, deletePower, streak, totalDays;
        LocalDate lastCheckin;
        // wallet
        double balance, frozen, totalIncome, totalWithdraw;
        final List<Object[]> ledger = new ArrayList<>(); // {LocalDateTime, kind, amount}
        Map<String, Object> huifu;
        final Map<Integer, Map<String, Object>> payoutAccounts = new HashMap<>();
        // PinDou rewards and invites
        String appEntryClaimedAt;
        Long invitedBy;
    }

    static final class Work {
        long id, uid;
        String title, desc, content, cover;
        List<String> images = new ArrayList<>();
        int type, chargeMethod, discount, openDiscount, status, views;
        double price;
        LocalDateTime createdAt, updatedAt;
        boolean deleted;
    }

    static final class Order {
        String no, payCenterNo, payMethod;
        long uid, workId;
        int planId, months; // a subscription order: the creator's plan and the months bought
        String goods;
        double money;
        boolean paid; // never set: the stand-in has no payment channel
        LocalDateTime createdAt;
    }

    static final class Comment {
        long id, parentId, uid;
        String target;
        int floor;
        String content;
        LocalDateTime createdAt;
        boolean deleted;
        final Set<Long> likes = new HashSet<>();
    }

    static final class BbsThread {
        long id, serial, uid;
        int boardId;
        String title, content, mood, imageUrls, aa, cookie, sagedAt;
        LocalDateTime createdAt, bumpedAt;
        boolean deleted;
        final Set<Long> likes = new HashSet<>(), favorites = new HashSet<>(), unlikes = new HashSet<>();
    }

    static final class Reply {
        long id, serial, threadId, uid;
        int floor;
        String content, imageUrls, aa, cookie;
        LocalDateTime createdAt;
        boolean deleted;
        final Set<Long> likes = new HashSet<>(), unlikes = new HashSet<>();
    }

    static final class Upload {
        String signature, type;
        long uid;
        byte[] data;
        Instant expires;
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private Clock clock = Clock.system(ZONE);
    private volatile boolean verbose = Boolean.getBoolean("cy.standin.log");

    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>(); // phone -> {code, expiry millis}
    private final List<String> smsLog = new ArrayList<>();
    private final Map<String, String> nvsTokens = new HashMap<>(); // nvs token -> phone
    private final Map<String, String> nvsSalts = new HashMap<>(); // phone -> salt
    private final Map<String, String> phoneChecks = new HashMap<>(); // acToken -> verified phone
    private final Map<String, Long> tickets = new HashMap<>();
    private final List<Map<String, Object>> statEvents = new ArrayList<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<Long, Work> works = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<Long, Comment> comments = new LinkedHashMap<>();
    private final Map<String, Integer> floors = new HashMap<>();
    private final Map<Integer, JsonObject> boards = new LinkedHashMap<>();
    private final Map<String, byte[]> boardImages = new HashMap<>(); // file name -> PNG
    private final Map<Long, BbsThread> threads = new LinkedHashMap<>();
    private final Map<Long, Reply> replies = new LinkedHashMap<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final Map<Long, Set<Long>> follows = new HashMap<>(); // follower uid -> followed uids
    private final Map<String, Set<Long>> postLikes = new HashMap<>(), postCollects = new HashMap<>(); // post id -> uids
    private final Map<String, JsonObject> publications = new LinkedHashMap<>();
    private final List<Map<String, Object>> inviteRecords = new ArrayList<>();
    private final Set<String> redeemedDevices = new HashSet<>();
    private final List<Map<String, Object>> withdrawals = new ArrayList<>();
    private final Map<Integer, JsonObject> plans = new LinkedHashMap<>(); // subscription plans by id
    private final Map<Long, LocalDateTime> creatorApplications = new HashMap<>(); // applicant uid -> applied at
    private long nextUid = 100001, nextWork = 1, nextComment = 1, nextThread = 1, nextReply = 1, nextSerial = 1,
            nextInteraction = 1, nextReport = 1, nextWithdraw = 1, nextPost = 1;

    private CyStandInServer(int port, JsonObject seed) throws IOException {
        this.seed = seed;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            java.lang.Thread t = new java.lang.Thread(r, "cy-standin");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        loadSeed();
        routes();
    }

    /** Starts the stand-in on 127.0.0.1; port 0 picks a free port. */
    public static CyStandInServer start(int port) throws IOException {
        CyStandInServer server = new CyStandInServer(port, readSeed());
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT, the value for {@value #HOST_PROPERTY}. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Prints one line per request. */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /** The code last sent to a phone by app/login/sms/send and not used yet, or null. */
    public synchronized String lastSmsCode(String phone) {
        String[] c = smsCodes.get(phone);
        return c == null ? null : c[0];
    }

    /** Every SMS sent so far, as "phone code". */
    public synchronized List<String> smsLog() {
        return new ArrayList<>(smsLog);
    }

    /** Every statistics report received so far: its key and the reporting uid (null when signed out). */
    public synchronized List<Map<String, Object>> statLog() {
        return new ArrayList<>(statEvents);
    }

    /**
     * Issues a number-verification token for a phone, standing in for the carrier SDK (which never
     * yields one here); NvsCLApi.auth exchanges it for a salt.
     */
    public synchronized String issueNvsToken(String phone) {
        String token = hex(16);
        nvsTokens.put(token, phone(phone));
        return token;
    }

    /**
     * Sets one online param as an edit of the seed file's "online_params" would (null removes it);
     * returns the value it had, or null.
     */
    public synchronized String setOnlineParam(String key, String value) {
        if (!seed.has("online_params")) seed.add("online_params", new JsonObject());
        JsonObject params = seed.getAsJsonObject("online_params");
        JsonElement before = params.remove(key);
        if (value != null) params.addProperty(key, value);
        return before == null || before.isJsonNull() ? null : before.isJsonPrimitive() ? before.getAsString() : before.toString();
    }

    /** Publishes a notice as the operators would (it joins the seed's "notices"); returns its id. */
    public synchronized long postNotice(String title, String content) {
        if (!seed.has("notices")) seed.add("notices", new JsonArray());
        long id = seedList("notices").stream().mapToLong(n -> num(str(n, "id"), 0)).max().orElse(0) + 1;
        JsonObject n = GSON.toJsonTree(m("id", id, "title", title, "cover_url", "", "jump_type", 0, "jump_url", "",
                "content", content, "status", 1, "created_at", now().format(TIME))).getAsJsonObject();
        seed.getAsJsonArray("notices").add(n);
        return id;
    }

    public static void main(String[] args) throws IOException {
        CyStandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.setVerbose(true);
        System.out.println("CyStandInServer listening on " + server.baseUrl());
        System.out.println("Start the app with -D" + HOST_PROPERTY + "=" + server.baseUrl());
    }

    // ---- routes ----

    private void on(String method, String path, Handler h) {
        routes.add(new Route(method, path, CY, h));
    }

    private void pd(String method, String path, Handler h) {
        routes.add(new Route(method, path, PD, h));
    }

    private void raw(String method, String path, Handler h) {
        routes.add(new Route(method, path, RAW, h));
    }

    private void routes() {
        // -- sign-in (CyApi's login section; app/auth is NvsCLApi.auth) --
        on("POST", "app/login/sms/send", r -> {
            String phone = phone(r.s("phone"));
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
            smsCodes.put(phone, new String[]{code, String.valueOf(clock.millis() + 300_000)});
            smsLog.add(phone + " " + code);
            System.out.println("[cy-standin] SMS code for " + phone + ": " + code);
            return m("phone", mask(phone), "expires_in", 300);
        });
        on("POST", "app/login/phone", r -> {
            String phone = phone(r.s("phone"));
            useCode(phone, r.s("code"));
            Account a = byPhone(phone);
            return m("token", login(a != null ? a : newAccount(phone, null)));
        });
        on("POST", "app/login/visitor", r -> {
            String device = r.s("deviceId", null);
            Account a = device == null ? null : find(x -> x.visitor && device.equals(x.deviceId));
            if (a == null) {
                a = newAccount(null, null);
                a.deviceId = device;
            }
            return m("token", login(a));
        });
        on("POST", "app/login/wechat", r -> {
            String wx = wechatId(r.need("code", "微信授权码"));
            Account a = find(x -> wx.equals(x.wechatId));
            return m("token", login(a != null ? a : newAccount(null, wx)));
        });
        on("GET", "app/auth", r -> { // NvsCLApi.auth
            String phone = nvsTokens.remove(r.need("nvs_token", null));
            if (phone == null) throw new ApiError(40101, "号码认证失败，请使用其他方式登录");
            String salt = hex(8);
            nvsSalts.put(phone, salt);
            return m("salt", salt, "token", hex(16), "mobile", phone);
        });
        on("POST", "app/login/nvs", r -> {
            String phone = phone(r.s("phone"));
            String salt = nvsSalts.get(phone);
            if (salt == null || !salt.equals(r.s("salt"))) throw new ApiError(40102, "号码认证已过期，请重试");
            nvsSalts.remove(phone);
            Account a = byPhone(phone);
            return m("token", login(a != null ? a : newAccount(phone, null)));
        });
        on("POST", "app/phone/verify", r -> {
            Account a = r.auth();
            String phone = phone(r.s("phone"));
            if (!phone.equals(a.phone)) throw new ApiError(40003, "手机号与当前账号不一致");
            useCode(phone, r.s("code"));
            String t = hex(16);
            phoneChecks.put(t, phone);
            return m("acToken", t);
        });
        on("POST", "app/phone/bind", r -> {
            Account a = r.auth();
            String phone = phone(r.s("newPhone"));
            if (a.phone != null && !a.phone.equals(phoneChecks.remove(r.s("acToken", "")))) {
                throw new ApiError(40004, "请先验证原手机号");
            }
            Account other = byPhone(phone);
            if (other != null && other != a) throw new ApiError(40005, "该手机号已绑定其他账号");
            useCode(phone, r.s("code"));
            a.phone = phone;
            a.visitor = false;
            return true;
        });
        on("GET", "app/login/union/ticket", r -> {
            String t = hex(16);
            tickets.put(t, r.auth().uid);
            return m("ticket", t);
        });

        // -- CyApi: app --
        on("POST", "app/version/check", r -> {
            JsonObject v = seedObj("latest_version");
            String latest = str(v, "version") == null ? "0" : str(v, "version");
            String current = r.s("version", "0");
            boolean update = compareVersions(current, latest) < 0;
            boolean force = update && compareVersions(current, String.valueOf(str(v, "force_below"))) < 0;
            // A seed "file" (a local path) is served below when the seed gives no download_url.
            String url = str(v, "download_url"), file = str(v, "file");
            if ((url == null || url.isBlank()) && file != null) url = baseUrl() + "/download/" + Paths.get(file).getFileName();
            return m("should_update", update, "force", force, "version", latest,
                    "desc", update ? str(v, "desc") : null, "download_url", update ? url : null);
        });
        raw("GET", "download/{name}", r -> {
            String file = str(seedObj("latest_version"), "file");
            Path p = file == null ? null : Paths.get(file);
            if (p == null || !p.getFileName().toString().equals(r.s("name")) || !Files.isRegularFile(p)) return Raw.html(404, "no such file");
            return new Raw(200, "application/vnd.android.package-archive", Files.readAllBytes(p));
        });
        on("POST", "app/stat/report", r -> {
            Account a = r.user();
            statEvents.add(m("key", r.need("key", null), "uid", a == null ? null : a.uid, "at", now()));
            return null;
        });
        on("GET", "app/upload/url", r -> {
            Account a = r.auth();
            Map<String, String> urls = new LinkedHashMap<>();
            for (String name : r.need("area", "文件名").split(",")) {
                if (name.isBlank()) continue;
                String key = hex(8) + "/" + name.trim().replaceAll("[^\\w.\\-]", "_");
                Upload u = new Upload();
                u.signature = hex(12);
                u.uid = a.uid;
                u.expires = clock.instant().plusSeconds(900);
                uploads.put(key, u);
                urls.put(name.trim(), baseUrl() + "/files/" + key + "?expires=" + u.expires.getEpochSecond() + "&signature=" + u.signature);
            }
            return urls;
        });
        raw("PUT", "files/{dir}/{name}", r -> {
            Upload u = uploads.get(r.s("dir") + "/" + r.s("name"));
            if (u == null) return Raw.html(404, "unknown upload");
            if (!u.signature.equals(r.query.get("signature")) || clock.instant().isAfter(u.expires) || u.data != null) {
                return Raw.html(403, "signature invalid, expired or already used");
            }
            u.data = r.body;
            u.type = r.header("Content-Type") == null ? guessType(r.s("name")) : r.header("Content-Type");
            return new Raw(200, "text/plain", new byte[0]);
        });
        raw("GET", "files/{dir}/{name}", r -> {
            Upload u = uploads.get(r.s("dir") + "/" + r.s("name"));
            return u == null || u.data == null ? Raw.html(404, "no such file") : new Raw(200, u.type, u.data);
        });
        on("GET", "app/config/params", r -> seedObj("online_params"));
        on("GET", "app/region/list", r -> regions(seedArr("regions"), Math.max(1, r.i("level", 3))));
        on("POST", "app/notice/detail", r -> {
            long id = r.l("id", 0);
            JsonObject n = seedList("notices").stream().filter(x -> num(str(x, "id"), -1) == id).findFirst()
                    .orElseThrow(() -> new ApiError(40400, "通知不存在"));
            Account a = r.user();
            if (a != null) a.readNotices.add(id);
            return n;
        });
        on("POST", "app/notice/list", r -> {
            Account a = r.user();
            List<JsonObject> all = seedList("notices");
            all.sort(Comparator.comparing((JsonObject x) -> String.valueOf(str(x, "created_at"))).reversed());
            List<Map<String, Object>> items = page(all, r.i("page", 1), r.i("pageSize", 10)).stream()
                    .map(n -> m("id", num(str(n, "id"), 0), "title", str(n, "title"), "cover_url", str(n, "cover_url"),
                            "jump_type", num(str(n, "jump_type"), 0), "jump_url", str(n, "jump_url"), "created_at", str(n, "created_at")))
                    .collect(Collectors.toList());
            long unread = all.stream().filter(n -> a == null || !a.readNotices.contains(num(str(n, "id"), 0))).count();
            return m("list", items, "total", all.size(), "unreadNoticeNum", unread);
        });
        on("POST", "app/notice/user/list", r -> {
            Account a = r.user();
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> rec : a == null ? List.<Map<String, Object>>of() : inviteRecords) {
                boolean inviter = rec.get("inviter").equals(a.uid);
                if (!inviter && !rec.get("invitee").equals(a.uid)) continue;
                Account other = accounts.get((Long) rec.get(inviter ? "invitee" : "inviter"));
                String name = other == null ? "好友" : other.nickname;
                all.add(rewardNotice(inviter ? "邀请奖励已到账" : "受邀奖励已到账", (inviter ? "你邀请了 " + name : name + " 邀请了你")
                        + "，获得 " + rewardText(rewardItems(inviter ? "inviter" : "invitee", "granted")), rec.get("at")));
            }
            if (a != null && a.appEntryClaimedAt != null) {
                all.add(rewardNotice("新人奖励已到账", "获得 " + rewardText(rewardItems("app_entry", "granted")), a.appEntryClaimedAt));
            }
            all.sort(Comparator.comparing((Map<String, Object> n) -> String.valueOf(n.get("created_at"))).reversed());
            return m("list", page(all, r.i("page", 1), r.i("pageSize", 10)), "total", all.size());
        });

        // -- CyApi: user --
        on("POST", "app/user/logout", r -> {
            r.auth();
            tokens.remove(r.token());
            return null;
        });
        on("POST", "app/user/deactivate", r -> {
            Account a = r.auth();
            a.deactivatedAt = now();
            tokens.values().removeIf(uid -> uid == a.uid);
            return m("uid", a.uid, "deactivated_at", fmt(a.deactivatedAt), "purge_after_days", 7);
        });
        on("POST", "app/user/profile", r -> {
            Account viewer = r.user();
            String uid = r.s("uid", null);
            return userInfo(uid == null ? r.auth() : account(uid), viewer);
        });
        on("POST", "app/user/edit", r -> {
            Account a = r.auth();
            String nickname = r.s("nickname");
            if (nickname != null) {
                if (nickname.isBlank() || nickname.trim().length() > 20) throw new ApiError(40006, "昵称需为1-20个字");
                a.nickname = nickname.trim();
            }
            if (r.s("avatar") != null) a.avatar = r.s("avatar");
            if (r.s("userDesc") != null) a.intro = r.s("userDesc");
            if (r.s("gender") != null) a.gender = r.i("gender", 0);
            if (r.s("birthday") != null) {
                try {
                    if (LocalDate.parse(r.s("birthday").trim()).isAfter(today())) throw new ApiError(40007, "生日不能晚于今天");
                } catch (java.time.format.DateTimeParseException e) {
                    throw new ApiError(40007, "生日格式应为 yyyy-MM-dd");
                }
                a.birthday = r.s("birthday").trim();
            }
            if (r.s("address") != null) a.address = r.s("address");
            return true;
        });
        on("POST", "app/user/search", r -> {
            Account viewer = r.user();
            String kw = r.need("keywords", "关键词").toLowerCase(Locale.ROOT);
            List<Map<String, Object>> list = active().stream()
                    .filter(a -> !a.visitor && (String.valueOf(a.uid).equals(kw) || (a.nickname != null && a.nickname.toLowerCase(Locale.ROOT).contains(kw))))
                    .limit(50)
                    .map(a -> m("uid", String.valueOf(a.uid), "uuid", a.uuid, "nickname", a.nickname, "avatar", a.avatar,
                            "intro", a.intro, "isFollowing", isFollowing(viewer, a)))
                    .collect(Collectors.toList());
            return m("list", list);
        });
        on("POST", "app/collect/add", r -> collect(r, true));
        on("POST", "app/collect/remove", r -> collect(r, false));
        on("POST", "app/subscribe/plan/list", r -> {
            Account creator = account(r.need("uid", "创作者"));
            // Plans come from the seed only: no call of the app creates them.
            List<Map<String, Object>> list = plans.values().stream().filter(p -> num(str(p, "uid"), 0) == creator.uid)
                    .map(p -> m("id", num(str(p, "id"), 0), "name", str(p, "name"), "price", str(p, "price"),
                            "open_discount", num(str(p, "open_discount"), 0), "discount_rules", p.get("discount_rules")))
                    .collect(Collectors.toList());
            return m("list", page(list, r.i("page", 1), r.i("pageSize", 20)), "total", list.size());
        });
        on("POST", "app/subscribe/user/list", r -> {
            Account creator = account(r.need("uid", "创作者"));
            // Ranked by what each subscriber paid the creator.
            List<Map<String, Object>> list = active().stream().filter(a -> subscribed(a, creator.uid))
                    .sorted(Comparator.comparingDouble((Account a) -> -orders.values().stream()
                            .filter(o -> o.paid && o.uid == a.uid && plans.containsKey(o.planId) && num(str(plans.get(o.planId), "uid"), 0) == creator.uid)
                            .mapToDouble(o -> o.money).sum()))
                    .map(a -> m("subscriber", m("uid", String.valueOf(a.uid), "nickname", a.nickname, "avatar", a.avatar,
                            "isCreator", plans.values().stream().anyMatch(p -> num(str(p, "uid"), 0) == a.uid))))
                    .collect(Collectors.toList());
            return m("list", page(list, r.i("page", 1), r.i("pageSize", 20)), "total", list.size());
        });
        on("POST", "app/creator/apply", r -> {
            Account a = r.auth();
            if (!String.valueOf(a.uid).equals(r.need("uid", "申请人"))) throw new ApiError(40300, "只能为自己的账号申请");
            if (a.visitor) throw new ApiError(40008, "请先绑定手机号后再申请");
            if (creatorApplications.containsKey(a.uid)) throw new ApiError(40026, "已提交过申请，请耐心等待审核");
            creatorApplications.put(a.uid, now());
            return m("uid", String.valueOf(a.uid), "status", 0, "created_at", fmt(creatorApplications.get(a.uid)));
        });
        on("GET", "app/invite/code", r -> {
            Account a = r.auth();
            if (a.visitor) throw new ApiError(40008, "请先绑定手机号后再邀请好友");
            String code = inviteCode(a);
            return m("inviteCode", code, "shareUrl", baseUrl() + "/invite/" + code);
        });
        raw("GET", "invite/{code}", r -> {
            Account a = find(x -> r.s("code").equals(x.inviteCode));
            return a == null ? Raw.html(404, "邀请码不存在")
                    : Raw.html(200, esc(a.nickname) + " 邀请你加入，邀请码 " + esc(a.inviteCode));
        });

        // -- CyApi: home --
        on("GET", "app/home/recommend", r -> m("list", recommendGrid()));
        on("GET", "app/home/banner", r -> m("list", seedArr("home_banners")));
        on("GET", "app/home/subscribe/posts", r -> {
            Account a = r.auth();
            // Subscriptions only come from paid orders, and orders stay unpaid here.
            List<JsonObject> list = seedList("posts").stream().filter(p -> subscribed(a, num(str(p, "uid"), 0))).collect(Collectors.toList());
            return m("list", page(list, r.i("page", 1), r.i("pageSize", 10)), "total", list.size());
        });
        on("GET", "app/home/ranking", r -> {
            Account viewer = r.user();
            List<Account> creators = active().stream().filter(a -> works.values().stream().anyMatch(w -> w.uid == a.uid && passed(w)))
                    .sorted(Comparator.comparingLong((Account a) -> -subscriberCount(a))
                            .thenComparingLong(a -> -works.values().stream().filter(w -> w.uid == a.uid && passed(w)).count())
                            .thenComparingLong(a -> a.uid))
                    .collect(Collectors.toList());
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < Math.min(creators.size(), Math.max(0, r.i("limit", 20))); i++) {
                list.add(m("rank", String.valueOf(i + 1), "creator", userInfo(creators.get(i), viewer), "subscribeCount", subscriberCount(creators.get(i))));
            }
            return m("list", list, "total", creators.size());
        });
        on("GET", "app/post/list/ids", r -> {
            List<Object> list = new ArrayList<>();
            for (String id : r.need("postIds", null).split(",")) {
                seedList("posts").stream().filter(p -> id.trim().equals(str(p, "id"))).findFirst().ifPresent(p -> list.add(postModel(p, 0, 0)));
            }
            return m("list", list);
        });

        // -- CyApi: posts --
        on("POST", "app/post/detail", r -> postDetail(post(r.need("postId", "帖子")), r.user()));
        on("POST", "app/post/like", r -> {
            Set<Long> likes = postLikes.computeIfAbsent(str(post(r.need("postId", "帖子")), "id"), k -> new HashSet<>());
            long uid = r.auth().uid;
            return likes.remove(uid) ? false : likes.add(uid);
        });
        on("POST", "app/post/publish", r -> {
            Account a = r.auth();
            String id = r.s("postId", "");
            JsonObject p = id.isBlank() ? null : post(id);
            if (p != null && num(str(p, "uid"), -1) != a.uid) throw new ApiError(40300, "只能编辑自己的帖子");
            String content = r.s("content", "").trim();
            List<String> images = split(r.s("images"));
            if (content.isEmpty() && images.isEmpty()) throw new ApiError(40060, "帖子内容不能为空");
            long workId = r.l("workId", 0);
            if (workId != 0 && !passed(ownWork(a, workId))) throw new ApiError(40061, "作品未通过审核");
            if (p == null) {
                p = new JsonObject();
                p.addProperty("id", "post" + nextPost++);
                p.addProperty("uid", a.uid);
                seedArr("posts").add(p);
            }
            p.addProperty("title", r.s("title"));
            p.addProperty("content", content);
            p.add("images", GSON.toJsonTree(images));
            p.addProperty("work_id", workId == 0 ? null : workId);
            return postDetail(p, a);
        });

        // -- CyApi: works --
        on("POST", "app/work/create", r -> {
            Account a = r.auth();
            long id = r.l("workId", 0);
            Work w;
            if (id == 0) {
                w = new Work();
                w.id = nextWork++;
                w.uid = a.uid;
                w.createdAt = now();
            } else {
                w = ownWork(a, id);
            }
            String title = r.need("title", "标题");
            double price = r.d("price", 0);
            int charge = r.i("charge_method", 0);
            double discount = r.d("discount", 10);
            int openDiscount = r.i("open_discount", 0);
            if (price < 0 || (charge != 2 && price <= 0)) throw new ApiError(40010, "请填写正确的价格");
            if (openDiscount == 1 && (discount <= 0 || discount > 10)) throw new ApiError(40011, "折扣需在0-10之间");
            w.title = title;
            w.desc = r.s("desc");
            w.content = r.s("content");
            w.type = r.i("type", 0);
            w.cover = r.s("cover_url", w.cover);
            w.images = split(r.s("images"));
            w.chargeMethod = charge;
            w.price = charge == 2 ? 0 : price;
            w.discount = (int) Math.round(discount);
            w.openDiscount = openDiscount;
            w.status = 1; // no review queue here: a saved work is approved at once
            w.updatedAt = now();
            works.put(w.id, w);
            return m("workId", w.id);
        });
        on("GET", "app/work/detail", r -> {
            Account viewer = r.user();
            Work w = work(r.l("id", 0));
            boolean mine = viewer != null && viewer.uid == w.uid;
            if (!mine && !passed(w)) throw new ApiError(40400, "作品不存在或未通过审核");
            if (!mine) w.views++;
            return workModel(w, viewer, true);
        });
        on("POST", "app/work/list", r -> workList(r, false));
        on("POST", "app/work/list/passed", r -> workList(r, true));
        on("POST", "app/work/delete", r -> {
            ownWork(r.auth(), r.l("id", 0)).deleted = true;
            return null;
        });

        // -- CyApi: pay (orders always stay unpaid) --
        on("POST", "app/work/unlock", r -> {
            Account a = r.auth();
            Work w = work(r.l("workId", 0));
            if (w.uid == a.uid) throw new ApiError(40020, "不能购买自己的作品");
            if (!passed(w)) throw new ApiError(40400, "作品不存在或未通过审核");
            if (w.chargeMethod == 2) throw new ApiError(40021, "该作品免费，无需解锁");
            Order o = new Order();
            o.workId = w.id;
            o.money = realPrice(w);
            return placeOrder(a, o);
        });
        on("POST", "app/subscribe/order/create", r -> {
            Account a = r.auth();
            JsonObject plan = plans.get(r.i("subscribePlanId", 0));
            if (plan == null) throw new ApiError(40400, "订阅方案不存在");
            if (num(str(plan, "uid"), 0) == a.uid) throw new ApiError(40024, "不能订阅自己");
            int months = r.i("duration", 0);
            JsonObject rule = null;
            for (JsonElement e : plan.getAsJsonArray("discount_rules")) {
                if (num(str(e.getAsJsonObject(), "month"), 0) == months && months > 0) rule = e.getAsJsonObject();
            }
            if (rule == null) throw new ApiError(40025, "该方案没有这个订阅时长");
            long discount = num(str(plan, "open_discount"), 0) == 1 ? num(str(rule, "discount"), 10) : 10;
            Order o = new Order();
            o.planId = (int) num(str(plan, "id"), 0);
            o.months = months;
            o.goods = str(plan, "name") + " " + months + "个月";
            o.money = Math.round(Double.parseDouble(str(plan, "price")) * months * discount * 10) / 100.0;
            return placeOrder(a, o);
        });
        on("POST", "app/paycenter/wakeup", r -> {
            Order o = order(r.auth(), r.s("orderNo"));
            String method = r.need("payMethod", "支付方式");
            if (!method.equals("wx_mini") && !method.equals("alipay_mini")) throw new ApiError(40022, "不支持的支付方式");
            o.payMethod = method;
            Work w = works.get(o.workId);
            Map<String, Object> params = m("jump_url", baseUrl() + "/paycenter/" + o.payCenterNo, "trans_amt", money(o.money),
                    "goods_desc", w == null ? o.goods : w.title, "req_date", o.createdAt.format(DateTimeFormatter.BASIC_ISO_DATE),
                    "req_seq_id", o.payCenterNo, "order_type", "P",
                    "time_expire", o.createdAt.plusMinutes(30).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
            return m("order_no", o.no, "merchant_id", 1, "merchant_type", "stand-in", "pay_method", method, "token_id", null, "pay_params", params);
        });
        raw("GET", "paycenter/{no}", r -> {
            Order o = findOrder(r.s("no"));
            return o == null ? Raw.html(404, "订单不存在")
                    : Raw.html(200, "订单 " + o.no + "（¥" + money(o.money) + "）：支付通道不可用，订单未支付。");
        });
        on("POST", "app/paycenter/query", r -> m("is_pay", order(r.auth(), r.s("orderNo")).paid));
        on("POST", "app/pay/status", r -> m("is_pay", order(r.auth(), r.s("orderNo")).paid));
        raw("POST", "app/pay/wakeup", r -> legacyPay(r)); // ApiPay.wakeUpPay
        raw("GET", "api.php", r -> legacyPay(r)); // ApiPay.getPayParamsGET

        // -- CyApi: comments --
        on("POST", "app/comment/list", r -> commentPage(r.user(), target(r.i("targetType", 0), r.s("postId")), 0, r.i("page", 1), r.i("pageSize", 20)));
        on("POST", "app/comment/sub/list", r -> commentPage(r.user(), target(r.i("targetType", 0), r.s("postId")),
                comment(r.l("parentId", 0)).id, r.i("page", 1), r.i("pageSize", 20)));
        on("POST", "app/comment/create", r -> {
            Account a = r.auth();
            return commentModel(addComment(a, target(r.i("targetType", 0), r.s("postId")), 0, r.s("content")), a);
        });
        on("POST", "app/comment/reply", r -> {
            Account a = r.auth();
            return commentModel(addComment(a, target(r.i("targetType", 0), r.s("postId")), r.l("commentId", 0), r.s("content")), a);
        });
        on("POST", "app/comment/remove", r -> {
            removeComment(r.auth(), r.l("commentId", 0));
            return null;
        });
        on("POST", "app/comment/like", r -> {
            toggleCommentLike(r.auth(), r.l("commentId", 0));
            return null;
        });
        // -- CommentApi.Service (floor comments, same store) --
        on("POST", "app/comment/floor/list", r -> commentPage(r.user(), target(r.i("targetType", 0), r.s("postId")), 0, r.i("page", 1), r.i("pageSize", 20)));
        on("POST", "app/comment/floor/replies", r -> {
            int pageNum = Math.max(1, r.i("page_num", 1));
            Map<String, Object> page = commentPage(r.user(), target(r.i("type", 0), r.s("post_id")), comment(r.l("comment_id", 0)).id, pageNum, r.i("page_size", 20));
            return m("hl_reply_items", page.get("list"), "cur_page_num", pageNum);
        });
        on("POST", "app/comment/floor/create", r -> {
            addComment(r.auth(), target(r.i("type", 0), r.s("post_id")), 0, r.s("content"));
            return null;
        });
        on("POST", "app/comment/floor/reply", r -> {
            addComment(r.auth(), target(r.i("type", 0), r.s("post_id")), r.l("comment_id", 0), r.s("content"));
            return null;
        });
        on("POST", "app/comment/floor/like", r -> {
            Account a = r.auth();
            JsonObject p = r.obj("param");
            Comment c = toggleCommentLike(a, num(firstNonBlank(str(p, "sub_comment_id"), str(p, "comment_id")), 0));
            return m("is_hit_rule", c.likes.contains(a.uid), "current_hit_rule_count", c.likes.size());
        });
        on("POST", "app/comment/floor/delete", r -> {
            removeComment(r.auth(), num(firstNonBlank(r.s("sub_comment_id"), r.s("comment_id")), 0));
            return null;
        });

        // -- CyApi: wallet --
        on("GET", "app/wallet/info", r -> {
            Account a = r.auth();
            return m("uid", a.uid, "balance", money(a.balance), "frozenBalance", money(a.frozen), "totalIncome", money(a.totalIncome),
                    "totalWithdraw", money(a.totalWithdraw), "rules", str(seed, "wallet_rules"));
        });
        on("GET", "app/wallet/income", r -> income(r.auth()));
        on("POST", "app/wallet/withdraw/apply", r -> {
            Account a = r.auth();
            double amount = Math.round(r.d("amount", 0) * 100) / 100.0;
            if (amount <= 0) throw new ApiError(40030, "提现金额需大于0");
            if (a.huifu == null || !Integer.valueOf(1).equals(a.huifu.get("openStatus")) || !Integer.valueOf(1).equals(a.huifu.get("busiStatus"))) {
                throw new ApiError(40031, "请先完成身份认证");
            }
            if (amount > a.balance + 1e-9) throw new ApiError(40032, "可提现余额不足");
            a.balance -= amount;
            a.frozen += amount;
            long id = nextWithdraw++;
            String card = String.valueOf(a.huifu.get("bankCardNo"));
            withdrawals.add(m("id", id, "uid", a.uid, "accountId", a.huifu.get("id"), "amount", money(amount), "status", 0,
                    "account", a.huifu.get("bankCardHolder"), "accountType", "bank", "accountNo", "**** " + card.substring(Math.max(0, card.length() - 4)),
                    "serialNo", "WD" + System.currentTimeMillis() + id, "serviceFee", "0.00", "orderNo", null, "failReason", null,
                    "arrivalTime", null, "applyRemark", r.s("applyRemark"), "auditRemark", null, "auditTime", null, "createdAt", now().format(TIME)));
            return m("withdrawId", id, "amount", money(amount), "status", 0);
        });
        on("POST", "app/wallet/withdraw/list", r -> {
            Account a = r.auth();
            String status = r.s("status", null);
            List<Map<String, Object>> list = withdrawals.stream()
                    .filter(w -> w.get("uid").equals(a.uid) && (status == null || String.valueOf(w.get("status")).equals(status)))
                    .sorted(Comparator.comparingLong((Map<String, Object> w) -> (Long) w.get("id")).reversed())
                    .collect(Collectors.toList());
            return m("total", list.size(), "list", page(list, r.i("page", 1), r.i("pageSize", 10)));
        });
        on("GET", "app/wallet/huifu/account", r -> {
            Account a = r.auth();
            Map<String, Object> h = a.huifu == null ? new HashMap<>() : a.huifu;
            Map<String, Object> out = new LinkedHashMap<>();
            for (String k : new String[]{"id", "huifuId", "realName", "mobile", "bankCardHolder", "bankCardNo", "bankProvinceCode",
                    "bankCityCode", "openStatus", "busiStatus", "failReason"}) {
                out.put(k, k.equals("bankCardNo") && h.get(k) != null ? maskCard(String.valueOf(h.get(k))) : h.get(k));
            }
            return out;
        });
        on("POST", "app/wallet/huifu/open", r -> huifuOpen(r.auth(), r));
        on("POST", "app/wallet/account/submit", r -> {
            Account a = r.auth();
            int type = r.i("accountType", 2);
            if (type == 2 && r.s("wechatOpenid", null) == null) throw new ApiError(40033, "缺少微信账户信息");
            if (type == 1 && (r.s("alipayPhone", null) == null || r.s("alipayName", null) == null)) throw new ApiError(40033, "缺少支付宝账户信息");
            if (type != 1 && type != 2) throw new ApiError(40033, "不支持的账户类型");
            a.payoutAccounts.put(type, m("accountType", type, "wechatOpenid", r.s("wechatOpenid"), "wechatNickname", r.s("wechatNickname"),
                    "alipayPhone", r.s("alipayPhone"), "alipayName", r.s("alipayName")));
            return true;
        });
        on("POST", "app/wallet/account/unbind", r -> {
            if (r.auth().payoutAccounts.remove(r.i("accountType", 2)) == null) throw new ApiError(40034, "未绑定该类型的账户");
            return true;
        });

        // -- CyApi: community (anonymous BBS) --
        on("GET", "app/bbs/setting", r -> bbsSetting(r.user()));
        on("GET", "app/bbs/boards", r -> m("list", new ArrayList<>(boards.values())));
        raw("GET", "boards/{name}", r -> {
            byte[] image = boardImages.get(r.s("name"));
            return image == null ? Raw.html(404, "no such file") : new Raw(200, guessType(r.s("name")), image);
        });
        on("GET", "app/bbs/checkin/status", r -> checkinStatus(r.auth()));
        on("POST", "app/bbs/checkin", r -> checkin(r.auth()));
        on("POST", "app/bbs/thread/list", r -> {
            Account viewer = r.user();
            Set<String> excluded = new HashSet<>(split(r.s("exclude_board_ids")));
            List<BbsThread> list = threads.values().stream().filter(t -> !t.deleted && !excluded.contains(String.valueOf(t.boardId)))
                    .sorted(Comparator.comparing((BbsThread t) -> t.bumpedAt).thenComparingLong(t -> t.id).reversed())
                    .collect(Collectors.toList());
            return m("total", list.size(), "list", page(list, r.i("page", 1), r.i("page_size", 20)).stream()
                    .map(t -> threadModel(t, viewer)).collect(Collectors.toList()));
        });
        on("POST", "app/bbs/thread/detail", r -> threadModel(thread(r.l("thread_id", 0)), r.user()));
        on("POST", "app/bbs/thread/create", r -> {
            Account a = poster(r);
            int boardId = r.i("board_id", -1);
            JsonObject board = boards.get(boardId);
            if (board == null || "disabled".equals(str(board, "status"))) throw new ApiError(40045, "版块不存在");
            BbsThread t = new BbsThread();
            t.cookie = cookie(a, r.s("cookie_code"));
            t.content = content(r);
            t.id = nextThread++;
            t.serial = nextSerial++;
            t.uid = a.uid;
            t.boardId = boardId;
            t.title = r.s("title", null);
            t.mood = r.s("mood", null);
            t.imageUrls = r.s("image_urls", null);
            t.aa = r.s("aa_string", null);
            t.createdAt = t.bumpedAt = now();
            threads.put(t.id, t);
            return m("thread_id", t.id, "serial_number", t.serial, "display_serial", "No." + t.serial, "cookie_code", t.cookie, "created_at", fmt(t.createdAt));
        });
        on("POST", "app/bbs/thread/delete", r -> {
            Account a = r.auth();
            BbsThread t = thread(r.l("thread_id", 0));
            if (t.uid != a.uid) throw new ApiError(40300, "只能删除自己的串");
            spendDeletePower(a);
            t.deleted = true;
            return m("thread_id", t.id, "deleted_at", now().format(TIME), "message", "已删除，剩余自删次数 " + a.deletePower);
        });
        on("POST", "app/bbs/reply/list", r -> {
            Account viewer = r.user();
            BbsThread t = thread(r.l("thread_id", 0));
            Comparator<Reply> order = Comparator.comparingLong(x -> x.id);
            int sort = r.i("sort_by", 1);
            if (sort == 2) order = order.reversed();
            if (sort == 3) order = Comparator.comparingInt((Reply x) -> -x.likes.size()).thenComparingLong(x -> x.id);
            List<Reply> list = replies.values().stream().filter(x -> x.threadId == t.id && !x.deleted).sorted(order).collect(Collectors.toList());
            int pageNum = Math.max(1, r.i("page", 1)), size = Math.max(1, r.i("page_size", 10));
            return m("page", pageNum, "page_size", size, "total", list.size(),
                    "list", page(list, pageNum, size).stream().map(x -> replyModel(x, viewer)).collect(Collectors.toList()));
        });
        on("POST", "app/bbs/reply/create", r -> {
            Account a = poster(r);
            BbsThread t = thread(r.l("thread_id", 0));
            if (t.sagedAt != null) throw new ApiError(40042, "该串已进入只读模式，无法回复");
            Reply x = new Reply();
            x.cookie = cookie(a, r.s("cookie_code"));
            String quote = r.s("quote_serial", null), text = content(r);
            x.content = (quote != null && !text.contains(">>No." + quote) ? ">>No." + quote + "\n" : "") + text;
            x.id = nextReply++;
            x.serial = nextSerial++;
            x.threadId = t.id;
            x.uid = a.uid;
            x.floor = (int) replies.values().stream().filter(y -> y.threadId == t.id).count() + 1;
            x.imageUrls = r.s("image_urls", null);
            x.aa = r.s("aa_string", null);
            x.createdAt = now();
            replies.put(x.id, x);
            t.bumpedAt = x.createdAt;
            return m("reply_id", x.id, "floor_number", x.floor, "message", "回复成功");
        });
        on("POST", "app/bbs/reply/delete", r -> {
            Account a = r.auth();
            Reply x = replies.get(r.l("reply_id", 0));
            if (x == null || x.deleted) throw new ApiError(40400, "回复不存在或已删除");
            if (x.uid != a.uid) throw new ApiError(40300, "只能删除自己的回复");
            spendDeletePower(a);
            x.deleted = true;
            return m("reply_id", x.id, "delete_power_remaining", a.deletePower, "message", "已删除");
        });
        on("POST", "app/bbs/sage", r -> {
            Account a = r.auth();
            long serial = r.l("serial_number", 0);
            BbsThread t = threads.values().stream().filter(x -> x.serial == serial && !x.deleted).findFirst()
                    .orElseThrow(() -> new ApiError(40400, "串不存在或已删除"));
            if (t.sagedAt != null) throw new ApiError(40041, "该串已经被SAGE");
            if (a.sage <= 0) throw new ApiError(40046, "SAGE次数不足，签到可获得");
            a.sage--;
            t.sagedAt = now().format(TIME);
            return m("sage_id", t.id, "lock_at", t.sagedAt, "message", "SAGE成功，剩余 " + a.sage + " 次");
        });
        on("POST", "app/bbs/report", r -> {
            Account a = r.auth();
            long target = r.l("target_id", 0);
            int type = r.i("report_type", 0);
            if (type == 2) thread(target);
            else if (type == 3 && (replies.get(target) == null || replies.get(target).deleted)) throw new ApiError(40400, "回复不存在或已删除");
            else if (type != 2 && type != 3) throw new ApiError(40000, "不支持的举报类型");
            long id = nextReport++;
            reports.add(m("id", id, "uid", a.uid, "target_id", target, "report_type", type, "reason", r.need("reason", "举报原因"),
                    "content", r.s("content"), "image_urls", r.s("image_urls"), "created_at", now().format(TIME)));
            return m("id", id, "message", "举报已提交");
        });
        on("POST", "app/bbs/like", r -> interact(r, "like"));
        on("POST", "app/bbs/favorite", r -> interact(r, "favorite"));
        on("POST", "app/bbs/unlike", r -> interact(r, "unlike"));
        on("POST", "app/bbs/cookie/delete", r -> {
            Account a = r.auth();
            String code = r.need("cookie_code", "饼干");
            for (int i = 0; i < a.slots.length; i++) {
                if (code.equals(a.slots[i])) {
                    a.slots[i] = null;
                    return m("deleted_cookie", code, "slot_freed", i, "message", "饼干已删除，次日签到会自动填充");
                }
            }
            throw new ApiError(40044, "没有这块饼干");
        });

        // -- PinDouApi --
        pd("GET", "v1/app/publications", r -> {
            Account viewer = r.user();
            int pageNum = Math.max(1, r.i("page", 1)), limit = Math.min(100, Math.max(1, r.i("limit", 20)));
            String author = r.s("authorId", null), keyword = r.s("keyword", null);
            boolean favorited = "true".equalsIgnoreCase(r.s("favorited", ""));
            if (favorited && viewer == null) r.auth();
            Account authorAccount = author == null ? null : find(a -> author.equals(a.uuid) || author.equals(String.valueOf(a.uid)));
            if (author != null && authorAccount == null) return m("items", new ArrayList<>());
            Comparator<JsonObject> order = "popular".equals(r.s("sort", "latest"))
                    ? Comparator.comparingLong((JsonObject p) -> -num(str(p, "likes"), 0)).thenComparingLong(p -> -num(str(p, "favorites"), 0))
                    : Comparator.comparing((JsonObject p) -> String.valueOf(str(p, "createdAt"))).reversed();
            List<JsonObject> list = publications.values().stream()
                    .filter(p -> authorAccount == null || num(str(p, "authorUid"), -1) == authorAccount.uid)
                    .filter(p -> keyword == null || String.valueOf(str(p, "title")).toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT)))
                    .filter(p -> !favorited || viewer.favoritePublications.contains(str(p, "id")))
                    .sorted(order).collect(Collectors.toList());
            return m("items", page(list, pageNum, limit).stream().map(p -> publicationModel(p, viewer)).collect(Collectors.toList()));
        });
        // The PinDou site's own pages and the calls their scripts make (likes, favourites).
        raw("GET", "", r -> pinDouHomePage());
        raw("GET", "gallery/{id}", r -> pinDouGalleryPage(r.s("id")));
        pd("GET", "v1/app/publications/{id}", r -> publicationState(pinDouPublication(r.s("id")), r.user()));
        pd("PUT", "v1/app/publications/{id}/like", r -> pinDouMark(r, true, true));
        pd("DELETE", "v1/app/publications/{id}/like", r -> pinDouMark(r, true, false));
        pd("PUT", "v1/app/publications/{id}/favorite", r -> pinDouMark(r, false, true));
        pd("DELETE", "v1/app/publications/{id}/favorite", r -> pinDouMark(r, false, false));
        pd("GET", "v1/app/users/{userId}/followers", r -> {
            Account target = pinDouUser(r.s("userId")), viewer = r.user();
            List<Account> list = active().stream().filter(a -> follows.getOrDefault(a.uid, Set.of()).contains(target.uid)).collect(Collectors.toList());
            return m("items", page(list, r.i("pageIndex", 1), r.i("pageSize", 20)).stream().map(a -> authorModel(a, viewer)).collect(Collectors.toList()));
        });
        pd("GET", "v1/app/users/{userId}/following", r -> {
            Account target = pinDouUser(r.s("userId")), viewer = r.user();
            Set<Long> ids = follows.getOrDefault(target.uid, Set.of());
            List<Account> list = active().stream().filter(a -> ids.contains(a.uid)).collect(Collectors.toList());
            return m("items", page(list, r.i("pageIndex", 1), r.i("pageSize", 20)).stream().map(a -> authorModel(a, viewer)).collect(Collectors.toList()));
        });
        pd("GET", "v1/app/users/{userId}/follow", r -> followInfo(r.user(), pinDouUser(r.s("userId"))));
        pd("PUT", "v1/app/users/{userId}/follow", r -> {
            Account a = r.auth(), target = pinDouUser(r.s("userId"));
            if (a.uid == target.uid) throw new ApiError(40000, "不能关注自己");
            follows.computeIfAbsent(a.uid, k -> new HashSet<>()).add(target.uid);
            return followInfo(a, target);
        });
        pd("DELETE", "v1/app/users/{userId}/follow", r -> {
            Account a = r.auth(), target = pinDouUser(r.s("userId"));
            follows.getOrDefault(a.uid, new HashSet<>()).remove(target.uid);
            return followInfo(a, target);
        });
        pd("GET", "v1/app/publication-authors/{authorId}", r -> {
            Account a = pinDouUser(r.s("authorId"));
            List<JsonObject> own = publications.values().stream().filter(p -> num(str(p, "authorUid"), -1) == a.uid).collect(Collectors.toList());
            return m("totalLikes", own.stream().mapToLong(p -> num(str(p, "likes"), 0)).sum(),
                    "totalFavorites", own.stream().mapToLong(p -> num(str(p, "favorites"), 0)).sum(),
                    "totalViews", own.stream().mapToLong(p -> num(str(p, "views"), 0)).sum());
        });
        pd("GET", "v1/app/invite/records", r -> {
            Account a = r.auth();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> rec : inviteRecords) {
                boolean inviter = rec.get("inviter").equals(a.uid);
                if (!inviter && !rec.get("invitee").equals(a.uid)) continue;
                Account other = accounts.get((Long) rec.get(inviter ? "invitee" : "inviter"));
                List<Map<String, Object>> rewards = rewardItems(inviter ? "inviter" : "invitee", "granted");
                mine.add(m("id", String.valueOf(rec.get("id")), "participantNickname", other == null ? null : other.nickname,
                        "participantRole", inviter ? "inviter" : "invitee", "rewards", rewards, "rewardText", rewardText(rewards),
                        "status", "granted", "redeemedAt", rec.get("at"), "grantedAt", rec.get("at")));
            }
            java.util.Collections.reverse(mine);
            int pageNum = Math.max(1, r.i("pageIndex", 1)), size = Math.max(1, r.i("pageSize", 20));
            List<Map<String, Object>> items = page(mine, pageNum, size);
            return m("items", items, "meta", m("itemCount", items.size(), "totalItems", mine.size(), "itemsPerPage", size,
                    "totalPages", (mine.size() + size - 1) / size, "currentPage", pageNum));
        });
        pd("GET", "v1/app/rewards/overview", r -> {
            Account a = r.user();
            boolean claimed = a != null && a.appEntryClaimedAt != null;
            List<Map<String, Object>> entry = rewardItems("app_entry", claimed ? "granted" : "pending");
            List<Map<String, Object>> inviter = rewardItems("inviter", "pending"), invitee = rewardItems("invitee", "pending");
            return m("invite", m("inviter", m("rewards", inviter, "rewardText", rewardText(inviter)),
                            "invitee", m("rewards", invitee, "rewardText", rewardText(invitee))),
                    "appEntry", m("claimed", claimed, "rewards", entry, "rewardText", rewardText(entry), "claimedAt", claimed ? a.appEntryClaimedAt : null));
        });
        pd("POST", "v1/app/rewards/claim", r -> {
            Account a = r.auth();
            if (!"APP_ENTRY".equals(r.s("rewardKey", "APP_ENTRY"))) throw new ApiError(40000, "未知的奖励");
            boolean newly = a.appEntryClaimedAt == null;
            if (newly) {
                a.appEntryClaimedAt = now().format(TIME);
                credit(a, "app_entry");
            }
            List<Map<String, Object>> items = rewardItems("app_entry", "granted");
            return m("newlyClaimed", newly, "rewards", items, "rewardText", rewardText(items), "claimedAt", a.appEntryClaimedAt);
        });
        pd("POST", "v1/app/invite/redeem", r -> {
            Account a = r.auth();
            String code = r.s("code", "").toUpperCase(Locale.ROOT);
            Account inviter = code.isEmpty() ? null : find(x -> code.equals(x.inviteCode));
            if (inviter == null) throw new ApiError(41001, "邀请码不存在，请检查后重试");
            if (inviter.uid == a.uid) throw new ApiError(41002, "不能填写自己的邀请码");
            if (a.invitedBy != null) throw new ApiError(41003, "你已经填写过邀请码了");
            if (a.createdAt.plusDays(7).isBefore(now())) throw new ApiError(41004, "已超过可填写的时间");
            if (inviter.deactivatedAt != null) throw new ApiError(41005, "该邀请码已失效");
            String device = r.s("deviceId", null);
            if (device != null && redeemedDevices.contains(device)) throw new ApiError(41006, "该设备填写次数已达上限");
            if (device != null) redeemedDevices.add(device);
            a.invitedBy = inviter.uid;
            inviteRecords.add(m("id", inviteRecords.size() + 1L, "inviter", inviter.uid, "invitee", a.uid, "at", now().format(TIME)));
            credit(inviter, "inviter");
            credit(a, "invitee");
            return m("inviterNickname", inviter.nickname, "rewardText", rewardText(rewardItems("invitee", "granted")));
        });

        // -- CommunityApi (JsonGlobalResult) --
        on("GET", "api/article/list", r -> {
            String category = r.need("category_id", "分类"), channel = r.s("channel", null);
            int pageNum = Math.max(1, r.i("page", 1)), size = Math.max(1, r.i("page_size", 10));
            List<JsonObject> list = seedList("articles").stream()
                    .filter(x -> category.equals(str(x, "category_id")) && (channel == null || str(x, "channel") == null || channel.equals(str(x, "channel"))))
                    .collect(Collectors.toList());
            return m("is_more", pageNum * size < list.size() ? 1 : 0, "list", page(list, pageNum, size), "page", pageNum);
        });

        // -- OldApi, ApiFile (JsonObjectHolder) --
        raw("GET", "common/banners", r -> {
            String id = r.need("bannerId", null);
            JsonElement list = seedObj("custom_banners").get(id);
            return Raw.json(m("code", 0, "message", "ok", "data", m(id, list == null ? new JsonArray() : list)));
        });
        on("POST", "user/update", r -> {
            Account a = r.auth();
            String nick = firstNonBlank(r.s("nick"), r.s("nickname"));
            if (nick != null) a.nickname = nick.trim();
            if (r.s("avatar", null) != null) a.avatar = r.s("avatar");
            if (r.s("sex", null) != null) a.gender = r.i("sex", 0);
            return m("nick", a.nickname, "nickname", a.nickname, "avatar", a.avatar, "sex", a.gender, "phone", a.phone == null ? null : mask(a.phone), "school", null);
        });
        on("POST", "common/uploadImg", r -> {
            Account a = r.auth();
            Map<String, Object> part = firstFilePart(r);
            String key = hex(8) + "/" + String.valueOf(part.get("filename")).replaceAll("[^\\w.\\-]", "_");
            Upload u = new Upload();
            u.uid = a.uid;
            u.data = (byte[]) part.get("data");
            u.type = (String) part.get("type");
            u.signature = hex(12);
            u.expires = clock.instant();
            uploads.put(key, u);
            return m("url", baseUrl() + "/files/" + key);
        });

        // -- ApiPassportppCom (JsonModel, code "1" = success) --
        raw("POST", "api_v2/get_userinfo_thirdparty", r -> {
            String code = r.s("code", null);
            if (code == null) return Raw.json(m("code", "0", "msg", "缺少授权码", "data", null));
            String id = wechatId(code);
            Account a = find(x -> id.equals(x.wechatId));
            return Raw.json(m("code", "1", "data", m("third_id", id, "third_unionid", "u" + id,
                    "nick_name", a != null ? a.nickname : "微信用户" + id.substring(id.length() - 4), "avatar", a != null ? a.avatar : null)));
        });
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) {
        try {
            Req r = new Req(ex);
            Route route = null;
            boolean pathKnown = false;
            for (Route c : routes) {
                if (matches(c, r)) {
                    pathKnown = true;
                    if (c.method.equals(r.method)) {
                        route = c;
                        break;
                    }
                }
            }
            if (route == null) {
                send(r, pathKnown ? 405 : 404, JSON, json(m("code", pathKnown ? 405 : 404, "message", "no route for " + r.method + " /" + String.join("/", r.segs), "data", null)));
                return;
            }
            int kind = route.kind;
            try {
                Object data;
                synchronized (this) {
                    data = route.handler.handle(r);
                }
                if (data instanceof Raw) {
                    Raw raw = (Raw) data;
                    send(r, raw.status, raw.type, raw.body);
                } else {
                    send(r, 200, JSON, json(m("code", kind == PD ? 200 : 0, "message", kind == PD ? "success" : "ok", "data", data)));
                }
            } catch (ApiError e) {
                send(r, kind == PD ? e.http : 200, JSON, json(m("code", e.code, "message", e.getMessage(), "data", null)));
            } catch (RuntimeException e) {
                boolean bad = e instanceof com.google.gson.JsonParseException || e instanceof IllegalStateException;
                send(r, bad ? 400 : 500, JSON, json(m("code", bad ? 400 : 500, "message", String.valueOf(e), "data", null)));
                if (!bad) e.printStackTrace();
            } catch (Exception e) {
                send(r, 500, JSON, json(m("code", 500, "message", String.valueOf(e), "data", null)));
                e.printStackTrace();
            }
        } catch (IOException ignored) {
            // The client went away.
        } finally {
            ex.close();
        }
    }

    private boolean matches(Route route, Req r) {
        if (route.segs.length != r.segs.size()) return false;
        r.path.clear();
        for (int i = 0; i < route.segs.length; i++) {
            String s = route.segs[i];
            if (s.startsWith("{")) r.path.put(s.substring(1, s.length() - 1), r.segs.get(i));
            else if (!s.equals(r.segs.get(i))) return false;
        }
        return true;
    }

    private void send(Req r, int status, String type, byte[] body) throws IOException {
        if (verbose) System.out.println("[cy-standin] " + r.method + " /" + String.join("/", r.segs) + " -> " + status + " " + body.length + "B");
        r.ex.getResponseHeaders().set("Content-Type", type);
        r.ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) r.ex.getResponseBody().write(body);
    }

    // ---- accounts ----

    private Account newAccount(String phone, String wechatId) {
        Account a = new Account();
        a.uid = nextUid++;
        a.uuid = UUID.randomUUID().toString();
        a.phone = phone;
        a.wechatId = wechatId;
        a.visitor = phone == null && wechatId == null;
        a.nickname = phone != null ? "用户" + phone.substring(7) : (wechatId != null ? "微信用户" : "游客") + (a.uid % 10000);
        a.createdAt = now();
        accounts.put(a.uid, a);
        return a;
    }

    private String login(Account a) {
        a.deactivatedAt = null; // signing in within the grace period cancels a deletion
        String token = hex(24);
        tokens.put(token, a.uid);
        return token;
    }

    /** The account owning a phone; an account deleted more than 7 days ago gives its phone up. */
    private Account byPhone(String phone) {
        Account a = find(x -> phone.equals(x.phone));
        if (a != null && a.deactivatedAt != null && a.deactivatedAt.plusDays(7).isBefore(now())) {
            a.phone = null;
            return null;
        }
        return a;
    }

    private Account find(Predicate<Account> p) {
        return accounts.values().stream().filter(p).findFirst().orElse(null);
    }

    private List<Account> active() {
        return accounts.values().stream().filter(a -> a.deactivatedAt == null).collect(Collectors.toList());
    }

    /** Looks an account up by uid or uuid. */
    private Account account(String id) {
        Account a = id == null ? null : find(x -> id.equals(x.uuid) || id.equals(String.valueOf(x.uid)));
        if (a == null || a.deactivatedAt != null) throw new ApiError(40401, "用户不存在或已注销");
        return a;
    }

    private Account pinDouUser(String id) {
        try {
            return account(id);
        } catch (ApiError e) {
            throw new ApiError(404, e.getMessage());
        }
    }

    private void useCode(String phone, String code) {
        String[] c = smsCodes.get(phone);
        if (c == null || code == null || !c[0].equals(code.trim()) || Long.parseLong(c[1]) < clock.millis()) {
            throw new ApiError(40002, "验证码错误或已过期");
        }
        smsCodes.remove(phone);
    }

    private static String phone(String phone) {
        String p = phone == null ? "" : phone.replaceAll("[\\s-]", "");
        if (p.startsWith("+86")) p = p.substring(3);
        if (!p.matches("1\\d{10}")) throw new ApiError(40001, "请输入正确的手机号");
        return p;
    }

    /**
     * WeChat issues a fresh one-use code on each authorisation while the user's id stays the same.
     * Here each distinct code becomes its own id, so two sign-ins with different codes reach
     * different accounts, and a code used again is never refused.
     */
    private static String wechatId(String code) {
        // No WeChat service here: the authorisation code itself stands for the WeChat identity.
        return "wx" + Integer.toHexString(code.trim().hashCode() & 0x7fffffff);
    }

    private String inviteCode(Account a) {
        while (a.inviteCode == null) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) b.append(INVITE_ALPHABET.charAt(random.nextInt(INVITE_ALPHABET.length())));
            String code = b.toString();
            if (find(x -> code.equals(x.inviteCode)) == null) a.inviteCode = code;
        }
        return a.inviteCode;
    }

    private Map<String, Object> userInfo(Account a, Account viewer) {
        boolean self = viewer != null && viewer.uid == a.uid;
        Map<String, Object> pd = followInfo(viewer, a);
        List<JsonObject> own = publications.values().stream().filter(p -> num(str(p, "authorUid"), -1) == a.uid).collect(Collectors.toList());
        return m("uid", String.valueOf(a.uid), "uuid", a.uuid, "nickname", a.nickname, "avatar", a.avatar, "intro", a.intro,
                "phone", self && a.phone != null ? mask(a.phone) : null, "isVisitor", a.visitor ? 1 : 0,
                "isCollected", viewer != null && viewer.collects.contains(a.uid),
                "collectNum", accounts.values().stream().filter(x -> x.collects.contains(a.uid)).count(),
                "collectBg", works.values().stream().filter(w -> w.uid == a.uid && passed(w) && w.cover != null).map(w -> w.cover).limit(6).collect(Collectors.toList()),
                "totalLikes", own.stream().mapToLong(p -> num(str(p, "likes"), 0)).sum(),
                "totalFavorites", own.stream().mapToLong(p -> num(str(p, "favorites"), 0)).sum(),
                "totalViews", own.stream().mapToLong(p -> num(str(p, "views"), 0)).sum(),
                "followersCount", pd.get("followersCount"), "followingCount", pd.get("followingCount"), "isFollowing", pd.get("isFollowing"),
                "gender", a.gender, "birthday", a.birthday, "address", a.address);
    }

    private Object collect(Req r, boolean add) {
        Account a = r.auth();
        if (r.i("type", 1) == 2) { // a post
            Set<Long> s = postCollects.computeIfAbsent(str(post(r.need("targetId", "帖子")), "id"), k -> new HashSet<>());
            if (add) s.add(a.uid);
            else s.remove(a.uid);
            return true;
        }
        if (r.i("type", 1) != 1) throw new ApiError(40000, "不支持的收藏类型");
        Account target = account(r.need("targetId", "创作者"));
        if (target.uid == a.uid) throw new ApiError(40009, "不能收藏自己");
        if (add) a.collects.add(target.uid);
        else a.collects.remove(target.uid);
        return true;
    }

    /** A paid subscription order to one of the creator's plans that has not run out (paid never happens here). */
    private boolean subscribed(Account a, long creatorUid) {
        return orders.values().stream().anyMatch(o -> o.paid && o.uid == a.uid && plans.containsKey(o.planId)
                && num(str(plans.get(o.planId), "uid"), 0) == creatorUid && o.createdAt.plusMonths(o.months).isAfter(now()));
    }

    private long subscriberCount(Account creator) {
        return accounts.values().stream().filter(a -> subscribed(a, creator.uid)).count();
    }

    /** Numbers and stores a new order of the buyer (what it buys is set), answered as CreateOrderResponse. */
    private Map<String, Object> placeOrder(Account buyer, Order o) {
        o.no = "CY" + LocalDateTime.now(clock).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format(Locale.ROOT, "%04d", orders.size() + 1);
        o.payCenterNo = "PC" + o.no.substring(2);
        o.uid = buyer.uid;
        o.createdAt = now();
        orders.put(o.no, o);
        return m("serial_number", o.no, "orderNo", o.no, "paycenterOrderNo", o.payCenterNo, "money", money(o.money),
                "appid", 1, "channels", Arrays.asList("wx_mini", "alipay_mini"));
    }

    // ---- posts (seeded, and published through app/post/publish) ----

    private JsonObject post(String id) {
        return seedList("posts").stream().filter(p -> id.trim().equals(str(p, "id"))).findFirst()
                .orElseThrow(() -> new ApiError(40400, "帖子不存在"));
    }

    private Map<String, Object> postDetail(JsonObject p, Account viewer) {
        Map<String, Object> out = postModel(p, 0, 0);
        Set<Long> likes = postLikes.getOrDefault(str(p, "id"), Set.of()), collects = postCollects.getOrDefault(str(p, "id"), Set.of());
        out.put("is_liked", viewer != null && likes.contains(viewer.uid));
        out.put("like_num", likes.size());
        out.put("is_collected", viewer != null && collects.contains(viewer.uid));
        out.put("collect_num", collects.size());
        Work w = works.get(num(str(p, "work_id"), 0));
        out.put("work", w == null || !passed(w) ? null : workModel(w, viewer, false));
        return out;
    }

    private List<Map<String, Object>> recommendGrid() {
        List<JsonObject> posts = seedList("posts");
        int side = 3;
        while (side * side < posts.size()) side += 2;
        int half = side / 2;
        List<int[]> cells = new ArrayList<>();
        for (int ring = 0; ring <= half; ring++) {
            for (int y = half; y >= -half; y--) {
                for (int x = -half; x <= half; x++) {
                    if (Math.max(Math.abs(x), Math.abs(y)) == ring) cells.add(new int[]{x, y});
                }
            }
        }
        List<Map<String, Object>> grid = new ArrayList<>();
        for (int i = 0; i < cells.size(); i++) {
            int[] c = cells.get(i);
            grid.add(i < posts.size() ? postModel(posts.get(i), c[0], c[1])
                    : m("id", null, "content", null, "uid", null, "value", "0", "title", null, "user", null, "images", new ArrayList<>(), "x", c[0], "y", c[1]));
        }
        return grid;
    }

    private Map<String, Object> postModel(JsonObject p, int x, int y) {
        Account u = accounts.get(num(str(p, "uid"), -1));
        return m("id", str(p, "id"), "content", str(p, "content"), "uid", str(p, "uid"), "value", str(p, "id"), "title", str(p, "title"),
                "user", u == null ? null : m("id", String.valueOf(u.uid), "uid", String.valueOf(u.uid), "nickname", u.nickname, "avatar", u.avatar),
                "images", p.get("images") == null ? new JsonArray() : p.get("images"), "x", x, "y", y);
    }

    // ---- works and orders ----

    private static boolean passed(Work w) {
        return !w.deleted && w.status == 1;
    }

    private Work work(long id) {
        Work w = works.get(id);
        if (w == null || w.deleted) throw new ApiError(40400, "作品不存在或已删除");
        return w;
    }

    private Work ownWork(Account a, long id) {
        Work w = work(id);
        if (w.uid != a.uid) throw new ApiError(40300, "只能操作自己的作品");
        return w;
    }

    private static double realPrice(Work w) {
        if (w.chargeMethod == 2) return 0;
        return w.openDiscount == 1 && w.discount > 0 && w.discount < 10 ? Math.round(w.price * w.discount * 10) / 100.0 : w.price;
    }

    private boolean unlocked(Account viewer, Work w) {
        return w.chargeMethod == 2 || (viewer != null && orders.values().stream().anyMatch(o -> o.paid && o.workId == w.id && o.uid == viewer.uid));
    }

    private Map<String, Object> workModel(Work w, Account viewer, boolean neighbours) {
        boolean mine = viewer != null && viewer.uid == w.uid, open = mine || unlocked(viewer, w);
        Account author = accounts.get(w.uid);
        Map<String, Object> out = m("id", w.id, "uid", w.uid, "title", w.title, "desc", w.desc,
                // A locked work shows its first image and the start of its text only.
                "content", open || w.content == null || w.content.length() <= 30 ? w.content : w.content.substring(0, 30) + "…",
                "type", w.type, "cover_url", w.cover, "images", open ? w.images : w.images.subList(0, Math.min(1, w.images.size())),
                "charge_method", w.chargeMethod, "price", w.price, "real_price", realPrice(w), "discount", w.discount, "open_discount", w.openDiscount,
                "view_num", w.views, "comment_num", comments.values().stream().filter(c -> !c.deleted && c.target.equals("2:" + w.id)).count(),
                "unlock_num", orders.values().stream().filter(o -> o.paid && o.workId == w.id).count(), "status", w.status, "refuse_reason", null,
                "created_at", fmt(w.createdAt), "updated_at", fmt(w.updatedAt), "create_time", fmt(w.createdAt),
                "is_mine", mine, "is_unlocked", unlocked(viewer, w), "is_co_creation", false,
                "user", author == null ? null : m("id", author.uid, "avatar", author.avatar, "nickname", author.nickname));
        if (neighbours) {
            List<Work> own = works.values().stream().filter(x -> x.uid == w.uid && passed(x)).collect(Collectors.toList());
            int i = own.indexOf(w);
            out.put("prev_work", i > 0 ? brief(own.get(i - 1)) : null);
            out.put("next_work", i >= 0 && i + 1 < own.size() ? brief(own.get(i + 1)) : null);
        } else {
            out.put("prev_work", null);
            out.put("next_work", null);
        }
        return out;
    }

    private static Map<String, Object> brief(Work w) {
        return m("id", w.id, "title", w.title, "desc", w.desc, "cover_url", w.cover);
    }

    private Object workList(Req r, boolean passedOnly) {
        Account viewer = r.user();
        String uid = r.s("uid", null);
        Account owner = uid == null ? r.auth() : account(uid);
        boolean self = viewer != null && viewer.uid == owner.uid;
        List<Work> list = works.values().stream()
                .filter(w -> w.uid == owner.uid && !w.deleted && (passed(w) || (self && !passedOnly)))
                .sorted(Comparator.comparingLong((Work w) -> w.id).reversed()).collect(Collectors.toList());
        return m("list", page(list, r.i("page", 1), r.i("pageSize", 10)).stream().map(w -> workModel(w, viewer, false)).collect(Collectors.toList()),
                "total", list.size());
    }

    private Order findOrder(String no) {
        if (no == null) return null;
        Order o = orders.get(no.trim());
        return o != null ? o : orders.values().stream().filter(x -> x.payCenterNo.equals(no.trim())).findFirst().orElse(null);
    }

    private Order order(Account a, String no) {
        Order o = findOrder(no);
        if (o == null || o.uid != a.uid) throw new ApiError(40400, "订单不存在");
        return o;
    }

    private Raw legacyPay(Req r) {
        Order o = findOrder(firstNonBlank(r.s("orderNo"), r.s("order_no")));
        if (o == null) return Raw.json(m("code", "40400", "message", "订单不存在"));
        return Raw.json(m("code", "40023", "message", "支付渠道不可用，订单未支付", "data", m("order_no", o.no, "is_pay", o.paid)));
    }

    // ---- comments ----

    /** Comment store key "targetType:postId"; type 2 = artwork, anything else = post. */
    private String target(int type, String postId) {
        if (postId == null || postId.isBlank()) throw new ApiError(40000, "缺少参数 postId");
        if (type == 2) work(num(postId, -1));
        else if (seedList("posts").stream().noneMatch(p -> postId.trim().equals(str(p, "id")))) throw new ApiError(40400, "帖子不存在");
        return type + ":" + postId.trim();
    }

    private Comment comment(long id) {
        Comment c = comments.get(id);
        if (c == null || c.deleted) throw new ApiError(40400, "评论不存在或已删除");
        return c;
    }

    private long targetOwner(String target) {
        String[] p = target.split(":", 2);
        if (p[0].equals("2")) return works.containsKey(num(p[1], -1)) ? works.get(num(p[1], -1)).uid : -1;
        return seedList("posts").stream().filter(x -> p[1].equals(str(x, "id"))).map(x -> num(str(x, "uid"), -1)).findFirst().orElse(-1L);
    }

    private Comment addComment(Account a, String target, long replyTo, String content) {
        if (content == null || content.isBlank()) throw new ApiError(40050, "评论内容不能为空");
        if (content.length() > 500) throw new ApiError(40051, "评论不能超过500字");
        Comment c = new Comment();
        if (replyTo != 0) {
            Comment to = comment(replyTo);
            if (!to.target.equals(target)) throw new ApiError(40400, "评论不存在或已删除");
            c.parentId = to.parentId != 0 ? to.parentId : to.id;
            c.floor = to.floor;
        } else {
            c.floor = floors.merge(target, 1, Integer::sum);
        }
        c.id = nextComment++;
        c.uid = a.uid;
        c.target = target;
        c.content = content.trim();
        c.createdAt = now();
        comments.put(c.id, c);
        return c;
    }

    private void removeComment(Account a, long id) {
        Comment c = comment(id);
        if (c.uid != a.uid && targetOwner(c.target) != a.uid) throw new ApiError(40300, "只能删除自己的评论");
        c.deleted = true;
        comments.values().stream().filter(x -> x.parentId == c.id).forEach(x -> x.deleted = true);
    }

    private Comment toggleCommentLike(Account a, long id) {
        Comment c = comment(id);
        if (!c.likes.remove(a.uid)) c.likes.add(a.uid);
        return c;
    }

    private Map<String, Object> commentPage(Account viewer, String target, long parentId, int page, int size) {
        List<Comment> list = comments.values().stream().filter(c -> !c.deleted && c.target.equals(target) && c.parentId == parentId)
                .sorted(Comparator.comparingLong(c -> c.id)).collect(Collectors.toList());
        long all = comments.values().stream().filter(c -> !c.deleted && c.target.equals(target)).count();
        return m("list", page(list, page, size).stream().map(c -> commentModel(c, viewer)).collect(Collectors.toList()),
                "total", list.size(), "all_count", all);
    }

    private Map<String, Object> commentModel(Comment c, Account viewer) {
        Account u = accounts.get(c.uid);
        boolean canDel = viewer != null && (viewer.uid == c.uid || targetOwner(c.target) == viewer.uid);
        return m("id", String.valueOf(c.id), "comment_id", String.valueOf(c.id), "parent_id", c.parentId == 0 ? null : String.valueOf(c.parentId),
                "uid", String.valueOf(c.uid), "name", u == null ? null : u.nickname, "avatar", u == null ? null : u.avatar,
                "content", c.content, "floor", c.floor, "created_at", fmt(c.createdAt), "like_count", c.likes.size(),
                "is_hit_rule", viewer != null && c.likes.contains(viewer.uid), "canDel", canDel ? 1 : 0,
                "reply_count", c.parentId != 0 ? 0 : comments.values().stream().filter(x -> !x.deleted && x.parentId == c.id).count());
    }

    // ---- wallet ----

    private void credit(Account a, String rewardKey) {
        for (Map<String, Object> item : rewardItems(rewardKey, "granted")) {
            if (!"cash".equals(item.get("type"))) continue;
            double v = ((Number) item.get("value")).doubleValue();
            a.balance += v;
            a.totalIncome += v;
            a.ledger.add(new Object[]{now(), "reward", v});
        }
    }

    private Map<String, Object> income(Account a) {
        LocalDateTime now = now();
        Map<String, Object> all = incomeDetail(a, null), week = incomeDetail(a, now.minusDays(7)), month = incomeDetail(a, now.minusDays(30));
        List<Map<String, Object>> days = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            LocalDate d = today().minusDays(i);
            days.add(m("date", d.toString(), "subscribeCount", 0,
                    "workPurchaseCount", orders.values().stream().filter(o -> o.paid && works.get(o.workId).uid == a.uid && o.createdAt.toLocalDate().equals(d)).count()));
        }
        long purchases = orders.values().stream().filter(o -> o.paid && works.get(o.workId).uid == a.uid).count();
        return m("total", round(a.totalIncome), "settled", round(a.totalIncome), "unsettled", 0.0, "withdraw", round(a.totalWithdraw + a.frozen),
                "maywithdraw", round(a.balance),
                "v2", m("all", all, "week", week, "month", month, "withdraw", money(a.totalWithdraw + a.frozen), "maywithdraw", money(a.balance),
                        "last7DaysOrderStats", days, "totalSubscribe", subscriberCount(a), "weekSubscribeNew", 0, "monthSubscribeNew", 0,
                        "totalWorkPurchase", purchases, "weekWorkPurchaseNew", 0, "monthWorkPurchaseNew", 0,
                        "currentListedWorkCount", works.values().stream().filter(w -> w.uid == a.uid && passed(w)).count(),
                        "historyListedWorkCount", works.values().stream().filter(w -> w.uid == a.uid).count()));
    }

    private Map<String, Object> incomeDetail(Account a, LocalDateTime since) {
        double total = 0, subscribe = 0, unlock = 0;
        for (Object[] e : a.ledger) {
            if (since != null && ((LocalDateTime) e[0]).isBefore(since)) continue;
            double v = (Double) e[2];
            total += v;
            if ("subscribe".equals(e[1])) subscribe += v;
            if ("unlock".equals(e[1])) unlock += v;
        }
        return m("totalIncome", money(total), "unsettledIncome", "0.00", "settledIncome", money(total),
                "personalSubscribeIncome", money(subscribe), "workUnlockIncome", money(unlock), "coCreateUnlockIncome", "0.00");
    }

    private Object huifuOpen(Account a, Req r) {
        String fail = null;
        String name = r.s("name", ""), id = r.s("idCardNo", "").toUpperCase(Locale.ROOT), card = r.s("bankCardNo", "").replace(" ", "");
        // The app sends the phone of its profile, which this server masks; the account's own phone stands for it.
        String mobile = a.phone != null && mask(a.phone).equals(r.s("mobile", "")) ? a.phone : r.s("mobile", "");
        boolean longTerm = "1".equals(r.s("idCardLongTerm", "0")) || "true".equalsIgnoreCase(r.s("idCardLongTerm", ""));
        if (name.length() < 2) fail = "姓名填写有误";
        else if (!validIdCard(id)) fail = "身份证号校验失败";
        else if (!r.s("idCardBeginDate", "").matches("\\d{8}")) fail = "证件有效期开始日期有误";
        else if (!longTerm && (!r.s("idCardEndDate", "").matches("\\d{8}") || r.s("idCardEndDate", "").compareTo(today().format(DateTimeFormatter.BASIC_ISO_DATE)) < 0)) fail = "证件已过期或结束日期有误";
        else if (!mobile.matches("1\\d{10}")) fail = "手机号有误";
        else if (!card.matches("\\d{12,19}") || !luhn(card)) fail = "银行卡号校验失败";
        else if (r.s("bankProvinceCode", null) == null || r.s("bankCityCode", null) == null) fail = "请选择开户地区";
        else if (!name.equals(r.s("bankCardHolder", name))) fail = "持卡人需与实名一致";
        int status = fail == null ? 1 : 2;
        a.huifu = m("id", a.uid, "huifuId", "HF" + a.uid, "realName", name, "mobile", mobile, "bankCardHolder", r.s("bankCardHolder"),
                "bankCardNo", card, "bankProvinceCode", r.s("bankProvinceCode"), "bankCityCode", r.s("bankCityCode"),
                "openStatus", status, "busiStatus", status, "failReason", fail);
        return m("huifuId", a.huifu.get("huifuId"), "openStatus", status, "busiStatus", status, "failReason", fail);
    }

    private static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static boolean luhn(String card) {
        int sum = 0;
        for (int i = 0; i < card.length(); i++) {
            int d = card.charAt(card.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    // ---- community ----

    private Map<String, Object> bbsSetting(Account a) {
        JsonObject bbs = seedObj("bbs");
        List<Map<String, Object>> slots = new ArrayList<>();
        if (a != null) {
            String active = activeCookie(a);
            for (int i = 0; i < SLOT_TYPES.length; i++) {
                slots.add(m("slot_index", i, "cookie_code", a.slots[i], "type", SLOT_TYPES[i], "slot_type", SLOT_TYPES[i],
                        "is_use", a.slots[i] != null && a.slots[i].equals(active)));
            }
        }
        return m("prompt", bbs.get("prompt"), "notice", str(bbs, "notice"), "publish_btn_img", str(bbs, "publish_btn_img"), "slots", slots,
                "inventory", m("sage", a == null ? 0 : a.sage, "delete_power", a == null ? 0 : a.deletePower),
                "ban_info", m("is_banned", false, "ban_type", null, "ban_until", null, "remaining_time", null),
                "checkin_status", checkinStatus(a));
    }

    private static String activeCookie(Account a) {
        for (String s : a.slots) if (s != null) return s;
        return null;
    }

    private Map<String, Object> checkinStatus(Account a) {
        LocalDate today = today();
        boolean checked = a != null && today.equals(a.lastCheckin);
        int streak = a == null || a.lastCheckin == null || !(checked || a.lastCheckin.plusDays(1).equals(today)) ? 0 : a.streak;
        return m("today_checked", checked, "current_step", streak == 0 ? 0 : (streak - 1) % 7 + 1, "continue_days", streak,
                "total_days", a == null ? 0 : a.totalDays);
    }

    /** Daily check-in, a 7-step cycle: fills an empty cookie slot, +1 self-delete, +1 SAGE on steps 3 and 7. */
    private Map<String, Object> checkin(Account a) {
        LocalDate today = today();
        if (today.equals(a.lastCheckin)) throw new ApiError(40047, "今天已经签到过了");
        a.streak = a.lastCheckin != null && a.lastCheckin.plusDays(1).equals(today) ? a.streak + 1 : 1;
        a.lastCheckin = today;
        a.totalDays++;
        int step = (a.streak - 1) % 7 + 1;
        List<Map<String, Object>> rewards = new ArrayList<>();
        int slot = -1;
        for (int i = 0; i < SLOT_TYPES.length && slot < 0; i++) if (a.slots[i] == null && !SLOT_TYPES[i].equals("beta_locked")) slot = i;
        if (slot >= 0) a.slots[slot] = newCookie();
        rewards.add(m("type", "cookie", "amount", slot >= 0 ? 1 : 0, "filled", slot >= 0, "slot_index", slot >= 0 ? slot : null));
        a.deletePower++;
        rewards.add(m("type", "delete_power", "amount", 1, "filled", null, "slot_index", null));
        if (step == 3 || step == 7) {
            a.sage++;
            rewards.add(m("type", "sage", "amount", 1, "filled", null, "slot_index", null));
        }
        return m("streak", a.streak, "cycle", 7, "rewards", rewards, "is_banned", false, "message", "签到成功，已连续签到" + a.streak + "天");
    }

    private String newCookie() {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        while (true) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 7; i++) b.append(alphabet.charAt(random.nextInt(alphabet.length())));
            String code = b.toString();
            if (accounts.values().stream().noneMatch(a -> Arrays.asList(a.slots).contains(code))) return code;
        }
    }

    private Account poster(Req r) {
        Account a = r.auth();
        if (a.visitor) throw new ApiError(40040, "请先绑定手机号");
        return a;
    }

    private static String cookie(Account a, String code) {
        if (code == null || !Arrays.asList(a.slots).contains(code.trim())) throw new ApiError(40044, "饼干无效，请重新选择");
        return code.trim();
    }

    private static String content(Req r) {
        String c = r.s("content");
        if ((c == null || c.isBlank()) && r.s("image_urls", null) == null && r.s("aa_string", null) == null) {
            throw new ApiError(40048, "内容不能为空");
        }
        return c == null ? "" : c.trim();
    }

    private static void spendDeletePower(Account a) {
        if (a.deletePower <= 0) throw new ApiError(40043, "自删次数不足，签到可获得");
        a.deletePower--;
    }

    private BbsThread thread(long id) {
        BbsThread t = threads.get(id);
        if (t == null || t.deleted) throw new ApiError(40400, "串不存在或已删除");
        return t;
    }

    private List<Map<String, Object>> refs(String content, String mood, String sagedAt) {
        List<Map<String, Object>> ref = new ArrayList<>();
        if (mood != null) ref.add(m("k", "emotion", "v", mood, "quote_content", null));
        if (sagedAt != null) ref.add(m("k", "sage", "v", sagedAt, "quote_content", null));
        Matcher mt = Pattern.compile(">>No\\.(\\d+)").matcher(content == null ? "" : content);
        Set<String> seen = new HashSet<>();
        while (mt.find()) {
            if (!seen.add(mt.group())) continue;
            long serial = Long.parseLong(mt.group(1));
            String quoted = threads.values().stream().filter(t -> t.serial == serial).map(t -> t.deleted ? null : t.content).findFirst()
                    .orElseGet(() -> replies.values().stream().filter(x -> x.serial == serial && !x.deleted).map(x -> x.content).findFirst().orElse(null));
            // the value names where the quote lives: ">thread" or ">thread+floor"
            String target = threads.values().stream().filter(t -> t.serial == serial && !t.deleted).map(t -> ">" + t.id).findFirst()
                    .orElseGet(() -> replies.values().stream().filter(x -> x.serial == serial && !x.deleted).map(x -> ">" + x.threadId + "+" + x.floor)
                            .findFirst().orElse(mt.group(1)));
            ref.add(m("k", mt.group(), "v", target, "quote_content", quoted == null ? "该内容不存在或已删除" : quoted));
        }
        return ref;
    }

    private Map<String, Object> threadModel(BbsThread t, Account viewer) {
        JsonObject board = boards.get(t.boardId);
        long me = viewer == null ? -1 : viewer.uid;
        return m("id", t.id, "serial_number", t.serial, "title", t.title, "content", t.content, "mood", t.mood,
                "ref", refs(t.content, t.mood, t.sagedAt), "image_urls", t.imageUrls, "aa_string", t.aa, "cookie_code", t.cookie,
                "board_id", t.boardId, "board_name", board == null ? null : str(board, "name"), "created_at", fmt(t.createdAt),
                "like_count", t.likes.size(), "reply_count", replies.values().stream().filter(x -> x.threadId == t.id && !x.deleted).count(),
                "favorite_count", t.favorites.size(), "unlike_count", t.unlikes.size(), "is_liked", t.likes.contains(me),
                "is_unliked", t.unlikes.contains(me), "is_favorited", t.favorites.contains(me),
                "is_replied", replies.values().stream().anyMatch(x -> x.threadId == t.id && !x.deleted && x.uid == me));
    }

    private Map<String, Object> replyModel(Reply x, Account viewer) {
        boolean self = viewer != null && viewer.uid == x.uid;
        return m("id", x.id, "serial_number", x.serial, "floor_number", x.floor, "user_id", self ? x.uid : null, "cookie_code", x.cookie,
                "is_self", self, "content", x.content, "ref", refs(x.content, null, null), "image_urls", x.imageUrls, "aa_string", x.aa,
                "created_at", fmt(x.createdAt), "like_count", x.likes.size(), "is_liked", viewer != null && x.likes.contains(viewer.uid),
                "unlike_count", x.unlikes.size(), "is_unliked", viewer != null && x.unlikes.contains(viewer.uid));
    }

    /** Like, favourite and unlike toggle; like and unlike exclude each other. */
    private Object interact(Req r, String action) {
        Account a = r.auth();
        BbsThread t = thread(r.l("thread_id", 0));
        long replyId = r.l("reply_id", 0);
        Set<Long> likes = t.likes, unlikes = t.unlikes, favorites = t.favorites;
        if (replyId != 0) {
            Reply x = replies.get(replyId);
            if (x == null || x.deleted || x.threadId != t.id) throw new ApiError(40400, "回复不存在或已删除");
            if (action.equals("favorite")) throw new ApiError(40000, "回复不能收藏");
            likes = x.likes;
            unlikes = x.unlikes;
            favorites = new HashSet<>();
        }
        Set<Long> set = action.equals("like") ? likes : action.equals("unlike") ? unlikes : favorites;
        boolean active = !set.remove(a.uid);
        if (active) {
            set.add(a.uid);
            if (action.equals("like")) unlikes.remove(a.uid);
            if (action.equals("unlike")) likes.remove(a.uid);
        }
        return m("interaction_id", nextInteraction++, "action", action, "is_active", active, "target_type", replyId != 0 ? "reply" : "thread",
                "target_id", replyId != 0 ? replyId : t.id,
                "stats", m("like_count", likes.size(), "favorite_count", favorites.size(), "unlike_count", unlikes.size(), "count", set.size()));
    }

    // ---- PinDou ----

    private boolean isFollowing(Account viewer, Account a) {
        return viewer != null && follows.getOrDefault(viewer.uid, Set.of()).contains(a.uid);
    }

    private Map<String, Object> followInfo(Account viewer, Account a) {
        return m("isFollowing", isFollowing(viewer, a),
                "followersCount", active().stream().filter(x -> follows.getOrDefault(x.uid, Set.of()).contains(a.uid)).count(),
                "followingCount", active().stream().filter(x -> follows.getOrDefault(a.uid, Set.of()).contains(x.uid)).count());
    }

    private Map<String, Object> authorModel(Account a, Account viewer) {
        return m("id", a.uuid, "uid", String.valueOf(a.uid), "nickname", a.nickname, "avatar", a.avatar, "intro", a.intro,
                "isFollowing", viewer == null ? null : isFollowing(viewer, a));
    }

    private Map<String, Object> publicationModel(JsonObject p, Account viewer) {
        Account author = accounts.get(num(str(p, "authorUid"), -1));
        return m("id", str(p, "id"), "title", str(p, "title"), "thumbnailUrl", str(p, "thumbnailUrl"), "favorites", num(str(p, "favorites"), 0),
                "likes", num(str(p, "likes"), 0), "views", num(str(p, "views"), 0), "author", author == null ? null : authorModel(author, viewer),
                "projectType", str(p, "projectType"), "is3D", "true".equals(str(p, "is3D")), "createdAt", str(p, "createdAt"));
    }

    private JsonObject pinDouPublication(String id) {
        JsonObject p = id == null ? null : publications.get(id);
        if (p == null) throw new ApiError(404, "作品不存在", 404);
        return p;
    }

    /** publicationModel with the viewer's own like and favourite. */
    private Map<String, Object> publicationState(JsonObject p, Account viewer) {
        Map<String, Object> out = publicationModel(p, viewer);
        out.put("liked", viewer != null && viewer.likedPublications.contains(str(p, "id")));
        out.put("favorited", viewer != null && viewer.favoritePublications.contains(str(p, "id")));
        return out;
    }

    /** Likes or favourites a publication for the signed-in viewer (or takes it back); the count follows. */
    private Object pinDouMark(Req r, boolean like, boolean on) {
        Account a = r.auth();
        JsonObject p = pinDouPublication(r.s("id"));
        Set<String> marks = like ? a.likedPublications : a.favoritePublications;
        String field = like ? "likes" : "favorites";
        if (on ? marks.add(str(p, "id")) : marks.remove(str(p, "id"))) {
            p.addProperty(field, Math.max(0, num(str(p, field), 0) + (on ? 1 : -1)));
        }
        return publicationState(p, a);
    }

    private static Raw pinDouPage(String title, String body) {
        String html = "<!doctype html><html><head><meta charset=utf-8>"
                + "<meta name=viewport content='width=device-width,initial-scale=1'><title>" + esc(title) + "</title>"
                + "<style>body{font:15px sans-serif;margin:0;padding:12px;color:#222}a{color:#1a6840;text-decoration:none}"
                + "li{list-style:none;padding:12px 0;border-bottom:1px solid #eee}ul{padding:0}small{color:#888}"
                + "button{font-size:15px;padding:8px 16px;margin:6px 6px 0 0;border:1px solid #1a6840;border-radius:18px;background:#fff;color:#1a6840}"
                + "canvas{width:100%;border-radius:12px;background:#f4f4f4}</style>"
                + "<script>function B(){return window.appBridge}"
                + "function ready(f){B()?f():setTimeout(function(){ready(f)},100)}</script></head><body>" + body + "</body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The site's home: every publication, newest first; a tap opens its gallery page in the app. */
    private Raw pinDouHomePage() {
        StringBuilder list = new StringBuilder("<h2>幻彩拼豆</h2><ul>");
        publications.values().stream().sorted(Comparator.comparing((JsonObject p) -> String.valueOf(str(p, "createdAt"))).reversed()).forEach(p -> {
            Account author = accounts.get(num(str(p, "authorUid"), -1));
            String id = esc(str(p, "id"));
            list.append("<li><a href='/gallery/").append(id).append("' onclick=\"if(B()){B().openPinDouDetail('").append(id)
                    .append("');return false}\">").append(esc(str(p, "title"))).append("</a><br><small>")
                    .append(author == null ? "" : esc(author.nickname)).append(" · 赞 ").append(num(str(p, "likes"), 0))
                    .append(" · 收藏 ").append(num(str(p, "favorites"), 0)).append("</small></li>");
        });
        return pinDouPage("拼豆", list.append("</ul>").toString());
    }

    /**
     * One publication: its pattern drawn from its id, author, like and favourite buttons (the
     * script calls this server with the app's token, then tells the app through appBridge), save
     * and back.
     */
    private Raw pinDouGalleryPage(String id) {
        JsonObject p = publications.get(id);
        if (p == null) return Raw.html(404, "作品不存在");
        Account author = accounts.get(num(str(p, "authorUid"), -1));
        String body = "<h2>" + esc(str(p, "title")) + "</h2><p>作者："
                + (author == null ? "" : "<a href='#' onclick=\"B().openUserProfile('" + author.uid + "');return false\">" + esc(author.nickname) + "</a>")
                + "</p><canvas id=art width=320 height=320></canvas><p>"
                + "<button id=like onclick=\"toggle('like')\">赞 " + num(str(p, "likes"), 0) + "</button>"
                + "<button id=favorite onclick=\"toggle('favorite')\">收藏 " + num(str(p, "favorites"), 0) + "</button>"
                + "<button onclick=\"B().saveImage(art.toDataURL())\">保存图片</button>"
                + "<button onclick='B().goBack()'>返回</button></p>"
                + "<script>var id=" + GSON.toJson(id) + ",token='',state={};"
                + "(function(){var c=art.getContext('2d'),h=0,i;for(i=0;i<id.length;i++)h=h*31+id.charCodeAt(i)|0;"
                + "for(i=0;i<256;i++){h=h*1103515245+12345|0;c.fillStyle='hsl('+((h>>>8)%360)+',70%,60%)';"
                + "c.beginPath();c.arc(i%16*20+10,(i>>4)*20+10,8,0,7);c.fill()}})();"
                + "function api(m,path,cb){var x=new XMLHttpRequest();x.open(m,'/v1/app/publications/'+encodeURIComponent(id)+path);"
                + "if(token)x.setRequestHeader('Authorization','Bearer '+token);"
                + "x.onload=function(){var r=JSON.parse(x.responseText);if(r.code==200)cb(r.data)};x.send()}"
                + "function show(d){state=d;like.textContent=(d.liked?'已赞 ':'赞 ')+d.likes;"
                + "favorite.textContent=(d.favorited?'已收藏 ':'收藏 ')+d.favorites}"
                + "function load(){B().getToken(function(r){token=r.data.token||'';api('GET','',show)})}"
                + "function toggle(k){if(!token){B().login(function(r){if(r.data.token){token=r.data.token;load()}});return}"
                + "var on=!state[k=='like'?'liked':'favorited'];"
                + "api(on?'PUT':'DELETE','/'+k,function(d){show(d);B()[k+'Change']({id:id,selected:on})})}"
                + "ready(function(){B().on('pageShow',load);load()})</script>";
        return pinDouPage(str(p, "title"), body);
    }

    private List<Map<String, Object>> rewardItems(String key, String status) {
        List<Map<String, Object>> items = new ArrayList<>();
        JsonElement list = seedObj("rewards").get(key);
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                items.add(m("type", str(o, "type"), "value", o.get("value").getAsDouble(), "unit", str(o, "unit"), "status", status));
            }
        }
        return items;
    }

    /** A user notice of a reward that reached the wallet; its jump opens the income page. */
    private static Map<String, Object> rewardNotice(String title, String content, Object at) {
        return m("title_icon", "", "title", title, "content", content, "jump_title", "查看收益", "jump_url", "cy://income/my", "created_at", at);
    }

    private static String rewardText(List<Map<String, Object>> items) {
        return items.stream().map(i -> {
            double v = ((Number) i.get("value")).doubleValue();
            String n = v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
            return n + (i.get("unit") == null ? "" : i.get("unit")) + ("cash".equals(i.get("type")) ? "现金" : "");
        }).collect(Collectors.joining("、"));
    }

    // ---- seed ----

    private static JsonObject readSeed() throws IOException {
        String path = System.getProperty(SEED_PROPERTY);
        if (path != null && !path.isBlank()) return JsonParser.parseString(Files.readString(Paths.get(path))).getAsJsonObject();
        byte[] seed = standInFile(SEED_NAME);
        if (seed != null) return JsonParser.parseString(new String(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        System.err.println("[cy-standin] " + SEED_NAME + " not found, starting without seed data");
        return new JsonObject();
    }

    /** A file beside this one (on the class path, else in the checkout's stubs folder), or null. */
    private static byte[] standInFile(String name) throws IOException {
        try (InputStream in = CyStandInServer.class.getResourceAsStream(name)) {
            if (in != null) return in.readAllBytes();
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path p = dir.resolve("stubs/com/velvotec/club/standin").resolve(name);
            if (Files.isRegularFile(p)) return Files.readAllBytes(p);
        }
        return null;
    }

    private void loadSeed() throws IOException {
        for (JsonObject o : seedList("accounts")) {
            Account a = new Account();
            a.uid = num(str(o, "uid"), 0);
            a.uuid = str(o, "uuid");
            a.nickname = str(o, "nickname");
            a.avatar = str(o, "avatar");
            a.intro = str(o, "intro");
            a.createdAt = now();
            accounts.put(a.uid, a);
            nextUid = Math.max(nextUid, a.uid + 1);
        }
        for (JsonObject o : seedList("publications")) publications.put(str(o, "id"), o);
        for (JsonObject o : seedList("subscribe_plans")) plans.put((int) num(str(o, "id"), 0), o);
        for (JsonObject o : seedList("boards")) {
            // A board image given as a file name (boards/NAME beside this file) is served at boards/NAME.
            for (String key : new String[]{"tag_image", "icon_default", "icon_selected"}) {
                String file = str(o, key);
                if (file == null || file.contains("://")) continue;
                boardImages.put(file, standInFile("boards/" + file));
                o.addProperty(key, baseUrl() + "/boards/" + file);
            }
            boards.put((int) num(str(o, "id"), 0), o);
        }
        for (JsonObject o : seedList("threads")) {
            BbsThread t = new BbsThread();
            t.id = num(str(o, "id"), 0);
            t.serial = num(str(o, "serial_number"), t.id);
            t.boardId = (int) num(str(o, "board_id"), 0);
            t.title = str(o, "title");
            t.content = str(o, "content");
            t.cookie = str(o, "cookie_code");
            t.createdAt = t.bumpedAt = LocalDateTime.parse(str(o, "created_at"), TIME);
            threads.put(t.id, t);
            nextThread = Math.max(nextThread, t.id + 1);
            nextSerial = Math.max(nextSerial, t.serial + 1);
        }
    }

    private JsonObject seedObj(String key) {
        JsonElement e = seed.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private JsonArray seedArr(String key) {
        JsonElement e = seed.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private List<JsonObject> seedList(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seedArr(key)) list.add(e.getAsJsonObject());
        return list;
    }

    /** The region tree cut to the requested depth. */
    private static JsonArray regions(JsonArray tree, int level) {
        JsonArray out = new JsonArray();
        for (JsonElement e : tree) {
            JsonObject src = e.getAsJsonObject(), o = new JsonObject();
            o.add("value", src.get("value"));
            o.add("label", src.get("label"));
            JsonElement children = src.get("children");
            o.add("children", level > 1 && children != null && children.isJsonArray() ? regions(children.getAsJsonArray(), level - 1) : null);
            out.add(o);
        }
        return out;
    }

    // ---- small helpers ----

    private LocalDateTime now() {
        return LocalDateTime.now(clock).withNano(0);
    }

    private LocalDate today() {
        return LocalDate.now(clock);
    }

    private static String fmt(LocalDateTime t) {
        return t == null ? null : t.format(TIME);
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static String maskCard(String card) {
        return card.length() <= 8 ? card : card.substring(0, 4) + " **** **** " + card.substring(card.length() - 4);
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String firstNonBlank(String a, String b) {
        return a != null && !a.isBlank() ? a : (b != null && !b.isBlank() ? b : null);
    }

    private static long num(String v, long def) {
        try {
            return v == null || v.isBlank() ? def : (long) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) for (String s : csv.split(",")) if (!s.isBlank()) out.add(s.trim());
        return out;
    }

    private static <T> List<T> page(Collection<T> all, int page, int size) {
        int p = Math.max(1, page), s = Math.max(1, size);
        return all.stream().skip((long) (p - 1) * s).limit(s).collect(Collectors.toList());
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("[.\\-]"), y = b.split("[.\\-]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? num(x[i].replaceAll("\\D", ""), 0) : 0, q = i < y.length ? num(y[i].replaceAll("\\D", ""), 0) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    private static String guessType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        return n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif" : n.endsWith(".webp") ? "image/webp"
                : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            // CLSignInterceptor appends the client's system params (channel, ...) after the request's own: the first one counts.
            out.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    /** The first part of a multipart body that carries a file name, else the first part. */
    private static Map<String, Object> firstFilePart(Req r) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(r.contentType());
        if (!bm.find()) throw new ApiError(40000, "需要 multipart/form-data 上传");
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1), body = r.body;
        Map<String, Object> first = null;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers), ct = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
            Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            String filename = fn.find() ? fn.group(1) : (nm.find() ? nm.group(1) : "file");
            Map<String, Object> part = m("filename", filename.isEmpty() ? "file" : filename, "type", ct.find() ? ct.group(1).trim() : guessType(filename), "data", data);
            if (headers.contains("filename=")) return part;
            if (first == null) first = part;
            pos = next;
        }
        if (first == null) throw new ApiError(40000, "没有收到文件");
        return first;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] json(Object value) {
        return GSON.toJson(value).getBytes(StandardCharsets.UTF_8);
    }

    /** An ordered map from alternating keys and values. */
    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }
}
