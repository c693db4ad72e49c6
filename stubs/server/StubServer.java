// Stand-in for the app's backend: every ApiService endpoint, the epidemic entry, OSS objects and placeholder
// images, with in-memory state seeded from stubs/server/seed.json; written for this project.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class StubServer {

    /** A refused request: its code and Chinese message go into the envelope. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer http;
    private final Map<String, List<JsonObject>> db = new HashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private JsonObject seed;
    private int nextId = 1000;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.load(new String(Files.readAllBytes(Paths.get(System.getProperty("chh.seed", "stubs/server/seed.json"))),
                StandardCharsets.UTF_8));
        s.http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code made for a phone, or null. */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    /** A copy of a table's rows (users, sicks, addresses, attentions, bills, evaluates, records, orders, feedbacks, interrogations ...). */
    public synchronized List<JsonObject> table(String name) {
        return t(name).stream().map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8200);
        System.out.println("stub server at " + s.url());
    }

    private void load(String text) {
        seed = JsonParser.parseString(text.replace("{host}", url())).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet())
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement r : e.getValue().getAsJsonArray()) rows.add(r.getAsJsonObject());
                db.put(e.getKey(), rows);
            }
        for (JsonObject d : t("doctors"))
            for (JsonElement off : d.remove("duty").getAsJsonArray()) {
                JsonObject duty = row("dId", s(d, "dUserId"));
                duty.addProperty("dutyDate", LocalDate.now().plusDays(off.getAsInt()).toString());
                t("duties").add(duty);
            }
        for (JsonObject b : t("bills")) fillBill(b, doctor(s(b, "duserId")));
        for (JsonObject o : t("orders")) {
            JsonObject rec = one("records", "prescripCode", s(o, "prescripCode"));
            JsonArray list = rec.getAsJsonArray("details").deepCopy();
            for (JsonElement d : list) d.getAsJsonObject().addProperty("maxCount", d.getAsJsonObject().get("count").getAsInt());
            o.add("detailList", list);
            total(o);
        }
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            // the OSS SDK puts objects at "//<objectKey>", which parses as an authority: it belongs to the path
            String auth0 = ex.getRequestURI().getRawAuthority();
            String path = ((auth0 == null ? "" : "/" + auth0) + ex.getRequestURI().getRawPath()).replaceAll("/{2,}", "/");
            byte[] body = readAll(ex.getRequestBody());
            if (!path.startsWith("/sys/") && !path.startsWith("/api-") && !path.startsWith("/public/")) {
                objectStore(ex, path, body);
                return;
            }
            JsonObject p = new JsonObject();
            params(p, ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.contains("form")) params(p, text);
            else if (text.startsWith("{"))
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet())
                    p.add(e.getKey(), e.getValue());
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String uid = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7).trim()) : null;
            JsonObject me = uid == null ? null : one("users", "userId", uid);
            JsonObject out = new JsonObject();
            try {
                if (path.matches("/api-[a-z]+/app/.*") && me == null && !isPublic(path))
                    throw new Fail(401, "登录已失效，请重新登录");
                Object data = route(path, p, me);
                if (data == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                out.addProperty("code", 200);
                out.addProperty("msg", "成功");
                out.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            } catch (Fail f) {
                out.addProperty("code", f.code);
                out.addProperty("msg", f.getMessage());
            } catch (RuntimeException e) {
                System.err.println("stub server: " + path + ": " + e);
                out.addProperty("code", 400);
                out.addProperty("msg", "请求参数有误");
            }
            send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    /** Calls the home tab and the doctor finder make while logged out. */
    private static boolean isPublic(String path) {
        return path.startsWith("/api-a/app/") || path.equals("/api-d/app/doctor/user/pageByDept")
                || path.equals("/api-d/app/dUserDuty/findList");
    }

    /**
     * Any PUT is stored under its path without checking the request's Authorization signature.
     * Alibaba Cloud OSS refuses a request whose signature does not match. A missing object gets an
     * empty 404 here, where OSS answers with an XML error body.
     */
    private void objectStore(HttpExchange ex, String path, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        if (method.equals("PUT")) {
            objects.put(path, body);
            ex.getResponseHeaders().add("ETag", "\"" + hex(md5(body)).toUpperCase() + "\"");
            ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
            send(ex, 200, "text/plain", new byte[0]);
        } else if (objects.containsKey(path)) {
            // The Content-Type comes from the path alone: "image/png" for a ".png" key, else
            // "application/octet-stream". The type sent with the PUT is ignored, unlike OSS, which
            // stores that type with the object and returns it on GET.
            send(ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", objects.get(path));
        } else if (path.matches("/img/[^/]+\\.png")) {
            send(ex, 200, "image/png", png(path));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void params(JsonObject p, String raw) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.addProperty(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    // ---- endpoints ----

    private Object route(String path, JsonObject p, JsonObject me) {
        String uid = me == null ? null : s(me, "userId");
        switch (path) {
            case "/sys/getCode": {
                String phone = phone(p);
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("SMS code for " + phone + ": " + code);
                return "";
            }
            case "/sys/verifyCode":
                checkCode(phone(p), s(p, "verifiyCode"));
                return "";
            case "/sys/login": {
                String phone = s(p, "username") == null ? "" : s(p, "username").trim();
                checkCode(phone, s(p, "password"));
                JsonObject user = one("users", "phone", phone);
                if (user == null) throw new Fail(500, "该手机号未注册");
                codes.remove(phone);
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, s(user, "userId"));
                JsonObject r = new JsonObject();
                r.addProperty("access_token", token);
                r.addProperty("token_type", "bearer");
                r.add("user", userOut(user));
                return r;
            }
            case "/api-p/anon/patient/registerCheck":
                if (one("users", "phone", phone(p)) != null) throw new Fail(500, "该手机号已注册，请直接登录");
                return "";
            case "/api-p/anon/patient/register": {
                String phone = phone(p);
                if (one("users", "phone", phone) != null) throw new Fail(500, "该手机号已注册，请直接登录");
                checkCode(phone, s(p, "verifiyCode"));
                if (empty(s(p, "username")) || empty(s(p, "idCard"))) throw new Fail(500, "姓名和身份证号不能为空");
                String idCard = s(p, "idCard").trim();
                boolean full = idCard.matches("\\d{17}[\\dXx]");
                JsonObject u = row("phone", phone, "username", s(p, "username").trim(), "idCard", idCard, "shareCode", s(p, "shareCode"),
                        "brithDay", full ? idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14) : "", "avatar", "");
                u.addProperty("userId", s(u, "id"));
                u.remove("id");
                u.addProperty("sex", full && (idCard.charAt(16) - '0') % 2 == 0 ? 2 : 1);
                u.addProperty("accId", "p" + s(u, "userId"));
                u.addProperty("accToken", hex(md5(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8))));
                t("users").add(u);
                return "";
            }
            case "/api-p/anon/patient/findByPhone2": {
                JsonObject user = one("users", "phone", phone(p));
                if (user == null) throw new Fail(500, "用户不存在");
                return userOut(user);
            }
            case "/api-p/app/patient/user/info":
                return userOut(me);
            case "/api-p/app/patient/user/update": {
                if (!uid.equals(s(p, "id"))) throw new Fail(500, "用户不存在");
                if (p.has("userName")) {
                    if (empty(s(p, "userName"))) throw new Fail(500, "姓名不能为空");
                    me.addProperty("username", s(p, "userName").trim());
                }
                if (p.has("sex")) me.addProperty("sex", Integer.parseInt(s(p, "sex")));
                if (p.has("brithDay")) me.addProperty("brithDay", LocalDate.parse(s(p, "brithDay")).toString());
                if (p.has("avatar")) me.addProperty("avatar", s(p, "avatar"));
                return "";
            }
            case "/api-a/app/busi/version/getVersion":
                return s(seed, "version");
            case "/api-a/app/busi/banner/list":
                return t("banners");
            case "/api-a/app/busiConsultation/page":
                return page(where("news", "type", s(p, "type") == null ? "1" : s(p, "type")), p);
            case "/public/index.php/index/index/indexBanner":
                return seed.get("yiqing");
            case "/api-a/app/dept/list":
                return t("depts");
            case "/api-a/app/dept/desc": {
                JsonObject dept = one("depts", "id", s(p, "pId"));
                if (dept != null && !empty(s(p, "cId"))) {
                    JsonObject parent = dept;
                    dept = null;
                    for (JsonElement c : parent.getAsJsonArray("children"))
                        if (s(p, "cId").equals(s(c.getAsJsonObject(), "id"))) dept = c.getAsJsonObject();
                }
                if (dept == null) throw new Fail(500, "科室不存在");
                JsonObject r = new JsonObject();
                r.addProperty("description", empty(s(dept, "description")) ? "" : s(dept, "description"));
                r.addProperty("videoUrl", empty(s(dept, "videoUrl")) ? "" : s(dept, "videoUrl"));
                return r;
            }
            case "/api-d/app/doctor/user/pageByDept": {
                String name = s(p, "name") == null ? "" : s(p, "name").trim();
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject d : t("doctors"))
                    if ((empty(s(p, "pId")) || s(p, "pId").equals(s(d, "pId"))) && (empty(s(p, "cId")) || s(p, "cId").equals(s(d, "cId")))
                            && s(d, "doctorName").contains(name)) list.add(doctorOut(d, uid));
                return page(list, p);
            }
            case "/api-d/app/doctor/user/selectDoctorDetail":
                return doctorOut(needDoctor(s(p, "dId")), uid);
            case "/api-d/app/doctor/user/findByAccId": {
                JsonObject d = one("doctors", "accId", s(p, "AccId"));
                if (d == null) throw new Fail(500, "医生不存在");
                return s(d, "dUserId");
            }
            case "/api-d/app/dUserDuty/findList": {
                String from = s(p, "dutyDateStart"), to = s(p, "dutyDateEnd");
                from = empty(from) ? "" : from.length() == 7 ? from + "-01" : from.substring(0, Math.min(10, from.length()));
                to = empty(to) ? "9999" : to.length() == 7 ? to + "-31" : to.substring(0, Math.min(10, to.length()));
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject d : where("duties", "dId", s(p, "dId")))
                    if (s(d, "dutyDate").compareTo(from) >= 0 && s(d, "dutyDate").compareTo(to) <= 0) list.add(d);
                return list;
            }
            case "/api-p/app/patient/evaluate/selectPage":
                return page(where("evaluates", "dUserId", s(p, "id")), p);
            case "/api-p/app/patient/evaluate/add": {
                JsonObject d = needDoctor(s(p, "dUserId"));
                int score = Integer.parseInt(s(p, "score"));
                if (score < 1 || score > 5) throw new Fail(500, "评分有误");
                if (p.has("billCode")) {
                    JsonObject b = one("bills", "billCode", s(p, "billCode"));
                    if (b == null || !uid.equals(s(b, "puserId"))) throw new Fail(500, "账单不存在");
                    if (!"1".equals(s(b, "isEvalute"))) throw new Fail(500, "该账单不能评价");
                    b.addProperty("isEvalute", "2");
                }
                JsonObject e = row("dUserId", s(d, "dUserId"), "pUserId", uid, "pUserName", s(me, "username"), "avatar", s(me, "avatar"),
                        "score", String.valueOf(score), "content", s(p, "content") == null ? "" : s(p, "content"), "createTime", now(),
                        "billCode", s(p, "billCode"));
                t("evaluates").add(0, e);
                return "";
            }
            case "/api-p/app/patient/attention/add": {
                JsonObject d = needDoctor(s(p, "dUserId"));
                if (follow(uid, s(d, "dUserId")) != null) throw new Fail(500, "已关注该医生");
                t("attentions").add(0, row("pUserId", uid, "dUserId", s(d, "dUserId")));
                return "";
            }
            case "/api-p/app/patient/attention/cancle": {
                JsonObject f = follow(uid, s(p, "dUserId"));
                if (f == null) throw new Fail(500, "未关注该医生");
                t("attentions").remove(f);
                return "";
            }
            case "/api-p/app/patient/attention/delete":
                t("attentions").remove(mine("attentions", p, uid, "关注记录不存在"));
                return "";
            case "/api-p/app/patient/attention/page": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject f : where("attentions", "pUserId", uid)) {
                    JsonObject d = doctorOut(doctor(s(f, "dUserId")), uid);
                    d.addProperty("id", s(f, "id"));
                    list.add(d);
                }
                return page(list, p);
            }
            case "/api-p/app/patient/interrogation/chatIsEnd": {
                if (one("doctors", "accId", s(p, "dAccId")) == null) throw new Fail(500, "医生不存在");
                if (!s(me, "accId").equals(s(p, "pAccId"))) throw new Fail(500, "用户信息有误，请重新登录");
                return "";
            }
            case "/api-p/app/patient/interrogation/chatIsEnd2": {
                needDoctor(s(p, "dUserId"));
                for (JsonObject b : where("bills", "puserId", uid)) {
                    int st = s(b, "duserId").equals(s(p, "dUserId")) ? b.get("billStatus").getAsInt() : -1;
                    if (st == 0) throw new Fail(500, "您与该医生有未支付的账单，请先完成支付");
                    if (st == 1) throw new Fail(500, "您与该医生有已支付的账单，请从账单继续问诊");
                }
                return "";
            }
            case "/api-p/app/patient/interrogation/add": {
                JsonObject d = !empty(s(p, "dUserId")) ? doctor(s(p, "dUserId")) : one("doctors", "accId", s(p, "dAccid"));
                if (d == null) throw new Fail(500, "医生不存在");
                if (empty(s(p, "symptomDesc"))) throw new Fail(500, "请填写病情描述");
                mine("sicks", "pInquiryId", p, uid, "就诊人不存在");
                JsonObject bill = null;
                if (!empty(s(p, "billId"))) {
                    bill = mine("bills", "billId", p, uid, "账单不存在");
                    if (bill.get("billStatus").getAsInt() > 1) throw new Fail(500, "该账单已完成问诊");
                } else
                    for (JsonObject b : where("bills", "puserId", uid))
                        if (bill == null && s(b, "duserId").equals(s(d, "dUserId")) && b.get("billStatus").getAsInt() <= 1) bill = b;
                // the stand-in has no doctor side: the recorded consultation counts as done, so its bill may be rated
                if (bill != null) {
                    bill.addProperty("billStatus", 4);
                    bill.addProperty("isEvalute", "1");
                }
                t("interrogations").add(0, row("billId", bill == null ? null : s(bill, "id"), "dUserId", s(d, "dUserId"), "dAccid", s(d, "accId"),
                        "pUserId", uid, "pAccid", s(me, "accId"), "pInquiryId", s(p, "pInquiryId"), "symptomDesc", s(p, "symptomDesc"), "createTime", now()));
                d.addProperty("doctorServiceCount", String.valueOf(Integer.parseInt(s(d, "doctorServiceCount")) + 1));
                return "";
            }
            case "/api-p/app/patient/bill/page":
                return page(where("bills", "puserId", uid), p);
            case "/api-p/app/patient/bill/pay": {
                JsonObject d = needDoctor(s(p, "dUserId"));
                String payType = payType(p);
                JsonObject b = row("billCode", "B" + stamp(), "payType", payType, "billAmount", s(d, "doctorServicePrice"),
                        "createTime", now(), "puserId", uid, "duserId", s(d, "dUserId"), "isEvalute", "0");
                b.addProperty("billStatus", 0);
                fillBill(b, d);
                t("bills").add(0, b);
                return payBean(payType, s(b, "billCode"), s(b, "billAmount"), "问诊费", d, s(b, "id"));
            }
            case "/api-p/app/patient/bill/pay2": {
                JsonObject b = mine("bills", p, uid, "账单不存在");
                if (b.get("billStatus").getAsInt() != 0) throw new Fail(500, "该账单无需支付");
                return payBean(s(b, "payType"), s(b, "billCode"), s(b, "billAmount"), "问诊费", doctor(s(b, "duserId")), s(b, "id"));
            }
            case "/api-p/app/patient/inquiry/list":
                return where("sicks", "pUserId", uid);
            case "/api-p/app/patient/inquiry/add":
            case "/api-p/app/patient/inquiry/update": {
                boolean add = path.endsWith("add");
                if (add && where("sicks", "pUserId", uid).size() >= 6) throw new Fail(500, "最多可添加6人");
                if (empty(s(p, "name")) || empty(s(p, "cardId"))) throw new Fail(500, "姓名和身份证号不能为空");
                JsonObject sick = add ? row("pUserId", uid) : mine("sicks", p, uid, "就诊人不存在");
                for (String k : new String[]{"name", "age", "weight", "cardId", "brithDay", "allergyDrugs"})
                    if (p.has(k)) sick.addProperty(k, s(p, k));
                for (String k : new String[]{"sex", "isAllergyHis"})
                    if (p.has(k)) sick.addProperty(k, Integer.parseInt(s(p, k)));
                if (add) t("sicks").add(sick);
                return "";
            }
            case "/api-p/app/patient/inquiry/delete":
                t("sicks").remove(mine("sicks", p, uid, "就诊人不存在"));
                return "";
            case "/api-p/app/patient/address/page":
                return page(where("addresses", "pUserId", uid), p);
            case "/api-p/app/patient/address/add":
            case "/api-p/app/patient/address/update": {
                boolean add = path.endsWith("add");
                if (empty(s(p, "receiverName")) || empty(s(p, "phone")) || empty(s(p, "pca"))) throw new Fail(500, "收货人、电话和地区不能为空");
                JsonObject a = add ? row("pUserId", uid) : mine("addresses", p, uid, "地址不存在");
                for (String k : new String[]{"receiverName", "phone", "pca", "province", "city", "area", "address"})
                    if (p.has(k)) a.addProperty(k, s(p, k));
                if (add) {
                    a.addProperty("isDefault", 0);
                    t("addresses").add(0, a);
                }
                if ("1".equals(s(p, "isDefault")) || where("addresses", "pUserId", uid).size() == 1) setDefault(a, uid);
                return "";
            }
            case "/api-p/app/patient/address/setDefault":
                setDefault(mine("addresses", p, uid, "地址不存在"), uid);
                return "";
            case "/api-p/app/patient/address/delete":
                t("addresses").remove(mine("addresses", p, uid, "地址不存在"));
                return "";
            case "/api-p/app/patient/feedback/add": {
                if (empty(s(p, "msg"))) throw new Fail(500, "反馈内容不能为空");
                JsonObject fb = row("pUserId", uid, "msg", s(p, "msg").trim(), "createTime", now());
                fb.add("list", p.has("list") ? p.get("list") : new JsonArray());
                t("feedbacks").add(fb);
                return "";
            }
            case "/api-p/app/patient/record/page": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject r : where("records", "pUserId", uid)) {
                    JsonObject o = r.deepCopy();
                    int isPay = 0;
                    for (JsonObject order : where("orders", "prescripCode", s(r, "prescripCode")))
                        if (order.get("orderStatus").getAsInt() == 1) isPay = 1;
                    o.addProperty("isPay", isPay);
                    list.add(o);
                }
                return page(list, p);
            }
            case "/api-p/app/patient/order/page":
                return page(ordersOut(where("orders", "pUserId", uid), uid), p);
            case "/api-p/app/patient/order/findByPrescripCode": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : where("orders", "prescripCode", s(p, "prescripCode")))
                    if (uid.equals(s(o, "pUserId"))) list.add(o);
                return ordersOut(list, uid);
            }
            case "/api-p/app/patient/order/info": {
                return ordersOut(Collections.singletonList(mine("orders", p, uid, "订单不存在")), uid).get(0);
            }
            case "/api-p/app/patient/order/sumbit": {
                JsonObject o = unpaid(mine("orders", "orderId", p, uid, "订单不存在"));
                Map<JsonObject, Integer> counts = new HashMap<>();
                for (JsonElement e : p.getAsJsonArray("details")) {
                    JsonObject drug = detail(o, s(e.getAsJsonObject(), "id"));
                    int n = Integer.parseInt(s(e.getAsJsonObject(), "counts"));
                    if (n < 1 || n > drug.get("maxCount").getAsInt()) throw new Fail(500, "药品数量有误");
                    counts.put(drug, n);
                }
                for (Map.Entry<JsonObject, Integer> e : counts.entrySet()) e.getKey().addProperty("count", e.getValue());
                total(o);
                return "";
            }
            case "/api-p/app/patient/order/deleteDetail": {
                JsonObject o = unpaid(mine("orders", p, uid, "订单不存在"));
                o.getAsJsonArray("detailList").remove(detail(o, s(p, "detailId")));
                total(o);
                return "";
            }
            case "/api-p/app/patient/order/cancle":
                unpaid(mine("orders", p, uid, "订单不存在")).addProperty("orderStatus", 5);
                return "";
            case "/api-p/app/patient/order/confirm": {
                JsonObject o = mine("orders", p, uid, "订单不存在");
                if (o.get("orderStatus").getAsInt() != 3) throw new Fail(500, "订单未发货");
                o.addProperty("orderStatus", 4);
                return "";
            }
            case "/api-p/app/patient/order/delete": {
                JsonObject o = mine("orders", p, uid, "订单不存在");
                if (o.get("orderStatus").getAsInt() < 4) throw new Fail(500, "订单未完成，不能删除");
                t("orders").remove(o);
                return "";
            }
            case "/api-p/app/patient/order/pay": {
                JsonObject o = unpaid(mine("orders", p, uid, "订单不存在"));
                mine("addresses", "addressId", p, uid, "请先选择地址");
                if (o.getAsJsonArray("detailList").size() == 0) throw new Fail(500, "订单中没有药品");
                if (Math.abs(Double.parseDouble(s(p, "totalPrice")) - o.get("totalPrice").getAsDouble()) > 0.005)
                    throw new Fail(500, "订单金额有误，请刷新后重试");
                String payType = payType(p);
                o.addProperty("addressId", s(p, "addressId"));
                o.addProperty("payType", payType);
                return payBean(payType, s(o, "orderCode"), s(o, "totalPrice"), "药品费", null, s(o, "id"));
            }
            default:
                return null;
        }
    }

    // ---- helpers ----

    private List<JsonObject> t(String name) {
        return db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : t(table)) if (value != null && value.equals(s(r, key))) list.add(r);
        return list;
    }

    private JsonObject one(String table, String key, String value) {
        List<JsonObject> list = where(table, key, value);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The row of the table whose id is in parameter "id", when it belongs to the user. */
    private JsonObject mine(String table, JsonObject p, String uid, String msg) {
        return mine(table, "id", p, uid, msg);
    }

    private JsonObject mine(String table, String idKey, JsonObject p, String uid, String msg) {
        JsonObject r = one(table, "id", s(p, idKey));
        if (r == null || !uid.equals(r.has("puserId") ? s(r, "puserId") : s(r, "pUserId"))) throw new Fail(500, msg);
        return r;
    }

    /** A new row with a fresh id and the given key/value pairs (null values left out). */
    private JsonObject row(String... kv) {
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(nextId++));
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) r.addProperty(kv[i], kv[i + 1]);
        return r;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String phone(JsonObject p) {
        String phone = s(p, "phone") == null ? "" : s(p, "phone").trim();
        if (!phone.matches("1\\d{10}")) throw new Fail(500, "手机号格式不正确");
        return phone;
    }

    private void checkCode(String phone, String code) {
        if (empty(code) || !code.trim().equals(codes.get(phone))) throw new Fail(500, "验证码错误");
    }

    private static String payType(JsonObject p) {
        String t = s(p, "payType");
        if (!"1".equals(t) && !"2".equals(t)) throw new Fail(500, "请选择支付方式");
        return t;
    }

    private static JsonObject userOut(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("idCard");
        o.remove("shareCode");
        return o;
    }

    private JsonObject doctor(String dUserId) {
        return one("doctors", "dUserId", dUserId);
    }

    private JsonObject needDoctor(String dUserId) {
        JsonObject d = doctor(dUserId);
        if (d == null) throw new Fail(500, "医生不存在");
        return d;
    }

    private JsonObject follow(String uid, String dUserId) {
        for (JsonObject f : where("attentions", "pUserId", uid)) if (s(f, "dUserId").equals(dUserId)) return f;
        return null;
    }

    private JsonObject doctorOut(JsonObject d, String uid) {
        JsonObject o = d.deepCopy();
        o.addProperty("id", s(d, "dUserId"));
        o.addProperty("isAttention", uid != null && follow(uid, s(d, "dUserId")) != null ? 1 : 0);
        List<JsonObject> reviews = where("evaluates", "dUserId", s(d, "dUserId"));
        if (!reviews.isEmpty())
            o.addProperty("doctorScore", Math.round(100.0 * reviews.stream().filter(e -> Integer.parseInt(s(e, "score")) >= 4).count() / reviews.size()) + "%");
        return o;
    }

    private static void fillBill(JsonObject b, JsonObject d) {
        b.addProperty("avatar", s(d, "doctorAvatar"));
        b.addProperty("daccid", s(d, "accId"));
        b.addProperty("dname", s(d, "doctorName"));
        b.addProperty("dtitle", s(d, "doctorTitle"));
        b.addProperty("ddeptName", s(d, "doctorDeptName"));
    }

    private JsonObject payBean(String payType, String tradeNo, String amount, String subject, JsonObject d, String billId) {
        JsonObject data = new JsonObject();
        data.addProperty("appid", "chh-app");
        data.addProperty("partnerid", "chh-merchant");
        data.addProperty("prepayid", "1".equals(payType) ? "out_trade_no=" + tradeNo + "&total_amount=" + amount + "&subject=" + subject : "wx" + tradeNo);
        data.addProperty("noncestr", hex(md5(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8))));
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.addProperty("package", "Sign=WXPay");
        // The sign is the uppercase MD5 of this object's JSON text, with no merchant key. WeChat
        // Pay signs the key=value pairs sorted by key, joined with "&" and followed by the API
        // key, so a client that checks this value against WeChat's rule finds no match.
        data.addProperty("sign", hex(md5(data.toString().getBytes(StandardCharsets.UTF_8))).toUpperCase());
        JsonObject r = new JsonObject();
        r.addProperty("payType", payType);
        if (d != null) {
            r.addProperty("dAccId", s(d, "accId"));
            r.addProperty("dUserId", s(d, "dUserId"));
        }
        r.addProperty("billId", billId);
        r.add("data", data);
        return r;
    }

    private void setDefault(JsonObject a, String uid) {
        for (JsonObject x : where("addresses", "pUserId", uid)) x.addProperty("isDefault", x == a ? 1 : 0);
    }

    private static JsonObject unpaid(JsonObject o) {
        if (o.get("orderStatus").getAsInt() != 1) throw new Fail(500, "订单状态已变更，请刷新");
        return o;
    }

    private static JsonObject detail(JsonObject o, String id) {
        for (JsonElement e : o.getAsJsonArray("detailList"))
            if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        throw new Fail(500, "药品不存在");
    }

    private static void total(JsonObject o) {
        int count = 0;
        long cents = 0;
        for (JsonElement e : o.getAsJsonArray("detailList")) {
            JsonObject d = e.getAsJsonObject();
            count += d.get("count").getAsInt();
            cents += Math.round(d.get("unitPrice").getAsDouble() * 100) * d.get("count").getAsInt();
        }
        o.addProperty("totalCount", count);
        o.addProperty("totalPrice", cents / 100.0);
    }

    /** Copies of the orders with their delivery address: the one paid with, else the user's default. */
    private List<JsonObject> ordersOut(List<JsonObject> orders, String uid) {
        JsonObject byDefault = null;
        for (JsonObject x : where("addresses", "pUserId", uid)) if (x.get("isDefault").getAsInt() == 1) byDefault = x;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders) {
            JsonObject c = o.deepCopy();
            for (JsonElement d : c.getAsJsonArray("detailList"))
                d.getAsJsonObject().add("orderStauts", o.get("orderStatus"));
            JsonObject a = one("addresses", "id", s(o, "addressId"));
            if (a == null) a = byDefault;
            if (a != null) c.add("address", a);
            list.add(c);
        }
        return list;
    }

    private static JsonObject page(List<JsonObject> all, JsonObject p) {
        int page = Math.max(1, p.has("page") ? Integer.parseInt(s(p, "page")) : 1);
        int limit = Math.max(1, p.has("limit") ? Integer.parseInt(s(p, "limit")) : 10);
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) records.add(all.get(i));
        JsonObject r = new JsonObject();
        r.add("records", records);
        r.addProperty("total", all.size());
        return r;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private String stamp() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + nextId;
    }

    private static byte[] md5(byte[] b) {
        try {
            return MessageDigest.getInstance("MD5").digest(b);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
