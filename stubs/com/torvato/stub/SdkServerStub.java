/*
 * Stand-in for the maker's SDK server (sign-in, orders, logs, heartbeat, push, update), which cannot be had here.
 * The code reaches it through msdk/http/ApiUrls and confuse/api/ServerUrls; it answers in the shapes that
 * msdk/http/ApiResponseHandler, confuse/api/ResultHandler, HeartbeatManager and PushReceiver read, and encrypts with
 * GameCipher where the code decrypts. Accounts, passwords, tokens, SMS codes and orders live in memory only.
 *
 * Used by the start command and the tests, never by the app:
 *   SdkServerStub server = SdkServerStub.start();      // HTTP on 127.0.0.1, free port, in this process
 *   server.pointCodeAtMe();                            // the code's fixed URLs (ApiUrls.initUrl ...) point here
 *   server.setOwnSdk(true);                            // init's common.device turns the own SDK on (default off)
 *   server.setExitData(json);                          // init's channel.dialogQuit (exit dialog data)
 *   server.setUpdate(true, forced);                    // init's common.up, the APK is served at url("/update.apk")
 *   server.setInitNotice(true); server.setLoginNotice(true);   // common.dialogInit / login data.dialog
 *   server.setRealNameRules(json);                     // init's channel.authConf (isPlayAuth, noAdultPlayMax ...)
 *   server.setAuthConf(json);                          // login's data.auth_conf; "url" defaults to the heartbeat
 *   server.setActivation("c1", "ABCD");                // login's app_active gate and its right code
 *   server.setChannelWebPay(true);                     // channel orders come back as web pay ("new")
 *   server.setRealName("uname", 20, false);            // what the real-name page would store for an account
 *   server.lastSmsCode(); server.lastOrderNo(); server.markPaid(no);   // orders are unpaid until marked
 *   server.kickOut("msg");                             // all tokens end; the heartbeat answers 104 with msg
 *   server.roleReports(); server.partnerReports(); server.hits("/init");
 *   server.url("/img.png");                            // a tiny PNG, e.g. for exit data images
 *   server.stop();
 */
package com.torvato.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.torvato.sdk.confuse.api.ServerUrls;
import com.torvato.sdk.core.response.ApiConfig;
import com.torvato.sdk.framework.crypto.GameCipher;
import com.torvato.sdk.msdk.http.ApiUrls;
import com.veltevio.h5.BuildConfig;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class SdkServerStub implements HttpHandler {

    static class Account {
        String uid, uname, vname, pwd, mobile = "", openId;
        boolean realName, guardian;
        int age;
    }

    static class Order {
        String no, uid;
        BigDecimal amt;
        boolean paid;
    }

    private final HttpServer http;
    private final String key = BuildConfig.KEY;
    private final Random random = new Random();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, Integer> hits = new HashMap<>();
    private final Set<String> activated = new HashSet<>();
    private final List<JSONObject> roleReports = new ArrayList<>();
    private final List<String> partnerReports = new ArrayList<>();
    private boolean ownSdk, initNotice, loginNotice, update, forcedUpdate, channelWebPay;
    private JSONObject exitData, realNameRules, authConf;
    private String activationCodeId, activationCode, lastSmsCode, lastOrderNo, kickMessage;
    private int nextId = 1000;

    private SdkServerStub(HttpServer http) {
        this.http = http;
    }

    public static SdkServerStub start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            SdkServerStub server = new SdkServerStub(http);
            http.createContext("/", server);
            http.start();
            return server;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    /** The setting: the code's fixed URLs point at this server; the sources keep their own values. */
    public void pointCodeAtMe() {
        ApiUrls.initUrl = url("/init");
        ApiUrls.deviceUrl = url("/device");
        ApiUrls.sdkRunUrl = url("/sdkRun");
        ApiUrls.sdkExUrl = url("/sdkEx");
        ApiUrls.redEnvelopeTaskUrl = url("/partner");
        ServerUrls.sdkRunUrl = url("/sdkRun");
        ApiConfig.sdkRunUrl = url("/sdkRun");
    }

    public synchronized void setOwnSdk(boolean on) { ownSdk = on; }
    public synchronized void setExitData(JSONObject dialogQuit) { exitData = dialogQuit; }
    public synchronized void setUpdate(boolean on, boolean forced) { update = on; forcedUpdate = forced; }
    public synchronized void setInitNotice(boolean on) { initNotice = on; }
    public synchronized void setLoginNotice(boolean on) { loginNotice = on; }
    public synchronized void setRealNameRules(JSONObject rules) { realNameRules = rules; }
    public synchronized void setAuthConf(JSONObject conf) { authConf = conf; }
    public synchronized void setChannelWebPay(boolean on) { channelWebPay = on; }
    public synchronized String lastSmsCode() { return lastSmsCode; }
    public synchronized String lastOrderNo() { return lastOrderNo; }
    public synchronized List<JSONObject> roleReports() { return new ArrayList<>(roleReports); }
    public synchronized List<String> partnerReports() { return new ArrayList<>(partnerReports); }

    public synchronized int hits(String path) {
        Integer n = hits.get(path);
        return n == null ? 0 : n;
    }

    public synchronized void setActivation(String codeId, String rightCode) {
        activationCodeId = codeId;
        activationCode = rightCode;
    }

    public synchronized void markPaid(String orderNo) {
        orders.get(orderNo).paid = true;
    }

    public synchronized void setRealName(String uname, int age, boolean guardian) {
        Account a = find(uname);
        a.realName = true;
        a.age = age;
        a.guardian = guardian;
    }

    public synchronized void kickOut(String message) {
        tokens.clear();
        kickMessage = message;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Integer n = hits.get(path);
        hits.put(path, n == null ? 1 : n + 1);
        if (path.equals("/update.apk")) {
            String range = ex.getRequestHeaders().getFirst("Range"); // "bytes=N-": a range past the end is refused
            if (range != null && Long.parseLong(range.substring(6, range.length() - 1)) >= 64 * 1024) {
                ex.sendResponseHeaders(416, -1);
                ex.close();
            } else {
                send(ex, "application/vnd.android.package-archive", new byte[64 * 1024]);
            }
        } else if (path.equals("/img.png")) {
            send(ex, "image/png", PNG);
        } else if (path.startsWith("/page/") || path.equals("/pay")) {
            String html = "<html><body><h3>" + path + "</h3>" + (path.equals("/pay") ? payState(ex) : "") + "</body></html>";
            send(ex, "text/html;charset=utf-8", html.getBytes("UTF-8"));
        } else {
            String json;
            try {
                json = answer(path, params(ex)).toString();
            } catch (JSONException | RuntimeException e) {
                json = "{\"code\":400,\"msg\":\"参数错误\"}";
            }
            send(ex, "application/json;charset=utf-8", json.getBytes("UTF-8"));
        }
    }

    private JSONObject answer(String path, Map<String, String> p) throws JSONException {
        Account a = tokens.get(p.get("access_token"));
        switch (path) {
            case "/init":
                return ok("初始化成功", new JSONObject().put("common", common()).put("channel", channel()));
            case "/device":
            case "/sdkRun":
            case "/sdkEx":
                return ok("ok", null);
            case "/role":
                if (a == null) return fail(401, "登录已失效，请重新登录");
                roleReports.add(new JSONObject().put("action", p.get("action")).put("role_info", p.get("role_info")));
                return ok("ok", null);
            case "/partner":
                if (a == null) return fail(401, "登录已失效，请重新登录");
                partnerReports.add(p.get("partner_data"));
                return ok("ok", null);
            case "/login":
                return p.containsKey("partner_login_data") ? channelLogin(p) : ownLogin(p);
            case "/accessTokenLogin": {
                JSONObject u = uinfo(p);
                if (a == null || u == null || !(u.optString("uname").equals(a.uname) || u.optString("uname").equals(a.mobile)))
                    return fail(401, "登录已失效，请重新登录");
                return loginAnswer(a, p.get("access_token"), false);
            }
            case "/getUname": {
                String name;
                do { name = "tv" + (100000 + random.nextInt(900000)); } while (find(name) != null);
                return ok("ok", new JSONObject().put("uname", name));
            }
            case "/regAccount": {
                JSONObject u = uinfo(p);
                if (u == null) return fail(400, "参数错误");
                if (find(u.optString("uname")) != null) return fail(400, "该用户名已被注册");
                Account na = newAccount(u.optString("uname"), u.optString("password"), "");
                return loginAnswer(na, null, true);
            }
            case "/regMobile": {
                JSONObject u = uinfo(p);
                if (u == null) return fail(400, "参数错误");
                String mobile = u.optString("mobile");
                if (find(mobile) != null) return fail(400, "该手机号已注册");
                if (!takeCode(mobile, p.get("code"))) return fail(400, "验证码错误");
                return loginAnswer(newAccount(mobile, u.optString("password"), mobile), null, true);
            }
            case "/mobileCode": {
                String mobile = p.get("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) return fail(400, "手机号码格式不正确");
                if ("reg".equals(p.get("type")) && find(mobile) != null) return fail(400, "该手机号已注册");
                if ("findpwd".equals(p.get("type")) && find(mobile) == null) return fail(400, "该手机号未绑定帐号");
                lastSmsCode = "" + (100000 + random.nextInt(900000));
                smsCodes.put(mobile, lastSmsCode);
                return ok("验证码已发送", null);
            }
            case "/mobileQuickLogin": {
                JSONObject u = uinfo(p);
                if (u == null) return fail(400, "参数错误");
                String mobile = u.optString("mobile");
                if (!takeCode(mobile, p.get("code"))) return fail(400, "验证码错误");
                Account ma = find(mobile);
                boolean isReg = ma == null;
                return loginAnswer(isReg ? newAccount(mobile, "", mobile) : ma, null, isReg);
            }
            case "/findPwdVerifyUser": {
                Account fa = find(p.get("uname"));
                if (fa == null) return fail(400, "该帐号不存在");
                return ok("ok", new JSONObject().put("mobile", fa.mobile));
            }
            case "/findPwd": {
                Account fa = find(p.get("mobile"));
                if (fa == null || fa.mobile.isEmpty()) return fail(400, "该手机号未绑定帐号");
                if (!takeCode(fa.mobile, p.get("code"))) return fail(400, "验证码错误");
                fa.pwd = p.get("new_pwd");
                return ok("密码修改成功", null);
            }
            case "/idConfirmInfo":
            case "/guardConfirmInfo":
                if (a == null) return fail(401, "登录已失效，请重新登录");
                return ok("ok", new JSONObject().put("hasNameAuth", a.realName).put("isAdult", a.realName && a.age >= 18)
                        .put("age", a.age).put("hasGuard", a.guardian));
            case "/currech":
                if (a == null) return fail(401, "登录已失效，请重新登录");
                return ok("ok", new JSONObject().put("amount", paidTotal(a).intValue()));
            case "/createOrder":
                return createOrder(a, p);
            case "/queryOrder": {
                Order o = orders.get(p.containsKey("my_order_no") ? p.get("my_order_no") : p.get("order_no"));
                if (o == null) return fail(400, "订单不存在");
                return ok("ok", new JSONObject().put("my_order_no", o.no).put("pay_status", o.paid ? 1 : 0));
            }
            case "/heartbeat":
                if (a == null) return fail(104, kickMessage != null ? kickMessage : "登录已失效，请重新登录")
                        .put("canBack", false).put("exit", true);
                return ok("ok", null);
            case "/push":
                return ok("ok", new JSONArray().put(new JSONObject().put("id", 1).put("push_title", "新活动上线")
                        .put("push_desc", "登录游戏领取礼包").put("push_type", "2").put("dst_url", url("/page/push"))
                        .put("icon_url", "").put("img_url", "").put("package_name", "")));
            case "/redeemCode":
                if (a == null) return fail(401, "登录已失效，请重新登录");
                return ok("ok", new JSONObject().put("active", activated.contains(a.uid + "/" + p.get("code_id")) ? 1 : 0));
            case "/activeCode":
                if (a == null) return fail(401, "登录已失效，请重新登录");
                if (activationCodeId == null || !activationCodeId.equals(p.get("code_id")) || !activationCode.equals(p.get("active_code")))
                    return fail(400, "激活码错误");
                activated.add(a.uid + "/" + p.get("code_id"));
                return ok("激活成功", new JSONObject().put("active", 1));
            default:
                return fail(404, "接口不存在");
        }
    }

    private JSONObject common() throws JSONException {
        JSONObject device = new JSONObject().put("is", ownSdk).put("type", ownSdk ? "1" : "0");
        JSONObject common = new JSONObject()
                .put("device", GameCipher.encryptUrlSafe(device.toString(), key))
                .put("bar", new JSONObject().put("customerService", url("/page/customerService"))
                        .put("superVip", url("/page/superVip")).put("help", url("/page/help")))
                .put("collect", new JSONObject().put("device", url("/device")).put("role", url("/role"))
                        .put("sdkEx", url("/sdkEx")).put("sdkRun", url("/sdkRun")).put("config", url("/push")));
        if (initNotice) {
            common.put("dialogInit", new JSONObject().put("touch_back_close", "1").put("target_url", url("/page/initNotice")));
        }
        if (update) {
            common.put("up", new JSONObject().put("state", forcedUpdate ? "1" : "0")
                    .put("desc", "发现新版本，请更新").put("url", url("/update.apk")));
        }
        return common;
    }

    private JSONObject channel() throws JSONException {
        JSONObject user = new JSONObject();
        for (String name : new String[]{"login", "accessTokenLogin", "mobileQuickLogin", "regAccount", "regMobile",
                "getUname", "findPwd", "findPwdVerifyUser", "idConfirmInfo", "guardConfirmInfo", "redeemCode", "activeCode"}) {
            user.put(name, url("/" + name));
        }
        JSONObject sideBar = new JSONObject();
        for (String name : new String[]{"gameGift", "help", "userCenter", "msg", "customerService", "gameCenter",
                "userVerified", "nameAuth", "idAuth", "tips", "superVip", "agreement", "sidebar"}) {
            sideBar.put(name, url("/page/" + name));
        }
        JSONObject api = new JSONObject().put("user", user)
                .put("smsCode", new JSONObject().put("mobileCode", url("/mobileCode")))
                .put("order", new JSONObject().put("createOrder", url("/createOrder")).put("queryOrder", url("/queryOrder")))
                .put("currech", url("/currech"));
        JSONObject channel = new JSONObject().put("url", new JSONObject().put("api", api).put("sideBar", sideBar)
                .put("play", new JSONObject().put("goToPlay", url("/page/goToPlay"))));
        if (realNameRules != null) channel.put("authConf", realNameRules);
        if (exitData != null) channel.put("dialogQuit", exitData);
        return channel;
    }

    private JSONObject channelLogin(Map<String, String> p) throws JSONException {
        String openId = VivoUnionSDK.verifyAuthToken(new JSONObject(p.get("partner_login_data")).optString("authtoken"));
        if (openId == null) return fail(400, "渠道登录验证失败");
        for (Account a : accounts) {
            if (openId.equals(a.openId)) return loginAnswer(a, null, false);
        }
        Account a = newAccount("vivo_" + openId, "", "");
        a.openId = openId;
        return loginAnswer(a, null, true);
    }

    private JSONObject ownLogin(Map<String, String> p) throws JSONException {
        JSONObject u = uinfo(p);
        Account a = u == null ? null : find(u.optString("uname"));
        if (a == null || a.pwd.isEmpty() || !a.pwd.equals(u.optString("password"))) return fail(400, "用户名或密码错误");
        return loginAnswer(a, null, false);
    }

    private JSONObject loginAnswer(Account a, String token, boolean isReg) throws JSONException {
        if (token == null) {
            token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            tokens.put(token, a);
        }
        JSONObject uinfo = new JSONObject().put("uid", a.uid).put("uname", a.uname).put("vname", a.vname).put("pwd", "")
                .put("bind_info", new JSONObject().put("mobile", a.mobile));
        JSONObject item = new JSONObject().put("display", "1");
        JSONObject data = new JSONObject().put("uinfo", GameCipher.encryptUrlSafe(uinfo.toString(), key)).put("access_token", token)
                .put("cch_data", "").put("app_active", "")
                .put("float", new JSONObject().put("display", "1").put("conf", new JSONObject().put("user_center", item)
                        .put("msg_center", item).put("gift_center", item).put("game_center", item)
                        .put("server_center", item).put("game_forum", item)));
        if (activationCodeId != null) {
            data.put("app_active", new JSONObject().put("state", "1").put("target_url", url("/page/qqGroup"))
                    .put("a_qq_group_key", "qq-group-key").put("code_id", activationCodeId).toString());
        }
        if (loginNotice) {
            data.put("dialog", new JSONObject().put("touch_back_close", "1").put("target_url", url("/page/loginNotice")));
        }
        if (authConf != null) {
            data.put("auth_conf", new JSONObject(authConf.toString()).put("url", authConf.optString("url", url("/heartbeat"))));
        }
        return ok("登录成功", data).put("is_reg", isReg);
    }

    private JSONObject createOrder(Account a, Map<String, String> p) throws JSONException {
        if (a == null) return fail(401, "登录已失效，请重新登录");
        BigDecimal amt = new BigDecimal(p.get("amt"));
        if (realNameRules != null && realNameRules.optBoolean("isPlayAuth") && !a.realName) return fail(103, "请先完成实名认证");
        int max = realNameRules == null ? 0 : realNameRules.optInt("noAdultPlayMax");
        if (a.realName && a.age < 18 && max > 0 && paidTotal(a).add(amt).compareTo(new BigDecimal(max)) > 0) {
            return fail(5014, "根据国家规定，未成年人充值已达上限");
        }
        Order o = new Order();
        o.no = "T" + System.currentTimeMillis() + (nextId++);
        o.uid = a.uid;
        o.amt = amt;
        orders.put(o.no, o);
        lastOrderNo = o.no;
        String payPage = java.util.Base64.getEncoder().encodeToString(url("/pay?no=" + o.no).getBytes());
        JSONObject data = new JSONObject().put("my_order_no", o.no).put("m_ext", "");
        if (!p.containsKey("partner_pay_data")) {
            return ok("ok", data.put("status", payPage));
        }
        JSONObject req = new JSONObject().put("orderAmount", amt.movePointRight(2).toBigInteger().toString())
                .put("orderTitle", p.get("goods_name")).put("orderDesc", p.get("goods_name")).put("appId", "vivo_app_id");
        data.put("partner_data", new JSONObject().put("transNo", o.no).put("accessKey", Long.toHexString(random.nextLong()))
                .put("reqParam", req.toString()).toString());
        return ok("ok", data.put("status", channelWebPay ? payPage : ""));
    }

    private String payState(HttpExchange ex) throws IOException {
        Order o = orders.get(params(ex).get("no"));
        return o == null ? "订单不存在" : (o.no + " " + o.amt + "元 " + (o.paid ? "已支付" : "未支付"));
    }

    private Account newAccount(String uname, String pwd, String mobile) {
        Account a = new Account();
        a.uid = "" + (nextId++);
        a.uname = uname;
        a.vname = uname;
        a.pwd = pwd;
        a.mobile = mobile;
        accounts.add(a);
        return a;
    }

    private Account find(String name) {
        for (Account a : accounts) {
            if (a.uname.equals(name) || (!a.mobile.isEmpty() && a.mobile.equals(name))) return a;
        }
        return null;
    }

    private boolean takeCode(String mobile, String code) {
        if (code == null || code.isEmpty() || !code.equals(smsCodes.get(mobile))) return false;
        smsCodes.remove(mobile);
        return true;
    }

    private BigDecimal paidTotal(Account a) {
        BigDecimal total = BigDecimal.ZERO;
        for (Order o : orders.values()) {
            if (o.paid && o.uid.equals(a.uid)) total = total.add(o.amt);
        }
        return total;
    }

    private JSONObject uinfo(Map<String, String> p) {
        String plain = p.get("uinfo") == null ? "" : GameCipher.decryptUrlSafe(p.get("uinfo"), key);
        try {
            return new JSONObject(plain);
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONObject ok(String msg, Object data) throws JSONException {
        JSONObject o = new JSONObject().put("code", 200).put("msg", msg);
        return data == null ? o : o.put("data", data);
    }

    private static JSONObject fail(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(readAll(ex.getRequestBody()), "UTF-8");
        for (String part : (ex.getRequestURI().getRawQuery() + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    // 56x56 PNG, a blue rounded square (the exit dialog's ad image and game icons)
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAADgAAAA4CAYAAACohjseAAAA6UlEQVR4Xu3bPQ6CMBjGcRa9hb1ARy/o2I3FxbtwBEd6Awg7rk20LxAiFXefx6fJf7Fo+IWP6bWqiuXC4F3oahf6mHvknj+enWOcz3nwpWdd59v9cAr9NR+cdn4EpWQGs2xw/hKPebPZ+QJqjZlW4HLlyoOgM9OEm5856NvyW2l6JpcXSrlJUldnYN9+btDUGnDc2WBpNGD5IVUCoicgegKiJyB6AqInIHoCoicgegKiJyB6AqInIHoCoicgegKiJyB6AqInIHoCovcXQPpBIPZRLvphPPJxSvqBWFv0I822qIfS3xfb3wpeHh6y6xpNXCIAAAAASUVORK5CYII=");
}
