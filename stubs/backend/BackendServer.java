// Stand-in for the app's backend server: an HTTP server on 127.0.0.1 answering the app's REST paths (and a Qiniu-like upload) from in-memory state.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import static backend.Store.o;
import static backend.Store.s;

/**
 * Replies follow the app's parser: HTTP 200 with {status, message, content}, status 200 on success; errors carry another
 * status and a message without "-". Paths needing a session answer status 401 without a valid {@code Authorization} token.
 */
public class BackendServer {

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An error reply: the envelope's status and message. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A reply sent as it is, without the envelope (the order counts). */
    static final class Bare {
        final Object body;

        Bare(Object body) {
            this.body = body;
        }
    }

    /** One request: query and form parameters, the JSON body, and the user of the token. */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String text = "";
        JsonElement json;
        JsonObject user;

        String p(String k) {
            String v = params.get(k);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        String need(String k) {
            String v = p(k);
            if (v == null) throw new ApiError(400, "缺少参数" + k);
            return v;
        }

        int pi(String k, int def) {
            String v = p(k);
            return v == null || !Store.isNum(v) ? def : (int) Double.parseDouble(v);
        }

        JsonObject obj() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        JsonArray arr() {
            if (json != null && json.isJsonArray()) return json.getAsJsonArray();
            JsonArray a = new JsonArray();
            if (json != null && json.isJsonObject()) a.add(json);
            return a;
        }

        String uid() {
            return s(user, "id");
        }
    }

    private static final Gson OUT = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();

    private BackendServer(int port) throws IOException {
        store = new Store(BackendServer.class.getResourceAsStream("/backend/seed.json"));
        UserApi u = new UserApi(store);
        MonitorApi m = new MonitorApi(store);
        ShopApi s = new ShopApi(store);
        store.loadUsers(s);

        // accounts and the pregnancy archive
        pub("mobile/v1/users/loginByMobileAndPwd", u::loginByPwd);
        pub("mobile/v1/users/loginByMobileAndCode", u::loginByCode);
        pub("mobile/v1/users/sendVerificationCode", u::sendCode);
        pub("mobile/v1/wechat/wechatLoginForApp", u::wechatLogin);
        pub("mobile/v1/wechat/wechatLoginForAppBindingMobile", u::wechatBind);
        auth("mobile/v1/users/edite", u::edit);
        auth("mobile/v1/users/editePhone", u::editPhone);
        auth("mobile/v1/users/getUserInfo", u::userInfo);
        auth("mobile/v1/pregnant/savingBaseInfo", u::saveBaseInfo);
        pub("mobile/v1/version/getLastVersion", u::lastVersion);
        auth("mobile/v1/pregnant/getGpregnant", u::pregnant);
        auth("mobile/v1/pregnant/save", u::savePregnant);
        pub("mobile/v1/pregnant/getDictionaryAll", u::dictionaryAll);
        auth("mobile/v1/pregnant/getHusbandInfoByPregnantId", u::husband);
        auth("mobile/v1/pregnant/saveHusbandInfo", u::saveHusband);
        auth("mobile/v1/riskPregnant/list", u::riskList);
        auth("mobile/v1/riskPregnant/save", u::riskSave);
        auth("mobile/v1/riskPregnant/delete", u::riskDelete);
        auth("mobile/v1/growth/getByUserId", u::growth);
        auth("mobile/v1/remindResult/getListByUserId", u::reminds);
        auth("mobile/v1/remindResult/get", u::remind);
        auth("mobile/v1/remindResult/updateStatus", u::remindStatus);
        auth("mobile/v1/remindResult/updateRemindTime", u::remindTime);
        auth("mobile/v1/remindResult/getTodayRemind", u::todayRemind);
        // hospitals, places, dictionary, addresses, messages, content
        pub("mobile/v1/hospital/getHospital", u::hospitals);
        pub("console/v1/hospital/get", u::hospital);
        pub("mobile/v1/hospital/getDefaultAndWarningConfig", u::defaultConfig);
        auth("mobile/v1/hospital/getHospitalPayByParam", u::hospitalPay);
        pub("mobile/v1/area/getList", u::areas);
        pub("console/v1/department/getByHospitalId", u::departments);
        pub("console/v1/doctor/getByHospitalId", u::doctors);
        pub("console/v1/dictionary/getByParentId", u::dictionary);
        auth("mobile/v1/address/getAll", u::addresses);
        auth("mobile/v1/address/save", u::saveAddress);
        auth("mobile/v1/address/deleteAddress", u::deleteAddress);
        auth("mobile/v1/pushRecord/getPushHistoryOfJG", u::pushes);
        auth("mobile/v1/pushRecord/setAlreadyRead", u::read);
        auth("console/v1/utils/getQiNiuToken", u::qiniuToken);
        pub("mobile/v1/contentInfo/getCategoryContentlRoot", u::categories);
        pub("mobile/v1/contentInfo/getContentByCategoryId", u::contents);
        pub("mobile/v1/columnContent/getEffectiveContentByCode", u::column);
        auth("mobile/v1/contentInfo/getCollectionByUerId", u::collections);
        // monitoring
        pub("mobile/v1/monitor/getMonitorList", m::types);
        pub("mobile/v1/monitorType/getMonitorPropertyList", m::properties);
        pub("mobile/v1/monitorType/getMonitorProperty", m::properties);
        auth("mobile/v1/monitor/inspectMonitorInfo", m::inspect);
        auth("mobile/v1/monitor/inspectHospital", m::inspectHospital);
        auth("mobile/v1/monitor/getTodayMonitorList", m::today);
        auth("mobile/v1/monitor/saveMonitor", m::save);
        auth("mobile/v1/monitor/getMonitorHistory", m::history);
        auth("mobile/v1/monitor/getMonitorDetails", m::details);
        auth("mobile/v1/monitor/getLastQuantityPresentation", m::lastQuantity);
        auth("mobile/v1/monitor/reducePresentation", m::reducePresentation);
        auth("mobile/v1/monitor/getSugarAndPressure", m::sugarAndPressure);
        auth("mobile/v1/monitor/getChartForm", m::chartForm);
        auth("mobile/v1/monitor/getCurveForm", m::curveForm);
        auth("mobile/v1/monitor/getStatisticsFrom", m::statistics);
        auth("mobile/v1/monitor/getMoveHistory", m::moveHistory);
        auth("mobile/v1/monitor/getMoveCount", m::moveCount);
        auth("mobile/v1/monitorTarget/getUserTarget", m::userTargets);
        auth("mobile/v1/monitorTarget/updateUserTarget", m::updateTargets);
        auth("mobile/v1/monitorTarget/getConditonByMonitorTypeId", m::conditions);
        auth("mobile/v1/monitorTarget/getConditionByUser", m::userConditions);
        auth("mobile/v1/monitorTarget/addCondition", m::addConditions);
        auth("mobile/v1/monitorTarget/getUserInfo", m::pregnantInfo);
        auth("mobile/v1/weight/saveOrModify", m::saveFront);
        auth("mobile/v1/weight/getFontWeightHeight", m::front);
        auth("mobile/v1/weight/getFontWeightStatus", m::front);
        auth("mobile/v1/weight/getWeightHistory", m::weightHistory);
        auth("mobile/v1/weight/getWeightCurveReport", m::weightCurve);
        auth("mobile/v1/projects/getProjectByparentId", m::projectChildren);
        auth("mobile/v1/projects/getSugarAndPressure", m::projectCategories);
        auth("mobile/v1/projects/getProjectByUserDay", m::projectsByDay);
        auth("mobile/v1/projects/saveOrUpdateGprojects", m::saveProject);
        auth("mobile/v1/projects/saveProjectsRecord", m::saveProjectRecords);
        auth("mobile/v1/projects/updateProjectsRecord", m::updateProjectRecords);
        auth("mobile/v1/projects/deleteProjectsRecord", m::deleteProjectRecord);
        auth("mobile/v1/bloodSugarPressureManage/getRecordHistory", m::recordHistory);
        auth("mobile/v1/bloodSugarPressureManage/getUserInFoAndCondition", m::userAndCondition);
        auth("mobile/v1/bloodSugarPressureManage/getRecordDetailsByDate", m::recordsByDate);
        // packages, cart, orders, payment
        pub("mobile/v1/packageHospital/getPackageByHospitalIdAndType", s::packages);
        pub("mobile/v1/packageHospital/getPackageByHospitalIdAndInfo", s::packageInfo);
        auth("mobile/v1/shoppingCart/saveMobileCart", s::addToCart);
        auth("mobile/v1/shoppingCart/getShoppingCat", s::cart);
        auth("mobile/v1/order/saveForShoppingCartMobile", s::orderFromCart);
        auth("mobile/v1/order/save", s::saveOrder);
        auth("mobile/v1/order/getOrderStatus", s::orders);
        auth("mobile/v1/order/getOrderCount", s::orderCount);
        auth("mobile/v1/order/getOrderDetail", s::orderDetail);
        auth("mobile/v1/order/orderRenew", s::renew);
        auth("mobile/v1/orderClearing/saveOrUpdateClearing", s::clearing);
        auth("mobile/v1/logistics/getLogistics", s::logistics);
        auth("mobile/v1/wechatPay/wxAppPay", s::wxPay);
        auth("mobile/v1/wechatPay/aliAppPay", s::aliPay);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::serve);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
    }

    private void pub(String path, Handler h) {
        routes.put(path, h);
        open.put(path, true);
    }

    private void auth(String path, Handler h) {
        routes.put(path, h);
        open.put(path, false);
    }

    /** Starts a server on a free port. */
    public static BackendServer start() {
        return start(0);
    }

    static BackendServer start(int port) {
        try {
            BackendServer b = new BackendServer(port);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/": the app appends paths such as "mobile/v1/...". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Runs the server alone: {@code BackendServer [port]}, a free port by default. */
    public static void main(String[] args) {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(b.baseUrl());
    }

    // ---------------------------------------------------------------- request handling

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Req r = read(ex);
            if (path.equals("qiniu/upload")) {
                upload(ex, r);
            } else if (path.startsWith("files/")) {
                file(ex, path.substring("files/".length()));
            } else {
                JsonElement reply;
                synchronized (store) {
                    reply = dispatch(path, r, ex.getRequestHeaders().getFirst("Authorization"));
                }
                send(ex, 200, "application/json;charset=utf-8", OUT.toJson(absolute(reply.deepCopy())).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", OUT.toJson(envelope(500, "服务器错误", null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement dispatch(String path, Req r, String token) {
        Handler h = routes.get(path);
        if (h == null) return envelope(404, "接口不存在", null);
        String uid = token == null ? null : store.tokens.get(token.trim());
        r.user = uid == null ? null : store.users.get(uid);
        if (!open.get(path) && r.user == null) return envelope(401, "登录已过期，请重新登录", null);
        try {
            Object result = h.handle(r);
            if (result instanceof Bare) return Store.GSON.toJsonTree(((Bare) result).body);
            return envelope(200, "成功", result);
        } catch (ApiError e) {
            return envelope(e.status, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return envelope(500, "服务器错误", null);
        }
    }

    private static JsonObject envelope(int status, String message, Object content) {
        JsonObject env = o("status", status, "message", message);
        env.add("content", content == null ? null : content instanceof JsonElement ? (JsonElement) content : Store.GSON.toJsonTree(content));
        return env;
    }

    /** Seeded pictures are kept as "img/..." paths; the app loads every picture URL as given, so they go out absolute. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) absolute(c);
        if (e.isJsonObject())
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                JsonElement v = m.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("img/"))
                    m.setValue(new JsonPrimitive(baseUrl() + "files/" + v.getAsString()));
                else absolute(v);
            }
        return e;
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        query(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.replaceFirst(".*boundary=", "").replace("\"", ""), r);
            return r;
        }
        r.text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.contains("x-www-form-urlencoded")) query(r.text, r.params);
        else if (!r.text.isEmpty()) {
            try {
                r.json = new JsonParser().parse(r.text);
            } catch (RuntimeException e) {
                r.json = new JsonPrimitive(r.text);
            }
        }
        return r;
    }

    private static void query(String q, Map<String, String> into) throws UnsupportedEncodingException {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            else if (!pair.isEmpty()) into.put(URLDecoder.decode(pair, "UTF-8"), "");
        }
    }

    /** Splits a multipart/form-data body: text fields go to params, file fields to files. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;                       // after "--boundary\r\n"
            int next = indexOf(body, delim, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);  // drop the "\r\n" before the next boundary
            String name = head.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) r.files.put(name, data);
            else r.params.put(name, new String(data, StandardCharsets.UTF_8));
            at = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int n = Math.max(0, from); n <= a.length - b.length; n++) {
            for (int k = 0; k < b.length; k++) if (a[n + k] != b[k]) continue outer;
            return n;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    // ---------------------------------------------------------------- Qiniu form upload and file downloads

    /** Like Qiniu's form upload: fields token, key and file; answers {"key", "hash"}, or an error with {"error"}. */
    private void upload(HttpExchange ex, Req r) throws IOException {
        String token = r.p("token"), key = r.p("key");
        byte[] data = r.files.get("file");
        String reply;
        int code = 200;
        synchronized (store) {
            // Any string present in qiniuTokens passes here; no signature, scope or deadline is
            // checked. Qiniu's own form upload verifies the upload token's signed policy and
            // rejects expired or mismatched tokens.
            if (token == null || !store.qiniuTokens.contains(token)) {
                code = 401;
                reply = OUT.toJson(o("error", "bad token"));
            } else if (data == null) {
                code = 400;
                reply = OUT.toJson(o("error", "file is empty"));
            } else {
                String hash = Store.digest("SHA-1", data);
                if (key == null) key = hash;
                store.files.put(key, data);
                reply = OUT.toJson(o("key", key, "hash", hash));
            }
        }
        send(ex, code, "application/json;charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    /** Serves an uploaded file; a seeded picture path ("img/...") that was never uploaded gets a plain one-colour picture. */
    private void file(HttpExchange ex, String key) throws IOException {
        key = URLDecoder.decode(key, "UTF-8");
        byte[] data;
        synchronized (store) {
            data = store.files.get(key);
        }
        if (data != null) {
            send(ex, 200, key.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream", data);
        } else if (key.startsWith("img/")) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(Color.getHSBColor((key.hashCode() & 0xff) / 255f, 0.35f, 0.9f));
            g.fillRect(0, 0, 96, 96);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else {
            send(ex, 404, "application/json;charset=utf-8", OUT.toJson(o("error", "no such file")).getBytes(StandardCharsets.UTF_8));
        }
    }
}
