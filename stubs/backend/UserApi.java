// Stand-in for the app's backend server: accounts, pregnancy archive, risks, check-up reminders, hospitals, addresses, messages and content.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;

import static backend.Store.TIME;
import static backend.Store.arr;
import static backend.Store.b;
import static backend.Store.daysBetween;
import static backend.Store.find;
import static backend.Store.fmt;
import static backend.Store.i;
import static backend.Store.o;
import static backend.Store.objs;
import static backend.Store.page;
import static backend.Store.parseTime;
import static backend.Store.s;
import static backend.Store.startOfDay;
import static backend.Store.without;

final class UserApi {
    /** Dictionary parent of the shop categories; the other parents are the archive's pickers. */
    private static final String SHOP_CATEGORIES = "269827693909127168";

    private final Store st;

    UserApi(Store st) {
        this.st = st;
    }

    private List<JsonObject> seed(String key) {
        return objs(st.seed.getAsJsonArray(key));
    }

    // ---------------------------------------------------------------- login and account

    /** Keeps a new code for the mobile; there is no SMS here, so the code is printed. */
    Object sendCode(Req r) {
        String mobile = mobile(r.need("mobile"));
        String code = String.format("%06d", st.random.nextInt(1000000));
        st.codes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60000L)});
        System.out.println("[backend stand-in] SMS verification code for " + mobile + " (type " + r.p("type") + "): " + code);
        return null;
    }

    Object loginByPwd(Req r) {
        JsonObject u = st.userByMobile(r.need("mobile"));
        if (u == null || s(u, "pwd") == null || !s(u, "pwd").equals(r.need("pwd"))) throw new ApiError(400, "手机号或密码错误");
        return login(u);
    }

    /** Checks the code last sent to the mobile; an unknown mobile becomes a new account. */
    Object loginByCode(Req r) {
        String mobile = mobile(r.need("mobile"));
        checkCode(mobile, r.need("checkCode"));
        JsonObject u = st.userByMobile(mobile);
        return login(u != null ? u : st.newUser(mobile));
    }

    /** The code (or a known openId) names the WeChat account; one not bound to a mobile yet gets only its openId back. */
    Object wechatLogin(Req r) {
        String openId = r.p("openId") != null ? r.p("openId") : Store.openIdOf(r.need("code"));
        JsonObject u = find(st.users.values(), "openId", openId);
        return u != null ? login(u) : o("openId", openId);
    }

    Object wechatBind(Req r) {
        String openId = r.need("openId"), mobile = mobile(r.need("mobile"));
        checkCode(mobile, r.need("checkCode"));
        for (JsonObject other : st.users.values()) if (openId.equals(s(other, "openId"))) other.remove("openId");
        JsonObject u = st.userByMobile(mobile);
        if (u == null) u = st.newUser(mobile);
        u.addProperty("openId", openId);
        return login(u);
    }

    /** Updates the fields present in the body (openPush arrives as "true"/"false"). */
    Object edit(Req r) {
        JsonObject body = r.obj();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getKey().matches("id|pwd|mobile|openId|token|account")) continue;
            if (e.getKey().equals("openPush")) r.user.addProperty("openPush", b(body, "openPush"));
            else r.user.add(e.getKey().equals("nickname") ? "nickName" : e.getKey(), e.getValue());
        }
        return null;
    }

    Object editPhone(Req r) {
        String mobile = mobile(r.need("mobile"));
        checkCode(mobile, r.need("checkCode"));
        JsonObject other = st.userByMobile(mobile);
        if (other != null && other != r.user) throw new ApiError(400, "该手机号已被注册");
        r.user.addProperty("mobile", mobile);
        return null;
    }

    /** The profile as SUsersInfo, which spells the nickname "nickname" (UserInfo at login: "nickName"). */
    Object userInfo(Req r) {
        JsonObject info = without(r.user, "pwd", "openId");
        info.addProperty("nickname", s(r.user, "nickName"));
        return info;
    }

    Object saveBaseInfo(Req r) {
        return edit(r);
    }

    Object lastVersion(Req r) {
        int type = r.pi("type", 1);
        JsonObject best = null;
        for (JsonObject v : seed("versions"))
            if (i(v, "type") == type && (best == null || i(v, "versionCode") > i(best, "versionCode"))) best = v;
        return best;
    }

    private JsonObject login(JsonObject u) {
        return o("id", s(u, "id"), "token", st.issueToken(u), "chineseName", s(u, "chineseName"), "nickName", s(u, "nickName"),
                "mobile", s(u, "mobile"), "account", s(u, "account"), "openId", s(u, "openId"), "imageUrl", s(u, "imageUrl"),
                "openPush", b(u, "openPush"));
    }

    private static String mobile(String m) {
        if (!m.matches("1\\d{10}")) throw new ApiError(400, "请输入正确的手机号");
        return m;
    }

    private void checkCode(String mobile, String code) {
        String[] c = st.codes.get(mobile);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis()) throw new ApiError(400, "请先获取验证码");
        if (!c[0].equals(code)) throw new ApiError(400, "验证码错误");
        st.codes.remove(mobile);
    }

    // ---------------------------------------------------------------- pregnancy archive, husband, risks

    /** The archive, or null content before one exists. */
    Object pregnant(Req r) {
        return st.pregnants.get(r.uid());
    }

    Object savePregnant(Req r) {
        JsonObject body = r.obj();
        if (s(body, "hospitalId") != null && find(seed("hospitals"), "id", s(body, "hospitalId")) == null) throw new ApiError(400, "医院不存在");
        if (s(body, "doctorId") != null && find(seed("doctors"), "id", s(body, "doctorId")) == null) throw new ApiError(400, "医生不存在");
        return st.savePregnant(r.uid(), body);
    }

    private JsonObject ownPregnant(Req r, String pregnantId) {
        JsonObject p = st.pregnants.get(r.uid());
        if (p == null || !s(p, "id").equals(pregnantId)) throw new ApiError(400, "请先填写保存建档信息");
        return p;
    }

    Object husband(Req r) {
        String pid = r.p("pregnantId") != null ? r.p("pregnantId") : r.need("id");
        ownPregnant(r, pid);
        return st.husbands.get(pid);
    }

    Object saveHusband(Req r) {
        JsonObject body = r.obj();
        JsonObject p = ownPregnant(r, s(body, "pregnantId") != null ? s(body, "pregnantId") : s(st.pregnants.get(r.uid()), "id"));
        JsonObject h = st.husbands.get(s(p, "id"));
        if (h == null) h = o("husbandId", st.newId());
        for (Map.Entry<String, JsonElement> e : body.entrySet())
            if (!e.getKey().matches("husbandId|pregnantId|gravidaId") && !e.getValue().isJsonNull()) h.add(e.getKey(), e.getValue());
        h.addProperty("pregnantId", s(p, "id"));
        h.addProperty("gravidaId", r.uid());
        h.addProperty("hospitalId", s(p, "hospitalId"));
        h.addProperty("doctorId", s(p, "doctorId"));
        st.husbands.put(s(p, "id"), h);
        p.addProperty("husbandId", s(h, "husbandId"));
        return h;
    }

    private JsonObject link(String pregnantId, String riskId) {
        for (JsonObject l : st.riskLinks) if (pregnantId.equals(s(l, "pregnantId")) && riskId.equals(s(l, "riskId"))) return l;
        return null;
    }

    /** All risk factors of the fill type, each marked with whether this pregnancy has it (configId = the link). */
    Object riskList(Req r) {
        JsonObject p = ownPregnant(r, r.need("pregnantId"));
        String fill = r.p("fillType");
        JsonArray out = new JsonArray();
        for (JsonObject f : seed("riskFactors")) {
            if (fill != null && !fill.equals(s(f, "fillType"))) continue;
            JsonObject l = link(s(p, "id"), s(f, "id"));
            JsonObject v = f.deepCopy();
            v.addProperty("riskId", s(f, "id"));
            v.addProperty("pregnantId", s(p, "id"));
            v.addProperty("existRisk", l != null);
            if (l != null) v.addProperty("configId", s(l, "id"));
            out.add(v);
        }
        return out;
    }

    Object riskSave(Req r) {
        JsonObject body = r.obj();
        JsonObject p = ownPregnant(r, s(body, "pregnantId"));
        JsonObject f = find(seed("riskFactors"), "id", s(body, "riskId"));
        if (f == null) throw new ApiError(400, "风险因素不存在");
        JsonObject l = link(s(p, "id"), s(f, "id"));
        if (l == null) {
            l = o("id", st.newId(), "riskId", s(f, "id"), "pregnantId", s(p, "id"), "userId", r.uid());
            st.riskLinks.add(l);
        }
        p.addProperty("riskLevel", st.riskLevel(s(p, "id")));
        JsonObject v = f.deepCopy();
        v.addProperty("id", s(l, "id"));
        v.addProperty("riskId", s(f, "id"));
        v.addProperty("pregnantId", s(p, "id"));
        v.addProperty("existRisk", true);
        v.addProperty("configId", s(l, "id"));
        return o("riskPregnant", v);
    }

    /** The body is the bare configId; answers null so the app reloads the record and the list. */
    Object riskDelete(Req r) {
        String configId = r.json != null && r.json.isJsonPrimitive() ? r.json.getAsString()
                : s(r.obj(), "configId") != null ? s(r.obj(), "configId") : s(r.obj(), "id");
        JsonObject p = st.pregnants.get(r.uid());
        JsonObject l = find(st.riskLinks, "id", configId);
        if (l == null || p == null || !s(p, "id").equals(s(l, "pregnantId"))) throw new ApiError(400, "记录不存在");
        st.riskLinks.remove(l);
        p.addProperty("riskLevel", st.riskLevel(s(p, "id")));
        return null;
    }

    /** Today's pregnancy day from the last menstruation, with the growth entry of the latest week reached. */
    Object growth(Req r) {
        JsonObject p = st.pregnants.get(r.uid());
        if (p == null || s(p, "lastMenstrual") == null) return null;
        int days = Math.max(0, daysBetween(parseTime(s(p, "lastMenstrual")), System.currentTimeMillis()));
        JsonObject entry = null;
        for (JsonObject g : seed("growth")) if (entry == null || i(g, "week") * 7 <= days) entry = g;
        return o("growth", o("id", s(entry, "id"), "weeks", String.valueOf(days / 7), "days", String.valueOf(days % 7), "beginDay", days,
                "height", s(entry, "height"), "weight", s(entry, "weight"), "notice", s(entry, "notice")));
    }

    // ---------------------------------------------------------------- check-up reminders

    private List<JsonObject> remindRows(Req r) {
        List<JsonObject> rows = st.reminds.get(r.uid());
        return rows == null ? new ArrayList<>() : rows;
    }

    private JsonObject ownRemind(Req r, String id) {
        JsonObject row = find(remindRows(r), "remindResultId", id);
        if (row == null) throw new ApiError(400, "提醒不存在");
        return row;
    }

    private static JsonObject remindView(JsonObject row) {
        JsonObject v = row.deepCopy();
        v.addProperty("expired", startOfDay(parseTime(s(row, "remindTime"))) < startOfDay(System.currentTimeMillis()));
        return v;
    }

    Object reminds(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject row : remindRows(r)) a.add(remindView(row));
        return a;
    }

    Object remind(Req r) {
        return remindView(ownRemind(r, r.need("remindResultId")));
    }

    Object remindStatus(Req r) {
        JsonObject body = r.obj();
        ownRemind(r, s(body, "remindResultId")).addProperty("checkStatus", i(body, "checkStatus") == 1 ? 1 : 0);
        return null;
    }

    Object remindTime(Req r) {
        JsonObject body = r.obj();
        JsonObject row = ownRemind(r, s(body, "remindResultId"));
        if (s(body, "remindTime") == null) throw new ApiError(400, "缺少参数remindTime");
        row.addProperty("remindTime", fmt(startOfDay(parseTime(s(body, "remindTime"))) + 9 * 3600000L, TIME));
        return null;
    }

    /** The next check not yet done and today's monitoring count. */
    Object todayRemind(Req r) {
        long now = System.currentTimeMillis();
        JsonObject next = null;
        for (JsonObject row : remindRows(r)) {
            long t = parseTime(s(row, "remindTime"));
            if (i(row, "checkStatus") != 1 && startOfDay(t) >= startOfDay(now) && (next == null || t < parseTime(s(next, "remindTime")))) next = row;
        }
        int monitored = 0;
        for (JsonObject rec : st.records) if (r.uid().equals(s(rec, "userId")) && Store.l(rec, "beginTime") >= startOfDay(now)) monitored++;
        return o("remindResultId", s(next, "remindResultId"), "time", next == null ? 0 : daysBetween(now, parseTime(s(next, "remindTime"))),
                "monitorNumber", monitored, "monitorStatus", monitored > 0 ? "已监测" : "未监测",
                "antenatalExaminationStatus", next == null ? "暂无待办产检" : "第" + s(next, "number") + "次产检");
    }

    // ---------------------------------------------------------------- hospitals, areas, dictionary

    private static JsonObject hospitalView(JsonObject h) {
        return without(h, "types", "pay", "config");
    }

    Object hospitals(Req r) {
        String city = r.need("city"), type = r.p("type");
        JsonArray out = new JsonArray();
        for (JsonObject h : seed("hospitals")) {
            String c = s(h, "city");
            if (!c.contains(city) && !city.contains(c)) continue;
            boolean typeOk = type == null || !h.has("types");
            if (!typeOk) for (JsonElement t : h.getAsJsonArray("types")) typeOk |= type.equals(t.getAsString());
            if (typeOk) out.add(hospitalView(h));
        }
        return out;
    }

    Object hospital(Req r) {
        JsonObject h = find(seed("hospitals"), "id", r.need("id"));
        if (h == null) throw new ApiError(404, "医院不存在");
        return hospitalView(h);
    }

    /** The settings of the user's hospital over the platform defaults; the platform defaults without a session. */
    Object defaultConfig(Req r) {
        return st.config(r.user == null ? null : r.uid());
    }

    Object hospitalPay(Req r) {
        String hid = r.p("hospitalId") != null ? r.p("hospitalId") : s(st.pregnants.get(r.uid()), "hospitalId");
        JsonObject h = find(seed("hospitals"), "id", hid);
        JsonObject pay = h != null && h.has("pay") ? h.getAsJsonObject("pay") : o("WechatPay", 1, "AliPay", 0);
        return o("WechatPay", o("configStatus", i(pay, "WechatPay")), "AliPay", o("configStatus", i(pay, "AliPay")));
    }

    /** parentId 0 gives the provinces, each with its cities and districts below it. */
    Object areas(Req r) {
        String parent = r.p("parentId") == null ? "0" : r.p("parentId");
        List<JsonObject> level = seed("areas");
        if (!parent.equals("0")) {
            JsonObject a = findArea(level, parent);
            level = a == null ? new ArrayList<>() : objs(a.getAsJsonArray("children"));
        }
        JsonArray out = new JsonArray();
        for (JsonObject a : level) out.add(area(a, parent));
        return out;
    }

    private static JsonObject findArea(List<JsonObject> level, String id) {
        for (JsonObject a : level) {
            JsonObject hit = id.equals(s(a, "id")) ? a : findArea(objs(a.getAsJsonArray("children")), id);
            if (hit != null) return hit;
        }
        return null;
    }

    private static JsonObject area(JsonObject a, String parentId) {
        JsonArray children = new JsonArray();
        for (JsonObject c : objs(a.getAsJsonArray("children"))) children.add(area(c, s(a, "id")));
        return o("id", s(a, "id"), "code", s(a, "code"), "name", s(a, "name"), "parentId", parentId, "status", 1, "sortId", 0, "children", children);
    }

    Object departments(Req r) {
        String hid = r.need("hospitalId");
        JsonArray out = new JsonArray();
        for (JsonObject d : seed("departments")) if (hid.equals(s(d, "hospitalId"))) out.add(o("id", s(d, "id"), "name", s(d, "name")));
        return out;
    }

    Object doctors(Req r) {
        String hid = r.need("hospitalId"), dep = r.p("departmentId");
        JsonArray out = new JsonArray();
        for (JsonObject d : seed("doctors"))
            if (hid.equals(s(d, "hospitalId")) && (dep == null || dep.equals(s(d, "departmentId"))))
                out.add(o("id", s(d, "id"), "userId", s(d, "userId"), "chineseName", s(d, "chineseName")));
        return out;
    }

    /** The archive's pickers, keyed by their dictionary parent id. */
    Object dictionaryAll(Req r) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : st.seed.getAsJsonObject("dictionary").entrySet()) {
            if (e.getKey().equals(SHOP_CATEGORIES)) continue;
            JsonArray list = new JsonArray();
            for (JsonObject x : objs(e.getValue().getAsJsonArray())) list.add(o("name", s(x, "name"), "value", i(x, "value")));
            out.add(e.getKey(), list);
        }
        return out;
    }

    Object dictionary(Req r) {
        String parent = r.need("parentId");
        List<JsonObject> rows = new ArrayList<>();
        int n = 0;
        for (JsonObject x : objs(st.seed.getAsJsonObject("dictionary").getAsJsonArray(parent))) {
            n++;
            rows.add(o("id", s(x, "id") != null ? s(x, "id") : parent + "_" + n, "parentId", parent, "name", s(x, "name"),
                    "value", s(x, "value"), "sortId", s(x, "sortId") != null ? i(x, "sortId") : n, "status", 1));
        }
        return page(rows, r);
    }

    // ---------------------------------------------------------------- addresses

    private List<JsonObject> myAddresses(Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject a : st.addresses) if (r.uid().equals(s(a, "userId"))) mine.add(a);
        mine.sort(Comparator.comparingInt(a -> -i(a, "isDefault")));
        return mine;
    }

    Object addresses(Req r) {
        return arr(myAddresses(r));
    }

    /** New or edited address; a default one makes the others non-default, and the first address is the default. */
    Object saveAddress(Req r) {
        JsonObject body = r.obj();
        for (String k : new String[]{"name", "mobile", "province", "city", "address"})
            if (s(body, k) == null || s(body, k).trim().isEmpty()) throw new ApiError(400, "请填写完整的收货信息");
        JsonObject a = find(myAddresses(r), "id", s(body, "id"));
        if (a == null) {
            a = o("id", st.newId(), "userId", r.uid(), "createId", r.uid(), "createTime", fmt(System.currentTimeMillis(), TIME));
            st.addresses.add(a);
        }
        for (Map.Entry<String, JsonElement> e : body.entrySet())
            if (!e.getKey().matches("id|userId|createId|createTime") && !e.getValue().isJsonNull()) a.add(e.getKey(), e.getValue());
        a.addProperty("modifyTime", fmt(System.currentTimeMillis(), TIME));
        List<JsonObject> mine = myAddresses(r);
        if (i(a, "isDefault") == 1) {
            for (JsonObject x : mine) if (x != a) x.addProperty("isDefault", 0);
        } else if (mine.size() == 1) a.addProperty("isDefault", 1);
        return a;
    }

    Object deleteAddress(Req r) {
        JsonObject a = find(myAddresses(r), "id", r.need("id"));
        if (a == null) throw new ApiError(400, "地址不存在");
        st.addresses.remove(a);
        List<JsonObject> rest = myAddresses(r);
        if (i(a, "isDefault") == 1 && !rest.isEmpty()) rest.get(0).addProperty("isDefault", 1);
        return null;
    }

    // ---------------------------------------------------------------- push messages, upload token

    Object pushes(Req r) {
        JsonArray out = new JsonArray();
        for (int n = st.pushes.size() - 1; n >= 0; n--) if (r.uid().equals(s(st.pushes.get(n), "userId"))) out.add(st.pushes.get(n));
        return out;
    }

    Object read(Req r) {
        JsonObject p = find(st.pushes, "id", r.need("id"));
        if (p == null || !r.uid().equals(s(p, "userId"))) throw new ApiError(400, "消息不存在");
        p.addProperty("readFlag", true);
        return null;
    }

    /** An upload token for POST qiniu/upload, shaped like Qiniu's "key:sign:policy", which the Qiniu SDK parses before uploading. */
    Object qiniuToken(Req r) {
        String policy = "{\"scope\":\"avatars\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        // Unlike a real Qiniu upload token, where the first part is an access key and the middle
        // part is an HMAC-SHA1 of the encoded policy made with a secret key, this stub uses a
        // fixed first part and random hex from the store for the middle part, so only the
        // three-part shape and the encoded scope/deadline policy match.
        String token = "qn:" + st.hex(20) + ":" + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        st.qiniuTokens.add(token);
        return token;
    }

    // ---------------------------------------------------------------- content

    Object categories(Req r) {
        String parent = r.p("parentId") == null ? "0" : r.p("parentId");
        JsonArray out = new JsonArray();
        for (JsonObject c : seed("categories"))
            if (parent.equals(s(c, "parentId"))) out.add(o("id", s(c, "id"), "name", s(c, "name"), "status", i(c, "status"), "imageUrl", s(c, "imageUrl")));
        return out;
    }

    private JsonObject contentVO(JsonObject c) {
        JsonObject cat = find(seed("categories"), "id", s(c, "categoryId"));
        return o("id", s(c, "id"), "name", s(c, "name"), "source", s(c, "source"), "imageUrl", s(c, "imageUrl"),
                "clickCount", i(c, "clickCount"), "categoryId", s(c, "categoryId"), "categoryName", s(cat, "name"));
    }

    /** Articles of one child category, or of the parent and all its children ("全部"), newest first. */
    Object contents(Req r) {
        String parent = r.need("parentCategoryId"), child = r.p("categoryId");
        Set<String> cats = new HashSet<>();
        if (child != null) cats.add(child);
        else {
            cats.add(parent);
            for (JsonObject c : seed("categories")) if (parent.equals(s(c, "parentId"))) cats.add(s(c, "id"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : seed("contents")) if (cats.contains(s(c, "categoryId"))) list.add(c);
        list.sort(Comparator.comparing((JsonObject c) -> s(c, "modifyTime")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list) out.add(contentVO(c));
        return page(out, r);
    }

    /** What a column shows now; entries tied to a hospital show only for that hospital (the param or the user's). */
    Object column(Req r) {
        String hid = r.p("hospitalId") != null ? r.p("hospitalId") : r.user == null ? null : s(st.pregnants.get(r.uid()), "hospitalId");
        JsonArray out = new JsonArray();
        int n = 0;
        for (JsonObject e : objs(st.seed.getAsJsonObject("columns").getAsJsonArray(r.need("code")))) {
            n++;
            if (s(e, "hospitalId") != null && !s(e, "hospitalId").equals(hid)) continue;
            JsonObject c = find(seed("contents"), "id", s(e, "contentId"));
            JsonObject cat = c == null ? null : find(seed("categories"), "id", s(c, "categoryId"));
            out.add(o("columnContentId", r.need("code") + "_" + n, "contentId", s(c, "id"), "param", c == null ? "" : s(c, "id"),
                    "linkType", s(e, "linkType"), "name", s(e, "name") != null ? s(e, "name") : s(c, "name"), "source", s(c, "source"),
                    "imageUrl", s(e, "imageUrl") != null ? s(e, "imageUrl") : s(c, "imageUrl"), "categoryId", s(c, "categoryId"),
                    "categoryName", s(cat, "name"), "clickCount", c == null ? 0 : i(c, "clickCount"), "effective", 1, "modifyTime", s(c, "modifyTime")));
        }
        return out;
    }

    Object collections(Req r) {
        JsonArray out = new JsonArray();
        List<String> ids = st.collections.get(r.uid());
        if (ids != null) for (String id : ids) {
            JsonObject c = find(seed("contents"), "id", id);
            if (c != null) out.add(contentVO(c));
        }
        return out;
    }
}
