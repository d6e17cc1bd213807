// Stand-in for the app's backend server: its in-memory state, loaded from seed.json, and the JSON helpers the handlers share.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds all of the server's state in plain maps and lists, which are filled from the seed and then
 * changed in place by the handlers; only newId is synchronized. loadUsers needs a ShopApi, because
 * seeded orders are created through it. savePregnant derives either the due date or the last
 * menstruation from the other, and re-plans the reminders when the last menstruation changes.
 */
final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final long DAY = 24L * 3600 * 1000;
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    final JsonObject seed;
    final SecureRandom random = new SecureRandom();
    private long seq = 500000000000000000L;

    // session and account state
    final Map<String, JsonObject> users = new LinkedHashMap<>();   // id -> profile (UserInfo + SUsersInfo fields, pwd, openId)
    final Map<String, String> tokens = new HashMap<>();            // token -> user id
    final Map<String, String[]> codes = new HashMap<>();           // mobile -> {code, expiry ms}
    final Set<String> qiniuTokens = new HashSet<>();
    final Map<String, byte[]> files = new HashMap<>();             // uploaded files by key
    // per-user records
    final Map<String, JsonObject> pregnants = new HashMap<>();     // user id -> GPregnant
    final Map<String, JsonObject> husbands = new HashMap<>();      // pregnant id -> HusbandVO
    final List<JsonObject> riskLinks = new ArrayList<>();          // {id, riskId, pregnantId}
    final Map<String, List<JsonObject>> reminds = new HashMap<>(); // user id -> GRemindResultBO rows
    final Map<String, JsonObject> fronts = new HashMap<>();        // user id -> pre-pregnancy height/weight
    final Map<String, List<JsonObject>> targets = new HashMap<>(); // user id + code -> GMonitorTarget rows
    final Map<String, Set<String>> conditions = new HashMap<>();   // user id -> condition ids
    final Map<String, List<String>> collections = new HashMap<>(); // user id -> content ids
    final List<JsonObject> addresses = new ArrayList<>();
    final List<JsonObject> pushes = new ArrayList<>();
    final List<JsonObject> records = new ArrayList<>();            // monitor records
    final List<JsonObject> projectRecords = new ArrayList<>();
    final List<JsonObject> userProjects = new ArrayList<>();       // projects a user added himself
    final List<JsonObject> cart = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();

    Store(InputStream in) {
        if (in == null) throw new IllegalStateException("/backend/seed.json is not on the class path");
        seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Creates the seeded users and their records; called once the handlers exist (orders are made by ShopApi). */
    void loadUsers(ShopApi shop) {
        for (JsonObject u : objs(seed.getAsJsonArray("users"))) {
            JsonObject p = u.deepCopy();
            for (String k : new String[]{"pregnant", "front", "addresses", "collections", "orders"}) p.remove(k);
            users.put(s(p, "id"), p);
            String uid = s(p, "id");
            push(uid, "系统消息", "欢迎使用孕期助手，祝您孕期顺利！", 0, null);
            if (u.has("pregnant")) {
                JsonObject g = u.getAsJsonObject("pregnant").deepCopy();
                long lmp = startOfDay(System.currentTimeMillis()) - g.remove("lastMenstrualDaysAgo").getAsLong() * DAY;
                g.addProperty("lastMenstrual", fmt(lmp, TIME));
                savePregnant(uid, g);
            }
            if (u.has("front")) fronts.put(uid, u.getAsJsonObject("front").deepCopy());
            for (JsonObject a : objs(u.getAsJsonArray("addresses"))) {
                JsonObject c = a.deepCopy();
                c.addProperty("id", newId());
                c.addProperty("userId", uid);
                addresses.add(c);
            }
            List<String> col = new ArrayList<>();
            if (u.has("collections")) for (JsonElement e : u.getAsJsonArray("collections")) col.add(e.getAsString());
            collections.put(uid, col);
            for (JsonObject o : objs(u.getAsJsonArray("orders"))) shop.seedOrder(uid, o);
        }
    }

    // ---------------------------------------------------------------- users and sessions

    synchronized String newId() {
        return String.valueOf(++seq);
    }

    JsonObject userByMobile(String mobile) {
        return find(users.values(), "mobile", mobile);
    }

    JsonObject newUser(String mobile) {
        JsonObject u = o("id", newId(), "mobile", mobile, "account", mobile, "chineseName", "用户" + mobile.substring(7),
                "nickName", "用户" + mobile.substring(7), "openPush", true, "createTime", fmt(System.currentTimeMillis(), TIME));
        users.put(s(u, "id"), u);
        push(s(u, "id"), "系统消息", "欢迎使用孕期助手，祝您孕期顺利！", 0, null);
        return u;
    }

    String issueToken(JsonObject user) {
        String token = hex(16);
        tokens.put(token, s(user, "id"));
        return token;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** A WeChat login code stands for one WeChat account, so it always gives the same openId. */
    static String openIdOf(String wxCode) {
        return "oWx" + sha1(wxCode).substring(0, 25);
    }

    static String sha1(String s) {
        return digest("SHA-1", s.getBytes(StandardCharsets.UTF_8));
    }

    static String digest(String algorithm, byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(data)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void push(String uid, String businessType, String content, int skipType, JsonObject param) {
        JsonObject user = users.get(uid);
        JsonObject pp = param == null ? new JsonObject() : param;
        JsonObject rec = o("id", newId(), "messageName", businessType, "businessType", businessType, "sendContent", content,
                "mobile", s(user, "mobile"), "userName", s(user, "chineseName"), "sendTime", fmt(System.currentTimeMillis(), TIME),
                "readFlag", false, "status", true, "platform", 1, "skipType", skipType, "userId", uid);
        pp.addProperty("id", s(rec, "id"));
        pp.addProperty("skipType", skipType);
        rec.addProperty("pushParam", pp.toString());
        pushes.add(rec);
    }

    // ---------------------------------------------------------------- pregnancy archive

    /** Stores the user's archive, filling names from the reference data, the due date and the check-up plan. */
    JsonObject savePregnant(String uid, JsonObject body) {
        JsonObject p = pregnants.get(uid);
        if (p == null) {
            p = o("id", newId(), "userId", uid, "createId", uid, "createTime", fmt(System.currentTimeMillis(), TIME), "status", 1, "riskLevel", 1);
            pregnants.put(uid, p);
        }
        String oldLmp = s(p, "lastMenstrual");
        for (Map.Entry<String, JsonElement> e : body.entrySet())
            if (!e.getKey().matches("id|userId|riskLevel|createTime|createId") && !e.getValue().isJsonNull()) p.add(e.getKey(), e.getValue());
        p.addProperty("modifyTime", fmt(System.currentTimeMillis(), TIME));
        // the due date is 280 days after the last menstruation; either one may be given
        String lmp = s(body, "lastMenstrual"), due = s(body, "childbirthTime");
        if (lmp != null && !lmp.isEmpty()) p.addProperty("lastMenstrual", fmt(parseTime(lmp), TIME));
        else if (due != null && !due.isEmpty()) p.addProperty("lastMenstrual", fmt(parseTime(due) - 280 * DAY, TIME));
        lmp = s(p, "lastMenstrual");
        if (due != null && !due.isEmpty()) p.addProperty("childbirthTime", fmt(parseTime(due), TIME));
        else if (lmp != null) p.addProperty("childbirthTime", fmt(parseTime(lmp) + 280 * DAY, TIME));
        JsonObject h = find(objs(seed.getAsJsonArray("hospitals")), "id", s(p, "hospitalId"));
        if (h != null) {
            p.addProperty("hospitalName", s(h, "name"));
        }
        JsonObject dep = find(objs(seed.getAsJsonArray("departments")), "id", s(p, "departmentId"));
        if (dep != null) p.addProperty("departmentName", s(dep, "name"));
        JsonObject doc = find(objs(seed.getAsJsonArray("doctors")), "id", s(p, "doctorId"));
        if (doc != null) p.addProperty("doctorName", s(doc, "chineseName"));
        if (lmp != null && (!reminds.containsKey(uid) || !lmp.equals(oldLmp))) planReminds(uid, p);
        return p;
    }

    /** The check-up schedule: one row per planned check, dated from the last menstruation; rows already done keep their date. */
    private void planReminds(String uid, JsonObject p) {
        List<JsonObject> old = reminds.get(uid);
        List<JsonObject> rows = new ArrayList<>();
        long lmp = parseTime(s(p, "lastMenstrual"));
        for (JsonObject plan : objs(seed.getAsJsonArray("remindPlan"))) {
            JsonObject was = old == null ? null : find(old, "number", s(plan, "number"));
            JsonObject r = was != null ? was : plan.deepCopy();
            if (was == null) {
                r.addProperty("remindResultId", newId());
                r.addProperty("checkStatus", 0);
            }
            if (i(r, "checkStatus") != 1) r.addProperty("remindTime", fmt(lmp + i(plan, "weeks") * 7 * DAY + 9 * 3600000L, TIME));
            rows.add(r);
        }
        reminds.put(uid, rows);
    }

    /** Pregnancy week and day at time t: {week, day}, {0, 0} without an archive. */
    int[] weekDay(String uid, long t) {
        JsonObject p = pregnants.get(uid);
        String lmp = s(p, "lastMenstrual");
        if (lmp == null || lmp.isEmpty()) return new int[]{0, 0};
        int days = (int) Math.max(0, Math.round((startOfDay(t) - startOfDay(parseTime(lmp))) / (double) DAY));
        return new int[]{days / 7, days % 7};
    }

    int riskLevel(String pregnantId) {
        int level = 1;
        for (JsonObject link : riskLinks)
            if (pregnantId.equals(s(link, "pregnantId"))) {
                JsonObject f = find(objs(seed.getAsJsonArray("riskFactors")), "id", s(link, "riskId"));
                if (f != null) level = Math.max(level, i(f, "riskLevel"));
            }
        return level;
    }

    /** The user's hospital settings over the platform defaults (all numbers as strings). */
    JsonObject config(String uid) {
        JsonObject c = seed.getAsJsonObject("platformConfig").deepCopy();
        String hid = s(pregnants.get(uid), "hospitalId");
        JsonObject h = find(objs(seed.getAsJsonArray("hospitals")), "id", hid);
        if (h != null && h.has("config")) for (Map.Entry<String, JsonElement> e : h.getAsJsonObject("config").entrySet()) c.add(e.getKey(), e.getValue());
        c.addProperty("hospitalId", hid);
        return c;
    }

    // ---------------------------------------------------------------- orders

    static String statusName(int status) {
        String[] names = {"", "待付款", "待发货", "待收货", "使用中", "已完成", "退款/售后", "已逾期", "已取消"};
        return status > 0 && status < names.length ? names[status] : "";
    }

    /** An order in use whose rental period has ended is overdue. */
    void refreshOrders() {
        long now = System.currentTimeMillis();
        for (JsonObject order : orders) {
            if (i(order, "status") != 4) continue;
            for (JsonObject line : objs(order.getAsJsonArray("mshoppingCarts")))
                if (s(line, "endTime") != null && parseTime(s(line, "endTime")) < now) {
                    order.addProperty("status", 7);
                    order.addProperty("statusName", statusName(7));
                }
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        String v = s(o, k);
        try {
            return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static long l(JsonObject o, String k) {
        String v = s(o, k);
        try {
            return v == null ? 0 : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return (long) d(o, k);
        }
    }

    static boolean b(JsonObject o, String k) {
        String v = s(o, k);
        return "true".equals(v) || "1".equals(v);
    }

    static boolean isNum(String v) {
        try {
            Double.parseDouble(v.trim());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Builds an object from key/value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < kv.length; n += 2)
            if (kv[n + 1] != null) o.add((String) kv[n], kv[n + 1] instanceof JsonElement ? (JsonElement) kv[n + 1] : GSON.toJsonTree(kv[n + 1]));
        return o;
    }

    static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (e.isJsonObject()) list.add(e.getAsJsonObject());
        return list;
    }

    /** One page as BasePageModle: list and hasNextPage (pageNum is 1-based). */
    static JsonObject page(List<? extends JsonElement> all, BackendServer.Req r) {
        int num = Math.max(1, r.pi("pageNum", 1)), size = Math.max(1, r.pi("pageSize", 10));
        List<? extends JsonElement> part = slice(all, r);
        return o("list", arr(part), "pageNum", num, "pageSize", size, "total", all.size(), "pages", (all.size() + size - 1) / size,
                "hasNextPage", (num - 1) * size + part.size() < all.size());
    }

    /** The page of the list that pageNum/pageSize ask for; everything when pageNum is absent. */
    static <T> List<T> slice(List<T> all, BackendServer.Req r) {
        if (r.p("pageNum") == null) return all;
        int num = Math.max(1, r.pi("pageNum", 1)), size = Math.max(1, r.pi("pageSize", 10));
        int from = (int) Math.min(all.size(), (long) (num - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static JsonObject find(Iterable<JsonObject> items, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : items) if (value.equals(s(o, key))) return o;
        return null;
    }

    static JsonObject without(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) c.remove(k);
        return c;
    }

    /** Number text with at most one decimal: 5.0 gives "5", 5.25 gives "5.3". */
    static String num(double v) {
        double r = Math.round(v * 10) / 10.0;
        return r == Math.rint(r) ? String.valueOf((long) r) : String.valueOf(r);
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static String fmt(long t, String pattern) {
        return new SimpleDateFormat(pattern).format(t);
    }

    /** Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" or epoch milliseconds. */
    static long parseTime(String v) {
        v = v.trim();
        if (v.matches("\\d{9,}")) return Long.parseLong(v);
        for (String p : new String[]{TIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                if (v.length() == p.length()) return f.parse(v).getTime();
            } catch (ParseException ignored) {
            }
        }
        throw new BackendServer.ApiError(400, "时间格式不正确");
    }

    static long startOfDay(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static int daysBetween(long from, long to) {
        return (int) Math.round((startOfDay(to) - startOfDay(from)) / (double) DAY);
    }
}
