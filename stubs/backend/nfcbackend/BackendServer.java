/*
 * Stand-in for the app's server: answers every ApiService call (form-encoded POST to
 * /backend/api/<name>.json) the way the app's callers expect. It keeps all state in memory
 * (lost on stop), listens on localhost (127.0.0.1) only, and prints each SMS code on its console,
 * which stands in for the SMS gateway. Payment is confirmed only by a POST of prepayid to
 * wxPayCallBack.json (the payment service's notice; only test code sends it).
 * Run it alone:
 *   mvn -q test-compile exec:java -Dexec.mainClass=nfcbackend.BackendServer -Dexec.classpathScope=test -Dexec.arguments=8080
 * and point the app at it with the system property api.host=http://localhost:8080/
 */
package nfcbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public class BackendServer {

    // ===================== CONFIG (configured data, not computed) =====================
    /** Recharge combos: {id, time = uses bought, price in 元}. */
    static final int[][] COMBOS = {{1, 10, 18}, {2, 60, 88}, {3, 300, 398}, {4, 700, 888}};
    /** FAQ rows: {question, answer}. */
    static final String[][] FAQ = {
            {"如何登记访客？", "在首页选好供应商和公司，读取身份证（NFC、蓝牙读卡器或拍照识别）或手动填写后保存。"},
            {"剩余次数是什么？", "每登记一位访客用去一次，次数用完后请在充值页面购买套餐。"},
            {"如何删除或导出访客记录？", "在访客列表中操作，首次操作前需在“我的”中设置操作密码。"},
            {"邀请好友有什么好处？", "好友通过您的邀请链接注册并充值后，您可获得充值金额一定比例的返现，可提现到支付宝。"}};
    /** Rebate to the inviter, percent of each paid recharge. */
    static final int REBATE_PERCENT = 10;
    /** Smallest withdrawal, 元. */
    static final double WITHDRAW_LIMIT = 5.0;
    /** Uses given to the inviter per invitee. */
    static final int USES_PER_INVITE = 0;
    static final String SHOP_URL = "https://shop.example/nfc/id-card-readers";
    // ================================= end of CONFIG =================================

    static final String OK = "000000", BAD_TOKEN = "100000", REFUSED = "100001";
    static final Set<String> NO_TOKEN = new HashSet<>(Arrays.asList(
            "getCode", "regist", "loginByPhoneNumber", "logOut", "wxPayCallBack"));

    static class User {
        String id, phone, exportPassword, alipayAccount = "", realName = "", inviterId, loginStatus = "0";
        int residueTime;
        long returnedCents, totalReturnedCents;
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();     // token -> user id
    private final Map<String, String> codes = new HashMap<>();      // phone|type -> SMS code
    private final Map<String, String> lastCodes = new HashMap<>();  // phone -> last printed code
    // per-user rows, keyed kind|userId (supplier, company, visitor, withdrawal, rechargeLog)
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Map<String, Object>> orders = new HashMap<>();
    private final Map<String, int[]> counts = new HashMap<>();      // user|device|date -> {export, delete}
    private final Random rnd = new SecureRandom();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private HttpServer server;
    private int nextId = 1;

    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        try {
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.server.createContext("/backend/api/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/backend/api/".length());
            if (name.endsWith(".json")) name = name.substring(0, name.length() - 5);
            byte[] out = s.handle(name, parseForm(read(ex.getRequestBody()))).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        s.server.start();
        return s;
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] listening on http://localhost:" + s.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code printed for the phone: tests read it as a person reads the console. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    synchronized String handle(String name, Map<String, String> p) {
        User u = null;
        if (!NO_TOKEN.contains(name)) {
            String t = p.containsKey("token") ? p.get("token") : p.get("access_token");
            u = users.get(tokens.get(t));
            if (u == null || (p.get("userId") != null && !p.get("userId").equals(u.id))) {
                return reply(BAD_TOKEN, "登录已过期，请重新登录", null);
            }
        }
        String phone = str(p.get("phoneNumber"));
        switch (name) {
            case "getCode": {
                if (phone.isEmpty()) return err("请输入手机号");
                String type = str(p.get("type")), c = String.format("%06d", rnd.nextInt(1000000));
                codes.put(phone + "|" + type, c);
                lastCodes.put(phone, c);
                System.out.println("[backend] SMS code for " + phone + " (" + (type.isEmpty() ? "login" : type) + "): " + c);
                return ok("验证码已发送", row());
            }
            case "regist": {
                if (byPhone(phone) != null) return err("该手机号已注册");
                if (!useCode(phone, "", p.get("code"))) return err("验证码错误");
                User n = new User();
                n.id = id();
                n.phone = phone;
                User inviter = users.get(p.get("inviterId"));
                if (inviter != null) {
                    n.inviterId = inviter.id;
                    inviter.residueTime += USES_PER_INVITE;
                }
                users.put(n.id, n);
                return ok("注册成功", session(n));
            }
            case "loginByPhoneNumber": {
                User n = byPhone(phone);
                if (n == null) return err("该手机号未注册");
                if (!useCode(phone, "", p.get("code"))) return err("验证码错误");
                n.loginStatus = "1";
                return ok("登录成功", session(n));
            }
            case "logOut":
                tokens.values().removeIf(v -> v.equals(p.get("userId")));
                return ok("退出成功", row());
            case "getUserInfo":
                return ok("成功", row("residueTime", String.valueOf(u.residueTime)));
            case "getSupplierByUserId":
                return ok("成功", byName(rows("supplier", u.id), "supplierName", p.get("supplierName")));
            case "getCompanyByUserId":
                return ok("成功", byName(rows("company", u.id), "companyName", p.get("companyName")));
            case "insertSupplier":
                return insert("supplier", u, p);
            case "insertCompany":
                return insert("company", u, p);
            case "updateSupplier":
                return update("supplier", u, p);
            case "updateCompany":
                return update("company", u, p);
            case "saveVisitor": {
                if (u.residueTime <= 0) return err("剩余次数不足");
                rows("visitor", u.id).add(0, row("id", id(), "name", p.get("name"), "idNumber", p.get("idNumber"),
                        "creditCardDateStr", p.containsKey("date") ? p.get("date") : today(),
                        "supplierId", p.get("supplierId"), "companyId", p.get("companyId"), "remark", str(p.get("remark")),
                        "sex", p.get("sex"), "nation", p.get("nation"), "address", p.get("address")));
                u.residueTime--;
                return ok("保存成功", row());
            }
            case "getVisitorList": {
                String from = str(p.get("startTime")), to = str(p.get("endTime")), nm = str(p.get("name"));
                String cid = str(p.get("companyId")), sid = str(p.get("supplierId"));
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> v : rows("visitor", u.id)) {
                    String d = str(v.get("creditCardDateStr"));
                    if (!from.isEmpty() && d.compareTo(from) < 0 || !to.isEmpty() && d.compareTo(to) > 0
                            || !str(v.get("name")).contains(nm) || !cid.isEmpty() && !cid.equals(v.get("companyId"))
                            || !sid.isEmpty() && !sid.equals(v.get("supplierId"))) continue;
                    Map<String, Object> r = new LinkedHashMap<>(v);
                    Map<String, Object> s = find(rows("supplier", u.id), "supplierId", v.get("supplierId"));
                    Map<String, Object> c = find(rows("company", u.id), "companyId", v.get("companyId"));
                    r.put("supplierName", s == null ? "" : s.get("supplierName"));
                    r.put("companyName", c == null ? "" : c.get("companyName"));
                    out.add(r);
                }
                return ok("成功", out);
            }
            case "updateVisitorRemark": {
                Map<String, Object> v = find(rows("visitor", u.id), "id", p.get("visitorId"));
                if (v == null) return err("记录不存在");
                v.put("remark", str(p.get("remark")));
                return ok("修改成功", row("success", "修改成功"));
            }
            case "deleteVisitor":
                if (!rows("visitor", u.id).removeIf(v -> v.get("id").equals(p.get("visitorId")))) return err("记录不存在");
                return ok("删除成功", row("success", "删除成功"));
            case "getExportPassword": {
                int[] c = counts(u, p.get("device"));
                return ok("成功", row("exportPassword", u.exportPassword == null ? null : "******",
                        "todayExportCount", c[0], "todayDeleteCount", c[1]));
            }
            case "exportDeletePassword": {
                if (u.exportPassword == null) return err("请先设置操作密码");
                if (!u.exportPassword.equals(p.get("password"))) return err("密码错误");
                int[] c = counts(u, p.get("device"));
                if ("EXPORT".equals(p.get("opType"))) c[0]++;
                if ("DELETE".equals(p.get("opType"))) c[1]++;
                return ok("验证成功", row());
            }
            case "updateExportPassword": {
                String pw = str(p.get("password"));
                if (!phone.equals(u.phone)) return err("手机号与当前账号不符");
                if (pw.isEmpty()) return err("请输入操作密码");
                if (!pw.equals(p.get("confirmPassword"))) return err("两次输入的密码不一致");
                if (!useCode(phone, "updatePassword", p.get("code"))) return err("验证码错误");
                u.exportPassword = pw;
                return ok("设置成功", row());
            }
            case "getAllCombo": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (int[] c : COMBOS) out.add(row("id", String.valueOf(c[0]), "time", c[1], "price", c[2]));
                return ok("成功", out);
            }
            case "record": {
                int[] combo = null;
                for (int[] c : COMBOS) if (String.valueOf(c[0]).equals(p.get("comboId"))) combo = c;
                if (combo == null) return err("套餐不存在");
                String oid = id(), nonce = Long.toHexString(rnd.nextLong());
                String ts = String.valueOf(System.currentTimeMillis() / 1000);
                orders.put(oid, row("userId", u.id, "combo", combo, "paid", false));
                return ok("下单成功", row("prepayid", oid, "noncestr", nonce, "timestamp", ts, "packageValue", "Sign=WXPay",
                        "sign", md5("noncestr=" + nonce + "&package=Sign=WXPay&prepayid=" + oid + "&timestamp=" + ts)));
            }
            case "wxPayCallBack": {
                Map<String, Object> o = orders.get(p.get("prepayid"));
                if (o == null) return err("订单不存在");
                if ((Boolean) o.get("paid")) return ok("订单已支付", row());
                o.put("paid", true);
                User payer = users.get(o.get("userId"));
                int[] c = (int[]) o.get("combo");
                payer.residueTime += c[1];
                User inv = users.get(payer.inviterId);
                if (inv != null) {
                    long rebate = (long) c[2] * REBATE_PERCENT; // price × percent / 100, in cents
                    inv.returnedCents += rebate;
                    inv.totalReturnedCents += rebate;
                    rows("rechargeLog", inv.id).add(0, row("phoneNumber", payer.phone, "payAmount", c[2],
                            "returnedMoneyPercent", rebate / 100.0));
                }
                return ok("支付成功", row());
            }
            case "getInviteUrl":
                return ok("成功", "http://localhost:" + port() + "/backend/invite?userId=" + u.id);
            case "getInvitee": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (User x : users.values()) {
                    if (u.id.equals(x.inviterId)) out.add(row("inviteePhone", x.phone, "loginStatus", x.loginStatus,
                            "inviteGiveTimes", String.valueOf(USES_PER_INVITE)));
                }
                return ok("成功", out);
            }
            case "getInviteeInfoByUser": {
                int invited = 0;
                Set<Object> payers = new HashSet<>();
                for (User x : users.values()) if (u.id.equals(x.inviterId)) invited++;
                for (Map<String, Object> r : rows("rechargeLog", u.id)) payers.add(r.get("phoneNumber"));
                return ok("成功", row("totalInviteNum", invited, "totalPayPeopleNum", payers.size(),
                        "returnedMoney", u.returnedCents / 100.0, "totalReturnedMoney", u.totalReturnedCents / 100.0,
                        "inviteGiveTimes", String.valueOf(USES_PER_INVITE), "returnedMoneyPercent", String.valueOf(REBATE_PERCENT)));
            }
            case "getInviteeRechargeLog":
                return ok("成功", rows("rechargeLog", u.id));
            case "getUserAccountInfo":
                return ok("成功", row("alipayAccount", u.alipayAccount, "realName", u.realName, "withdrawMoneyLimit", WITHDRAW_LIMIT));
            case "applyWithdrawal": {
                double m;
                try {
                    m = Double.parseDouble(str(p.get("money")).trim());
                } catch (NumberFormatException e) {
                    return err("请输入正确的金额");
                }
                long cents = Math.round(m * 100);
                if (!(m >= WITHDRAW_LIMIT)) return err("提现金额不能低于" + WITHDRAW_LIMIT + "元");
                if (cents > u.returnedCents) return err("可提现金额不足");
                u.returnedCents -= cents;
                u.alipayAccount = str(p.get("alipayAccount"));
                u.realName = str(p.get("realName"));
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                rows("withdrawal", u.id).add(0, row("realName", u.realName, "alipayAccount", u.alipayAccount,
                        "money", cents / 100.0, "statusStr", "审核中", "createTime", f.format(new Date())));
                return ok("申请成功，请等待审核", row());
            }
            case "getWithdrawalByUserId":
                return ok("成功", rows("withdrawal", u.id));
            case "getQuestionAnswer": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (String[] q : FAQ) out.add(row("question", q[0], "answer", q[1]));
                return ok("成功", out);
            }
            case "getTbUrl":
                return ok("成功", SHOP_URL);
            default:
                return err("接口不存在");
        }
    }

    private String insert(String kind, User u, Map<String, String> p) {
        String nm = str(p.get(kind + "Name")).trim();
        if (nm.isEmpty()) return err("名称不能为空");
        rows(kind, u.id).add(0, row(kind + "Id", id(), kind + "Name", nm));
        return ok("添加成功", row());
    }

    private String update(String kind, User u, Map<String, String> p) {
        Map<String, Object> r = find(rows(kind, u.id), kind + "Id", p.get(kind + "Id"));
        String nm = str(p.get(kind + "Name")).trim();
        if (r == null) return err("记录不存在");
        if (nm.isEmpty()) return err("名称不能为空");
        r.put(kind + "Name", nm);
        return ok("修改成功", row());
    }

    private List<Map<String, Object>> byName(List<Map<String, Object>> all, String key, String kw) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : all) if (str(r.get(key)).contains(str(kw))) out.add(r);
        return out;
    }

    private Map<String, Object> session(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return row("token", t, "id", u.id);
    }

    private boolean useCode(String phone, String type, String code) {
        String k = phone + "|" + type;
        if (code == null || !code.equals(codes.get(k))) return false;
        codes.remove(k);
        return true;
    }

    private User byPhone(String phone) {
        for (User x : users.values()) if (x.phone.equals(phone)) return x;
        return null;
    }

    private int[] counts(User u, String device) {
        return counts.computeIfAbsent(u.id + "|" + device + "|" + today(), k -> new int[2]);
    }

    private List<Map<String, Object>> rows(String kind, String userId) {
        return tables.computeIfAbsent(kind + "|" + userId, k -> new ArrayList<>());
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String key, Object value) {
        for (Map<String, Object> r : rows) if (r.get(key).equals(value)) return r;
        return null;
    }

    private String id() {
        return String.valueOf(nextId++);
    }

    private String ok(String msg, Object data) {
        return reply(OK, msg, data);
    }

    private String err(String msg) {
        return reply(REFUSED, msg, null);
    }

    private String reply(String code, String msg, Object data) {
        return gson.toJson(row("code", code, "message", msg, "data", data));
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                    URLDecoder.decode(i < 0 ? "" : pair.substring(i + 1), "UTF-8"));
        }
        return m;
    }
}
