// Stand-in for the app's API server (Constants.Base_Url), which cannot be reached: see stubs/server/README.md.
package com.renbevo.wulas.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's server (Constants.Base_Url), which cannot be reached: a small HTTP
 * server on 127.0.0.1 that keeps users, sessions, SMS codes, gardens, customers, report orders,
 * images, messages and commission plans in memory, loaded from the class path resource
 * "stub-seed.json". Every endpoint answers POST &lt;base&gt;/&lt;Endpoint&gt; with a JSON body
 * and replies HTTP 200 with a JSON object carrying "status" (200, or an error status with
 * "msg"; 403 when the session is unknown). Uploaded images are served at GET &lt;base&gt;img/&lt;name&gt;.
 * The endpoints, their fields and the status moves are listed in stubs/server/README.md.
 */
public class StubServer {

    /** Status texts (roStatusText and the flow entries' statusText). */
    private static final Map<Integer, String> STATUS_TEXT = new HashMap<>();

    static {
        Object[] t = {5, "报备待接收", 10, "报备有效", 15, "客户无效", 20, "过到访保护期", 25, "已到访",
                35, "过成交保护期", 40, "待下定", 41, "待下定", 45, "下定审核中", 50, "下定审核通过",
                55, "下定退回", 56, "待成交", 57, "下定财务退回", 60, "待成交", 61, "待成交",
                65, "成交审核中", 70, "成交审核通过", 75, "成交退回", 76, "已签约", 77, "成交财务退回",
                85, "拒绝", 90, "退房审核中", 91, "已退房", 92, "退房失败"};
        for (int i = 0; i < t.length; i += 2) {
            STATUS_TEXT.put((Integer) t[i], (String) t[i + 1]);
        }
    }

    /** Statuses the home screen's "退回订单" count covers (same as its list flag). */
    private static final Set<Integer> RETURNED = set(55, 57, 75, 77, 85, 92);
    /** A deal counts as a sale (A013) in these statuses. */
    private static final Set<Integer> SOLD = set(65, 70, 76);
    /** A status-25 order "will overdue" when its dealSafetyDate is at most this many days away. */
    private static final int OVERDUE_DAYS = 7;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private ExecutorService pool;
    private String baseUrl;

    // ---- state (guarded by this) ----
    private String appKey;
    private String salt;
    private byte[] placeholder;
    private JsonObject version;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();        // by usMobile
    private final Map<String, String> sessions = new HashMap<>();               // sessionid -> usMobile
    private final Map<String, JsonObject> gardens = new LinkedHashMap<>();      // by gardenId
    private final Map<Integer, JsonObject> agents = new HashMap<>();            // by uAId
    private final List<JsonObject> plans = new ArrayList<>();
    private JsonObject custOptions;
    private final Map<String, JsonObject> customers = new HashMap<>();          // by custId
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();       // by roId
    private final List<JsonObject> messages = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();                 // by file name
    private final Map<String, JsonObject> smsRecords = new HashMap<>();         // by SessionMsg
    private final Map<String, String> lastCodes = new HashMap<>();              // mobile -> last code
    private int imageSeq, dealIdSeq, flowSeq;
    private final Map<String, Integer> failures = new HashMap<>();              // endpoint -> HTTP status of its next reply

    private StubServer() {
    }

    /**
     * Loads the seed and starts the server on a free port of 127.0.0.1; its threads are daemons.
     */
    public static StubServer start() {
        final StubServer s = new StubServer();
        s.loadSeed();
        final IOException[] failure = new IOException[1];
        // The HTTP dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                    s.pool = Executors.newCachedThreadPool(new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread t = new Thread(r, "stub-server");
                            t.setDaemon(true);
                            return t;
                        }
                    });
                    s.http.setExecutor(s.pool);
                    s.http.createContext("/api/", new HttpHandler() {
                        @Override
                        public void handle(HttpExchange exchange) throws IOException {
                            s.handle(exchange);
                        }
                    });
                    s.http.start();
                } catch (IOException e) {
                    failure[0] = e;
                }
            }
        }, "stub-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            throw new IllegalStateException("stub server did not start", failure[0]);
        }
        s.baseUrl = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/api/";
        System.out.println("[StubServer] listening on " + s.baseUrl);
        return s;
    }

    /** Base URL of the endpoints, e.g. "http://127.0.0.1:40123/api/". */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code "sent" to the mobile, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** Drops every change and loads the seed again. */
    public synchronized void reset() {
        users.clear();
        sessions.clear();
        gardens.clear();
        agents.clear();
        plans.clear();
        customers.clear();
        orders.clear();
        messages.clear();
        images.clear();
        smsRecords.clear();
        lastCodes.clear();
        failures.clear();
        imageSeq = dealIdSeq = flowSeq = 0;
        loadSeed();
    }

    /** Forgets every session: the next request that needs one gets status 403. */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    /** Lets every SMS code sent so far expire: ResetPwd and CloseAccount then refuse it. */
    public synchronized void expireSmsCodes() {
        for (JsonObject rec : smsRecords.values()) {
            rec.addProperty("expires", System.currentTimeMillis() - 1);
        }
    }

    /** Sets the version GetVersionSet reports (AndroidNo and Version) and its download path. */
    public synchronized void setAndroidVersion(String no, String path) {
        version.addProperty("AndroidNo", no);
        version.addProperty("Version", no);
        version.addProperty("DownloadPath", path);
    }

    /** The next request to the endpoint fails with this HTTP status (e.g. 500) and an error reply. */
    public synchronized void failNext(String endpoint, int httpStatus) {
        failures.put(endpoint, httpStatus);
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.indexOf("/api/") + 5);
            if ("GET".equals(ex.getRequestMethod()) && name.startsWith("img/")) {
                byte[] data;
                synchronized (this) {
                    data = images.get(name.substring(4));
                }
                if (data == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", data);
                }
                return;
            }
            JsonObject reply;
            int code = 200;
            if (!"POST".equals(ex.getRequestMethod())) {
                code = 405;
                reply = error(405, "只支持 POST");
            } else {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                try {
                    JsonObject req = parseBody(body);
                    synchronized (this) {
                        Integer failure = failures.remove(name);
                        if (failure != null) {
                            code = failure;
                        }
                        reply = failure != null ? error(failure, "服务器错误") : dispatch(name, req);
                    }
                    if (reply == null) {
                        code = 404;
                        reply = error(404, "接口不存在：" + name);
                    }
                } catch (ApiError e) {
                    reply = error(e.status, e.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = error(500, "服务器错误：" + e);
                }
            }
            send(ex, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    private static JsonObject parseBody(String body) {
        try {
            JsonElement e = new JsonParser().parse(body);
            if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
                e = new JsonParser().parse(e.getAsString());   // a JSON body sent as a quoted string
            }
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // falls through
        }
        throw new ApiError(400, "请求格式错误");
    }

    private JsonObject dispatch(String name, JsonObject req) {
        checkKey(req);
        switch (name) {
            case "GetVersionSet": return getVersionSet();
            case "VerifyByMsg": return verifyByMsg(req);
            case "ResetPwd": return resetPwd(req);
            case "LoginUserByS": return login(req);
            case "GetUserBySDetail": return userDetail(req);
            case "CloseAccount": return closeAccount(req);
            case "GetReportOrderList": return orderList(req);
            case "GetReportOrderDetail": return orderDetail(req);
            case "UpdateReportByS": return updateReport(req);
            case "GetCommission": return commission(req);
            case "GetReportTempletData": return templetData(req);
            case "GetCustomerDetail": return customerDetail(req);
            case "GetUnReadMsgNum": return unreadNum(req);
            case "GetMessageList": return messageList(req);
            case "GetMessageDetail": return messageDetail(req);
            case "DelMessage": return delMessage(req);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ account

    private JsonObject getVersionSet() {
        JsonObject r = ok("获取成功");
        copy(version, r, "Version", "AndroidNo", "DownloadPath", "UpdateType", "Remark");
        return r;
    }

    private JsonObject login(JsonObject req) {
        JsonObject user = users.get(str(req, "Mobile"));
        if (user == null) {
            throw new ApiError(400, "账号不存在");
        }
        String pwd = str(req, "Password");
        if (pwd == null || !pwd.equalsIgnoreCase(user.get("pwdHash").getAsString())) {
            throw new ApiError(400, "密码错误");
        }
        String sid = randomHex(16);
        sessions.put(sid, user.get("usMobile").getAsString());
        JsonObject r = ok("登录成功");
        r.addProperty("sessionid", sid);
        r.addProperty("errorid", "");
        return r;
    }

    private JsonObject userDetail(JsonObject req) {
        JsonObject user = sessionUser(req);
        JsonObject r = ok("获取成功");
        copy(user, r, "usId", "usName", "usMobile", "usSex", "usWeChat", "usImgFace");
        JsonArray list = new JsonArray();
        for (JsonElement g : user.getAsJsonArray("gardens")) {
            list.add(gardens.get(g.getAsString()).deepCopy());
        }
        r.add("garden", list);
        return r;
    }

    private JsonObject verifyByMsg(JsonObject req) {
        String mobile = str(req, "Mobile");
        int type = num(req, "VerifyType", 0);
        String execName = type == 5 ? "ResetPwd" : type == 11 ? "CloseAccount" : null;
        if (execName == null) {
            throw new ApiError(400, "不支持的验证类型");
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new ApiError(400, "手机号格式不正确");
        }
        if (!users.containsKey(mobile)) {
            throw new ApiError(400, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String sessionMsg = randomHex(12);
        JsonObject rec = new JsonObject();
        rec.addProperty("mobile", mobile);
        rec.addProperty("code", code);
        rec.addProperty("ExecName", execName);
        rec.addProperty("expires", System.currentTimeMillis() + 10 * 60 * 1000L);
        smsRecords.put(sessionMsg, rec);
        lastCodes.put(mobile, code);
        System.out.println("[StubServer] SMS to " + mobile + ": 验证码 " + code);
        JsonObject r = ok("验证码已发送");
        r.addProperty("sessionmsg", sessionMsg);
        r.addProperty("ExecName", execName);
        return r;
    }

    /** Checks and uses up the code sent with SessionMsg for this mobile and purpose. */
    private void useCode(JsonObject req, String mobile, String execName) {
        JsonObject rec = smsRecords.get(str(req, "SessionMsg"));
        if (rec == null || !rec.get("mobile").getAsString().equals(mobile)
                || !rec.get("ExecName").getAsString().equals(execName)
                || (req.has("ExecName") && !execName.equals(str(req, "ExecName")))) {
            throw new ApiError(400, "请先获取验证码");
        }
        if (System.currentTimeMillis() > rec.get("expires").getAsLong()) {
            throw new ApiError(400, "验证码已过期，请重新获取");
        }
        if (!rec.get("code").getAsString().equals(str(req, "VerificationCode"))) {
            throw new ApiError(400, "验证码错误");
        }
        smsRecords.remove(str(req, "SessionMsg"));
    }

    private JsonObject resetPwd(JsonObject req) {
        String mobile = str(req, "Mobile");
        JsonObject user = users.get(mobile);
        if (user == null) {
            throw new ApiError(400, "该手机号未注册");
        }
        useCode(req, mobile, "ResetPwd");
        String pwd = str(req, "Password");
        if (pwd == null || pwd.isEmpty()) {
            throw new ApiError(400, "请输入新密码");
        }
        user.addProperty("pwdHash", pwd);
        return ok("密码重置成功");
    }

    private JsonObject closeAccount(JsonObject req) {
        JsonObject user = sessionUser(req);
        String mobile = user.get("usMobile").getAsString();
        if (!mobile.equals(str(req, "Mobile"))) {
            throw new ApiError(400, "手机号与当前账号不一致");
        }
        useCode(req, mobile, "CloseAccount");
        users.remove(mobile);
        sessions.values().removeAll(Collections.singleton(mobile));
        return ok("账号已注销");
    }

    // ------------------------------------------------------------------ report orders

    private JsonObject orderList(JsonObject req) {
        JsonObject user = sessionUser(req);
        Set<String> gids = gardenIds(user, str(req, "gId"));
        String statusList = str(req, "roStatus") != null ? str(req, "roStatus") : str(req, "flag");
        Set<Integer> statuses = statusSet(statusList);
        String key = dec(str(req, "custInfo"));
        String custId = str(req, "custId");
        String uaMobile = str(req, "uaMobile");
        boolean willOverdue = num(req, "willOverdue", 0) == 1;

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            if (!gids.contains(s(o, "gID"))
                    || (statuses != null && !statuses.contains(status(o)))
                    || (custId != null && !custId.isEmpty() && !custId.equals(s(o, "custId")))
                    || (uaMobile != null && !uaMobile.isEmpty() && !uaMobile.equals(s(agent(o), "mobile")))
                    || (willOverdue && !willOverdue(o))) {
                continue;
            }
            if (key != null && !key.isEmpty() && !s(o, "custName").contains(key) && !s(o, "custMobile").contains(key)) {
                continue;
            }
            found.add(o);
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = s(b, "lastUpdateDate").compareTo(s(a, "lastUpdateDate"));
                return c != 0 ? c : s(a, "roId").compareTo(s(b, "roId"));
            }
        });
        JsonArray list = new JsonArray();
        for (JsonObject o : page(found, num(req, "CurPage", 0), num(req, "PageSize", 10))) {
            list.add(row(o));
        }
        JsonObject r = ok("获取成功");
        r.add("roList", list);
        return r;
    }

    private JsonObject orderDetail(JsonObject req) {
        JsonObject r = detail(order(sessionUser(req), str(req, "roId")));
        r.addProperty("status", 200);
        r.addProperty("msg", "获取成功");
        return r;
    }

    /** UpdateReportByS: one ActionType per screen action; see the README's table. */
    private JsonObject updateReport(JsonObject req) {
        JsonObject user = sessionUser(req);
        JsonObject o = order(user, str(req, "RoId"));
        int action = num(req, "ActionType", 0);
        int st = status(o);
        String msg;
        switch (action) {
            case 1: {   // 报备确认：DoType 1 有效，2 无效
                require(st, 5);
                String doType = str(req, "DoType");
                if ("1".equals(doType)) {
                    o.addProperty("reportSafetyDate", LocalDateTime.now().plusDays(15).format(TIME));
                    move(o, 10, user);
                    msg = "报备已确认有效";
                } else if ("2".equals(doType)) {
                    move(o, 15, user);
                    msg = "报备已标记为无效";
                } else {
                    throw new ApiError(400, "未知操作方式");
                }
                break;
            }
            case 2: {   // 到访确认
                require(st, 10);
                String base64 = str(req, "visitBase64");
                if (base64 == null || base64.isEmpty()) {
                    throw new ApiError(400, "请上传确认到访单");
                }
                String name = saveImage(decodeImage(base64), str(req, "visitExName"));
                JsonArray visitImgs = o.has("_visitImgs") ? o.getAsJsonArray("_visitImgs") : new JsonArray();
                visitImgs.add(name);
                o.add("_visitImgs", visitImgs);
                o.addProperty("recName", dec(str(req, "recName")));
                o.addProperty("recMobile", str(req, "recMobile"));
                o.addProperty("custIntent", dec(str(req, "custIntent")));
                o.addProperty("custReview", dec(str(req, "custReview")));
                o.addProperty("visitUserDate", str(req, "visitDate"));
                o.addProperty("visitCode", str(req, "visitNumber"));
                o.addProperty("visitDate", now());
                o.addProperty("dealSafetyDate", LocalDateTime.now().plusDays(30).format(TIME));
                move(o, 25, user);
                msg = "到访确认成功";
                break;
            }
            case 4: {   // 下定：保存（资料未完善）或提交
                require(st, 25, 40, 41, 45, 55);
                int coId = num(req, "commission", 0);
                JsonObject plan = plan(coId);
                if (plan == null || !s(plan, "cGarden").equals(s(o, "gID"))) {
                    throw new ApiError(400, "请选择佣金方案");
                }
                o.addProperty("coId", coId);
                o.addProperty("paymentUserDate", str(req, "signDate"));
                o.addProperty("custName", dec(str(req, "custName")));
                o.addProperty("shareName", dec(str(req, "shareName")));
                o.addProperty("recName", dec(str(req, "recName")));
                o.addProperty("recMobile", str(req, "recMobile"));
                o.addProperty("houseType", dec(str(req, "houseType")));
                o.addProperty("buildNo", dec(str(req, "buildNo")));
                o.addProperty("roomNo", dec(str(req, "roomNo")));
                o.addProperty("dealArea", str(req, "dealArea"));
                o.addProperty("expectAmount", str(req, "expectAmount"));
                deleteImages(o, req.get("delImgArr"));
                addImages(o, req.get("dealImgArr"), 1);
                o.addProperty("paymentPerfect", num(req, "paymentPerfect", 1));
                if ("save".equals(str(req, "ExecType"))) {   // no ExecType: submit
                    move(o, 40, user);
                    msg = "下定资料已保存";
                } else {
                    o.addProperty("paymentDate", now());
                    move(o, 45, user);
                    msg = "下定提交成功";
                }
                break;
            }
            case 5: {   // 下定转成交
                require(st, 45, 50);
                if (!hasImages(o, 1)) {
                    throw new ApiError(400, "下定资料未完善");
                }
                o.addProperty("paymentPerfect", 3);
                move(o, 56, user);
                msg = "已转成交";
                break;
            }
            case 6: {   // 成交（签约）：保存或提交
                require(st, 50, 56, 60, 61, 75);
                o.addProperty("houseType", dec(str(req, "houseType")));
                o.addProperty("buildNo", dec(str(req, "buildNo")));
                o.addProperty("roomNo", dec(str(req, "roomNo")));
                o.addProperty("dealArea", str(req, "dealArea"));
                o.addProperty("custName", dec(str(req, "custName")));
                o.addProperty("signDate", str(req, "signDate"));
                o.addProperty("shareName", dec(str(req, "shareName")));
                o.addProperty("pactNum", dec(str(req, "pactNum")));
                o.addProperty("pactAmount", dec(str(req, "pactAmount")));
                o.addProperty("cardNum", dec(str(req, "cardNum")));
                o.addProperty("dealToAccMoney", str(req, "accMoney"));
                o.addProperty("orderRemark", dec(str(req, "orderRemark")));
                deleteImages(o, req.get("delImgArr"));
                addImages(o, req.get("dealImgArr"), 2);
                o.addProperty("dealPerfect", num(req, "dealPerfect", 1));
                boolean save = "save".equals(str(req, "ExecType"));   // no ExecType: submit
                move(o, save ? 60 : 65, user);
                msg = save ? "成交资料已保存" : "成交提交成功";
                break;
            }
            case 7: {   // 退房申请
                require(st, 50, 70, 92);
                String reason = dec(str(req, "backReason"));
                if (reason == null || reason.trim().isEmpty()) {
                    throw new ApiError(400, "请填写退房原因");
                }
                if (st != 92) {
                    o.addProperty("_backFrom", st);
                }
                o.addProperty("unsubscribeReason", reason);
                deleteImages(o, req.get("delImgArr"));
                addImages(o, req.get("dealImgArr"), 3);
                move(o, 90, user);
                msg = "退房申请已提交";
                break;
            }
            case 8: {   // 删除退房失败的退房单，订单回到申请前的状态
                require(st, 92);
                int back = o.has("_backFrom") ? o.get("_backFrom").getAsInt() : s(o, "pactNum").isEmpty() ? 50 : 70;
                for (Iterator<JsonElement> it = o.getAsJsonArray("_images").iterator(); it.hasNext(); ) {
                    JsonObject img = it.next().getAsJsonObject();
                    if (img.get("dealImgType").getAsInt() == 3) {
                        images.remove(s(img, "dealImgName"));
                        it.remove();
                    }
                }
                o.remove("unsubscribeReason");
                o.remove("_backFrom");
                o.addProperty("roStatus", back);
                o.addProperty("lastUpdateDate", now());
                msg = "退房报备单已删除";
                break;
            }
            case 9:     // 退回下定单
            case 10: {  // 退回成交单
                require(st, action == 9 ? 40 : 60);
                String txt = dec(str(req, "returnTxt"));
                if (txt == null || txt.isEmpty()) {
                    throw new ApiError(400, "请填写退回的原因");
                }
                o.addProperty("returnTxt", txt);
                move(o, action == 9 ? 55 : 75, user);
                msg = "已退回";
                break;
            }
            default:
                throw new ApiError(400, "未知操作类型");
        }
        return ok(msg);
    }

    private JsonObject commission(JsonObject req) {
        JsonObject user = sessionUser(req);
        String gid = str(req, "GardenId");
        if (gid == null || !gardenIds(user, null).contains(gid)) {
            throw new ApiError(400, "无权查看该楼盘");
        }
        String date = day(str(req, "dealDate"));
        JsonArray list = new JsonArray();
        for (JsonObject p : plans) {
            if (gid.equals(s(p, "cGarden")) && (date == null
                    || (s(p, "cStartDate").compareTo(date) <= 0 && s(p, "cEndDate").compareTo(date) >= 0))) {
                list.add(p.deepCopy());
            }
        }
        JsonObject r = ok("获取成功");
        r.add("expList", list);
        return r;
    }

    /**
     * A013 业绩: deals in SOLD statuses signed in the range. A014 报单: orders with a flow entry of
     * the status in the range. A015 待办: the home screen's three list counts (no date filter:
     * MainActivity sends yesterday as the range, but shows these on the tiles that open the
     * undated lists 报备待接收 / 成交待过期 / 退回订单, so each tile must equal its list).
     */
    private JsonObject templetData(JsonObject req) {
        JsonObject user = sessionUser(req);
        Set<String> gids = gardenIds(user, str(req, "gId"));
        String code = str(req, "ReportCode");
        String start = day(str(req, "StartDate"));
        String end = day(str(req, "EndDate"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            if (gids.contains(s(o, "gID"))) {
                list.add(o);
            }
        }
        JsonObject row = new JsonObject();
        if ("A013".equals(code) || "A014".equals(code)) {
            if (start == null || end == null) {
                throw new ApiError(400, "请选择日期");
            }
        }
        if ("A013".equals(code)) {
            int n = 0;
            BigDecimal area = BigDecimal.ZERO, amount = BigDecimal.ZERO, comm = BigDecimal.ZERO;
            for (JsonObject o : list) {
                String sign = day(s(o, "signDate"));
                if (SOLD.contains(status(o)) && sign != null && sign.compareTo(start) >= 0 && sign.compareTo(end) <= 0) {
                    n++;
                    area = area.add(decimal(s(o, "dealArea")));
                    amount = amount.add(decimal(s(o, "pactAmount")));
                    JsonObject plan = plan(num(o, "coId", 0));
                    if (plan != null) {
                        comm = comm.add(decimal(s(plan, "cTotalMoney")));
                    }
                }
            }
            row.addProperty("saleNum", n);
            row.addProperty("saleArea", area.setScale(2, RoundingMode.HALF_UP).toPlainString());
            row.addProperty("saleAmount", amount);
            row.addProperty("commission", comm.toPlainString());
        } else if ("A014".equals(code)) {
            row.addProperty("reportNum", countFlows(list, start, end, 5));
            row.addProperty("vistedNum", countFlows(list, start, end, 25));
            row.addProperty("peymentNum", countFlows(list, start, end, 45));
            row.addProperty("dealNum", countFlows(list, start, end, 65));
            row.addProperty("repFailNum", countFlows(list, start, end, 15, 20));
            row.addProperty("dealFailNum", countFlows(list, start, end, 35, 57, 77, 85));
        } else if ("A015".equals(code)) {
            int rep = 0, expired = 0, ret = 0;
            for (JsonObject o : list) {
                int st = status(o);
                if (st == 5) rep++;
                if (st == 25 && willOverdue(o)) expired++;
                if (RETURNED.contains(st)) ret++;
            }
            row.addProperty("repNum", rep);
            row.addProperty("dealExpiredNum", expired);
            row.addProperty("returnNum", ret);
        } else {
            throw new ApiError(400, "未知报表：" + code);
        }
        JsonObject r = ok("获取成功");
        r.addProperty("ReportCode", code);
        JsonArray rows = new JsonArray();
        rows.add(row);
        r.add("Row", rows);
        return r;
    }

    private JsonObject customerDetail(JsonObject req) {
        sessionUser(req);
        JsonObject c = customers.get(str(req, "custId"));
        if (c == null) {
            throw new ApiError(400, "客户不存在");
        }
        JsonObject r = ok("操作成功");
        r.addProperty("CustId", s(c, "custId"));
        r.addProperty("CustName", s(c, "custName"));
        r.addProperty("CustMobile", s(c, "custMobile"));
        for (Map.Entry<String, JsonElement> e : c.entrySet()) {
            if (e.getKey().startsWith("Cust") && !e.getValue().isJsonArray()) {
                r.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        for (Map.Entry<String, JsonElement> e : custOptions.entrySet()) {
            JsonArray checked = c.has(e.getKey()) ? c.getAsJsonArray(e.getKey()) : new JsonArray();
            JsonArray boxes = new JsonArray();
            for (JsonElement opt : e.getValue().getAsJsonArray()) {
                JsonObject box = new JsonObject();
                box.addProperty("BoxName", opt.getAsJsonArray().get(0).getAsString());
                box.add("BoxValue", opt.getAsJsonArray().get(1));
                box.addProperty("BoxChecked", checked.contains(opt.getAsJsonArray().get(1)) ? 1 : 0);
                boxes.add(box);
            }
            r.add(e.getKey(), boxes);
        }
        return r;
    }

    // ------------------------------------------------------------------ messages

    private List<JsonObject> messagesOf(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : messages) {
            if (s(m, "owner").equals(s(user, "usId"))) {
                list.add(m);
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return s(b, "CreateDate").compareTo(s(a, "CreateDate"));
            }
        });
        return list;
    }

    private JsonObject message(JsonObject req) {
        int id = num(req, "MsgId", 0);
        for (JsonObject m : messagesOf(sessionUser(req))) {
            if (m.get("MsgId").getAsInt() == id) {
                return m;
            }
        }
        throw new ApiError(400, "消息不存在");
    }

    private JsonObject unreadNum(JsonObject req) {
        int n = 0;
        for (JsonObject m : messagesOf(sessionUser(req))) {
            if (m.get("MsgIsRead").getAsInt() != 1) n++;
        }
        JsonObject r = ok("获取成功");
        r.addProperty("msgNum", n);
        return r;
    }

    private JsonObject messageList(JsonObject req) {
        JsonArray list = new JsonArray();
        for (JsonObject m : page(messagesOf(sessionUser(req)), num(req, "CurPage", 0), num(req, "PageSize", 20))) {
            JsonObject item = new JsonObject();
            copy(m, item, "MsgId", "MsgType", "MsgTitle", "MsgContext", "CreateDate", "MsgIsRead");
            list.add(item);
        }
        JsonObject r = ok("获取成功");
        r.add("MsgList", list);
        return r;
    }

    private JsonObject messageDetail(JsonObject req) {
        JsonObject m = message(req);
        m.addProperty("MsgIsRead", 1);
        JsonObject r = ok("获取成功");
        r.addProperty("msgId", s(m, "MsgId"));
        r.addProperty("msgType", s(m, "MsgType"));
        r.addProperty("msgTypeName", s(m, "msgTypeName"));
        r.addProperty("msgTitle", s(m, "MsgTitle"));
        r.addProperty("msgContext", s(m, "MsgContext"));
        r.addProperty("msgDate", s(m, "CreateDate"));
        r.addProperty("msgOnwer", s(m, "owner"));
        return r;
    }

    private JsonObject delMessage(JsonObject req) {
        messages.remove(message(req));
        return ok("删除成功");
    }

    // ------------------------------------------------------------------ order helpers

    private JsonObject sessionUser(JsonObject req) {
        String mobile = sessions.get(str(req, "sessionid"));
        JsonObject user = mobile == null ? null : users.get(mobile);
        if (user == null) {
            throw new ApiError(403, "登录已失效，请重新登录");
        }
        return user;
    }

    private void checkKey(JsonObject req) {
        if (!appKey.equals(str(req, "appkey")) || !req.has("signature")) {
            throw new ApiError(401, "appkey 或 signature 无效");
        }
    }

    /** The user's garden ids, or only gId when it is given (empty when gId is not the user's). */
    private static Set<String> gardenIds(JsonObject user, String gId) {
        Set<String> ids = new HashSet<>();
        for (JsonElement g : user.getAsJsonArray("gardens")) {
            if (gId == null || gId.isEmpty() || gId.equals(g.getAsString())) {
                ids.add(g.getAsString());
            }
        }
        return ids;
    }

    private JsonObject order(JsonObject user, String roId) {
        JsonObject o = roId == null ? null : orders.get(roId);
        if (o == null || !gardenIds(user, null).contains(s(o, "gID"))) {
            throw new ApiError(400, "报单不存在");
        }
        return o;
    }

    private static void require(int status, int... allowed) {
        for (int a : allowed) {
            if (a == status) return;
        }
        throw new ApiError(400, "当前状态（" + STATUS_TEXT.get(status) + "）不能进行此操作");
    }

    /** Sets the status and logs it in the order's flow list. */
    private void move(JsonObject o, int status, JsonObject user) {
        o.addProperty("roStatus", status);
        o.addProperty("lastUpdateDate", now());
        o.getAsJsonArray("_flows").add(flow(status, now(), s(user, "usId"), 2));
    }

    private JsonObject flow(int status, String date, String userId, int userType) {
        JsonObject f = new JsonObject();
        f.addProperty("flId", "F" + (++flowSeq));
        f.addProperty("userId", userId);
        f.addProperty("userType", userType);
        f.addProperty("status", status);
        f.addProperty("createDate", date);
        return f;
    }

    private boolean willOverdue(JsonObject o) {
        String d = s(o, "dealSafetyDate");
        if (d.isEmpty()) return false;
        String now = now();
        return d.compareTo(now) >= 0 && d.compareTo(LocalDateTime.now().plusDays(OVERDUE_DAYS).format(TIME)) <= 0;
    }

    private static int countFlows(List<JsonObject> list, String start, String end, Integer... statuses) {
        Set<Integer> set = new HashSet<>(Arrays.asList(statuses));
        int n = 0;
        for (JsonObject o : list) {
            for (JsonElement e : o.getAsJsonArray("_flows")) {
                JsonObject f = e.getAsJsonObject();
                String d = day(s(f, "createDate"));
                if (set.contains(f.get("status").getAsInt()) && d != null && d.compareTo(start) >= 0 && d.compareTo(end) <= 0) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    private JsonObject plan(int cId) {
        for (JsonObject p : plans) {
            if (p.get("cId").getAsInt() == cId) return p;
        }
        return null;
    }

    private JsonObject agent(JsonObject o) {
        JsonObject a = agents.get(num(o, "uAId", 0));
        return a != null ? a : new JsonObject();
    }

    /** The sales user who works the order's garden (empty once the account is closed). */
    private JsonObject salesUser(String gId) {
        for (JsonObject u : users.values()) {
            if (gardenIds(u, gId).contains(gId)) return u;
        }
        return new JsonObject();
    }

    /** One row of roList (entity RoList). */
    private JsonObject row(JsonObject o) {
        JsonObject r = new JsonObject();
        copy(o, r, "roId", "custId", "custName", "custMobile", "entrust", "reportSafetyDate", "createDate",
                "lastUpdateDate", "dealSafetyDate", "roStatus", "isInvisible", "reportSourceType", "sourceFrom",
                "paymentPerfect", "dealPerfect");
        r.addProperty("gId", s(o, "gID"));
        r.addProperty("gName", s(gardens.get(s(o, "gID")), "gardenName"));
        r.addProperty("uaName", s(agent(o), "name"));
        r.addProperty("uaMobile", s(agent(o), "mobile"));
        r.addProperty("roStatusText", STATUS_TEXT.get(status(o)));
        return r;
    }

    /** The order detail (entity ReportDetails). */
    private JsonObject detail(JsonObject o) {
        JsonObject d = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                d.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        d.addProperty("gName", s(gardens.get(s(o, "gID")), "gardenName"));
        d.addProperty("roStatusText", STATUS_TEXT.get(status(o)));
        JsonObject agent = agent(o);
        d.addProperty("uARealName", s(agent, "name"));
        d.addProperty("uaMobile", s(agent, "mobile"));
        JsonObject sales = salesUser(s(o, "gID"));
        d.addProperty("usId", s(sales, "usId"));
        d.addProperty("usName", s(sales, "usName"));
        d.addProperty("usMobile", s(sales, "usMobile"));
        JsonObject plan = plan(num(o, "coId", 0));
        if (plan != null) {
            d.addProperty("commission", s(plan, "cName"));
        }
        JsonArray imgs = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("_images")) {
            JsonObject img = e.getAsJsonObject().deepCopy();
            img.addProperty("dealImgUrl", baseUrl + "img/" + s(img, "dealImgName"));
            imgs.add(img);
        }
        d.add("dealImgList", imgs);
        JsonArray visit = new JsonArray();
        if (o.has("_visitImgs")) {
            for (JsonElement e : o.getAsJsonArray("_visitImgs")) {
                visit.add(baseUrl + "img/" + e.getAsString());
            }
        }
        d.add("visitImgList", visit);
        if (visit.size() > 0) {
            d.add("visitImg", visit.get(0));
        }
        List<JsonObject> flows = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("_flows")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("statusText", STATUS_TEXT.get(f.get("status").getAsInt()));
            flows.add(f);
        }
        Collections.sort(flows, new Comparator<JsonObject>() {   // newest first
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return s(b, "createDate").compareTo(s(a, "createDate"));
            }
        });
        JsonArray flowList = new JsonArray();
        for (JsonObject f : flows) {
            flowList.add(f);
        }
        d.add("flowList", flowList);
        if (!d.has("relationList")) {
            d.add("relationList", new JsonArray());
        }
        return d;
    }

    private void addImages(JsonObject o, JsonElement arr, int type) {
        if (arr == null || !arr.isJsonArray()) return;
        for (JsonElement e : arr.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            String name = saveImage(decodeImage(str(in, "dealImgBase64")), str(in, "dealImgExName"));
            o.getAsJsonArray("_images").add(image(name, dec(str(in, "dealImgAlias")), type));
        }
    }

    /** Whether the order holds an image of this dealImgType. */
    private static boolean hasImages(JsonObject o, int type) {
        for (JsonElement e : o.getAsJsonArray("_images")) {
            if (e.getAsJsonObject().get("dealImgType").getAsInt() == type) return true;
        }
        return false;
    }

    private void deleteImages(JsonObject o, JsonElement arr) {
        if (arr == null || !arr.isJsonArray()) return;
        for (JsonElement e : arr.getAsJsonArray()) {
            int id = num(e.getAsJsonObject(), "delID", -1);
            for (Iterator<JsonElement> it = o.getAsJsonArray("_images").iterator(); it.hasNext(); ) {
                JsonObject img = it.next().getAsJsonObject();
                if (img.get("dealId").getAsInt() == id) {
                    images.remove(s(img, "dealImgName"));
                    it.remove();
                }
            }
        }
    }

    private JsonObject image(String name, String alias, int type) {
        JsonObject img = new JsonObject();
        img.addProperty("dealId", ++dealIdSeq);
        img.addProperty("dealImgName", name);
        img.addProperty("dealImgAlias", alias);
        img.addProperty("dealImgType", type);
        return img;
    }

    private static byte[] decodeImage(String base64) {
        try {
            byte[] data = Base64.getMimeDecoder().decode(base64 == null ? "" : base64);
            if (data.length > 0) return data;
        } catch (IllegalArgumentException ignored) {
            // falls through
        }
        throw new ApiError(400, "图片数据无效");
    }

    private String saveImage(byte[] data, String ext) {
        String name = "img" + (++imageSeq) + "." + ("png".equalsIgnoreCase(ext) ? "png" : "jpg");
        images.put(name, data);
        return name;
    }

    // ------------------------------------------------------------------ seed

    private void loadSeed() {
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream("stub-seed.json");
        if (in == null) {
            throw new IllegalStateException("resource stub-seed.json not on the class path");
        }
        JsonObject seed;
        try {
            seed = resolveDates(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8))).getAsJsonObject();
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        appKey = seed.get("appkey").getAsString();
        salt = seed.get("passwordSalt").getAsString();
        placeholder = Base64.getDecoder().decode(seed.get("placeholderImage").getAsString());
        version = seed.getAsJsonObject("version");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            u.addProperty("pwdHash", md5(u.remove("password").getAsString() + salt));
            users.put(s(u, "usMobile"), u);
        }
        for (JsonElement e : seed.getAsJsonArray("gardens")) {
            gardens.put(s(e.getAsJsonObject(), "gardenId"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("agents")) {
            agents.put(e.getAsJsonObject().get("uAId").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("commissions")) {
            plans.add(e.getAsJsonObject());
        }
        custOptions = seed.getAsJsonObject("custOptions");
        for (JsonElement e : seed.getAsJsonArray("customers")) {
            customers.put(s(e.getAsJsonObject(), "custId"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject c = customers.get(s(o, "custId"));
            if (!o.has("custName")) o.addProperty("custName", s(c, "custName"));
            if (!o.has("custMobile")) o.addProperty("custMobile", s(c, "custMobile"));
            for (String k : new String[]{"entrust", "isInvisible", "reportSourceType", "quickThrough",
                    "paymentPerfect", "dealPerfect", "coId"}) {
                if (!o.has(k)) o.addProperty(k, 0);
            }
            JsonArray flows = new JsonArray();
            String last = s(o, "createDate");
            for (JsonElement fe : o.remove("flows").getAsJsonArray()) {
                int st = fe.getAsJsonArray().get(0).getAsInt();
                String date = fe.getAsJsonArray().get(1).getAsString();
                flows.add(st == 5 ? flow(st, date, s(o, "uAId"), 1) : flow(st, date, salesUser(s(o, "gID")).get("usId").getAsString(), 2));
                if (date.compareTo(last) > 0) last = date;
            }
            o.add("_flows", flows);
            if (!o.has("lastUpdateDate")) o.addProperty("lastUpdateDate", last);
            JsonArray imgs = new JsonArray();
            if (o.has("images")) {
                for (JsonElement ie : o.remove("images").getAsJsonArray()) {
                    imgs.add(image(saveImage(placeholder, "png"), ie.getAsJsonArray().get(0).getAsString(),
                            ie.getAsJsonArray().get(1).getAsInt()));
                }
            }
            o.add("_images", imgs);
            if (o.has("visitImages")) {
                JsonArray visit = new JsonArray();
                for (int i = o.remove("visitImages").getAsInt(); i > 0; i--) {
                    visit.add(saveImage(placeholder, "png"));
                }
                o.add("_visitImgs", visit);
            }
            if (o.has("backFrom")) o.add("_backFrom", o.remove("backFrom"));
            orders.put(s(o, "roId"), o);
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            messages.add(e.getAsJsonObject());
        }
    }

    private static final Pattern REL_DATE = Pattern.compile("@(-?\\d+)(?: (\\d{2}:\\d{2}))?");

    /** Replaces "@N" / "@N HH:mm" strings with dates N days from today. */
    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(resolveDates(en.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolveDates(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = REL_DATE.matcher(e.getAsString());
            if (m.matches()) {
                LocalDate d = LocalDate.now().plusDays(Integer.parseInt(m.group(1)));
                return new JsonPrimitive(m.group(2) == null ? d.format(DAY) : d.format(DAY) + " " + m.group(2) + ":00");
            }
        }
        return e;
    }

    // ------------------------------------------------------------------ small helpers

    private static JsonObject ok(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("status", 200);
        r.addProperty("msg", msg);
        return r;
    }

    private static JsonObject error(int status, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("msg", msg);
        return r;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k)) to.add(k, from.get(k).deepCopy());
        }
    }

    /** A string field, or null when absent or JSON null. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e instanceof JsonNull ? null : e.getAsString();
    }

    /** A string field, or "" when absent (for reading state). */
    private static String s(JsonObject o, String key) {
        String v = o == null ? null : str(o, key);
        return v == null ? "" : v;
    }

    private static int num(JsonObject o, String key, int def) {
        String v = str(o, key);
        try {
            return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, key + " 格式错误");
        }
    }

    private static int status(JsonObject o) {
        return o.get("roStatus").getAsInt();
    }

    /** Undoes the client's URL encoding of text fields. */
    private static String dec(String v) {
        if (v == null) return null;
        try {
            return URLDecoder.decode(v, "UTF-8");
        } catch (Exception e) {
            return v;
        }
    }

    private static final Pattern DAY_PATTERN = Pattern.compile("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})");

    /** "yyyy-MM-dd" of a date written yyyy-MM-dd, yyyy.MM.dd or yyyy年MM月dd日 (with or without time). */
    private static String day(String v) {
        if (v == null) return null;
        Matcher m = DAY_PATTERN.matcher(v);
        if (!m.find()) return null;
        return String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
    }

    private static BigDecimal decimal(String v) {
        try {
            return new BigDecimal(v.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static <T> List<T> page(List<T> list, int curPage, int pageSize) {
        int from = Math.max(0, curPage) * Math.max(1, pageSize);
        if (from >= list.size()) return Collections.emptyList();
        return list.subList(from, Math.min(list.size(), from + Math.max(1, pageSize)));
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    /** The client's password hash: lower-case hex MD5 of the UTF-8 bytes. */
    private static String md5(String v) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Set<Integer> set(Integer... v) {
        return new HashSet<>(Arrays.asList(v));
    }

    /** "5" or "15,20,35" as a set; null when no list was sent. */
    private static Set<Integer> statusSet(String list) {
        if (list == null || list.trim().isEmpty()) return null;
        Set<Integer> s = new HashSet<>();
        for (String p : list.split(",")) {
            try {
                if (!p.trim().isEmpty()) s.add(Integer.parseInt(p.trim()));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "状态格式错误：" + list);
            }
        }
        return s;
    }

    /** An error reply: status and msg. */
    private static class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }
}
