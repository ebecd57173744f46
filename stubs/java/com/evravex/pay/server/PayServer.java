/*
 * Stand-in for the app's back office: the server behind App.iApiTwo (IApiTwo), kept in memory, on loopback, with the
 * outside parties it deals with: the SMS gateway, the payment network and the phones that open its QR addresses.
 * JDK HttpServer + Gson. Fixed reference data (MCC list, products, limits, activity, banners, pages): /server-data.json.
 * Rules:
 * - Calls: POST /api/<IApiTwo method> (the methods here returning Object); scalars as query parameters, maps/beans
 *   as a JSON body, the upload as multipart part "file". Header "token" names the user; without a live token every call but getSms, CheckSms, Login, Register1,
 *   ForgerPwd, getMcc and postDoorFirstImage gets {code:-1,msg:"请先登录"}. Success is code 0, a refusal code 1 + msg.
 * - SMS gateway: getSms makes a random 6-digit code per phone+msgType and prints it; the call that consumes it accepts
 *   it once. Codes for registering/adding staff need an unknown phone, for login/password reset a known one.
 *   APP_USER_LOGIN_CODE -> CheckSms{phone,authCode}; Login{phone,password} where password = MD5(phone+plain) as sent;
 *   VENDOR_REGISTER_CODE -> Register1 (to legalPersonPhone); APP_ADD_STORE_STARFF -> addEmploryees (to the new staff);
 *   APP_USER_CHANGE_PWD_CODE -> ForgerPwd(code,pwd,phone); VENDOR_INFO_MODIFY_CODE -> ModifyTheData_Update and
 *   STARFF_MODIFY_REC_ACCOUNT -> BindHongBao (to the user's phone); ORDER_REFUND_AUTH_CODE -> ARefund (to the
 *   merchant's legalPersonPhone).
 * - Register1 creates the merchant, its first store (named after aliasName) and its admin (role "1", no password:
 *   hasPassword "0" until FirstSetPwd). Roles: "1" admin (whole merchant), "2" store manager, "3" clerk (one store);
 *   staff are added by an admin or their store's manager and sign in by SMS code. QueryShop leaves out data when
 *   there is no store. Tokens die on ExitLogina/DeleteEmp.
 * - Review: data with every required field, a known mccId and both photos (out_door_image, cert_image, uploaded here)
 *   passes (indirectStatus "0"); otherwise "2" with a message naming what is missing. ModifyTheData_Update
 *   re-applies the rule; data it resubmits that passes is first under review ("1") for REVIEW (3 s). SubmitPayment
 *   succeeds only once the data has passed. f2fStatus starts "1"; f2FAuthor returns <base>f2f/<code>, opening it
 *   sets "0". Collecting money needs both statuses "0".
 * - Payment network: QueryScanCollection charges a customer code of 16-24 digits at once, in the wallet the code names
 *   (WeChat's begin with 10-15, Alipay's with 25-30; a Huabei "HB" order stays Huabei); anything else is refused.
 *   AggregatePay makes a pre-order with QR <base>pay/<preCode>; opening it pays it. Unpaid pre-orders time out after
 *   15 min (status "4"). Order status: "0" unpaid, "1" awaiting payment, "2" paid, "3" refunded, "4" timed out;
 *   payStatus UNPAY / PAIED / FINISH (refunded) / CANCEL / ERROR. Product type "0" Huabei, "1" Alipay, "2" WeChat;
 *   QueryBill's productType filter "0" is Huabei, "1" the aggregate collections (Alipay and WeChat).
 * - Huabei instalments (3, 6, 12 stages; fee rate 2.3%, 4.5%, 7.5% of the instalment principal): principal = amount,
 *   capped by the customer's limit when one is given (the rest is replenishAmount, collected apart; the order is the
 *   principal); activeType "1" the customer pays the fee, "2" customer and merchant pay half each, "3" the merchant
 *   pays it all. Per month: principal plus customer fee over the stages, rounded up. Huabei orders must lie within the
 *   limits of PaymentDetail.
 * - Red packets: a paid Huabei order gives whoever collected it a packet of amount * bonusRate * the staff share of
 *   the order's store (userBonusRatio of addShop), else the merchant's (SetProportion); "0" unclaimed, "1" claimed
 *   (needs a payout account, BindHongBao), "2" voided.
 * - Refund: only a paid order; claimed packets must first be returned: OutRedEnvelope gives <base>hb/<refundOrderId>,
 *   opening it voids them (EnvelopeQuery status "1"; "2" when not opened within 15 min). ARefund voids unclaimed ones.
 * - Orders are scoped by role: admin the merchant, manager the store, clerk their own; red packets (QueryHB,
 *   DetailsOfRedEnvelope) are always the user's own, whatever the role.
 * - GET pages: /docs/<name>, /help.html (from the data file), /file/<fileId>, /img/<n>.png (banner art: a solid
 *   colour), /super/<vendorId>/<activeType> (the fixed QR's landing page).
 */
package com.evravex.pay.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;

import javax.imageio.ImageIO;

public class PayServer {
    static final int[] STAGES = {3, 6, 12};
    static final double[] FEE_RATE = {0.023, 0.045, 0.075};
    static final long TTL = 15 * 60 * 1000L, REVIEW = 3000L;
    static final String[] STATUS_DESC = {"未支付", "待支付", "已支付", "已退款", "超时取消"};
    static final String[] PAY_STATUS = {"ERROR", "UNPAY", "PAIED", "FINISH", "CANCEL"};
    static final String[] ROLE_NAME = {"", "管理员", "门店店长", "门店营业员"};
    static final String[][] REQUIRED = {{"vendorName", "商户名称"}, {"aliasName", "商户简称"}, {"licenceCode", "营业执照号"},
            {"legalPersonName", "法人姓名"}, {"legalPersonPhone", "法人手机号"}, {"legalCertNo", "法人身份证号"},
            {"provinceId", "省份"}, {"cityId", "城市"}, {"countyId", "区县"}, {"address", "详细地址"},
            {"alipayAccount", "支付宝账号"}, {"alipayAuthenticator", "支付宝认证人"}, {"email", "邮箱"}};
    static final String[] VENDOR_TEXT = {"vendorName", "aliasName", "licenceCode", "address", "legalPersonName",
            "legalPersonPhone", "legalCertNo", "alipayAccount", "alipayAuthenticator", "email"};
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("getSms", "CheckSms", "Login", "Register1", "ForgerPwd", "getMcc", "postDoorFirstImage"));
    private static PayServer running;

    static class Vendor { int id; JsonObject reg; String indirectStatus, indirectStatusMsg, f2fStatus = "1"; double userBonusRatio; long reviewAt; }
    static class User { int id, vendorId, storeId, currentStoreId; String phone, realName, role, password, hasPassword = "0", alipayName, alipayAccount; }
    static class Store { int id, vendorId; String name, address, provinceId, cityId, countyId, gpsProvince, gpsCity, status = "0"; Double userBonusRatio; }
    static class Plate { int id, vendorId, storeId, activeType = 1; String key; }
    static class Order { long id, created, paid; int vendorId, storeId, staffId, amount, replenish;
        String productType, productTypeDesc, status = "1", preCode, customerInfo, goodsName, imei, remark, staffName, staffPhone; }
    static class Packet { long id, orderId, created; int userId, faceValue; String staffName, status = "0"; }
    static class HbReturn { long id, orderId, created; String status = "0"; }
    static class Refuse extends RuntimeException { Refuse(String msg) { super(msg); } }

    class Req {
        User user; Vendor vendor; String token, type; byte[] raw;
        Map<String, String> q = new HashMap<>(); JsonObject body = new JsonObject();
        String s(String k) { return q.containsKey(k) ? q.get(k) : str(body, k); }
        int i(String k) { return num(s(k)); }
        long l(String k) { return lng(s(k)); }
    }

    final int port;
    final String base;
    private final HttpServer http;
    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Random rnd = new Random();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<Integer, Vendor> vendors = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Store> stores = new LinkedHashMap<>();
    private final List<Plate> plates = new ArrayList<>();
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private final Map<Long, Packet> packets = new LinkedHashMap<>();
    private final Map<Long, HbReturn> returns = new HashMap<>();
    private final Map<String, Integer> f2f = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> regions = new HashMap<>();
    private int seq = 100;
    private long lseq = System.currentTimeMillis();

    // ---- public API for tests and the start command ----

    public static synchronized PayServer start(int port) {
        if (running != null && running.port == port) return running;
        stop();
        try {
            running = new PayServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("PayServer cannot listen on " + port, e);
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) running.http.stop(0);
        running = null;
    }

    /** The SMS code last sent to phone for msgType and not yet used, or null (what the user reads off the phone). */
    public static String smsCode(String phone, String msgType) {
        PayServer s = running;
        if (s == null) return null;
        synchronized (s) { return s.sms.get(phone + "|" + msgType); }
    }

    private PayServer(int port) throws IOException {
        this.port = port;
        base = "http://127.0.0.1:" + port + "/";
        data = gson.fromJson(new InputStreamReader(PayServer.class.getResourceAsStream("/server-data.json"), StandardCharsets.UTF_8), JsonObject.class);
        InputStream city = PayServer.class.getResourceAsStream("/city.json");
        if (city != null) regionsOf(gson.fromJson(new InputStreamReader(city, StandardCharsets.UTF_8), JsonElement.class));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    // ---- plumbing ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            sweep();
            if (path.startsWith("/api/") && "POST".equals(ex.getRequestMethod())) {
                reply(ex, 200, "application/json; charset=utf-8", gson.toJson(api(path.substring(5), ex)).getBytes(StandardCharsets.UTF_8));
            } else {
                get(ex, path.substring(1).split("/"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object api(String name, HttpExchange ex) throws Exception {
        Method h;
        try {
            h = PayServer.class.getDeclaredMethod(name, Req.class);
            if (h.getReturnType() != Object.class) throw new NoSuchMethodException(name); // a helper, not an endpoint
        } catch (NoSuchMethodException e) {
            return m("code", 404, "msg", "接口不存在");
        }
        Req r = new Req();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) for (String kv : query.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) r.q.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) b.write(buf, 0, n);
        r.raw = b.toByteArray();
        r.type = ex.getRequestHeaders().getFirst("Content-Type");
        String text = new String(r.raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) r.body = gson.fromJson(text, JsonObject.class);
        r.token = ex.getRequestHeaders().getFirst("token");
        r.user = r.token == null ? null : tokens.get(r.token);
        if (r.user == null && !OPEN.contains(name)) return m("code", -1, "msg", "请先登录");
        if (r.user != null) r.vendor = vendors.get(r.user.vendorId);
        try {
            return h.invoke(this, r);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Refuse) return m("code", 1, "msg", e.getCause().getMessage());
            throw e;
        }
    }

    private void get(HttpExchange ex, String[] p) throws IOException {
        String k = p.length > 1 ? p[1] : "";
        switch (p[0]) {
            case "help.html": k = "help.html"; // falls through to the page lookup
            case "docs":
                JsonObject page = data.getAsJsonObject("pages").getAsJsonObject(k);
                if (page == null) break;
                List<String> paras = new ArrayList<>();
                for (JsonElement e : page.getAsJsonArray("paragraphs")) paras.add(esc(e.getAsString()));
                show(ex, 200, str(page, "title"), paras.toArray(new String[0]));
                return;
            case "file":
                if (!files.containsKey(k)) break;
                reply(ex, 200, "application/octet-stream", files.get(k));
                return;
            case "img":
                JsonArray banners = data.getAsJsonArray("banners");
                int n = Integer.parseInt("0" + k.replaceAll("\\D", ""));
                if (n >= banners.size()) break;
                BufferedImage img = new BufferedImage(600, 240, BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics g = img.getGraphics();
                g.setColor(Color.decode(str(banners.get(n).getAsJsonObject(), "color")));
                g.fillRect(0, 0, 600, 240);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(img, "png", png);
                reply(ex, 200, "image/png", png.toByteArray());
                return;
            case "pay":
                for (Order o : orders.values()) if (k.equals(o.preCode)) {
                    if ("1".equals(o.status)) pay(o);
                    show(ex, 200, "付款", "向 " + esc(str(vendors.get(o.vendorId).reg, "aliasName")) + " 付款 ￥" + yuan(o.amount), "订单状态：" + desc(o));
                    return;
                }
                break;
            case "f2f":
                Vendor v = vendors.get(f2f.remove(k));
                if (v == null) break;
                v.f2fStatus = "0";
                show(ex, 200, "当面付授权", "授权成功：" + esc(str(v.reg, "vendorName")));
                return;
            case "hb":
                HbReturn h = returns.get(Long.parseLong("0" + k.replaceAll("\\D", "")));
                if (h == null) break;
                if ("0".equals(h.status)) {
                    for (Packet x : packets.values()) if (x.orderId == h.orderId && "1".equals(x.status)) x.status = "2";
                    h.status = "1";
                }
                show(ex, 200, "退还红包", "1".equals(h.status) ? "红包已退还" : "退还已超时");
                return;
            case "super":
                Vendor sv = vendors.get(Integer.parseInt("0" + k.replaceAll("\\D", "")));
                String at = p.length > 2 ? activeName(p[2]) : null;
                if (sv == null || at == null) break;
                show(ex, 200, "付款", "向 " + esc(str(sv.reg, "aliasName")) + " 付款（" + at + "）", "请输入付款金额");
                return;
            default:
        }
        show(ex, 404, "页面不存在");
    }

    private void show(HttpExchange ex, int code, String title, String... paras) throws IOException {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(title).append("</title></head><body><h2>").append(title).append("</h2>");
        for (String p : paras) b.append("<p>").append(p).append("</p>");
        reply(ex, code, "text/html; charset=utf-8", b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private void sweep() {
        long now = System.currentTimeMillis();
        for (Order o : orders.values()) if ("1".equals(o.status) && now - o.created > TTL) o.status = "4";
        for (HbReturn h : returns.values()) if ("0".equals(h.status) && now - h.created > TTL) h.status = "2";
        for (Vendor v : vendors.values()) if ("1".equals(v.indirectStatus) && now >= v.reviewAt) review(v);
    }

    // ---- small helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static Map<String, Object> ok(Object data) { return m("code", 0, "msg", "操作成功", "data", data); }

    static Map<String, Object> ok(String msg, Object data) { return m("code", 0, "msg", msg, "data", data); }

    static void need(boolean ok, String msg) { if (!ok) throw new Refuse(msg); }

    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(String s) { try { return new BigDecimal(s.trim()).intValue(); } catch (Exception e) { return 0; } }

    static long lng(String s) { try { return new BigDecimal(s.trim()).longValue(); } catch (Exception e) { return 0; } }

    static String time(long t) { return t == 0 ? "" : fmt("yyyy-MM-dd HH:mm:ss", t); }

    static String fmt(String pattern, long t) { return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(t)); }

    static String yuan(int fen) { return new BigDecimal(fen).movePointLeft(2).toPlainString(); }

    static String esc(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    static String mask(String phone) { return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone; }

    static String desc(Order o) { return STATUS_DESC[num(o.status)]; }

    private String code() { return Long.toString(Math.abs(rnd.nextLong()), 36) + Integer.toString(rnd.nextInt(1 << 30), 36); }

    private String activeName(String activeType) { return activeType == null ? null : str(data.getAsJsonObject("activeTypes"), activeType); }

    private void regionsOf(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) regionsOf(c);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        if (o.has("id") && o.has("name")) regions.put(str(o, "id"), str(o, "name"));
        for (Map.Entry<String, JsonElement> c : o.entrySet()) if (!c.getValue().isJsonPrimitive()) regionsOf(c.getValue());
    }

    private String region(String id, String fallback) { return regions.containsKey(id) ? regions.get(id) : fallback == null ? "" : fallback; }

    private User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    private void sendSms(String phone, String type) {
        String c = String.format("%06d", rnd.nextInt(1000000));
        sms.put(phone + "|" + type, c);
        System.out.println("[PayServer SMS] to " + phone + " (" + type + "): " + c);
    }

    private void checkSms(String phone, String type, String c) {
        need(c != null && c.equals(sms.get(phone + "|" + type)), "验证码错误");
        sms.remove(phone + "|" + type);
    }

    private Map<String, Object> signIn(User u) {
        String t = code() + code();
        tokens.put(t, u);
        return m("userToken", m("token", t, "username", u.phone));
    }

    private boolean admin(User u) { return "1".equals(u.role); }

    private int storeOf(User u) { return admin(u) ? u.currentStoreId : u.storeId; }

    private Store store(Req r, int id) {
        Store s = stores.get(id);
        need(s != null && s.vendorId == r.vendor.id && (admin(r.user) || r.user.storeId == id), "门店不存在");
        return s;
    }

    private List<User> staff(Store s) {
        List<User> l = new ArrayList<>();
        for (User u : users.values()) if (u.storeId == s.id && !admin(u)) l.add(u);
        return l;
    }

    private User employee(Req r, String userId) {
        User e = users.get(num(userId));
        need(e != null && e.vendorId == r.vendor.id && !admin(e), "员工不存在");
        need(admin(r.user) || "2".equals(r.user.role) && r.user.storeId == e.storeId, "暂无权限");
        return e;
    }

    private String storeAddress(Store s) {
        String region = region(s.provinceId, s.gpsProvince) + region(s.cityId, s.gpsCity) + region(s.countyId, ""), a = s.address == null ? "" : s.address;
        return a.startsWith(region) ? a : region + a; // the add-store screen sends the region text as the address
    }

    private void review(Vendor v) {
        List<String> miss = new ArrayList<>();
        for (String[] f : REQUIRED) if (empty(str(v.reg, f[0]))) miss.add(f[1]);
        boolean mcc = false;
        for (JsonElement e : data.getAsJsonArray("mcc")) mcc |= str(e.getAsJsonObject(), "mccId").equals(String.valueOf(num(str(v.reg, "mccId"))));
        if (!mcc) miss.add("经营类目");
        if (!files.containsKey(fileOf(v, "out_door_image"))) miss.add("门头照");
        if (!files.containsKey(fileOf(v, "cert_image"))) miss.add("营业执照照片");
        v.indirectStatus = miss.isEmpty() ? "0" : "2";
        v.indirectStatusMsg = miss.isEmpty() ? "审核通过" : "资料不全，请补充：" + String.join("、", miss);
    }

    private String fileOf(Vendor v, String type) {
        JsonElement l = v.reg.get("filelist");
        String id = null;
        if (l != null && l.isJsonArray()) for (JsonElement e : l.getAsJsonArray())
            if (e.isJsonObject() && type.equals(str(e.getAsJsonObject(), "fileType"))) id = str(e.getAsJsonObject(), "fileId");
        return id;
    }

    private Map<String, Object> vendorData(Vendor v) {
        JsonObject g = v.reg;
        Map<String, Object> d = m("vendorId", v.id, "vendorType", num(str(g, "vendorType")), "mccId", num(str(g, "mccId")),
                "provinceId", num(str(g, "provinceId")), "provinceName", region(str(g, "provinceId"), str(g, "gpsProvince")),
                "cityId", num(str(g, "cityId")), "cityName", region(str(g, "cityId"), str(g, "gpsCity")),
                "countyId", num(str(g, "countyId")), "countyName", region(str(g, "countyId"), ""),
                "indirectStatus", v.indirectStatus, "indirectStatusMsg", v.indirectStatusMsg,
                "f2fStatus", v.f2fStatus, "f2fStatusMsg", "0".equals(v.f2fStatus) ? "已授权" : "未授权");
        for (String k : VENDOR_TEXT) d.put(k, str(g, k) == null ? "" : str(g, k));
        List<Object> fl = new ArrayList<>();
        for (String t : new String[]{"out_door_image", "cert_image"}) {
            String id = fileOf(v, t);
            if (files.containsKey(id)) fl.add(m("fileId", id, "fileType", t, "fileUrl", base + "file/" + id));
        }
        d.put("filelist", fl);
        return d;
    }

    private JsonObject limits(String typeCode, String activeType) {
        JsonObject l = data.getAsJsonObject("limits").getAsJsonObject(typeCode == null ? "" : typeCode);
        return l == null || activeType == null ? null : l.getAsJsonObject(activeType);
    }

    /** One instalment option (rule at the top); null when stages is not offered. */
    private Map<String, Object> plan(int amount, int limit, String activeType, int stages) {
        int k = Arrays.binarySearch(STAGES, stages);
        if (k < 0) return null;
        int principal = limit > 0 && limit < amount ? limit : amount, fee = (int) Math.round(principal * FEE_RATE[k]);
        int custFee = "3".equals(activeType) ? 0 : "2".equals(activeType) ? fee / 2 : fee, vendorFee = fee - custFee;
        return m("stageNum", stages, "paymentTotalAmount", amount + custFee, "replenishAmount", amount - principal,
                "installmentAmount", principal, "vendorRecAmount", amount - vendorFee,
                "monthAmount", (principal + custFee + stages - 1) / stages, "monthFee", (custFee + stages - 1) / stages);
    }

    private Order newOrder(Req r) {
        User u = r.user;
        Store s = stores.get(storeOf(u));
        need(s != null, "请先选择门店");
        need("0".equals(r.vendor.indirectStatus) && "0".equals(r.vendor.f2fStatus), "商户尚未开通收款");
        String typeCode = r.s("typeCode");
        JsonObject p = data.getAsJsonObject("products").getAsJsonObject(typeCode == null ? "" : typeCode);
        need(p != null, "不支持的支付方式");
        Order o = new Order();
        o.amount = r.i("amount");
        need(o.amount > 0, "请输入正确的金额");
        o.productType = str(p, "productType");
        o.productTypeDesc = str(p, "name");
        String phone = r.s("custPhone");
        o.customerInfo = empty(phone) ? o.productTypeDesc + "用户" : mask(phone);
        o.goodsName = r.s("goodsName");
        o.imei = r.s("IMEI_MEID");
        if ("0".equals(o.productType)) {
            String activeType = r.s("activeType");
            JsonObject lim = limits(typeCode, activeType);
            need(lim != null, "暂未开通");
            need(o.amount >= lim.get("minAmount").getAsInt() && o.amount <= lim.get("maxAmount").getAsInt(),
                    "金额须在" + yuan(lim.get("minAmount").getAsInt()) + "至" + yuan(lim.get("maxAmount").getAsInt()) + "元之间");
            JsonElement ep = r.body.get("extendParams");
            int stages = ep != null && ep.isJsonObject() ? num(str(ep.getAsJsonObject(), "fqNum")) : 0;
            Map<String, Object> plan = plan(o.amount, r.i("limit"), activeType, stages);
            need(plan != null, "请选择分期期数");
            o.replenish = (Integer) plan.get("replenishAmount");
            o.amount -= o.replenish;
        }
        o.id = ++lseq;
        o.vendorId = s.vendorId;
        o.storeId = s.id;
        o.staffId = u.id;
        o.staffName = u.realName;
        o.staffPhone = u.phone;
        o.created = System.currentTimeMillis();
        orders.put(o.id, o);
        return o;
    }

    private void pay(Order o) {
        o.status = "2";
        o.paid = System.currentTimeMillis();
        if (!"0".equals(o.productType)) return;
        Store s = stores.get(o.storeId);
        Double share = s == null || s.userBonusRatio == null ? vendors.get(o.vendorId).userBonusRatio : s.userBonusRatio;
        int face = (int) Math.round(o.amount * data.getAsJsonObject("hbActivity").get("bonusRate").getAsDouble() * share);
        if (face <= 0) return;
        Packet p = new Packet();
        p.id = ++lseq;
        p.orderId = o.id;
        p.userId = o.staffId;
        p.staffName = o.staffName;
        p.faceValue = face;
        p.created = o.paid;
        packets.put(p.id, p);
    }

    private Order order(Req r, String id) {
        Order o = orders.get(lng(id));
        need(o != null && o.vendorId == r.vendor.id, "订单不存在");
        return o;
    }

    private List<Order> visibleOrders(User u) {
        List<Order> l = new ArrayList<>();
        for (Order o : orders.values())
            if (o.vendorId == u.vendorId && (admin(u) || "2".equals(u.role) && o.storeId == u.storeId || o.staffId == u.id)) l.add(0, o);
        return l;
    }

    private Map<String, Object> row(Order o) {
        return m("orderId", String.valueOf(o.id), "productType", o.productType, "productTypeDesc", o.productTypeDesc,
                "customerInfo", o.customerInfo, "amount", o.amount, "status", o.status, "statusDesc", desc(o),
                "createTime", time(o.created), "payTime", time(o.paid));
    }

    private int claimedSum(Order o, List<Object> list) {
        int sum = 0;
        for (Packet p : packets.values()) if (p.orderId == o.id && "1".equals(p.status)) {
            sum += p.faceValue;
            if (list != null) list.add(m("staffName", p.staffName, "redPacketValue", p.faceValue));
        }
        return sum;
    }

    // ---- endpoints: sign-in and user ----

    Object getSms(Req r) {
        String phone = r.s("phone"), type = r.s("msgType");
        need(!empty(phone) && !empty(type), "请输入手机号");
        boolean known = byPhone(phone) != null;
        if (type.equals("VENDOR_REGISTER_CODE") || type.equals("APP_ADD_STORE_STARFF")) need(!known, "该手机号已注册");
        if (type.equals("APP_USER_LOGIN_CODE") || type.equals("APP_USER_CHANGE_PWD_CODE")) need(known, "该手机号未注册");
        sendSms(phone, type);
        return ok("短信发送成功", null);
    }

    Object Login(Req r) {
        User u = byPhone(r.s("phone"));
        need(u != null && "1".equals(u.hasPassword) && u.password.equals(r.s("password")), "账号或密码错误");
        return ok("登录成功", signIn(u));
    }

    Object CheckSms(Req r) {
        User u = byPhone(r.s("phone"));
        need(u != null, "该手机号未注册");
        checkSms(u.phone, "APP_USER_LOGIN_CODE", r.s("authCode"));
        return ok("登录成功", signIn(u));
    }

    Object Register1(Req r) {
        String phone = r.s("legalPersonPhone");
        need(!empty(phone), "请填写法人手机号");
        need(byPhone(phone) == null, "该手机号已注册");
        checkSms(phone, "VENDOR_REGISTER_CODE", r.s("authCode"));
        Vendor v = new Vendor();
        v.id = ++seq;
        v.reg = r.body;
        v.reg.remove("authCode");
        v.userBonusRatio = data.getAsJsonObject("hbActivity").get("userBonusRatio").getAsDouble();
        review(v);
        vendors.put(v.id, v);
        Store s = newStore(r, v.id, empty(r.s("aliasName")) ? r.s("vendorName") : r.s("aliasName"), r.s("address"));
        User u = new User();
        u.id = ++seq;
        u.vendorId = v.id;
        u.phone = phone;
        u.realName = r.s("legalPersonName");
        u.role = "1";
        u.currentStoreId = s.id;
        users.put(u.id, u);
        return m("code", 0, "msg", "0".equals(v.indirectStatus) ? "注册成功" : "注册成功，" + v.indirectStatusMsg, "data", m("code", 0, "data", signIn(u)));
    }

    Object getUserMessage(Req r) {
        User u = r.user;
        return ok(m("realName", u.realName, "userPhone", u.phone, "roleName", ROLE_NAME[num(u.role)], "roleKey", u.role,
                "hasPassword", u.hasPassword, "alipayName", u.alipayName, "alipayAccount", u.alipayAccount, "currentStoreId", storeOf(u)));
    }

    Object FirstSetPwd(Req r) {
        need(!empty(r.s("password")), "请输入密码");
        r.user.password = r.s("password");
        r.user.hasPassword = "1";
        return ok("密码设置成功", null);
    }

    Object ForgerPwd(Req r) {
        User u = byPhone(r.s("phone"));
        need(u != null, "该手机号未注册");
        checkSms(u.phone, "APP_USER_CHANGE_PWD_CODE", r.s("code"));
        need(!empty(r.s("pwd")), "请输入密码");
        u.password = r.s("pwd");
        u.hasPassword = "1";
        return ok("密码修改成功", null);
    }

    Object ExitLogina(Req r) {
        tokens.remove(r.token);
        return ok("已退出登录", null);
    }

    Object postDoorFirstImage(Req r) {
        String t = r.type == null ? "" : r.type, s = new String(r.raw, StandardCharsets.ISO_8859_1);
        int bi = t.indexOf("boundary="), p = s.indexOf("name=\"file\""), start = p < 0 ? -1 : s.indexOf("\r\n\r\n", p) + 4;
        int end = bi < 0 || start < 4 ? -1 : s.indexOf("\r\n--" + t.substring(bi + 9).replace("\"", ""), start);
        need(end > start, "请选择图片");
        String id = String.valueOf(++seq);
        files.put(id, s.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
        return ok("上传成功", m("fileId", id));
    }

    Object AdviceFeedback(Req r) {
        need(!empty(r.s("content")), "请填写反馈内容");
        return ok("提交成功，感谢您的反馈", null);
    }

    // ---- merchant ----

    Object getMcc(Req r) { return m("message", "操作成功", "code", "0", "data", data.get("mcc")); }

    Object getQueryMer(Req r) { return ok(vendorData(r.vendor)); }

    Object ModifyTheData_Query(Req r) { return ok(vendorData(r.vendor)); }

    Object ModifyTheData_Update(Req r) {
        need(admin(r.user), "暂无权限");
        checkSms(r.user.phone, "VENDOR_INFO_MODIFY_CODE", r.s("authCode"));
        for (Map.Entry<String, JsonElement> e : r.body.entrySet())
            if (!e.getKey().equals("authCode") && !e.getKey().equals("vendorId")) r.vendor.reg.add(e.getKey(), e.getValue());
        review(r.vendor);
        if ("0".equals(r.vendor.indirectStatus)) {
            r.vendor.indirectStatus = "1";
            r.vendor.indirectStatusMsg = "资料审核中";
            r.vendor.reviewAt = System.currentTimeMillis() + REVIEW;
        }
        return m("code", 0, "msg", "1".equals(r.vendor.indirectStatus) ? "提交成功，等待审核" : r.vendor.indirectStatusMsg);
    }

    Object SubmitPayment(Req r) {
        need("0".equals(r.vendor.indirectStatus), r.vendor.indirectStatusMsg);
        return ok("提交成功", null);
    }

    Object f2FAuthor(Req r) {
        String c = code();
        f2f.put(c, r.vendor.id);
        return ok("请使用商户支付宝扫码授权", base + "f2f/" + c);
    }

    // ---- stores, staff, QR plates ----

    Object QueryShop(Req r) {
        List<Object> l = new ArrayList<>();
        for (Store s : stores.values()) if (s.vendorId == r.vendor.id && (admin(r.user) || s.id == r.user.storeId))
            l.add(m("storeId", s.id, "storeName", s.name, "address", storeAddress(s), "staffCnt", staff(s).size(),
                    "status", s.status, "statusMsg", "0".equals(s.status) ? "营业中" : "已停业"));
        return ok(l.isEmpty() ? null : l);
    }

    Object addShop(Req r) {
        need(admin(r.user), "暂无权限");
        need(!empty(r.s("storeName")), "请输入门店名称");
        Store s = newStore(r, r.vendor.id, r.s("storeName"), r.s("storeAddress"));
        if (!empty(r.s("userBonusRatio"))) s.userBonusRatio = Double.parseDouble(r.s("userBonusRatio"));
        if (stores.get(r.user.currentStoreId) == null) r.user.currentStoreId = s.id;
        return ok("添加成功", m("storeId", s.id));
    }

    /** A new store of the vendor, in the region and GPS place the request gives. */
    private Store newStore(Req r, int vendorId, String name, String address) {
        Store s = new Store();
        s.id = ++seq;
        s.vendorId = vendorId;
        s.name = name;
        s.address = address;
        s.provinceId = r.s("provinceId");
        s.cityId = r.s("cityId");
        s.countyId = r.s("countyId");
        s.gpsProvince = r.s("gpsProvince");
        s.gpsCity = r.s("gpsCity");
        stores.put(s.id, s);
        return s;
    }

    Object getDetailShop(Req r) {
        Store s = store(r, r.i("storeId"));
        List<Object> l = new ArrayList<>();
        for (User u : staff(s))
            l.add(m("userId", String.valueOf(u.id), "realName", u.realName, "userPhone", u.phone, "roleKey", u.role, "roleName", ROLE_NAME[num(u.role)]));
        return ok(m("storeId", s.id, "storeName", s.name, "provinceName", region(s.provinceId, s.gpsProvince), "cityName", region(s.cityId, s.gpsCity),
                "countyName", region(s.countyId, ""), "storeAddress", s.address, "staffList", l));
    }

    Object UpdateShop(Req r) {
        need(admin(r.user), "暂无权限");
        Store s = store(r, r.i("storeId"));
        if (!empty(r.s("storeName"))) s.name = r.s("storeName");
        if (!empty(r.s("storeAddress"))) s.address = r.s("storeAddress");
        if (!empty(r.s("status"))) s.status = r.s("status");
        if (!empty(r.s("provinceId"))) s.provinceId = r.s("provinceId");
        if (!empty(r.s("cityId"))) s.cityId = r.s("cityId");
        if (!empty(r.s("countyId"))) s.countyId = r.s("countyId");
        if (!empty(r.s("gpsProvince"))) s.gpsProvince = r.s("gpsProvince");
        if (!empty(r.s("gpsCity"))) s.gpsCity = r.s("gpsCity");
        return ok("修改成功", null);
    }

    Object deleteShop(Req r) {
        need(admin(r.user), "暂无权限");
        Store s = store(r, r.i("storeId"));
        need(staff(s).isEmpty(), "请先删除该门店的员工");
        stores.remove(s.id);
        for (Iterator<Plate> i = plates.iterator(); i.hasNext(); ) if (i.next().storeId == s.id) i.remove();
        for (User u : users.values()) if (u.currentStoreId == s.id) {
            u.currentStoreId = 0;
            for (Store x : stores.values()) if (x.vendorId == u.vendorId && u.currentStoreId == 0) u.currentStoreId = x.id;
        }
        return ok("删除成功", null);
    }

    Object SwitchStores(Req r) {
        Store s = store(r, r.i("storeId"));
        if (admin(r.user)) r.user.currentStoreId = s.id;
        return ok("切换成功", null);
    }

    Object addEmploryees(Req r) {
        Store s = store(r, r.i("storeId"));
        need(admin(r.user) || "2".equals(r.user.role), "暂无权限");
        String role = r.s("userRole"), phone = r.s("userPhone");
        need(!empty(r.s("realName")) && !empty(phone), "请输入完整信息");
        need("2".equals(role) || "3".equals(role), "请选择员工职务");
        need(byPhone(phone) == null, "该手机号已注册");
        checkSms(phone, "APP_ADD_STORE_STARFF", r.s("authCode"));
        User e = new User();
        e.id = ++seq;
        e.vendorId = s.vendorId;
        e.storeId = s.id;
        e.phone = phone;
        e.realName = r.s("realName");
        e.role = role;
        users.put(e.id, e);
        return ok("添加成功", null);
    }

    Object UpdateEmpInfo(Req r) {
        User e = employee(r, r.s("userId"));
        String role = r.s("userRole");
        need("2".equals(role) || "3".equals(role), "请选择员工职务");
        if (!empty(r.s("realName"))) e.realName = r.s("realName");
        e.role = role;
        return ok("修改成功", null);
    }

    Object DeleteEmp(Req r) {
        User e = employee(r, r.s("userId"));
        users.remove(e.id);
        tokens.values().removeIf(u -> u == e);
        return ok("删除成功", null);
    }

    Object PaymentCodeInquiry(Req r) {
        List<Object> l = new ArrayList<>();
        for (Plate p : plates) if (p.vendorId == r.vendor.id && (admin(r.user) || p.storeId == r.user.storeId))
            l.add(m("storeName", stores.get(p.storeId).name, "qrKey", p.key, "status", "0",
                    "activeType", p.activeType, "activeTypeName", activeName(String.valueOf(p.activeType))));
        return ok(l);
    }

    Object BindPaymentCode(Req r) {
        String key = r.s("qrKey");
        need(!empty(key), "请扫描收款码");
        for (Plate p : plates) need(!p.key.equals(key), "该收款码已被绑定");
        Store s = stores.get(storeOf(r.user));
        need(s != null, "请先选择门店");
        need(!"3".equals(r.user.role), "暂无权限");
        Plate p = new Plate();
        p.id = ++seq;
        p.vendorId = s.vendorId;
        p.storeId = s.id;
        p.key = key;
        if (activeName(r.s("activeType")) != null) p.activeType = num(r.s("activeType"));
        plates.add(p);
        return ok("绑定成功", null);
    }

    Object UpdatePaymentCode(Req r) {
        need(activeName(r.s("activeType")) != null, "请选择产品类型");
        need(!"3".equals(r.user.role), "暂无权限");
        for (Plate p : plates) if (p.key.equals(r.s("qrKey")) && p.vendorId == r.vendor.id) {
            p.activeType = num(r.s("activeType"));
            return ok("修改成功", null);
        }
        throw new Refuse("收款码不存在");
    }

    Object SuperCode(Req r) {
        need(activeName(r.s("activeType")) != null, "请选择产品类型");
        return ok(base + "super/" + r.vendor.id + "/" + r.s("activeType"));
    }

    // ---- collecting money ----

    Object QueryFinancialProducts(Req r) {
        JsonElement l = data.getAsJsonObject("financialProducts").get(r.s("id") == null ? "" : r.s("id"));
        need(l != null, "暂无可用产品");
        return ok(l);
    }

    Object PaymentDetail(Req r) { return ok(limits(r.s("typeCode"), r.s("activeType"))); }

    Object QueryActivityType(Req r) {
        int amount = r.i("amount");
        need(amount > 0, "请输入金额");
        need(activeName(r.s("activeType")) != null, "请选择费率类型");
        List<Object> l = new ArrayList<>();
        for (int n : STAGES) l.add(plan(amount, r.i("limit"), r.s("activeType"), n));
        return ok(l);
    }

    Object QueryScanCollection(Req r) {
        String c = r.s("authCode");
        String wallet = c == null ? null : c.matches("1[0-5]\\d{14,22}") ? "WX" : c.matches("(2[5-9]|30)\\d{14,22}") ? "ZFB" : null;
        need(wallet != null, "付款码无效，请顾客刷新付款码后重试");
        if (!"HB".equals(r.s("typeCode"))) r.q.put("typeCode", wallet);
        Order o = newOrder(r);
        o.customerInfo += "(" + c.substring(c.length() - 4) + ")";
        pay(o);
        return ok("支付成功", m("orderId", o.id, "payStatus", PAY_STATUS[num(o.status)], "amount", o.amount, "replenishAmount", o.replenish));
    }

    Object AggregatePay(Req r) {
        Order o = newOrder(r);
        o.preCode = code();
        return ok("下单成功", m("preCode", o.preCode, "qrCode", base + "pay/" + o.preCode));
    }

    Object QueryCheckList(Req r) {
        Order o = null;
        for (Order x : orders.values()) if (x.preCode != null && x.preCode.equals(r.s("preCode"))) o = x;
        need(o != null && o.vendorId == r.vendor.id, "订单不存在");
        return ok(desc(o), m("orderId", o.id, "amount", o.amount, "payStatus", PAY_STATUS[num(o.status)], "replenishAmount", o.replenish));
    }

    // ---- bills, orders, refunds ----

    Object RecenDeal(Req r) {
        List<Object> l = new ArrayList<>();
        for (Order o : visibleOrders(r.user)) if (l.size() < 10 && o.status.equals(r.s("type"))) l.add(row(o));
        return ok(l);
    }

    Object SumMoney(Req r) {
        long now = System.currentTimeMillis();
        int[] sum = new int[4];
        String[] keys = {fmt("yyyyMMdd", now), fmt("yyyyMMdd", now - 86400000L), fmt("yyyyMM", now), fmt("yyyy", now)};
        for (Order o : visibleOrders(r.user)) if ("2".equals(o.status)) {
            String day = fmt("yyyyMMdd", o.paid);
            for (int i = 0; i < 4; i++) if (day.startsWith(keys[i])) sum[i] += o.amount;
        }
        return ok(m("topSumResponse", m("todayReceipt", sum[0], "yestodayReceipt", sum[1], "thisMonthReceipt", sum[2], "thisYearReceipt", sum[3])));
    }

    Object QueryBill(Req r) {
        String month = r.s("monthStr") == null ? "" : r.s("monthStr").replaceAll("\\D", "");
        String store = r.s("storeId"), type = r.s("productType"), status = r.s("status"), staff = r.s("createUser");
        List<Object> rows = new ArrayList<>();
        int sum = 0, size = r.i("pageSize") > 0 ? r.i("pageSize") : 10, from = (Math.max(r.i("pageNum"), 1) - 1) * size, total = 0;
        for (Order o : visibleOrders(r.user)) {
            if (month.length() >= 6 && !fmt("yyyyMM", o.created).equals(month.substring(0, 6))) continue;
            if (!empty(store) && o.storeId != num(store) || !empty(type) && !type.equals("0".equals(o.productType) ? "0" : "1")) continue;
            if (!empty(status) && !status.equals(o.status) || !empty(staff) && !staff.equals(o.staffPhone)) continue;
            if ("2".equals(o.status)) sum += o.amount;
            if (total >= from && total < from + size) rows.add(row(o));
            total++;
        }
        return m("code", 0, "msg", "查询成功", "data", m("sumAmount", sum), "rows", rows);
    }

    Object QueryDetails(Req r) {
        Order o = order(r, r.s("orderId"));
        Vendor v = vendors.get(o.vendorId);
        Store s = stores.get(o.storeId);
        Map<String, Object> d = row(o);
        d.putAll(m("canRefund", "2".equals(o.status) ? "1" : "0", "remark", o.remark, "goodsName", o.goodsName, "imei_MEID", o.imei,
                "aliasName", str(v.reg, "aliasName"), "vendorName", str(v.reg, "vendorName"), "storeName", s == null ? "" : s.name,
                "staffName", o.staffName, "vendorAlipayAccount", str(v.reg, "alipayAccount")));
        return ok(d);
    }

    Object DetailsOfTheRefund(Req r) {
        Order o = order(r, r.s("orderId"));
        List<Object> l = new ArrayList<>();
        int sum = claimedSum(o, l);
        return ok(m("productType", o.productType, "orderId", o.id, "customerInfo", o.customerInfo, "amount", o.amount,
                "canRefund", "2".equals(o.status) ? "1" : "0", "sumRedPacketAmount", sum,
                "legalPersonPhone", str(r.vendor.reg, "legalPersonPhone"), "redPacketList", l));
    }

    Object ARefund(Req r) {
        Order o = order(r, r.s("orderId"));
        need("2".equals(o.status), "本订单不可以退款");
        need(claimedSum(o, null) == 0, "请先退还红包再退款");
        checkSms(str(r.vendor.reg, "legalPersonPhone"), "ORDER_REFUND_AUTH_CODE", r.s("authCode"));
        o.status = "3";
        o.remark = r.s("remark");
        for (Packet p : packets.values()) if (p.orderId == o.id && "0".equals(p.status)) p.status = "2";
        return ok("退款成功", null);
    }

    Object OutRedEnvelope(Req r) {
        Order o = order(r, r.s("orderId"));
        need(claimedSum(o, null) > 0, "本订单没有需要退还的红包");
        HbReturn h = new HbReturn();
        h.id = ++lseq;
        h.orderId = o.id;
        h.created = System.currentTimeMillis();
        returns.put(h.id, h);
        return ok(m("qrCode", base + "hb/" + h.id, "refundOrderId", h.id));
    }

    Object EnvelopeQuery(Req r) {
        HbReturn h = returns.get(r.l("refundOrderId"));
        need(h != null && orders.get(h.orderId).vendorId == r.vendor.id, "退还单不存在");
        return ok(m("status", h.status, "refundOrderId", h.id));
    }

    // ---- red packets ----

    Object QueryHB(Req r) {
        List<Object> rows = new ArrayList<>();
        int size = r.i("pageSize") > 0 ? r.i("pageSize") : 10, from = (Math.max(r.i("pageNum"), 1) - 1) * size, total = 0;
        List<Packet> mine = new ArrayList<>();
        for (Packet p : packets.values()) if (p.userId == r.user.id && p.status.equals(r.s("status"))) mine.add(0, p);
        for (Packet p : mine) if (total++ >= from && rows.size() < size)
            rows.add(m("activityLogId", p.id, "faceValue", p.faceValue, "status", p.status, "orderId", p.orderId, "createTime", time(p.created)));
        return m("code", 0, "msg", "查询成功", "rows", rows);
    }

    Object ToReceiveRedEnvelope(Req r) {
        Packet p = packets.get(r.l("activityLogId"));
        need(p != null && p.userId == r.user.id, "红包不存在");
        need("0".equals(p.status), "红包已领取或已作废");
        need(!empty(r.user.alipayAccount), "请先绑定收款支付宝账号");
        p.status = "1";
        return m("code", "0", "msg", "领取成功，已转入支付宝" + r.user.alipayAccount);
    }

    Object DetailsOfRedEnvelope(Req r) {
        int sum = 0;
        for (Packet p : packets.values()) if (p.userId == r.user.id && "1".equals(p.status)) sum += p.faceValue;
        return ok(m("hongbaoSum", sum));
    }

    Object BindHongBao(Req r) {
        need(!empty(r.s("alipayName")) && !empty(r.s("alipayAccount")), "确认信息是否输入完整");
        checkSms(r.user.phone, "STARFF_MODIFY_REC_ACCOUNT", r.s("authCode"));
        r.user.alipayName = r.s("alipayName");
        r.user.alipayAccount = r.s("alipayAccount");
        return ok("绑定成功", null);
    }

    Object HBProportion(Req r) {
        JsonObject a = data.getAsJsonObject("hbActivity");
        return ok(m("activityId", a.get("activityId").getAsInt(), "userBonusRatio", r.vendor.userBonusRatio));
    }

    Object SetProportion(Req r) {
        need(admin(r.user), "暂无权限");
        need(r.i("activityId") == data.getAsJsonObject("hbActivity").get("activityId").getAsInt(), "活动不存在");
        double ratio;
        try { ratio = Double.parseDouble(r.s("userBonusRatio")); } catch (Exception e) { ratio = -1; }
        need(ratio >= 0 && ratio <= 1, "请选择分润比例");
        r.vendor.userBonusRatio = ratio;
        return ok("设置成功", null);
    }

    Object QueryBann(Req r) {
        List<Object> l = new ArrayList<>();
        JsonArray a = data.getAsJsonArray("banners");
        for (int i = 0; i < a.size(); i++) {
            l.add(m("imageUrl", base + "img/" + i + ".png", "targetUrl", base + str(a.get(i).getAsJsonObject(), "target")));
        }
        return ok(l);
    }
}
