// Stand-in for the app's REST backend (not available): serves the app's endpoints on 127.0.0.1 from data kept in memory for the run.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves every request under one lock, routing it by a "VERB path" key to handlers that read and
 * write JSON collections held only in memory, so all accounts, orders and uploads vanish when the
 * server stops, and outside services are replaced by test hooks instead of real gateways.
 */
public class BackendServer {
    static final Gson G = new Gson();
    /** SafeUtil.SECRET_KEY, the key utils/NetDataSafeUtils decrypts with. */
    static final String KEY = "YOUR_SECRET_KEY_PLACEHOLDER_0000";
    static final String[] CAMEL = {"vr_url", "vrUrl", "gt_id", "gtId", "lt_id", "ltId", "data_id", "dataId", "create_time", "createTime", "thumb_url", "thumbUrl"};

    final HttpServer http;
    final JsonObject seed;
    final Map<String, List<JsonObject>> db = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>(), sms = new HashMap<>(), carrier = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Route> routes = new HashMap<>();
    final Set<String> failing = new HashSet<>();
    final Random rnd = new SecureRandom();
    long seq = 10000;

    interface Route { Object run(Req r) throws Exception; }

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** A reply the caller parses as a plain bean, without the envelope. */
    static class Raw {
        final Object v;
        Raw(Object v) { this.v = v; }
    }

    class Req {
        String verb, path, host, device;
        Map<String, String> q = new HashMap<>(), names = new HashMap<>();
        Map<String, byte[]> parts = new HashMap<>();
        JsonElement body;
        JsonObject me;

        String q(String k) { String v = q.get(k); return v == null ? "" : v; }
        int i(String k, int d) { try { return Integer.parseInt(q(k)); } catch (Exception e) { return d; } }
    }

    public static BackendServer start(int port) throws Exception { return new BackendServer(port); }

    public static void main(String[] a) throws Exception {
        System.out.println("backend listening at " + start(a.length > 0 ? Integer.parseInt(a[0]) : 0).baseUrl());
    }

    BackendServer(int port) throws Exception {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        byte[] b = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get("stubs/backend/backend/seed.json"));
        seed = JsonParser.parseString(new String(b, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet())
            if (e.getValue().isJsonArray() && e.getValue().getAsJsonArray().size() > 0 && e.getValue().getAsJsonArray().get(0).isJsonObject())
                e.getValue().getAsJsonArray().forEach(x -> c(e.getKey()).add(x.getAsJsonObject()));
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); }

    /** The SMS code last sent to a phone (the gateway is outside; the code is also logged). */
    public synchronized String lastSmsCode(String phone) { return sms.get(phone); }

    /** The carrier's one-click login is outside: the token it would hand the app for this phone. */
    public synchronized String carrierToken(String phone) { String t = UUID.randomUUID().toString(); carrier.put(t, phone); return t; }

    /** Billing is outside: a test alone marks an order paid; the product's grant then applies to the buyer. */
    public synchronized void markOrderPaid(String orderNo) {
        JsonObject o = one("orders", "order_no", orderNo), u = get("users", s(o, "user_id"));
        put(o, "state", "1", "pay_status", "1", "pay_time", now());
        JsonObject p = product(s(o, "product_id"));
        if (p != null && p.has("grant"))
            for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("grant").entrySet())
                u.addProperty(e.getKey(), e.getValue().getAsString().replace("$order", orderNo).replace("$time", now()));
    }

    /** A server fault is outside the app: a test alone makes the next request to route ("POST userPoint") answer HTTP 500. */
    public synchronized void failNext(String route) { failing.add(route); }

    /** Staff review: posts become state P (passed) or U (rejected); VR links and panoramas check_status 2 or 1. */
    public synchronized void review(String collection, String id, boolean pass) {
        JsonObject x = get(collection, id);
        if (collection.equals("posts")) put(x, "state", pass ? "P" : "U", "rejectReason", pass ? "" : "内容不符合规范");
        else put(x, "check_status", pass ? "2" : "1", "check_time", now(), "check_ms", System.currentTimeMillis());
    }

    /** Encoding of data the app reads through utils/NetDataSafeUtils: Base64(IV + AES-256/CBC/PKCS5 ciphertext). */
    static String enc(String plain) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        byte[] ct = c.doFinal(G.toJson(plain).getBytes(StandardCharsets.UTF_8)), all = new byte[16 + ct.length];
        System.arraycopy(iv, 0, all, 0, 16);
        System.arraycopy(ct, 0, all, 16, ct.length);
        return Base64.getEncoder().encodeToString(all);
    }

    // ---- HTTP ----

    synchronized void handle(HttpExchange x) {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Req r = parse(x);
            if (r.path.startsWith("files/") && files.containsKey(r.path)) {
                out = files.get(r.path);
                type = URLConnection.guessContentTypeFromName(r.path);
            } else {
                Route h = routes.get(r.verb + " " + r.path);
                int i = r.path.lastIndexOf('/');
                if (h == null && i > 0) {
                    h = routes.get(r.verb + " " + r.path.substring(0, i + 1) + "{}");
                    r.q.put("id", r.path.substring(i + 1));
                }
                if (failing.remove(r.verb + " " + r.path)) {
                    status = 500;
                    throw new Fail(500, "服务器错误");
                }
                if (h == null) {
                    status = 404;
                    throw new Fail(404, "接口不存在");
                }
                Object v = h.run(r);
                out = (v instanceof Raw ? G.toJson(((Raw) v).v) : env(200, "操作成功", v)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            out = env(f.code, f.getMessage(), null).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            out = env(500, String.valueOf(e), null).getBytes(StandardCharsets.UTF_8);
        }
        try (OutputStream o = x.getResponseBody()) {
            x.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            x.sendResponseHeaders(status, out.length);
            o.write(out);
        } catch (Exception ignore) {
        }
    }

    /** One envelope that BaseResponse (status/statusDesc), BaseNewResponse and BaseResponseNew (code/message) all parse. */
    static String env(int code, String msg, Object data) {
        JsonObject e = o("status", code, "statusDesc", msg, "code", code, "message", msg);
        e.add("data", G.toJsonTree(data));
        return G.toJson(e);
    }

    Req parse(HttpExchange x) throws Exception {
        Req r = new Req();
        r.verb = x.getRequestMethod();
        r.path = x.getRequestURI().getPath().replaceFirst("^/+", "");
        r.host = x.getRequestHeaders().getFirst("Host");
        r.device = x.getRequestHeaders().getFirst("deviceId");
        form(r, x.getRequestURI().getRawQuery());
        byte[] b = x.getRequestBody().readAllBytes();
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) {
            String all = new String(b, StandardCharsets.ISO_8859_1);
            for (String p : all.split("--" + ct.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"))) {
                int h = p.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = p.substring(0, h), name = head.replaceFirst("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
                byte[] v = p.substring(h + 4, p.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=\"")) {
                    r.parts.put(name, v);
                    r.names.put(name, new String(head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                } else r.q.put(name, new String(v, StandardCharsets.UTF_8));
            }
        } else if (ct.contains("json") && b.length > 0) {
            r.body = JsonParser.parseString(new String(b, StandardCharsets.UTF_8));
            if (r.body.isJsonObject())
                r.body.getAsJsonObject().entrySet().forEach(e -> r.q.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        } else form(r, new String(b, StandardCharsets.UTF_8));
        for (String h : new String[]{"Authorization", "X-Token-Authorization", "token"}) {
            String t = x.getRequestHeaders().getFirst(h);
            if (t != null && r.me == null) r.me = get("users", tokens.get(t.replaceFirst("^Bearer ", "")));
        }
        return r;
    }

    static void form(Req r, String s) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) r.q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    void on(Route h, String... keys) { for (String k : keys) routes.put(k, h); }

    // ---- store ----

    List<JsonObject> c(String coll) { return db.computeIfAbsent(coll, k -> new ArrayList<>()); }

    List<JsonObject> where(String coll, Predicate<JsonObject> p) { return c(coll).stream().filter(p).collect(Collectors.toList()); }

    JsonObject one(String coll, String k, String v) { return c(coll).stream().filter(x -> s(x, k).equals(v)).findFirst().orElse(null); }

    JsonObject get(String coll, String id) { return id == null ? null : one(coll, "id", id); }

    JsonObject need(String coll, String id) {
        JsonObject x = get(coll, id);
        if (x == null) throw new Fail(400, "数据不存在");
        return x;
    }

    JsonObject add(String coll, JsonObject x) {
        x.addProperty("id", ++seq);
        if (!x.has("create_time")) x.addProperty("create_time", now());
        c(coll).add(x);
        return x;
    }

    static JsonObject o(Object... kv) { return put(new JsonObject(), kv); }

    static JsonObject put(JsonObject x, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) x.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return x;
    }

    static String s(JsonObject x, String k) {
        return x == null || !x.has(k) || x.get(k).isJsonNull() ? "" : x.get(k).isJsonPrimitive() ? x.get(k).getAsString() : x.get(k).toString();
    }

    static double d(String v) { try { return Double.parseDouble(v); } catch (Exception e) { return 0; } }

    /** Whether (lng, lat) lies in the viewport the request names by its corners gt_id1/lt_id1 and gt_id2/lt_id2. */
    static boolean inView(Req r, double lng, double lat) {
        double x1 = d(r.q("gt_id1")), x2 = d(r.q("gt_id2")), y1 = d(r.q("lt_id1")), y2 = d(r.q("lt_id2"));
        return lng >= Math.min(x1, x2) && lng <= Math.max(x1, x2) && lat >= Math.min(y1, y2) && lat <= Math.max(y1, y2);
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String day(int offset) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L)); }

    static long ms(String time) { try { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime(); } catch (Exception e) { return 0; } }

    static <T> List<T> slice(List<T> l, int page, int size) { return l.stream().skip((long) Math.max(page - 1, 0) * size).limit(size).collect(Collectors.toList()); }

    /** Laravel-style page object: current_page, data, per_page, total, last_page, from, to. */
    static JsonObject pager(List<?> all, int page, int per) {
        List<?> d = slice(all, page, per);
        return o("current_page", page, "per_page", per, "total", all.size(), "last_page", Math.max(1, (all.size() + per - 1) / per), "from", (page - 1) * per + 1, "to", (page - 1) * per + d.size(), "data", d);
    }

    static List<JsonObject> newest(List<JsonObject> l) { l.sort(Comparator.comparingDouble((JsonObject x) -> d(s(x, "id"))).reversed()); return l; }

    static String id(JsonObject x) { return s(x, "id"); }

    String code() {
        String c;
        do c = Long.toString(100000000L + rnd.nextInt(900000000), 36).toUpperCase(); while (one("shares", "code", c) != null || one("draws", "share_code", c) != null);
        return c;
    }

    String cfg(String key) { return s(one("saleConfig", "key", key), "value"); }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    String url(Req r, String path) { return "http://" + (r.host == null ? "127.0.0.1:" + port() : r.host) + "/" + path; }

    /** Keeps an uploaded file and returns the URL this server serves it back at. */
    String store(Req r, String part) {
        if (!r.parts.containsKey(part)) throw new Fail(400, "请选择文件");
        String p = "files/" + (++seq) + "/" + r.names.get(part).replaceAll("[^\\w.\\-]", "_");
        files.put(p, r.parts.get(part));
        return url(r, p);
    }

    // ---- accounts ----

    JsonObject me(Req r) {
        if (r.me == null) throw new Fail(401, "请先登录");
        return r.me;
    }

    /** The user a public read asks about (user_id), else the caller. */
    JsonObject who(Req r) { return r.q("user_id").isEmpty() ? me(r) : need("users", r.q("user_id")); }

    String sendSms(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail(400, "手机号格式错误");
        String code = String.format("%06d", rnd.nextInt(1000000));
        sms.put(phone, code);
        System.out.println("[backend] SMS to " + phone + ": " + code);
        return "发送成功";
    }

    void checkSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(sms.get(phone))) throw new Fail(400, "验证码错误");
        sms.remove(phone);
    }

    JsonObject userOf(String phone) {
        JsonObject u = one("users", "phone", phone);
        if (u != null) return u;
        u = add("users", o("phone", phone, "password", "", "gender", "O", "avr", "", "birthday", "", "vipFlag", "0", "vipTime", "", "code", "", "codeTime", "",
                "dlVipFlag", "0", "dlVipEffTime", "", "flyHandFlag", "0", "anchorFlag", "0", "integral", "0", "parent_id", "", "lv_id", "", "lv_name", ""));
        return put(u, "accountName", "用户00" + id(u), "invite_code", "Y" + id(u));
    }

    Object login(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, id(u));
        return o("token", t, "roles", "1".equals(s(u, "vipFlag")) ? "vip" : "visitor", "code", s(u, "code"), "codeTime", s(u, "codeTime"), "id", id(u));
    }

    JsonObject userOut(JsonObject u) {
        JsonObject x = u.deepCopy();
        x.remove("password");
        x.remove("openId");
        return put(x, "collectCount", where("posts", p -> s(p, "createId").equals(id(u))).size(), "pointCount", where("marks", m -> s(m, "user_id").equals(id(u))).size());
    }

    JsonObject publisher(JsonObject u) { return o("id", id(u), "name", s(u, "accountName"), "avatar", s(u, "avr"), "levelName", s(u, "lv_name")); }

    // ---- shared views ----

    JsonObject vr(JsonObject v, JsonObject me) {
        JsonObject x = v.deepCopy(), u = get("users", s(v, "user_id"));
        for (int i = 0; i < CAMEL.length; i += 2) if (v.has(CAMEL[i])) x.add(CAMEL[i + 1], v.get(CAMEL[i]));
        if (u != null) put(x, "publisher_name", s(u, "accountName"), "publisher_avatar", s(u, "avr"), "publisher_level", s(u, "lv_name"), "publisher", publisher(u));
        return put(x, "is_collect", me != null && where("collects", k -> s(k, "user_id").equals(id(me)) && s(k, "vr_id").equals(id(v))).size() > 0);
    }

    List<JsonObject> publicVr(JsonObject me) { return where("vr", v -> "2".equals(s(v, "check_status"))).stream().map(v -> vr(v, me)).collect(Collectors.toList()); }

    JsonObject vrByAnyId(String id) {
        JsonObject v = get("vr", id);
        return v != null ? v : one("vr", "data_id", id);
    }

    JsonObject post(JsonObject p, String uid, Req r) {
        JsonObject x = p.deepCopy(), u = get("users", s(p, "createId"));
        long t = ms(s(p, "createTime")), ago = (System.currentTimeMillis() - t) / 60000;
        Date date = new Date(t);
        String day = new SimpleDateFormat("M月d日").format(date);
        put(x, "createName", s(u, "accountName"), "createAvr", s(u, "avr"), "selfFlag", s(p, "createId").equals(uid) ? "1" : "0",
                "createYear", new SimpleDateFormat("yyyy年").format(date), "createDate", day, "showCreateDate", day,
                "timeDiff", ago < 1 ? "刚刚" : ago < 60 ? ago + "分钟前" : ago < 1440 ? ago / 60 + "小时前" : ago / 1440 + "天前",
                "prePicUrl", s(p, "picUrl"), "smallPicUrl", s(p, "picUrl"), "contributionLevelName", s(u, "lv_name"),
                "likeCount", where("likes", l -> s(l, "objId").equals(id(p))).size(), "likeFlag", where("likes", l -> s(l, "objId").equals(id(p)) && s(l, "user_id").equals(uid)).size(),
                "commentCount", where("comments", k -> s(k, "collectId").equals(id(p))).size(), "commentDetail", comments(id(p), "0", uid));
        if (!r.q("ltId").isEmpty() && !s(p, "ltId").isEmpty())
            x.addProperty("distance", String.format("%.1fkm", km(d(r.q("ltId")), d(r.q("gtId")), d(s(p, "ltId")), d(s(p, "gtId")))));
        return x;
    }

    List<JsonObject> comments(String postId, String parent, String uid) {
        return where("comments", k -> s(k, "collectId").equals(postId) && s(k, "parentId").equals(parent)).stream().map(k -> {
            JsonObject u = get("users", s(k, "createId")), pu = get("users", s(get("comments", parent), "createId"));
            return put(k.deepCopy(), "createName", s(u, "accountName"), "createAvr", s(u, "avr"), "selfFlag", s(k, "createId").equals(uid) ? "1" : "0",
                    "replyName", s(pu, "accountName"), "replyUserId", s(pu, "id"), "children", comments(postId, id(k), uid));
        }).collect(Collectors.toList());
    }

    JsonObject folderGroup(JsonObject f, String uid) {
        List<JsonObject> marks = where("marks", m -> s(m, "user_id").equals(uid) && s(m, "groupId").equals(id(f)));
        return o("groupId", id(f), "groupName", s(f, "name"), "name", s(f, "name"), "createTime", s(f, "createdAt"), "isOpen", f.get("isOpen"), "type", 0, "infoList", marks);
    }

    List<JsonObject> groups(JsonObject me) { return where("folders", f -> s(f, "user_id").equals(id(me))).stream().map(f -> folderGroup(f, id(me))).collect(Collectors.toList()); }

    JsonObject folder(JsonObject me, String name) {
        JsonObject f = where("folders", x -> s(x, "user_id").equals(id(me)) && s(x, "name").equals(name)).stream().findFirst().orElse(null);
        return f != null ? f : add("folders", o("name", name, "parentId", "0", "sort", "0", "isOpen", true, "createdAt", now(), "updatedAt", now(), "user_id", id(me)));
    }

    void addMarks(JsonObject me, String groupId, JsonElement list) {
        if (list != null && list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            add("marks", o("groupId", groupId, "name", s(m, "name"), "gt", s(m, "gt"), "lt", s(m, "lt"), "isOpen", true, "sort", String.valueOf(c("marks").size()), "user_id", id(me)));
        }
    }

    JsonObject drawDir(JsonObject dir) {
        List<JsonObject> kids = where("draws", x -> s(x, "fid").equals(id(dir)) && "0".equals(s(x, "is_dir")));
        kids.sort(Comparator.comparingDouble(x -> d(s(x, "sort"))));
        return put(dir.deepCopy(), "children", kids);
    }

    JsonObject drawById(String id) {
        JsonObject x = get("draws", id);
        if (x != null) return x;
        for (JsonObject school : c("schools"))
            for (JsonElement k : school.getAsJsonArray("children")) if (s(k.getAsJsonObject(), "id").equals(id)) return k.getAsJsonObject();
        throw new Fail(400, "课件不存在");
    }

    JsonObject drawType(JsonObject draw) {
        JsonElement t = draw.get("type");
        return t == null ? new JsonObject() : t.isJsonObject() ? t.getAsJsonObject() : JsonParser.parseString(t.getAsString()).getAsJsonObject();
    }

    JsonObject product(String idOrType) {
        for (String coll : new String[]{"products", "payLayers"})
            for (JsonObject p : c(coll)) if (id(p).equals(idOrType) || s(p, "product_type").equals(idOrType)) return p;
        return null;
    }

    JsonObject order(JsonObject me, String product, String channel, String price) {
        JsonObject p = product(product);
        if (p == null) throw new Fail(400, "商品不存在");
        return add("orders", o("order_no", "NO" + System.currentTimeMillis() + rnd.nextInt(1000), "product_id", id(p), "product_name", s(p, "typeDes") + s(p, "map_name"),
                "channle", channel, "client_type", "android", "user_id", id(me), "price_str", price.isEmpty() ? s(p, "price_str") + s(p, "price") : price, "pay_time", "", "state", "0", "pay_status", "0"));
    }

    List<JsonObject> children(String uid) { return where("users", u -> s(u, "parent_id").equals(uid)); }

    /** Commission rows for an agent: paid orders of direct (relation 1) or second-level (relation 2) customers. */
    List<JsonObject> commissions(JsonObject agent, String relation) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : where("orders", x -> "1".equals(s(x, "state")))) {
            JsonObject b = get("users", s(o, "user_id")), p = get("users", s(b, "parent_id"));
            String rel = p == null ? "" : id(p).equals(id(agent)) ? "1" : s(p, "parent_id").equals(id(agent)) ? "2" : "";
            if (rel.isEmpty() || !(relation.isEmpty() || relation.equals(rel))) continue;
            double amount = d(s(o, "price_str")) * d(cfg(rel.equals("1") ? "direct_rate" : "second_rate"));
            out.add(o("id", id(o), "parent_id", id(p), "parent_name", s(p, "accountName"), "bind_time", s(b, "bind_time"), "bind_type", "3", "bind_type_text", "邀请码",
                    "relation_type", rel, "user_id", id(b), "get_amount", String.format("%.2f", amount), "wait_day", 0, "pay_status", "1", "order_info", o,
                    "buyer", o("id", id(b), "create_time", s(b, "create_time"), "account_no", id(b), "account_name", s(b, "accountName"), "avr", s(b, "avr"), "phone", s(b, "phone"))));
        }
        return out;
    }

    double sum(List<JsonObject> l, String k) { return l.stream().mapToDouble(x -> d(s(x, k))).sum(); }

    JsonObject team(JsonObject me, Req r, boolean second) {
        List<JsonObject> direct = children(id(me)), two = new ArrayList<>();
        direct.forEach(c -> two.addAll(children(id(c))));
        Predicate<JsonObject> vip = u -> "1".equals(s(u, "vipFlag"));
        List<JsonObject> rows = (second ? two : direct).stream().map(u -> {
            List<JsonObject> paid = where("orders", x -> s(x, "user_id").equals(id(u)) && "1".equals(s(x, "state")));
            return o("avr", s(u, "avr"), "account_name", s(u, "accountName"), "sale_num", String.valueOf(paid.size()), "sale_amount", String.format("%.2f", sum(paid, "price_str")), "bind_time", s(u, "bind_time"));
        }).collect(Collectors.toList());
        int sort = r.i("sort", 1);
        String key = sort <= 2 ? "bind_time" : sort <= 4 ? "sale_num" : "sale_amount";
        rows.sort(Comparator.comparing((JsonObject x) -> sort <= 2 ? s(x, key) : String.format("%020.2f", d(s(x, key)))));
        if (sort % 2 == 1) java.util.Collections.reverse(rows);
        return o("other", o("direct_num", String.valueOf(direct.size()), "direct_vip_num", String.valueOf(direct.stream().filter(vip).count()),
                "total_num", String.valueOf(direct.size() + two.size()), "vip_num", String.valueOf(direct.stream().filter(vip).count() + two.stream().filter(vip).count())), "data", slice(rows, r.i("page", 1), 10));
    }

    JsonObject account(JsonObject u, boolean self) {
        List<JsonObject> all = commissions(u, ""), tx = where("withdrawals", w -> s(w, "user_id").equals(id(u)));
        double total = sum(all, "get_amount"), applied = sum(where("withdrawals", w -> s(w, "user_id").equals(id(u)) && !"4".equals(s(w, "type"))), "apply_amount");
        String f = "%.2f";
        return o("account_no", id(u), "account_name", s(u, "accountName"), "avr", s(u, "avr"), "phone", self ? s(u, "phone") : "", "lv_id", s(u, "lv_id"), "lv_name", s(u, "lv_name"),
                "amount", String.format(f, total - applied), "total_amount", String.format(f, total), "wait_amount", "0.00", "wait_check_amount", String.format(f, sum(where("withdrawals", w -> s(w, "user_id").equals(id(u)) && "1".equals(s(w, "type"))), "apply_amount")),
                "amounting", String.format(f, sum(tx.stream().filter(w -> "1".equals(s(w, "type")) || "2".equals(s(w, "type"))).collect(Collectors.toList()), "apply_amount")),
                "amounted", String.format(f, sum(tx.stream().filter(w -> "3".equals(s(w, "type"))).collect(Collectors.toList()), "apply_amount")), "wait_give_amount", "0.00",
                "order_num", String.valueOf(all.size()), "customer_num", String.valueOf(children(id(u)).size()), "team_num", String.valueOf(children(id(u)).stream().mapToInt(k -> 1 + children(id(k)).size()).sum()),
                "account_know", cfg("account_know"));
    }

    /** Consecutive signed days up to today (or yesterday when today is not signed yet). */
    int streak(JsonObject me) {
        int n = 0;
        for (int back = signed(me, day(0)) ? 0 : -1; signed(me, day(back)); back--) n++;
        return n;
    }

    boolean signed(JsonObject me, String day) { return !where("signs", x -> s(x, "user_id").equals(id(me)) && s(x, "day").equals(day)).isEmpty(); }

    int cycleDone(JsonObject me) {
        int n = streak(me), done = n == 0 ? 0 : (n - 1) % 7 + 1;
        return done == 7 && !signed(me, day(0)) ? 0 : done;
    }

    Object hometowns(List<JsonObject> l, Req r) { return pager(newest(l), r.i("page", 1), 10); }

    // ---- endpoints ----

    void routes() {
        // accounts
        on(r -> sendSms(r.q("phone")), "POST user/mobile/sendCode", "POST accountLog/v2/sendCode", "POST accountLog/v2/sendCodeWithOutPass", "GET accountLog/sendCode", "POST h5Log/sendCode");
        on(r -> {
            checkSms(r.q("phone"), r.q("code"));
            if (one("users", "phone", r.q("phone")) != null) throw new Fail(400, "该手机号已注册");
            userOf(r.q("phone")).addProperty("password", r.q("password"));
            return "注册成功";
        }, "POST user/mobile/codeLogon");
        on(r -> {
            JsonObject u = one("users", "phone", r.q("phone"));
            if (u == null || r.q("password").isEmpty() || !r.q("password").equals(s(u, "password"))) throw new Fail(400, "账号或密码错误");
            return login(u);
        }, "POST accountLog/login", "POST accountLog/v2/login");
        on(r -> { checkSms(r.q("phone"), r.q("code")); return login(userOf(r.q("phone"))); }, "POST accountLog/v2/loginByCode");
        // WeChat is outside: its authorisation code stands for the WeChat account.
        on(r -> o("openId", "o" + UUID.nameUUIDFromBytes(r.q("code").getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""), "accessToken", UUID.randomUUID().toString()), "POST user/wxwxLogin");
        on(r -> {
            JsonObject u = r.q("openId").isEmpty() ? null : one("users", "openId", r.q("openId"));
            if (u == null) throw new Fail(400, "请先绑定手机号");
            return login(u);
        }, "GET accountLog/wx");
        on(r -> {
            checkSms(r.q("phone"), r.q("code"));
            JsonObject u = userOf(r.q("phone"));
            u.addProperty("openId", r.q("openId"));
            return login(u);
        }, "GET accountLog/wxAndPhone");
        on(r -> {
            String phone = carrier.remove(r.q("token"));
            if (phone == null) throw new Fail(400, "一键登录失败，请使用其他方式登录");
            return login(userOf(phone));
        }, "GET user/localPhoneLoin");
        on(r -> userOut(me(r)), "GET user/info");
        on(r -> {
            JsonObject u = me(r);
            for (String k : new String[]{"accountName", "gender", "avr", "birthday"}) if (r.q.containsKey(k)) u.addProperty(k, r.q(k));
            return "修改成功";
        }, "PUT user/updateInfo");
        on(r -> { me(r); return store(r, "file"); }, "POST user/uploadFile");
        on(r -> { me(r); throw new Fail(400, "激活码无效"); }, "GET user/initCode");
        on(r -> {
            checkSms(r.q("phone"), r.q("code"));
            JsonObject u = one("users", "phone", r.q("phone"));
            if (u == null) throw new Fail(400, "该手机号未注册");
            u.addProperty("password", r.q("password"));
            return "修改成功";
        }, "POST user/mobile/modifyPass");
        on(r -> {
            JsonObject u = me(r);
            checkSms(r.q("newPhone"), r.q("code"));
            if (one("users", "phone", r.q("newPhone")) != null) throw new Fail(400, "该手机号已被使用");
            u.addProperty("phone", r.q("newPhone"));
            return "修改成功";
        }, "POST h5Log/changePhone");
        on(r -> {
            JsonObject u = me(r);
            c("users").remove(u);
            tokens.values().removeIf(id(u)::equals);
            return "注销成功";
        }, "POST accountLog/logOff");
        on(r -> { me(r); add("webLogins", o("token", r.q("token"), "user_id", id(r.me), "state", "scanned")); return "扫码成功"; }, "POST api/user/appScanQrCode");
        on(r -> {
            JsonObject w = one("webLogins", "token", r.q("token"));
            if (w == null || !s(w, "user_id").equals(id(me(r)))) throw new Fail(400, "二维码已失效");
            w.addProperty("state", "confirmed");
            return "登录成功";
        }, "POST api/user/appConfirmLogin");
        on(r -> o("use_start_time", s(me(r), "codeTime"), "use_end_time", s(r.me, "vipTime"), "is_test_ai", 0, "has_ad", 0, "ai_parse", false), "GET api/user/info");
        on(r -> put(publisher(who(r)), "account_name", s(who(r), "accountName"), "avr", s(who(r), "avr")), "GET api/getUserInfo");
        on(r -> account(who(r), who(r) == r.me), "GET api/sale/accountInfo");

        // folders and marks
        on(r -> where("folders", f -> s(f, "user_id").equals(id(me(r)))), "GET userPointFolder");
        on(r -> add("folders", o("name", r.q("name"), "parentId", "0", "sort", r.q("sort"), "isOpen", true, "createdAt", now(), "updatedAt", now(), "user_id", id(me(r)))), "POST userPointFolder");
        on(r -> {
            JsonObject f = need("folders", r.q("id"));
            if (!s(f, "user_id").equals(id(me(r)))) throw new Fail(403, "无权操作");
            return put(f, "name", r.q("name"), "sort", r.q("sort"), "isOpen", Boolean.parseBoolean(r.q("isOpen")), "updatedAt", now());
        }, "PUT userPointFolder");
        on(r -> {
            String uid = id(me(r)), fid = r.q("id");
            c("folders").removeIf(f -> id(f).equals(fid) && s(f, "user_id").equals(uid));
            c("marks").removeIf(m -> s(m, "groupId").equals(fid) && s(m, "user_id").equals(uid));
            return "删除成功";
        }, "DELETE userPointFolder/{}", "DELETE userPoint/byGroupId/{}");
        on(r -> where("marks", m -> s(m, "user_id").equals(id(me(r))) && s(m, "groupId").equals(r.q("folderId"))), "GET userPoint/byFolderId");
        on(r -> { addMarks(me(r), r.q("folderId").isEmpty() ? "-1" : r.q("folderId"), r.body.getAsJsonObject().get("infoList")); return "保存成功"; }, "POST userPoint");
        on(r -> {
            JsonObject m = need("marks", r.q("id"));
            if (!s(m, "user_id").equals(id(me(r)))) throw new Fail(403, "无权操作");
            put(m, "name", r.q("name"), "gt", r.q("gtId"), "lt", r.q("ltId"), "isOpen", Boolean.parseBoolean(r.q("isOpen")), "sort", r.q("sort"));
            return "修改成功";
        }, "PUT userPoint");
        on(r -> { String uid = id(me(r)); c("marks").removeIf(m -> id(m).equals(r.q("id")) && s(m, "user_id").equals(uid)); return "删除成功"; }, "DELETE userPoint/{}");
        on(r -> {
            List<JsonObject> g = groups(me(r));
            return o("list", slice(g, r.i("pageNum", 1), r.i("pageSize", 10)), "total", g.size());
        }, "GET userPoint");
        on(r -> groups(me(r)), "GET userPoint/syncMy");
        on(r -> {
            JsonObject me = me(r);
            for (JsonElement e : r.body.getAsJsonArray()) {
                JsonObject g = e.getAsJsonObject();
                addMarks(me, id(folder(me, s(g, "groupName").isEmpty() ? s(g, "name") : s(g, "groupName"))), g.get("infoList"));
            }
            return "迁移成功";
        }, "POST userPoint/uploadMy");
        on(r -> { me(r); return s(add("shares", o("code", code(), "name", r.q("name"), "infoList", r.body.getAsJsonObject().get("infoList"))), "code"); }, "POST userPoint/share");
        on(r -> {
            JsonObject sh = one("shares", "code", r.q("shareCode").trim().toUpperCase());
            if (sh == null) throw new Fail(400, "分享码不存在");
            String groupId = "share_" + s(sh, "code");
            JsonArray marks = new JsonArray();
            // The receiver's copies belong to the shared group and get ids of their own when saved.
            for (JsonElement m : sh.getAsJsonArray("infoList")) {
                JsonObject copy = m.getAsJsonObject().deepCopy();
                copy.remove("id");
                copy.addProperty("groupId", groupId);
                marks.add(copy);
            }
            return List.of(o("groupId", groupId, "groupName", s(sh, "name"), "createTime", s(sh, "create_time"), "type", 0, "isOpen", true, "infoList", marks));
        }, "GET userPoint/getByShareCode");
        on(r -> c("recommendPoints"), "GET userPoint/adminList");
        on(r -> c("dlPoints"), "GET userPoint/dl");

        // VR links, panoramas, collections
        on(r -> {
            JsonObject me = me(r);
            add("vr", o("name", r.q("name"), "vr_url", r.q("vr_url"), "gt_id", r.q("gt_id"), "lt_id", r.q("lt_id"), "type", r.i("type", 2), "user_id", id(me), "kind", "link",
                    "status", "A", "state", "1", "check_status", "0", "hits", "0", "thumb_url", "", "img_url", "", "h5_url", "", "create_time_text", now()));
            c("vr").get(c("vr").size() - 1).addProperty("data_id", seq);
            return "提交成功，等待审核";
        }, "POST api/addVrData");
        on(r -> {
            me(r);
            add("vr", o("name", r.q("name"), "vr_url", r.q("vr_url"), "gt_id", r.q("gt_id"), "lt_id", r.q("lt_id"), "type", 2, "user_id", "", "kind", "link",
                    "status", "A", "state", "1", "check_status", "2", "check_time", now(), "check_ms", System.currentTimeMillis(), "hits", "0", "thumb_url", "", "img_url", "", "h5_url", "")).addProperty("data_id", seq);
            return "添加成功";
        }, "POST vrPoint/add");
        on(r -> {
            JsonObject me = me(r);
            for (JsonElement e : JsonParser.parseString(r.q("list")).getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                JsonObject v = add("vr", o("name", s(p, "filename"), "vr_url", s(p, "url"), "gt_id", s(p, "jd"), "lt_id", s(p, "wd"), "type", r.i("type", 3), "user_id", id(me), "kind", "pano",
                        "status", "A", "state", "1", "check_status", "0", "hits", "0", "thumb_url", s(p, "url"), "img_url", s(p, "url"), "h5_url", s(p, "url"), "phone_time", s(p, "phone_time"), "create_time_text", now(), "create_time", String.valueOf(System.currentTimeMillis() / 1000)));
                v.addProperty("data_id", id(v));
            }
            return o("list", JsonParser.parseString(r.q("list")));
        }, "POST api/SaveMy360Image");
        on(r -> { me(r); String u = store(r, "file"); return o("url", u, "thumb_url", u, "filename", r.names.get("file"), "lat", "", "lng", ""); }, "POST api/uploadVr");
        on(r -> {
            JsonObject me = me(r);
            List<JsonObject> l = newest(where("vr", v -> s(v, "user_id").equals(id(me)) && "link".equals(s(v, "kind"))));
            return pager(l, r.i("page", 1), 10);
        }, "GET api/myVrData");
        on(r -> {
            JsonObject v = need("vr", r.q("id"));
            if (!s(v, "user_id").equals(id(me(r)))) throw new Fail(403, "无权查看");
            return v;
        }, "GET api/myVrDataInfo");
        on(r -> {
            JsonObject u = who(r);
            boolean self = u == r.me;
            List<JsonObject> l = newest(where("vr", v -> s(v, "user_id").equals(id(u)) && "pano".equals(s(v, "kind")) && (self || "2".equals(s(v, "check_status")))));
            return new Raw(o("code", 200, "message", "", "data", pager(l, r.i("page", 1), r.i("pageSize", 20)),
                    "other", o("number", String.valueOf(l.size()), "hits", String.valueOf((long) sum(l, "hits")), "user", put(publisher(u), "account_name", s(u, "accountName"), "avr", s(u, "avr"), "account_no", id(u)))));
        }, "GET api/my360Images");
        on(r -> {
            JsonObject u = who(r);
            List<JsonObject> l = where("vr", v -> s(v, "user_id").equals(id(u)) && "pano".equals(s(v, "kind")));
            return new Raw(o("code", 200, "message", "", "data", l, "other", o("number", String.valueOf(l.size()), "hits", String.valueOf((long) sum(l, "hits")), "user", put(publisher(u), "account_name", s(u, "accountName"), "avr", s(u, "avr"), "account_no", id(u)))));
        }, "GET api/my360ImagesAll");
        on(r -> {
            JsonObject v = need("vr", r.q("id"));
            if (!s(v, "user_id").equals(id(me(r)))) throw new Fail(403, "无权操作");
            v.addProperty("name", r.q("name"));
            return "修改成功";
        }, "POST api/saveFileName");
        on(r -> { String uid = id(me(r)); c("vr").removeIf(v -> s(v, "data_id").equals(r.q("id")) && s(v, "user_id").equals(uid)); return "删除成功"; }, "POST pc/v1/delFile");
        on(r -> { JsonObject v = vrByAnyId(r.q("data_id").isEmpty() ? r.q("id") : r.q("data_id")); if (v != null) v.addProperty("hits", String.valueOf((long) d(s(v, "hits")) + 1)); return "ok"; }, "GET api/addHits");
        on(r -> String.valueOf(where("vr", v -> s(v, "user_id").equals(id(who(r)))).size()), "GET api/getUserVrNum");
        on(r -> {
            List<JsonObject> l = publicVr(r.me).stream().filter(v -> {
                double x = d(s(v, "gt_id")), y = d(s(v, "lt_id")), t = d(s(v, "type"));
                return inView(r, x, y) && (t >= 2 ? !"0".equals(r.q("earth")) : !"0".equals(r.q("sky"))) && (!"1".equals(r.q("is_in_china")) || x >= 73.5 && x <= 135.1 && y >= 18 && y <= 53.6);
            }).collect(Collectors.toList());
            return new Raw(o("code", 200, "data", l));
        }, "GET api/getVrData", "GET api/getVrDataV2");
        // update_time is in milliseconds (the app's clock at its last sync): so is check_ms.
        Route changed = r -> publicVr(r.me).stream().filter(v -> Math.max(ms(s(v, "create_time")), d(s(v, "check_ms"))) > d(r.q("update_time"))).collect(Collectors.toList());
        on(changed, "GET api/getData");
        on(r -> pager((List<?>) changed.run(r), r.i("page", 1), r.i("per_page", 100)), "GET api/getDataByPage");
        on(r -> {
            List<JsonObject> l = publicVr(r.me);
            return l.isEmpty() ? null : l.get(rnd.nextInt(l.size()));
        }, "GET api/getRandVrData", "GET api/map/getRandVrImage");
        on(r -> publicVr(r.me).stream().min(Comparator.comparingDouble(v -> km(d(r.q("wd")), d(r.q("jd")), d(s(v, "lt_id")), d(s(v, "gt_id"))))).orElse(null), "GET api/map/getSoonVr");
        on(r -> {
            JsonObject v = vrByAnyId(r.q("id"));
            if (v == null) throw new Fail(400, "全景不存在");
            return vr(v, r.me);
        }, "GET api/map/showVrInfo");
        on(r -> {
            JsonObject me = me(r), v = vrByAnyId(r.q("vr_id").isEmpty() ? r.q("id") : r.q("vr_id"));
            if (v == null) throw new Fail(400, "全景不存在");
            if (!vr(v, me).get("is_collect").getAsBoolean()) add("collects", o("user_id", id(me), "vr_id", id(v)));
            return "收藏成功";
        }, "GET api/map/setVrCollect");
        on(r -> {
            String uid = id(me(r)), vid = r.q("vr_id").isEmpty() ? r.q("id") : r.q("vr_id");
            c("collects").removeIf(k -> s(k, "user_id").equals(uid) && (s(k, "vr_id").equals(vid) || id(vrByAnyId(vid)).equals(s(k, "vr_id"))));
            return "取消成功";
        }, "GET map/delVrCollect");
        Route mine = r -> where("collects", k -> s(k, "user_id").equals(id(me(r)))).stream().map(k -> get("vr", s(k, "vr_id"))).filter(v -> v != null).map(v -> vr(v, r.me)).collect(Collectors.toList());
        on(r -> pager((List<?>) mine.run(r), r.i("page", 1), 10), "GET api/map/getVrCollectList");
        on(r -> pager(publicVr(r.me), r.i("page", 1), 10), "GET api/map/getPublicVrCollectList");
        on(r -> "0".equals(r.q("type")) ? mine.run(r) : publicVr(r.me), "GET api/map/getAllVrCollectList");
        on(r -> { add("vrErrors", o("vr_id", r.q("vr_id"), "user_id", id(me(r)))); return "反馈成功"; }, "POST api/uploadVrDataError");
        on(r -> c("danmu"), "GET api/map/fetchVrDm");

        // VR search
        Route search = r -> {
            String q = r.q("query").trim();
            if (!q.isEmpty() && r.me != null) add("searches", o("user_id", id(r.me), "value", q));
            return publicVr(r.me).stream().filter(v -> s(v, "name").contains(q)).collect(Collectors.toList());
        };
        on(search, "GET vrSearch/search");
        on(r -> {
            List<?> l = (List<?>) search.run(r);
            int n = r.i("pageNum", 1), size = r.i("pageSize", 10);
            return o("list", slice(l, n, size), "hasNextPage", l.size() > n * size);
        }, "GET vrSearch/searchPage");
        on(r -> {
            Map<String, Long> n = c("searches").stream().collect(Collectors.groupingBy(x -> s(x, "value"), Collectors.counting()));
            List<JsonObject> l = n.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).limit(10).map(e -> o("value", e.getKey(), "score", String.valueOf(e.getValue()))).collect(Collectors.toList());
            c("hotSearch").stream().filter(h -> !n.containsKey(s(h, "value"))).forEach(l::add);
            return l;
        }, "GET vrSearch/hotSearch");
        on(r -> newest(where("searches", x -> s(x, "user_id").equals(id(me(r))))).stream().map(x -> s(x, "value")).distinct().limit(20)
                .map(v -> o("searchInfo", v, "unionId", id(r.me))).collect(Collectors.toList()), "GET vrSearch/latelySearch");
        on(r -> { String uid = id(me(r)); c("searches").removeIf(x -> s(x, "user_id").equals(uid) && (r.q("value").isEmpty() || s(x, "value").equals(r.q("value")))); return "删除成功"; },
                "GET vrSearch/removeAll", "GET vrSearch/removeOne");

        // map-circle posts, comments, likes, reports
        on(r -> {
            JsonObject me = me(r);
            add("posts", o("type", r.i("type", 0), "name", r.q("name"), "intro", r.q("intro"), "address", r.q("address"), "gtId", r.q("gtId"), "ltId", r.q("ltId"), "picUrl", r.q("picUrl"),
                    "code", r.q("code"), "state", "C", "rejectReason", "", "createId", id(me), "createTime", now(), "viewNum", "0", "collectNum", "0"));
            return "发布成功，等待审核";
        }, "POST usersCollect/addCollect");
        on(r -> {
            String uid = r.me == null ? "" : id(r.me);
            List<JsonObject> l = where("posts", p -> ("P".equals(s(p, "state")) || s(p, "createId").equals(uid)) && (r.q("id").isEmpty() || id(p).equals(r.q("id")))
                    && (r.q("createId").isEmpty() || s(p, "createId").equals(r.q("createId"))));
            newest(l);
            if (r.q("id").isEmpty() && r.q("createId").isEmpty() && !r.q("ltId").isEmpty())
                l.sort(Comparator.comparingDouble(p -> km(d(r.q("ltId")), d(r.q("gtId")), d(s(p, "ltId")), d(s(p, "gtId")))));
            int n = r.i("pageNum", 1), size = r.i("pageSize", 10), pages = (l.size() + size - 1) / size;
            return o("pageNum", n, "pageSize", size, "total", l.size(), "pages", pages, "isFirstPage", n == 1, "isLastPage", n >= pages, "hasNextPage", n < pages, "hasPreviousPage", n > 1,
                    "list", slice(l, n, size).stream().map(p -> post(p, uid, r)).collect(Collectors.toList()));
        }, "GET usersCollect/collectList");
        on(r -> {
            JsonObject me = me(r);
            String post = "1".equals(r.q("type")) ? id(need("posts", r.q("objId"))) : s(need("comments", r.q("objId")), "collectId");
            add("comments", o("collectId", post, "parentId", "1".equals(r.q("type")) ? "0" : r.q("objId"), "createId", id(me), "intro", r.q("intro"), "createTime", now()));
            return "评论成功";
        }, "POST usersCollect/addComment");
        on(r -> {
            JsonObject k = need("comments", r.q("objId"));
            if (!s(k, "createId").equals(id(me(r)))) throw new Fail(403, "只能删除自己的评论");
            c("comments").removeIf(x -> x == k || s(x, "parentId").equals(id(k)));
            return "删除成功";
        }, "POST usersCollect/delComment");
        on(r -> {
            JsonObject p = need("posts", r.q("objId"));
            if (!s(p, "createId").equals(id(me(r)))) throw new Fail(403, "只能删除自己的动态");
            c("posts").remove(p);
            c("comments").removeIf(x -> s(x, "collectId").equals(id(p)));
            return "删除成功";
        }, "POST usersCollect/delSelfCollect");
        on(r -> {
            String uid = id(me(r)), obj = id(need("posts", r.q("objId")));
            if (where("likes", l -> s(l, "objId").equals(obj) && s(l, "user_id").equals(uid)).isEmpty()) add("likes", o("objId", obj, "user_id", uid));
            return "点赞成功";
        }, "POST usersCollect/like");
        on(r -> { String uid = id(me(r)); c("likes").removeIf(l -> s(l, "objId").equals(r.q("objId")) && s(l, "user_id").equals(uid)); return "取消成功"; }, "POST usersCollect/disLike");
        on(r -> c("reportTypes"), "GET usersCollect/reportTypeList");
        on(r -> { add("reports", o("objId", id(need("posts", r.q("objId"))), "reportTypeId", r.q("reportTypeId"), "user_id", id(me(r)))); return "举报成功"; }, "POST usersCollect/report");
        on(r -> new Raw(o("code", 200, "message", "", "data", where("posts", p -> "P".equals(s(p, "state")) && !s(p, "picUrl").isEmpty()).stream().map(p -> {
            JsonObject x = post(p, "", r);
            return put(x, "juli", (int) km(d(r.q("lt_id")), d(r.q("gt_id")), d(s(p, "ltId")), d(s(p, "gtId"))), "picUrl", s(p, "picUrl").split(",")[0]);
        }).collect(Collectors.toList()))), "GET api/userCollectList");

        // courseware (drawing board)
        on(r -> new Raw(o("code", 200, "message", "", "data", where("draws", x -> s(x, "user_id").equals(id(me(r))) && "1".equals(s(x, "is_dir"))))), "GET api/getDrawingDir");
        on(r -> {
            JsonObject me = me(r), dir = r.q("id").isEmpty() ? null : get("draws", r.q("id"));
            if (dir == null) dir = add("draws", o("is_dir", "1", "fid", "0", "user_id", id(me), "sort", "0", "status", "1", "share_code", code()));
            dir.addProperty("title", r.q("title"));
            return new Raw(o("code", 200, "message", "保存成功", "data", id(dir)));
        }, "POST api/saveDrawingDir");
        on(r -> {
            JsonObject me = me(r), x = r.q("id").isEmpty() ? null : get("draws", r.q("id"));
            if (x == null) {
                x = add("draws", o("is_dir", "0", "user_id", id(me), "status", "1", "share_code", code(), "sort", String.valueOf(seq)));
                x.addProperty("public_id", id(x));
            }
            for (String k : new String[]{"type", "title", "notes", "music_url", "pitch", "zoom", "bearing", "center"}) x.addProperty(k, r.q(k));
            x.addProperty("remark", r.q("notes"));
            x.addProperty("fid", r.q("dir_id"));
            return "保存成功";
        }, "POST api/drawing_save");
        on(r -> where("draws", x -> s(x, "user_id").equals(id(me(r))) && "1".equals(s(x, "is_dir"))).stream().map(x -> drawDir(x)).collect(Collectors.toList()), "GET api/getDrawingData");
        on(r -> drawType(drawById(r.q("id"))), "GET api/drawing_data", "GET api/getDrawingPublicDetail");
        on(r -> {
            String uid = id(me(r)), id = r.q("draw_id");
            c("draws").removeIf(x -> s(x, "user_id").equals(uid) && (id(x).equals(id) || s(x, "fid").equals(id)));
            return "删除成功";
        }, "GET api/drawing_del");
        on(r -> {
            JsonObject x = need("draws", r.q("draw_id"));
            List<JsonObject> l = where("draws", y -> s(y, "fid").equals(s(x, "fid")) && y != x && "0".equals(s(y, "is_dir")));
            l.sort(Comparator.comparingDouble(y -> d(s(y, "sort"))));
            JsonObject prev = get("draws", r.q("prev_id"));
            l.add(prev != null && l.contains(prev) ? l.indexOf(prev) + 1 : 0, x);
            for (int i = 0; i < l.size(); i++) l.get(i).addProperty("sort", String.valueOf(i));
            return "排序成功";
        }, "POST api/drawing_sort");
        on(r -> {
            JsonObject me = me(r), x = one("draws", "share_code", r.q("share_code").trim().toUpperCase());
            if (x == null) throw new Fail(400, "分享码不存在");
            if (!"1".equals(s(x, "is_dir"))) throw new Fail(410, "该分享码属于子课件，请选择目录");
            if (where("pubs", p -> s(p, "user_id").equals(id(me)) && s(p, "dir_id").equals(id(x))).isEmpty()) add("pubs", o("user_id", id(me), "dir_id", id(x)));
            return "添加成功";
        }, "POST api/adminGetDrawingFromShareCode");
        on(r -> {
            JsonObject me = me(r), x = one("draws", "share_code", r.q("share_code").trim().toUpperCase()), copy = x == null ? null : x.deepCopy();
            if (copy == null || "1".equals(s(x, "is_dir"))) throw new Fail(400, "分享码不存在");
            add("draws", put(copy, "user_id", id(me), "fid", r.q("dir_id"), "from_share", s(x, "share_code"), "share_code", code(), "create_time", now()));
            copy.addProperty("public_id", id(copy));
            return "保存成功";
        }, "POST api/saveShareChildDrawing");
        on(r -> {
            JsonObject x = one("draws", "share_code", r.q("share_code").trim().toUpperCase());
            if (x == null) throw new Fail(400, "分享码不存在");
            return x;
        }, "GET api/getInfoByShareCode");
        on(r -> where("pubs", p -> s(p, "user_id").equals(id(me(r)))).stream().map(p -> get("draws", s(p, "dir_id"))).filter(x -> x != null)
                .map(x -> put(drawDir(x), "from_share", s(x, "share_code"))).collect(Collectors.toList()), "GET api/getDrawingPublicList");
        on(r -> { String uid = id(me(r)); c("pubs").removeIf(p -> s(p, "user_id").equals(uid) && (s(p, "dir_id").equals(r.q("draw_id")) || id(p).equals(r.q("draw_id")))); return "删除成功"; }, "GET api/drawingPublicDel");
        on(r -> c("schools"), "GET api/getSchoolList");
        on(r -> new Raw(o("code", 200, "message", "", "data", c("stickers"))), "GET api/drawing_image");
        on(r -> {
            if (!"1".equals(s(me(r), "dlVipFlag"))) throw new Fail(400, "开通地理课堂会员后可查看");
            return drawType(drawById(r.q("school_id")));
        }, "GET api/canShowSchool");

        // sign-in days and points
        on(r -> {
            JsonObject me = me(r);
            int done = cycleDone(me);
            JsonArray pts = seed.getAsJsonArray("signPoints"), list = new JsonArray();
            for (int i = 1; i <= pts.size(); i++) list.add(o("day", i, "point", pts.get(i - 1).getAsInt(), "flag", i <= done ? 1 : 0));
            return o("todayFlag", signed(me, day(0)) ? 1 : 0, "days", streak(me), "integral", s(me, "integral"), "list", list);
        }, "GET userSignIn/list");
        on(r -> {
            JsonObject me = me(r);
            if (signed(me, day(0))) throw new Fail(400, "今日已签到");
            int n = cycleDone(me) % 7, point = seed.getAsJsonArray("signPoints").get(n).getAsInt();
            add("signs", o("user_id", id(me), "day", day(0), "point", point));
            add("points", o("user_id", id(me), "type", "签到", "createTime", now(), "addType", "+", "point", point));
            me.addProperty("integral", String.valueOf((long) d(s(me, "integral")) + point));
            return "签到成功";
        }, "POST userSignIn/doSign");
        on(r -> o("list", slice(newest(where("points", x -> s(x, "user_id").equals(id(me(r))))), r.i("pageNum", 1), r.i("pageSize", 10))), "GET userSignIn/integralDetail");

        // customer service, notices, manual
        on(r -> where("kefu", k -> !"0".equals(s(k, "is_top"))), "GET api/getTopCustomerService");
        on(r -> {
            JsonObject me = me(r);
            String q = r.q("content").trim();
            add("kefuLog", o("user_id", id(me), "type", 100, "content", q));
            JsonObject a = c("kefu").stream().filter(k -> !q.isEmpty() && (s(k, "title").contains(q) || q.contains(s(k, "title")))).findFirst().orElse(null);
            return add("kefuLog", o("user_id", id(me), "type", a == null ? 0 : a.get("type").getAsInt(), "title", s(a, "title"),
                    "content", a == null ? "您好，您的留言已收到，客服会尽快回复您。" : s(a, "content"), "video_img", s(a, "video_img")));
        }, "GET api/customerServiceReply");
        on(r -> {
            String reader = r.me != null ? id(r.me) : String.valueOf(r.device);
            return c("notices").stream().filter(n -> where("reads", x -> s(x, "notice").equals(id(n)) && s(x, "reader").equals(reader)).isEmpty()).findFirst().orElse(null);
        }, "GET post");
        on(r -> { add("reads", o("notice", r.q("id"), "reader", r.me != null ? id(r.me) : String.valueOf(r.device))); return "ok"; }, "PUT post/read/{}");
        on(r -> c("manual"), "GET manual/queryAll");
        on(r -> c("docIndex"), "GET api/docIndex");

        // staff content: layers, tools, landmarks, tourism, videos, config
        on(r -> c("layers"), "GET mapConfig");
        on(r -> where("layers", l -> List.of(r.q("id").split(",")).contains(id(l))), "GET mapConfig/byIds");
        Route payLayer = r -> c("payLayers").stream().map(l -> {
            JsonObject x = l.deepCopy();
            x.remove("grant");
            return put(x, "is_buy", r.me != null && "1".equals(s(r.me, "layer_" + id(l))) ? 1 : 0);
        }).filter(l -> r.q("id").isEmpty() || id(l).equals(r.q("id"))).collect(Collectors.toList());
        on(payLayer, "GET api/map/queryPaymentMapConfig");
        on(r -> ((List<?>) payLayer.run(r)).stream().findFirst().orElse(null), "GET api/map/queryPaymentMapConfigInfo");
        on(r -> where("landmarks", l -> (s(l, "name_zh") + s(l, "name_display") + s(l, "city")).contains(r.q("name").trim())), "GET api/global_landmarks");
        on(r -> seed.get("tools"), "GET api/map/queryToolsList");
        on(r -> c("areaGroups"), "GET api/map/fetchAreaGroup");
        on(r -> c("citiesIn"), "GET api/map/countryInList");
        on(r -> c("citiesOut"), "GET api/map/countryOutList");
        on(r -> {
            List<JsonObject> l = new ArrayList<>();
            for (String k : new String[]{"citiesIn", "citiesOut"})
                for (JsonObject tab : c(k)) for (JsonElement g : tab.getAsJsonArray("cities")) for (JsonElement city : g.getAsJsonObject().getAsJsonArray("cities"))
                    if (s(city.getAsJsonObject(), "city").contains(r.q("city").trim()) && l.stream().noneMatch(x -> s(x, "city").equals(s(city.getAsJsonObject(), "city"))))
                        l.add(o("city", s(city.getAsJsonObject(), "city"), "gt_id", s(city.getAsJsonObject(), "gt_id"), "lt_id", s(city.getAsJsonObject(), "lt_id")));
            return l;
        }, "GET api/map/searchCity");
        on(r -> {
            String area = r.q("area_group_id"), country = r.q("country");
            JsonObject group = one("areaGroups", "id", area);
            List<JsonObject> l = where("spots", x -> (!"1".equals(r.q("is_recommend")) || "1".equals(s(x, "is_recommend")))
                    && (country.isEmpty() || (country.equals("国外") ? !"中国".equals(s(x, "country")) : country.equals(s(x, "country"))))
                    && (r.q("city").isEmpty() || r.q("city").equals(s(x, "city"))) && s(x, "name").contains(r.q("search"))
                    && (area.isEmpty() || area.equals(s(x, "area_group_id")) || group != null && group.toString().contains("\"id\":" + s(x, "area_group_id") + ","))
                    && (r.q("school_group_id").isEmpty() || r.q("school_group_id").equals(s(x, "area_group_id"))))
                    .stream().map(x -> r.q("gt_id").isEmpty() ? x : put(x.deepCopy(), "distance", String.format("%.1fkm", km(d(r.q("gt_id")), d(r.q("lt_id")), d(s(x, "gt_id")), d(s(x, "lt_id"))))))
                    .collect(Collectors.toList());
            return o("data", slice(l, r.i("page", 1), 10));
        }, "GET api/map/playFind");
        on(r -> o("list", c("videoGroups").stream().map(g -> put(g.deepCopy(), "videoCount", where("videos", v -> s(v, "groupId").equals(id(g))).size())).collect(Collectors.toList()),
                "total", c("videoGroups").size()), "GET videoManage/api/groupList");
        on(r -> {
            String g = r.q("groupId").isEmpty() ? r.q("group_id") : r.q("groupId");
            List<JsonObject> l = where("videos", v -> g.isEmpty() || s(v, "groupId").equals(g));
            List<JsonObject> page = r.q.containsKey("page") ? slice(l, r.i("page", 1), 10) : l;
            return o("current_page", r.i("page", 1), "total", l.size(), "list", page, "data", page);
        }, "GET videoManage/videoList", "GET api/map/VideoListByPage");
        on(r -> where("videos", v -> inView(r, d(s(v, "gtId")), d(s(v, "ltId")))), "GET api/map/getVrVideo");
        on(r -> new Raw(o("code", 200, "data", where("flights", f -> inView(r, d(s(f, "gt_id")), d(s(f, "lt_id")))))), "GET api/getFlightData");
        on(r -> new Raw(o("code", 200, "token", enc(seed.get("mapboxToken").getAsString()))), "GET api/mapxxx");
        on(r -> new Raw(o("code", 200, "token", enc(seed.get("tiandituKey").getAsString()))), "GET api/tdtLayer");
        on(r -> new Raw(o("code", 200, "token", enc(seed.get("adSwitch").getAsString()))), "GET api/adSwitch");
        on(r -> r.q("key").isEmpty() ? c("saleConfig") : one("saleConfig", "key", r.q("key")), "GET api/sale/saleConfig");

        // agents (sale)
        on(r -> {
            JsonObject me = me(r);
            JsonObject p = get("users", s(me, "parent_id"));
            return o("invite_code", s(me, "invite_code"), "has_parent", p != null, "parent_name", s(p, "accountName"), "parent_mobile", s(p, "phone"));
        }, "GET api/sale/queryInviteCode");
        on(r -> {
            JsonObject me = me(r), p = one("users", "invite_code", r.q("code").trim().toUpperCase());
            if (p == null || p == me) throw new Fail(400, "邀请码无效");
            if (!s(me, "parent_id").isEmpty()) throw new Fail(400, "已绑定邀请人");
            for (JsonObject a = p; a != null; a = get("users", s(a, "parent_id"))) if (a == me) throw new Fail(400, "邀请码无效");
            put(me, "parent_id", id(p), "bind_time", now());
            return "绑定成功";
        }, "POST api/bindChild");
        on(r -> team(me(r), r, false), "GET api/sale/getDirectChildren");
        on(r -> team(me(r), r, true), "GET api/sale/getTwoChildren");
        on(r -> {
            List<JsonObject> l = commissions(me(r), r.q("relation_type"));
            return o("current_page", String.valueOf(r.i("page", 1)), "total", String.valueOf(l.size()), "data", slice(l, r.i("page", 1), 10));
        }, "GET api/sale/orderList");
        on(r -> {
            JsonObject me = me(r);
            double amount = d(r.q("amount")), rate = d(cfg("withdraw_commission"));
            if (amount <= 0 || amount > d(s(account(me, true), "amount"))) throw new Fail(400, "可提现金额不足");
            if (amount < d(cfg("min_withdraw"))) throw new Fail(400, "低于最低提现金额");
            if (!cfg("max_withdraw").isEmpty() && amount > d(cfg("max_withdraw"))) throw new Fail(400, "超过最高提现金额");
            add("withdrawals", o("user_id", id(me), "apply_amount", r.q("amount"), "commission_amount", String.format("%.2f", amount * rate), "amount", String.format("%.2f", amount * (1 - rate)),
                    "way", r.q("way"), "name", r.q("name"), "account_no", r.q("account_no"), "type", "1", "create_time_text", now(), "check_time_text", "", "finish_time_text", ""));
            return "申请成功";
        }, "POST api/sale/applyWithdrawal");
        on(r -> o("data", slice(newest(where("withdrawals", w -> s(w, "user_id").equals(id(me(r))) && (r.i("type", 0) == 0 || s(w, "type").equals(r.q("type"))))), r.i("page", 1), 10)),
                "GET api/sale/withdrawalList");
        on(r -> {
            JsonObject w = need("withdrawals", r.q("id"));
            if (!s(w, "user_id").equals(id(me(r)))) throw new Fail(403, "无权查看");
            return w;
        }, "GET api/sale/withdrawalInfo");
        on(r -> o("top", c("agentTop"), "goods", c("agentGoods")), "GET api/sale/queryLvBus");
        on(r -> c("saleImages"), "GET api/sale/querySaleImages");
        on(r -> {
            List<JsonObject> l = where("imageTexts", t -> s(t, "img_id").equals(r.q("img_id")));
            return l.isEmpty() ? c("imageTexts") : l;
        }, "GET api/sale/queryImageText");
        on(r -> o("url", url(r, "share?type=" + r.q("type") + "&user_id=" + (r.me == null ? r.q("user_id") : id(r.me)))), "GET api/sale/whenShareGetUrl");

        // orders and payment (billing is outside: orders are created and stay unpaid)
        on(r -> where("products", p -> s(p, "category").equals(r.q("type").isEmpty() ? "vip" : r.q("type"))), "GET recharge/productList");
        on(r -> where("products", p -> "vip".equals(s(p, "category"))), "GET api/queryProductListByA");
        on(r -> c("channels"), "GET recharge/channleList");
        on(r -> {
            JsonObject x = order(me(r), r.q("type"), r.q("channle"), "");
            // The order string carries only out_trade_no, total_amount and subject, with no app id
            // or signature, so the Alipay app SDK, which needs a signed order string, cannot
            // complete a payment from it.
            return "out_trade_no=" + s(x, "order_no") + "&total_amount=" + s(x, "price_str") + "&subject=" + s(x, "product_name");
        }, "GET alipay/scanPay");
        on(r -> s(order(me(r), r.q("type"), r.q("channle"), ""), "order_no"), "GET yytPay/pay");
        // The payload has an empty partnerid and sign, and prepayid holds this server's order
        // number rather than a prepay id issued by WeChat Pay, so the WeChat SDK cannot open a
        // real payment from it; orders change state only through markOrderPaid.
        Route wx = r -> o("appid", "YOUR_WECHAT_APP_ID", "partnerid", "", "prepayid", r.q("order_no"), "package", "Sign=WXPay", "packageX", "Sign=WXPay",
                "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "");
        on(r -> { r.q.put("order_no", s(order(me(r), r.q("type"), r.q("channle"), ""), "order_no")); return wx.run(r); }, "GET weixinPay/app");
        on(r -> order(me(r), r.q("goods_id"), "3".equals(r.q("pay_type")) ? "ali" : "weixin", r.q("price")), "POST api/createOrder");
        on(r -> {
            JsonObject x = one("orders", "order_no", r.q("order_no"));
            if (x == null || !s(x, "user_id").equals(id(me(r)))) throw new Fail(400, "订单不存在");
            return "2".equals(r.q("pay_type")) ? wx.run(r) : "out_trade_no=" + s(x, "order_no") + "&total_amount=" + s(x, "price_str") + "&subject=" + s(x, "product_name");
        }, "POST api/pay");
        on(r -> {
            JsonObject x = one("orders", "order_no", r.q("order_no"));
            if (x == null || !s(x, "user_id").equals(id(me(r)))) throw new Fail(400, "订单不存在");
            return o("order_number", s(x, "order_no"), "order_id", id(x), "merchant_name", "", "total_amount", s(x, "price_str"), "pay_page", "pages/wechat/preOrder/orderpay?orderId=" + id(x));
        }, "POST api/app2mpPay");

        // pilots and hometown orders
        on(r -> { add("pilots", put(r.body.getAsJsonObject().deepCopy(), "user_id", id(me(r)), "check_status", "0")); return "提交成功"; }, "POST account/flyHand");
        on(r -> {
            JsonObject me = me(r), x = o("user_id", id(me), "flight_id", "", "status", "0", "check_status", 0, "state", "1", "create_time_text", now(), "title", r.q("city") + r.q("area") + "全景拍摄", "name", r.q("username"));
            for (String k : new String[]{"gt_id", "lt_id", "province", "city", "area", "address", "mobile", "wx", "username"}) x.addProperty(k, r.q(k));
            add("hometowns", x).addProperty("data_id", seq);
            return "申请成功";
        }, "POST api/addUserHometown");
        on(r -> where("hometowns", h -> s(h, "flight_id").isEmpty()), "GET api/getHometownList");
        on(r -> {
            JsonObject me = me(r), h = need("hometowns", r.q("id"));
            if (!s(h, "flight_id").isEmpty()) throw new Fail(400, "该订单已被接");
            put(h, "flight_id", id(me), "flight_time", now(), "status", "1");
            return "接单成功";
        }, "GET api/applySetHometown");
        on(r -> hometowns(where("hometowns", h -> s(h, "flight_id").equals(id(me(r)))), r), "GET api/getHometownOrderList");
        on(r -> hometowns(where("hometowns", h -> s(h, "user_id").equals(id(me(r)))), r), "GET api/myHometown");
    }
}
