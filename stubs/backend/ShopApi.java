// Stand-in for the app's backend server: packages, cart, orders, renewal, settlement, logistics and payment requests (which never complete: orders stay unpaid).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.ApiError;
import backend.BackendServer.Bare;
import backend.BackendServer.Req;

import static backend.Store.DAY;
import static backend.Store.TIME;
import static backend.Store.arr;
import static backend.Store.d;
import static backend.Store.find;
import static backend.Store.fmt;
import static backend.Store.i;
import static backend.Store.money;
import static backend.Store.o;
import static backend.Store.objs;
import static backend.Store.page;
import static backend.Store.parseTime;
import static backend.Store.s;
import static backend.Store.statusName;
import static backend.Store.without;

/**
 * Serves the shop's package, cart, order, renewal, settlement, logistics and payment requests from
 * the seeded packages, commodities and hospitals, keeping carts and orders in the shared Store.
 * addToCart, saveOrder, renew and seedOrder pick package items through chosen, turn them into
 * lines with line, and then use createOrder to total them into an order. Order lookups go through
 * own, which first lets the Store mark overdue rentals.
 */
final class ShopApi {
    private final Store st;

    ShopApi(Store st) {
        this.st = st;
    }

    private List<JsonObject> seed(String key) {
        return objs(st.seed.getAsJsonArray(key));
    }

    private JsonObject pkg(String id) {
        JsonObject p = find(seed("packages"), "id", id);
        if (p == null) throw new ApiError(400, "套餐不存在");
        return p;
    }

    /** Platform packages are offered everywhere, hospital packages only at their hospitals. */
    private static boolean offered(JsonObject p, String hospitalId) {
        JsonArray ids = p.getAsJsonArray("hospitalIds");
        if (ids == null || ids.size() == 0) return true;
        for (JsonElement e : ids) if (e.getAsString().equals(hospitalId)) return true;
        return false;
    }

    private static JsonObject packageView(JsonObject p) {
        return without(p, "details", "carousels", "hospitalIds");
    }

    Object packages(Req r) {
        String hid = r.p("hospitalId"), type = r.p("type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : seed("packages"))
            if (i(p, "status") == 1 && offered(p, hid) && (type == null || type.equals(s(p, "type")))) rows.add(packageView(p));
        return page(rows, r);
    }

    /** With packageId (or id): the package's items and pictures. Otherwise a search of the packages offered by name or description. */
    Object packageInfo(Req r) {
        String hid = r.p("hospitalId"), id = r.p("packageId") != null ? r.p("packageId") : r.p("id");
        if (id != null) {
            JsonObject p = pkg(id);
            JsonArray details = new JsonArray(), pictures = new JsonArray();
            for (JsonObject d : objs(p.getAsJsonArray("details"))) details.add(detailView(p, d, hid));
            int n = 0;
            for (JsonElement group : p.getAsJsonArray("carousels")) {
                JsonArray row = new JsonArray();
                for (JsonElement img : group.getAsJsonArray()) row.add(o("id", s(p, "id") + "_" + ++n, "imgUrl", img.getAsString(), "type", 1, "sortId", n));
                pictures.add(row);
            }
            return o("mpackage", packageView(p), "mpackageDetailJsons", details, "productCarousels", pictures);
        }
        String word = r.p("info") != null ? r.p("info") : r.p("name") != null ? r.p("name") : r.p("keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : seed("packages"))
            if (i(p, "status") == 1 && offered(p, hid) && (word == null || s(p, "name").contains(word) || s(p, "description").contains(word))) rows.add(packageView(p));
        return page(rows, r);
    }

    private JsonObject detailView(JsonObject p, JsonObject d, String hid) {
        JsonObject c = find(seed("commodities"), "id", s(d, "commodityId"));
        JsonObject v = without(d, "serviceTime");
        v.addProperty("packageId", s(p, "id"));
        v.addProperty("packageType", s(p, "packageType"));
        v.addProperty("number", i(d, "quantity"));
        v.addProperty("status", 1);
        v.addProperty("commodityName", s(c, "name"));
        v.addProperty("commodityImageUrl", s(c, "imageUrl"));
        v.addProperty("packageHospitalId", hid);
        JsonArray windows = d.getAsJsonArray("serviceTime");
        if (windows != null) {
            v.addProperty("serviceTime", windows.toString());
            v.addProperty("fullTimeFlag", windows.size() >= 3);
            v.addProperty("canSelect", inWindow(windows));
        }
        return v;
    }

    /** Whether now falls in one of the service windows (上午, 下午, 晚上 by the platform's day periods). */
    private boolean inWindow(JsonArray windows) {
        JsonObject cfg = st.config(null);
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        for (JsonObject w : objs(windows)) {
            String key = "上午".equals(s(w, "name")) ? "morning" : "下午".equals(s(w, "name")) ? "afternoon" : "evening";
            if (h >= d(cfg, key + "Start") && h < d(cfg, key + "End")) return true;
        }
        return false;
    }

    /** Item ids the request names: "detailIds" (comma list), "json" (JSON array) or a JSON body's mpackageDetailJsons. */
    private static List<String> ids(Req r) {
        List<String> ids = new ArrayList<>();
        JsonArray given = r.p("json") != null ? new JsonParser().parse(r.p("json")).getAsJsonArray()
                : r.obj().has("mpackageDetailJsons") ? r.obj().getAsJsonArray("mpackageDetailJsons") : null;
        if (r.p("detailIds") != null) for (String id : r.p("detailIds").split(",")) ids.add(id.trim());
        if (given != null) for (JsonElement e : given) ids.add(e.isJsonObject() ? s(e.getAsJsonObject(), "id") : e.getAsString());
        return ids;
    }

    /** The chosen items: fixed items always; with no ids, every item but the later alternatives of a single choice. */
    private static List<JsonObject> chosen(JsonObject p, List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        Map<String, JsonObject> single = new LinkedHashMap<>();
        for (JsonObject d : objs(p.getAsJsonArray("details"))) {
            boolean pick = i(d, "checkType") == 0 || (ids.isEmpty() ? i(d, "checkType") != 1 || !single.containsKey(s(d, "sortId")) : ids.contains(s(d, "id")));
            if (!pick) continue;
            if (i(d, "checkType") == 1 && single.put(s(d, "sortId"), d) != null) throw new ApiError(400, "单选项只能选择一项");
            out.add(d);
        }
        return out;
    }

    private String hospitalOf(Req r) {
        String hid = r.p("hospitalId") != null ? r.p("hospitalId") : s(r.obj(), "hospitalId");
        return hid != null ? hid : s(st.pregnants.get(r.uid()), "hospitalId");
    }

    private JsonObject line(String uid, JsonObject p, JsonObject d, String hid, long serial, boolean renew) {
        JsonObject c = find(seed("commodities"), "id", s(d, "commodityId"));
        JsonObject h = find(seed("hospitals"), "id", hid);
        return o("id", st.newId(), "userId", uid, "createId", uid, "createTime", fmt(System.currentTimeMillis(), TIME), "status", 1,
                "hospitalId", hid, "hospitalName", s(h, "name"), "packageId", s(p, "id"), "packageName", s(p, "name"), "packageType", i(p, "packageType"),
                "type", s(p, "type"), "detailId", s(d, "id"), "commodityId", s(d, "commodityId"), "commodityName", s(c, "name"),
                "commodityImageUrl", s(c, "imageUrl"), "categoryType", s(c, "categoryType"), "quantity", i(d, "quantity"), "billingType", i(d, "billingType"),
                "price", s(d, renew ? "reprice" : "price"), "serviceTime", d.has("serviceTime") ? d.get("serviceTime").toString() : null, "serialNumber", serial);
    }

    // ---------------------------------------------------------------- cart

    /** Puts the chosen items of a package into the cart as one group (one serialNumber). */
    Object addToCart(Req r) {
        JsonObject p = pkg(r.p("packageId") != null ? r.p("packageId") : s(r.obj(), "packageId"));
        String hid = hospitalOf(r);
        if (!offered(p, hid)) throw new ApiError(400, "该医院不提供此套餐");
        long serial = Long.parseLong(st.newId());
        JsonArray lines = new JsonArray();
        for (JsonObject d : chosen(p, ids(r))) {
            JsonObject l = line(r.uid(), p, d, hid, serial, false);
            st.cart.add(l);
            lines.add(l);
        }
        return lines;
    }

    /** The user's cart lines, one list per group, newest group first. */
    Object cart(Req r) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (int n = st.cart.size() - 1; n >= 0; n--) {
            JsonObject l = st.cart.get(n);
            if (r.uid().equals(s(l, "userId"))) groups.computeIfAbsent(s(l, "serialNumber"), k -> new JsonArray()).add(l);
        }
        JsonArray out = new JsonArray();
        for (JsonArray g : groups.values()) {
            JsonArray ordered = new JsonArray();
            for (int n = g.size() - 1; n >= 0; n--) ordered.add(g.get(n));
            out.add(ordered);
        }
        return out;
    }

    // ---------------------------------------------------------------- orders

    private JsonObject createOrder(String uid, List<JsonObject> lines, String parentId) {
        JsonObject first = lines.get(0), user = st.users.get(uid);
        double price = 0;
        boolean goods = false;
        for (JsonObject l : lines) {
            price += d(l, "price");
            goods |= "租赁类".equals(s(l, "categoryType")) || "耗材类".equals(s(l, "categoryType"));
        }
        double freight = goods ? Double.parseDouble(st.seed.get("logisticsPrice").getAsString()) : 0;
        String id = st.newId(), now = fmt(System.currentTimeMillis(), TIME);
        JsonObject order = o("id", id, "number", "DD" + fmt(System.currentTimeMillis(), "yyyyMMddHHmmss") + id.substring(id.length() - 4),
                "orderName", s(first, "packageName"), "packageName", s(first, "packageName"), "packageId", s(first, "packageId"),
                "packageType", i(first, "packageType"), "typeOrder", i(first, "type"), "price", money(price), "logisticsPrice", money(freight),
                "payable", money(price + freight), "paymentType", 0, "paySuccess", false, "status", 1, "statusName", statusName(1),
                "userId", uid, "userName", s(user, "chineseName"), "createId", uid, "createTime", now, "hospitalId", s(first, "hospitalId"),
                "hospitalName", s(first, "hospitalName"), "serialNumber", s(first, "serialNumber"), "parentId", parentId,
                "isRenew", parentId == null ? "0" : "1", "operation", 0);
        for (JsonObject a : st.addresses)
            if (uid.equals(s(a, "userId")) && i(a, "isDefault") == 1) setReceiver(order, a);
        JsonArray items = new JsonArray();
        for (JsonObject l : lines) {
            JsonObject c = l.deepCopy();
            c.addProperty("orderId", id);
            items.add(c);
        }
        order.add("mshoppingCarts", items);
        st.orders.add(order);
        return order;
    }

    private static void setReceiver(JsonObject order, JsonObject address) {
        order.addProperty("receiver", s(address, "name"));
        order.addProperty("mobile", s(address, "mobile"));
        order.addProperty("phone", s(address, "mobile"));
        StringBuilder full = new StringBuilder();
        for (String k : new String[]{"province", "city", "area", "address"}) if (s(address, k) != null) full.append(s(address, k));
        order.addProperty("address", full.toString());
    }

    private JsonObject created(JsonObject order, int count) {
        st.push(s(order, "userId"), "订单消息", "您的订单" + s(order, "number") + "已提交，请尽快完成支付。", 1, o("orderId", s(order, "number"), "code", "order"));
        return o("statusCode", "200", "statusMessage", "下单成功", "orderId", s(order, "number"), "insertQuantity", count);
    }

    /** The order by number (what the lists pass as "orderId") or by id. */
    private JsonObject own(Req r, String orderId) {
        if (orderId == null) throw new ApiError(400, "缺少参数orderId");
        st.refreshOrders();
        for (JsonObject order : st.orders)
            if (r.uid().equals(s(order, "userId")) && (orderId.equals(s(order, "number")) || orderId.equals(s(order, "id")))) return order;
        throw new ApiError(400, "订单不存在");
    }

    private String orderIdOf(Req r) {
        String id = r.p("orderId") != null ? r.p("orderId") : s(r.obj(), "orderId");
        if (id == null) id = r.p("number") != null ? r.p("number") : s(r.obj(), "number");
        return id != null ? id : r.p("id") != null ? r.p("id") : s(r.obj(), "id");
    }

    /** Orders a cart group (status 1, 待付款) and takes it out of the cart. */
    Object orderFromCart(Req r) {
        String serial = r.need("serialNumber");
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject l : st.cart) if (r.uid().equals(s(l, "userId")) && serial.equals(s(l, "serialNumber"))) lines.add(l);
        if (lines.isEmpty()) throw new ApiError(400, "购物车商品不存在");
        st.cart.removeAll(lines);
        return created(createOrder(r.uid(), lines, null), lines.size());
    }

    /**
     * With an existing order's orderId: the settlement details (receiver, address or addressId, description, payment type).
     * Without: a new order of the chosen items of packageId.
     */
    Object saveOrder(Req r) {
        JsonObject body = r.obj();
        String orderId = orderIdOf(r);
        JsonObject order;
        int count = 0;
        if (orderId != null && s(body, "packageId") == null) {
            order = own(r, orderId);
        } else {
            JsonObject p = pkg(s(body, "packageId"));
            String hid = hospitalOf(r);
            if (!offered(p, hid)) throw new ApiError(400, "该医院不提供此套餐");
            long serial = Long.parseLong(st.newId());
            List<JsonObject> lines = new ArrayList<>();
            for (JsonObject d : chosen(p, ids(r))) lines.add(line(r.uid(), p, d, hid, serial, false));
            order = createOrder(r.uid(), lines, null);
            count = lines.size();
        }
        JsonObject address = find(st.addresses, "id", s(body, "addressId"));
        if (address != null && r.uid().equals(s(address, "userId"))) setReceiver(order, address);
        for (String k : new String[]{"receiver", "phone", "mobile", "address", "description"}) if (s(body, k) != null) order.addProperty(k, s(body, k));
        if (i(body, "paymentType") >= 1 && i(body, "paymentType") <= 4 && i(order, "status") == 1) order.addProperty("paymentType", i(body, "paymentType"));
        return count > 0 ? created(order, count) : o("statusCode", "200", "statusMessage", "保存成功", "orderId", s(order, "number"), "insertQuantity", 0);
    }

    Object orders(Req r) {
        st.refreshOrders();
        int status = r.pi("status", -1);
        List<JsonObject> rows = new ArrayList<>();
        for (int n = st.orders.size() - 1; n >= 0; n--) {
            JsonObject order = st.orders.get(n);
            if (r.uid().equals(s(order, "userId")) && (status <= 0 || i(order, "status") == status)) rows.add(order);
        }
        return page(rows, r);
    }

    /** A bare array, not the envelope: the app reads it as List<OrderCont>. */
    Object orderCount(Req r) {
        st.refreshOrders();
        int[] counts = new int[9];
        for (JsonObject order : st.orders) if (r.uid().equals(s(order, "userId"))) counts[Math.max(0, Math.min(8, i(order, "status")))]++;
        List<JsonObject> out = new ArrayList<>();
        for (int status : new int[]{1, 4, 7, 6}) out.add(o("name", statusName(status), "count", counts[status]));
        return new Bare(arr(out));
    }

    Object orderDetail(Req r) {
        return own(r, orderIdOf(r));
    }

    /** A renewal order (at the renewal prices) for the rental items of an order in use or overdue. */
    Object renew(Req r) {
        JsonObject old = own(r, orderIdOf(r));
        if (i(old, "status") != 4 && i(old, "status") != 7) throw new ApiError(400, "该订单不能续费");
        JsonObject p = pkg(s(old, "packageId"));
        List<String> rented = new ArrayList<>();
        for (JsonObject l : objs(old.getAsJsonArray("mshoppingCarts"))) if ("租赁类".equals(s(l, "categoryType"))) rented.add(s(l, "detailId"));
        List<JsonObject> picked = ids(r).isEmpty() ? null : chosen(p, ids(r));
        long serial = Long.parseLong(st.newId());
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject d : objs(p.getAsJsonArray("details")))
            if (picked != null ? picked.contains(d) : rented.contains(s(d, "id"))) lines.add(line(r.uid(), p, d, s(old, "hospitalId"), serial, true));
        if (lines.isEmpty()) throw new ApiError(400, "没有可续费的商品");
        return created(createOrder(r.uid(), lines, s(old, "id")), lines.size());
    }

    /** The settlement (return of a rental: refund account) of an order; an order in use or overdue goes to 退款/售后. */
    Object clearing(Req r) {
        JsonObject body = r.obj();
        JsonObject order = own(r, s(body, "orderId"));
        JsonObject c = body.deepCopy();
        c.addProperty("orderId", s(order, "number"));
        if (i(order, "status") == 4 || i(order, "status") == 7) {
            order.addProperty("status", 6);
            order.addProperty("statusName", statusName(6));
            order.addProperty("requestRefund", "1");
        }
        c.addProperty("status", i(order, "status"));
        order.add("clearing", c);
        return c;
    }

    /** The order's shipping trace, newest first, from its own times. */
    Object logistics(Req r) {
        JsonObject order = null;
        String number = r.p("logisticsNumber");
        if (number != null) for (JsonObject o : st.orders) if (r.uid().equals(s(o, "userId")) && number.equals(s(o, "logisticsNumber"))) order = o;
        if (order == null) order = own(r, orderIdOf(r));
        List<JsonObject> data = new ArrayList<>();
        long now = System.currentTimeMillis();
        data.add(trace(parseTime(s(order, "createTime")), "订单已提交"));
        if (s(order, "shipmentTime") != null) {
            long shipped = parseTime(s(order, "shipmentTime"));
            data.add(0, trace(shipped, "【" + s(order, "logisticsChineseName") + "】商家已发货，运单号 " + s(order, "logisticsNumber")));
            if (shipped + DAY / 2 < now) data.add(0, trace(shipped + DAY / 2, "快件运输中"));
            if (shipped + DAY < now) data.add(0, trace(shipped + DAY, "快件已签收，签收人：" + s(order, "receiver")));
        } else data.add(0, trace(now, i(order, "status") == 1 ? "订单待付款" : "商家正在备货"));
        return o("logisticsVendor", s(order, "logisticsVendor"), "logisticsNumber", s(order, "logisticsNumber"), "context", s(data.get(0), "context"),
                "logisticsContext", o("data", arr(data)));
    }

    private static JsonObject trace(long t, String text) {
        return o("time", fmt(t, TIME), "ftime", fmt(t, TIME), "context", text);
    }

    // ---------------------------------------------------------------- payment requests (billing stand-in: never paid)

    private JsonObject payable(Req r, int paymentType) {
        JsonObject order = own(r, orderIdOf(r));
        if (i(order, "status") != 1) throw new ApiError(400, "订单状态不可支付");
        order.addProperty("paymentType", paymentType);
        return order;
    }

    /** The app-pay parameters for WeChat (signed with the stand-in key); the order stays 待付款. */
    Object wxPay(Req r) {
        JsonObject order = payable(r, 1), cfg = st.seed.getAsJsonObject("payConfig");
        // The prepay id is random hex made here. With WeChat Pay, a prepayid comes back from
        // WeChat's unified order call, so the app's WeChat SDK is handed an id that WeChat never
        // issued.
        String prepay = "wx" + st.hex(14);
        order.addProperty("paymentNo", prepay);
        Map<String, String> req = new java.util.TreeMap<>();
        req.put("appid", s(cfg, "wechatAppId"));
        req.put("partnerid", s(cfg, "partnerId"));
        req.put("prepayid", prepay);
        req.put("noncestr", st.hex(16));
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        req.put("package", "Sign=WXPay");
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> e : req.entrySet()) plain.append(e.getKey()).append('=').append(e.getValue()).append('&');
        plain.append("key=").append(s(cfg, "signKey"));
        req.put("sign", Store.digest("MD5", plain.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase());
        return o("statusMessage", "待支付", "content", Store.GSON.toJson(req));
    }

    /** The Alipay order string; the order stays 待付款. */
    Object aliPay(Req r) {
        JsonObject order = payable(r, 2), cfg = st.seed.getAsJsonObject("payConfig");
        String biz = o("out_trade_no", s(order, "number"), "total_amount", s(order, "payable"), "subject", s(order, "orderName")).toString();
        String plain = "app_id=" + s(cfg, "alipayAppId") + "&biz_content=" + biz + "&method=alipay.trade.app.pay&timestamp=" + fmt(System.currentTimeMillis(), TIME);
        order.addProperty("paymentNo", s(order, "number"));
        // The sign is a SHA-256 hex digest of the text followed by a key. A real Alipay app-pay
        // order string carries an RSA signature named by sign_type, along with fields such as
        // charset and version, all URL-encoded. Alipay would therefore reject this string.
        return o("statusMessage", "待支付", "content", plain + "&sign=" + Store.digest("SHA-256", (plain + s(cfg, "signKey")).getBytes(StandardCharsets.UTF_8)));
    }

    // ---------------------------------------------------------------- seeded orders

    /** A seeded order of a package, created daysAgo and not paid (payment never completes here). */
    void seedOrder(String uid, JsonObject spec) {
        JsonObject p = pkg(s(spec, "packageId"));
        String hid = s(st.pregnants.get(uid), "hospitalId");
        long serial = Long.parseLong(st.newId()), created = System.currentTimeMillis() - spec.get("daysAgo").getAsLong() * DAY;
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject d : chosen(p, new ArrayList<>())) lines.add(line(uid, p, d, hid, serial, false));
        createOrder(uid, lines, null).addProperty("createTime", fmt(created, TIME));
    }
}
