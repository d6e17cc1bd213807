// Stand-in for the app's backend server: monitor types, the user's records (fetal, sugar, pressure, weight, fetal movement), targets, tables, curves, statistics and projects.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;

import static backend.Store.DAY;
import static backend.Store.TIME;
import static backend.Store.arr;
import static backend.Store.b;
import static backend.Store.d;
import static backend.Store.daysBetween;
import static backend.Store.find;
import static backend.Store.fmt;
import static backend.Store.i;
import static backend.Store.isNum;
import static backend.Store.l;
import static backend.Store.num;
import static backend.Store.o;
import static backend.Store.objs;
import static backend.Store.page;
import static backend.Store.parseTime;
import static backend.Store.s;
import static backend.Store.slice;
import static backend.Store.startOfDay;
import static backend.Store.without;

final class MonitorApi {
    private static final String[] PERIODS = {"早餐前", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前", "凌晨"};
    private static final int SUGAR = 3, PRESSURE = 4, WEIGHT = 5, MOVEMENT = 6;

    private final Store st;

    MonitorApi(Store st) {
        this.st = st;
        seedRecordings();
    }

    /** The seeded fetal recordings a doctor has read, dated back from today, each with a made-up trace of two samples a second. */
    private void seedRecordings() {
        for (JsonObject seed : objs(st.seed.getAsJsonArray("recordings"))) {
            long begin = startOfDay(System.currentTimeMillis()) - l(seed, "daysAgo") * DAY + 10 * 3600000L, cost = l(seed, "minutes") * 60000;
            StringBuilder data = new StringBuilder();
            for (int n = 0; n < cost / 500; n++)
                data.append(n == 0 ? "[" : ",").append(o("fhr1", 140 + (int) (8 * Math.sin(n / 60.0)), "toco", 15 + (int) (30 * Math.max(0, Math.sin(n / 250.0))), "time", begin + n * 500L));
            JsonArray props = type(s(seed, "monitorTypeId")).getAsJsonArray("propertys").deepCopy();
            objs(objs(props).get(0).getAsJsonArray("children")).get(0).addProperty("value", data.append(']').toString());
            st.records.add(o("id", st.newId(), "userId", s(seed, "userId"), "monitorTypeId", s(seed, "monitorTypeId"), "source", 1, "beginTime", begin,
                    "endTime", begin + cost, "costTime", cost, "collectionType", 1, "status", i(seed, "status"), "version", String.valueOf(begin),
                    "monitorMap", o("monitorTypeId", s(seed, "monitorTypeId"), "propertys", props), "values", o("data", data.toString()),
                    "result", s(seed, "result"), "description", s(seed, "description"), "consultTime", fmt(begin + 2 * 3600000L, TIME),
                    "evaluationTime", fmt(begin + 2 * 3600000L, TIME), "createTime", fmt(begin + cost, TIME)));
        }
    }

    // ---------------------------------------------------------------- types and property templates

    private JsonObject type(String id) {
        JsonObject t = find(objs(st.seed.getAsJsonArray("monitorTypes")), "id", id);
        if (t == null) throw new ApiError(400, "监测类型不存在");
        return t;
    }

    private int service(String typeId) {
        return i(type(typeId), "serviceType");
    }

    Object types(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject t : objs(st.seed.getAsJsonArray("monitorTypes"))) out.add(without(t, "propertys"));
        return out;
    }

    /** The type's property template; the app fills the values in and sends it back as monitorMap. */
    Object properties(Req r) {
        String id = r.need("monitorTypeId");
        return o("monitorTypeId", id, "propertys", type(id).getAsJsonArray("propertys").deepCopy());
    }

    Object inspect(Req r) {
        String typeId = r.need("monitorTypeId"), commodity = r.p("commodityId");
        type(typeId);
        JsonObject p = st.pregnants.get(r.uid());
        return o("isEquipmentHave", commodity == null || owns(r.uid(), commodity),
                "isArchivesEstablish", p != null && s(p, "hospitalId") != null && s(p, "doctorId") != null,
                "isAddHeightWeight", st.fronts.containsKey(r.uid()),
                "isAddCondition", !conditionsOf(r.uid(), typeId).isEmpty());
    }

    /** Whether an order in use holds the commodity (a rented or bought device). */
    private boolean owns(String uid, String commodityId) {
        st.refreshOrders();
        for (JsonObject order : st.orders)
            if (uid.equals(s(order, "userId")) && i(order, "status") == 4)
                for (JsonObject line : objs(order.getAsJsonArray("mshoppingCarts"))) if (commodityId.equals(s(line, "commodityId"))) return true;
        return false;
    }

    Object inspectHospital(Req r) {
        JsonObject p = st.pregnants.get(r.uid());
        return o("inspectHospital", p != null && s(p, "hospitalId") != null && "1".equals(s(st.config(r.uid()), "whetherHandleReport")));
    }

    /** Per monitor type, the time of today's latest record ("" when none). */
    Object today(Req r) {
        long start = startOfDay(System.currentTimeMillis());
        JsonArray out = new JsonArray();
        for (JsonObject t : objs(st.seed.getAsJsonArray("monitorTypes"))) {
            long latest = 0;
            for (JsonObject rec : records(r.uid(), s(t, "id"))) if (l(rec, "beginTime") >= start) latest = Math.max(latest, l(rec, "beginTime"));
            out.add(o("id", s(t, "id"), "monitorTypeId", s(t, "id"), "monitorTypeName", s(t, "name"), "monitorTypeDescription", s(t, "description"),
                    "monitorTypeCode", s(t, "code"), "imgUrl", s(t, "imgUrl"), "serviceType", i(t, "serviceType"), "beginTimes", latest == 0 ? "" : fmt(latest, "HH:mm")));
        }
        return out;
    }

    // ---------------------------------------------------------------- saving and reading records

    /** The user's records of one type, newest first. */
    private List<JsonObject> records(String uid, String typeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject rec : st.records) if (uid.equals(s(rec, "userId")) && typeId.equals(s(rec, "monitorTypeId"))) list.add(rec);
        list.sort(Comparator.comparingLong((JsonObject x) -> l(x, "beginTime")).reversed());
        return list;
    }

    private List<JsonObject> recent(String uid, String typeId, int days) {
        long from = startOfDay(System.currentTimeMillis()) - (days - 1) * DAY;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject rec : records(uid, typeId)) if (l(rec, "beginTime") >= from) list.add(0, rec);
        return list;
    }

    private JsonObject own(Req r, String id) {
        JsonObject rec = find(st.records, "id", id);
        if (rec == null || !r.uid().equals(s(rec, "userId"))) throw new ApiError(400, "记录不存在");
        return rec;
    }

    private static double v(JsonObject rec, String code) {
        return d(rec.getAsJsonObject("values"), code);
    }

    private static String vs(JsonObject rec, String code) {
        return s(rec.getAsJsonObject("values"), code);
    }

    /**
     * A new record: the values are read from monitorMap by the template's property ids; a repeated version is not stored twice.
     * A body with deleted=true removes the record with that id.
     */
    Object save(Req r) {
        JsonObject body = r.obj();
        if (b(body, "deleted")) {
            st.records.remove(own(r, s(body, "id")));
            return null;
        }
        String typeId = s(body, "monitorTypeId");
        if (typeId == null) throw new ApiError(400, "缺少参数monitorTypeId");
        JsonObject type = type(typeId);
        String version = s(body, "version");
        for (JsonObject rec : records(r.uid(), typeId)) if (version != null && version.equals(s(rec, "version"))) return o("monitorId", s(rec, "id"));
        Map<String, String> codeOf = new HashMap<>();
        for (JsonObject g : objs(type.getAsJsonArray("propertys")))
            for (JsonObject c : objs(g.getAsJsonArray("children"))) codeOf.put(s(c, "id"), s(c, "code"));
        JsonObject map = body.has("monitorMap") && body.get("monitorMap").isJsonObject() ? body.getAsJsonObject("monitorMap") : new JsonObject();
        JsonObject values = new JsonObject();
        for (JsonObject g : objs(map.getAsJsonArray("propertys")))
            for (JsonObject c : objs(g.getAsJsonArray("children"))) {
                String code = codeOf.get(s(c, "id")), value = s(c, "value");
                if (code != null && value != null && !value.trim().isEmpty()) values.addProperty(code, value.trim());
            }
        int service = i(type, "serviceType");
        String[] needed = service == SUGAR ? new String[]{"sugar"} : service == PRESSURE ? new String[]{"systolic", "diastolic"}
                : service == WEIGHT ? new String[]{"weight"} : service == MOVEMENT ? new String[]{"count"} : new String[0];
        for (String k : needed) if (!isNum(s(values, k))) throw new ApiError(400, "请输入完整的监测数据");
        long begin = s(body, "beginTime") == null ? System.currentTimeMillis() : parseTime(s(body, "beginTime"));
        Integer period = null;
        if (service == SUGAR) period = body.has("period") ? i(body, "period") : mealPeriod(begin);
        else if (service == PRESSURE) period = mealPeriod(begin);
        else if (service == MOVEMENT) period = movePeriod(r.uid(), begin, i(body, "period"));
        JsonObject rec = o("id", st.newId(), "userId", r.uid(), "monitorTypeId", typeId, "serialNumber", s(body, "serialNumber"),
                "source", i(body, "source"), "beginTime", begin, "endTime", s(body, "endTime") == null ? null : l(body, "endTime"),
                "costTime", l(body, "costTime"), "collectionType", i(body, "collectionType"), "period", period, "status", 2,
                "version", version, "fhaddress", s(values, "mp3"), "monitorMap", map, "values", values, "createTime", fmt(System.currentTimeMillis(), TIME));
        st.records.add(rec);
        return o("monitorId", s(rec, "id"));
    }

    /** The meal period (0 早餐前 ... 7 凌晨) a reading's time falls in. */
    private static int mealPeriod(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        int h = c.get(Calendar.HOUR_OF_DAY);
        return h < 5 ? 7 : h < 9 ? 0 : h < 11 ? 1 : h < 13 ? 2 : h < 16 ? 3 : h < 19 ? 4 : h < 21 ? 5 : 6;
    }

    /** Fetal movement counts: 1 morning, 2 noon, 3 evening, by the hospital's day periods unless given. */
    private int movePeriod(String uid, long t, int given) {
        if (given >= 1 && given <= 3) return given;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        int h = c.get(Calendar.HOUR_OF_DAY);
        JsonObject cfg = st.config(uid);
        return h < d(cfg, "afternoonStart") ? 1 : h < d(cfg, "eveningStart") ? 2 : 3;
    }

    Object history(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject rec : records(r.uid(), r.need("monitorTypeId"))) {
            JsonObject g = without(rec, "monitorMap", "values", "period", "createTime", "result", "description", "consultTime", "evaluationTime");
            g.addProperty("localData", vs(rec, "data"));
            out.add(g);
        }
        return out;
    }

    /** The fetal report: the record's data, the mother's details at the time, the risk factors and any interpretation. */
    Object details(Req r) {
        JsonObject rec = own(r, r.need("id"));
        JsonObject p = st.pregnants.get(r.uid());
        int[] wd = st.weekDay(r.uid(), l(rec, "beginTime"));
        long cost = l(rec, "costTime") / 1000;
        List<String> risks = new ArrayList<>();
        for (JsonObject link : st.riskLinks)
            if (p != null && s(p, "id").equals(s(link, "pregnantId")))
                risks.add(s(find(objs(st.seed.getAsJsonArray("riskFactors")), "id", s(link, "riskId")), "description"));
        return o("dataMap", rec.get("monitorMap"), "userName", s(r.user, "chineseName"), "imageUrl", s(r.user, "imageUrl"), "age", age(r.user),
                "hospitalName", s(p, "hospitalName"), "departmentName", s(p, "departmentName"), "docter", s(p, "doctorName"),
                "week", String.valueOf(wd[0]), "day", String.valueOf(wd[1]), "costTime", String.format("%02d:%02d", cost / 60, cost % 60),
                "beginTime", String.valueOf(l(rec, "beginTime")), "riskFactorys", risks, "result", s(rec, "result"),
                "description", s(rec, "description"), "consultTime", s(rec, "consultTime"), "evaluationTime", s(rec, "evaluationTime"));
    }

    private static String age(JsonObject user) {
        String birthday = s(user, "birthday");
        if (birthday == null || birthday.isEmpty()) return s(user, "age");
        Calendar b = Calendar.getInstance(), now = Calendar.getInstance();
        b.setTimeInMillis(parseTime(birthday));
        int years = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) years--;
        return String.valueOf(years);
    }

    /** Report interpretations: {bought in orders in use, used by records submitted here}. */
    private int[] interpretations(String uid) {
        st.refreshOrders();
        int bought = 0, used = 0;
        for (JsonObject order : st.orders)
            if (uid.equals(s(order, "userId")) && i(order, "status") == 4)
                for (JsonObject line : objs(order.getAsJsonArray("mshoppingCarts"))) if ("服务类".equals(s(line, "categoryType"))) bought += i(line, "quantity");
        for (JsonObject rec : st.records) if (uid.equals(s(rec, "userId")) && s(rec, "submitTime") != null) used++;
        return new int[]{bought, used};
    }

    Object lastQuantity(Req r) {
        int[] q = interpretations(r.uid());
        return o("quantity", Math.max(0, q[0] - q[1]), "number", q[0], "usedQuantity", q[1]);
    }

    /** Submits a fetal record for interpretation (status 3), using one bought interpretation. */
    Object reducePresentation(Req r) {
        JsonObject rec = own(r, r.p("monitorId") != null ? r.p("monitorId") : r.need("id"));
        if (i(rec, "status") >= 3) throw new ApiError(400, "该记录已提交解读");
        int[] q = interpretations(r.uid());
        if (q[0] - q[1] <= 0) throw new ApiError(400, "解读次数不足，请先购买报告解读服务");
        rec.addProperty("status", 3);
        rec.addProperty("submitTime", fmt(System.currentTimeMillis(), TIME));
        return o("quantity", q[0] - q[1] - 1);
    }

    // ---------------------------------------------------------------- targets and classification

    /** The user's targets for blood_sugar or blood_pressure, made from the hospital settings on first use. */
    private List<JsonObject> targets(String uid, String code) {
        List<JsonObject> list = st.targets.get(uid + "/" + code);
        if (list == null) {
            JsonObject c = st.config(uid);
            list = new ArrayList<>();
            if (code.equals("blood_sugar")) {
                list.add(target("餐前", "Anteprandial", 0, d(c, "anteprandialMin"), d(c, "anteprandialMax")));
                list.add(target("餐后2小时", "AfterDinner", 0, d(c, "afterDinnerMin"), d(c, "afterDinnerMax")));
                list.add(target("凌晨/睡前", "EarlyMorning", 0, d(c, "earlyMorningMin"), d(c, "earlyMorningMax")));
            } else {
                list.add(target("收缩压", "SystolicPressure", 1, d(c, "systolicPressureMin"), d(c, "systolicPressureMax")));
                list.add(target("舒张压", "DiastolicPressure", 2, d(c, "diastolicPressureMin"), d(c, "diastolicPressureMax")));
            }
            st.targets.put(uid + "/" + code, list);
        }
        return list;
    }

    private JsonObject target(String name, String code, int type, double min, double max) {
        return o("id", st.newId(), "configName", name, "hospitalSettingCode", code, "targetType", type, "minValue", min, "maxValue", max);
    }

    Object userTargets(Req r) {
        String code = r.need("code");
        if (!code.equals("blood_sugar") && !code.equals("blood_pressure")) throw new ApiError(400, "参数code不正确");
        return arr(targets(r.uid(), code));
    }

    /** [{id, minValue} or {id, maxValue}]: updates one bound of the user's target. */
    Object updateTargets(Req r) {
        List<JsonObject> mine = new ArrayList<>(targets(r.uid(), "blood_sugar"));
        mine.addAll(targets(r.uid(), "blood_pressure"));
        for (JsonObject e : objs(r.arr())) {
            JsonObject t = find(mine, "id", s(e, "id"));
            if (t == null) throw new ApiError(400, "目标不存在");
            double min = e.has("minValue") ? d(e, "minValue") : d(t, "minValue"), max = e.has("maxValue") ? d(e, "maxValue") : d(t, "maxValue");
            if (min > max) throw new ApiError(400, "下限不能高于上限");
            t.addProperty("minValue", min);
            t.addProperty("maxValue", max);
        }
        return null;
    }

    private static String sugarCode(int period) {
        return period == 1 || period == 3 || period == 5 ? "AfterDinner" : period >= 6 ? "EarlyMorning" : "Anteprandial";
    }

    private static boolean within(double v, JsonObject t) {
        return v >= d(t, "minValue") && v <= d(t, "maxValue");
    }

    /** 1 low, 2 normal, 3 high against the period's target. */
    private int sugarResult(String uid, int period, double v) {
        JsonObject t = find(targets(uid, "blood_sugar"), "hospitalSettingCode", sugarCode(period));
        return v < d(t, "minValue") ? 1 : v > d(t, "maxValue") ? 3 : 2;
    }

    /** 1 low, 2 within the targets, 3 mild, 4 moderate, 5 severe high (140/90, 160/100, 180/110 grades). */
    private int pressureResult(String uid, double sys, double dia) {
        JsonObject ts = find(targets(uid, "blood_pressure"), "targetType", "1"), td = find(targets(uid, "blood_pressure"), "targetType", "2");
        if (sys < d(ts, "minValue") || dia < d(td, "minValue")) return 1;
        if (sys <= d(ts, "maxValue") && dia <= d(td, "maxValue")) return 2;
        return sys >= 180 || dia >= 110 ? 5 : sys >= 160 || dia >= 100 ? 4 : 3;
    }

    private static boolean pulseNormal(JsonObject rec) {
        return vs(rec, "pulse") == null || (v(rec, "pulse") >= 60 && v(rec, "pulse") <= 100);
    }

    /** A sugar or pressure reading as the record lists show it. */
    private JsonObject reading(JsonObject rec) {
        String uid = s(rec, "userId");
        long t = l(rec, "beginTime");
        int[] wd = st.weekDay(uid, t);
        JsonObject type = type(s(rec, "monitorTypeId"));
        JsonObject v = o("monitorId", s(rec, "id"), "monitorTypeId", s(rec, "monitorTypeId"), "monitorName", s(type, "name"), "week", wd[0], "day", wd[1],
                "beginTime", fmt(t, TIME), "period", i(rec, "period"), "collectionType", i(rec, "collectionType"), "gprojectsHistoryVOList", projectsBefore(rec));
        if (i(type, "serviceType") == SUGAR) {
            v.addProperty("sugar", vs(rec, "sugar"));
            v.addProperty("code", "blood_sugar");
            v.addProperty("bloodResult", sugarResult(uid, i(rec, "period"), v(rec, "sugar")));
        } else {
            double sys = v(rec, "systolic"), dia = v(rec, "diastolic"), pp = sys - dia;
            v.addProperty("systolicPressure", vs(rec, "systolic"));
            v.addProperty("diastolicPressure", vs(rec, "diastolic"));
            v.addProperty("pulsePate", vs(rec, "pulse"));
            v.addProperty("code", "blood_pressure");
            v.addProperty("bloodResult", pressureResult(uid, sys, dia));
            v.addProperty("isHighPressure", within(sys, find(targets(uid, "blood_pressure"), "targetType", "1")));
            v.addProperty("pulseResult", pp < 20 ? 1 : pp > 60 ? 2 : 3);
            v.addProperty("pulsePateResult", pulseNormal(rec));
        }
        return v;
    }

    /** Newest first; a BasePageModle when pageNum is sent, a bare list otherwise. */
    Object sugarAndPressure(Req r) {
        String typeId = r.need("monitorTypeId");
        int service = service(typeId);
        List<JsonObject> rows = new ArrayList<>();
        if (service == SUGAR || service == PRESSURE) for (JsonObject rec : records(r.uid(), typeId)) rows.add(reading(rec));
        return r.p("pageNum") != null ? page(rows, r) : arr(rows);
    }

    /** Sugar: one row per day with each period's value. Pressure: one row per reading with the derived pressures. */
    Object chartForm(Req r) {
        String typeId = r.need("monitorTypeId");
        int service = service(typeId);
        List<JsonObject> recs = records(r.uid(), typeId), rows = new ArrayList<>();
        if (service == SUGAR) {
            Map<String, List<JsonObject>> byDay = new LinkedHashMap<>();
            for (JsonObject rec : recs) byDay.computeIfAbsent(fmt(l(rec, "beginTime"), "yyyy-MM-dd"), k -> new ArrayList<>()).add(0, rec);
            for (Map.Entry<String, List<JsonObject>> day : byDay.entrySet()) {
                JsonArray cells = new JsonArray();
                for (JsonObject rec : day.getValue())
                    cells.add(o("period", i(rec, "period"), "values", vs(rec, "sugar"), "bloodResult", sugarResult(r.uid(), i(rec, "period"), v(rec, "sugar"))));
                rows.add(o("monitorTime", day.getKey(), "chartFormRespones", cells));
            }
        } else if (service == PRESSURE) {
            JsonObject ts = find(targets(r.uid(), "blood_pressure"), "targetType", "1");
            for (JsonObject rec : recs) {
                double sys = v(rec, "systolic"), dia = v(rec, "diastolic"), mean = dia + (sys - dia) / 3, pp = sys - dia;
                rows.add(o("monitorTime", fmt(l(rec, "beginTime"), "yyyy-MM-dd HH:mm"), "highValues", vs(rec, "systolic"), "lowValues", vs(rec, "diastolic"),
                        "pulseRate", vs(rec, "pulse") == null ? "--" : vs(rec, "pulse"), "arteryAvg", num(mean), "pulsePressure", num(pp),
                        "isHighPressure", within(sys, ts), "bloodResult", pressureResult(r.uid(), sys, dia), "pulseRateIsNormal", pulseNormal(rec),
                        "arteryAvgIsNormal", mean >= 70 && mean <= 105, "pulsePressureIsNormal", pp >= 20 && pp <= 60));
            }
        }
        return arr(slice(rows, r));
    }

    /**
     * The last fromType days (1, 7 or 30): x is the day slot (today = fromType-1) plus the time of day. Sugar gives three series
     * (before meals, after meals, bedtime/night) with their target bands; pressure gives systolic, diastolic and pulse, index-aligned.
     */
    Object curveForm(Req r) {
        String typeId = r.need("monitorTypeId");
        int days = Math.max(1, r.pi("fromType", 7)), service = service(typeId);
        JsonArray a = new JsonArray(), b = new JsonArray(), c = new JsonArray();
        JsonObject vo = new JsonObject();
        int[] ok = new int[4], bad = new int[4];
        if (service == SUGAR) {
            List<JsonObject> ts = targets(r.uid(), "blood_sugar");
            String[] codes = {"Anteprandial", "AfterDinner", "EarlyMorning"}, names = {"beforeMeal", "afterMeal", "beforeDawn"};
            for (int n = 0; n < 3; n++) {
                JsonObject t = find(ts, "hospitalSettingCode", codes[n]);
                vo.addProperty(names[n] + "MinValue", d(t, "minValue"));
                vo.addProperty(names[n] + "MaxValue", d(t, "maxValue"));
            }
            for (JsonObject rec : recent(r.uid(), typeId, days)) {
                int p = i(rec, "period"), n = sugarCode(p).equals("Anteprandial") ? 0 : sugarCode(p).equals("AfterDinner") ? 1 : 2;
                (n == 0 ? a : n == 1 ? b : c).add(point(rec, days, vs(rec, "sugar"), PERIODS[Math.max(0, Math.min(7, p))]));
                if (sugarResult(r.uid(), p, v(rec, "sugar")) == 2) ok[n]++;
                else bad[n]++;
            }
        } else if (service == PRESSURE) {
            JsonObject ts = find(targets(r.uid(), "blood_pressure"), "targetType", "1"), td = find(targets(r.uid(), "blood_pressure"), "targetType", "2");
            vo.addProperty("highMinValue", d(ts, "minValue"));
            vo.addProperty("highMaxValue", d(ts, "maxValue"));
            vo.addProperty("lowMinValue", d(td, "minValue"));
            vo.addProperty("lowMaxValue", d(td, "maxValue"));
            for (JsonObject rec : recent(r.uid(), typeId, days)) {
                a.add(point(rec, days, vs(rec, "systolic"), ""));
                b.add(point(rec, days, vs(rec, "diastolic"), ""));
                c.add(point(rec, days, vs(rec, "pulse") == null ? "0" : vs(rec, "pulse"), ""));
                if (pressureResult(r.uid(), v(rec, "systolic"), v(rec, "diastolic")) == 2) ok[3]++;
                else bad[3]++;
            }
        }
        String[] counts = {"beforeMeal", "afterMeal", "beforeDawn", "bloodPressure"};
        for (int n = 0; n < 4; n++) {
            vo.addProperty(counts[n] + "QalifiedNum", ok[n]);
            vo.addProperty(counts[n] + "UnQualifiedNum", bad[n]);
        }
        vo.add("beforeMealOrHighPressure", a);
        vo.add("afterMealOrLowPressure", b);
        vo.add("beforeDawnOrPulseRate", c);
        return vo;
    }

    private static JsonObject point(JsonObject rec, int days, String value, String period) {
        long t = l(rec, "beginTime");
        float x = days - 1 - daysBetween(t, System.currentTimeMillis()) + (t - startOfDay(t)) / (float) DAY;
        return o("coordinate", x, "values", value, "monitorTime", fmt(t, "MM-dd HH:mm"), "period", period);
    }

    /** Averages, extremes and the share of low/normal/high readings over the last fromType days (default 7). */
    Object statistics(Req r) {
        String typeId = r.need("monitorTypeId");
        int service = service(typeId);
        List<JsonObject> recs = recent(r.uid(), typeId, Math.max(1, r.pi("fromType", 7)));
        JsonObject vo = o("monitorCount", String.valueOf(recs.size()));
        int[] res = new int[3];
        if (service == SUGAR) {
            List<JsonObject> ts = targets(r.uid(), "blood_sugar");
            double[] sum = new double[4];
            int[] cnt = new int[4];
            double all = 0, max = 0, min = Double.MAX_VALUE;
            for (JsonObject rec : recs) {
                int p = i(rec, "period"), g = p == 6 ? 2 : p == 7 ? 3 : p % 2;   // 0 before meals, 1 after meals, 2 bedtime, 3 night
                double x = v(rec, "sugar");
                sum[g] += x;
                cnt[g]++;
                all += x;
                max = Math.max(max, x);
                min = Math.min(min, x);
                res[Math.min(2, sugarResult(r.uid(), p, x) - 1)]++;
            }
            String[] keys = {"beforeMeal", "afterMeal", "beforeGoing", "beforeDawn"}, flags = {"beforeIsNormal", "afterIsNormal", "beforeGoingIsNormal", "beforeDawnIsNormal"};
            String[] codes = {"Anteprandial", "AfterDinner", "EarlyMorning", "EarlyMorning"};
            for (int g = 0; g < 4; g++) {
                double avg = cnt[g] == 0 ? 0 : sum[g] / cnt[g];
                vo.addProperty(keys[g], round1(avg));
                vo.addProperty(flags[g], cnt[g] == 0 || within(round1(avg), find(ts, "hospitalSettingCode", codes[g])));
            }
            double avg = recs.isEmpty() ? 0 : all / recs.size();
            vo.addProperty("bloodSugarAvg", num(avg));
            vo.addProperty("saccharification", recs.isEmpty() ? 0 : round1((avg + 2.59) / 1.59));   // HbA1c estimated from the mean glucose
            vo.addProperty("maxImum", round1(max));
            vo.addProperty("minImum", recs.isEmpty() ? 0 : round1(min));
        } else if (service == PRESSURE) {
            JsonObject ts = find(targets(r.uid(), "blood_pressure"), "targetType", "1"), td = find(targets(r.uid(), "blood_pressure"), "targetType", "2");
            double[] sys = new double[recs.size()], dia = new double[recs.size()];
            double pulse = 0;
            int pulses = 0;
            for (int n = 0; n < recs.size(); n++) {
                sys[n] = v(recs.get(n), "systolic");
                dia[n] = v(recs.get(n), "diastolic");
                if (vs(recs.get(n), "pulse") != null) {
                    pulse += v(recs.get(n), "pulse");
                    pulses++;
                }
                int p = pressureResult(r.uid(), sys[n], dia[n]);
                res[p == 1 ? 0 : p == 2 ? 1 : 2]++;
            }
            putStats(vo, "SystolicPressure", sys, ts);
            putStats(vo, "DiastolicPressure", dia, td);
            double pAvg = pulses == 0 ? 0 : round1(pulse / pulses);
            vo.addProperty("pulsePateAvg", pAvg);
            vo.addProperty("pulsePateAvgIsNormal", pulses == 0 || (pAvg >= 60 && pAvg <= 100));
        }
        String[] names = {"low", "normal", "high"};
        for (int n = 0; n < 3; n++) {
            vo.addProperty(names[n], String.valueOf(res[n]));
            vo.addProperty(names[n] + "Percentage", recs.isEmpty() ? "0%" : Math.round(res[n] * 100.0 / recs.size()) + "%");
        }
        return vo;
    }

    /** max/min/avg of one pressure series: maxSystolicPressure, minSystolicPressure, systolicPressureAvg and their IsNormal flags. */
    private static void putStats(JsonObject vo, String name, double[] xs, JsonObject t) {
        double max = 0, min = xs.length == 0 ? 0 : Double.MAX_VALUE, sum = 0;
        for (double x : xs) {
            max = Math.max(max, x);
            min = Math.min(min, x);
            sum += x;
        }
        String avgKey = Character.toLowerCase(name.charAt(0)) + name.substring(1) + "Avg";
        double[] vals = {max, min, xs.length == 0 ? 0 : round1(sum / xs.length)};
        String[] keys = {"max" + name, "min" + name, avgKey};
        for (int n = 0; n < 3; n++) {
            vo.addProperty(keys[n], vals[n]);
            vo.addProperty(keys[n] + "IsNormal", xs.length == 0 || within(vals[n], t));
        }
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    // ---------------------------------------------------------------- fetal movement

    private String moveResult(String uid, double count) {
        JsonObject cfg = st.config(uid);
        return count < d(cfg, "oneFMMin") ? "胎动偏少" : count > d(cfg, "oneFMMax") ? "胎动偏多" : "正常";
    }

    Object moveHistory(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject rec : records(r.uid(), r.need("monitorTypeId"))) {
            int[] wd = st.weekDay(r.uid(), l(rec, "beginTime"));
            out.add(o("monitorId", s(rec, "id"), "totcNum", (int) v(rec, "count"), "beginTime", fmt(l(rec, "beginTime"), "yyyy-MM-dd HH:mm"),
                    "result", moveResult(r.uid(), v(rec, "count")), "week", wd[0], "day", wd[1], "period", i(rec, "period")));
        }
        return out;
    }

    /** Per day: the morning, noon and evening counts (the latest of each) and the 12-hour estimate (their mean times 12). */
    Object moveCount(Req r) {
        Map<String, List<JsonObject>> byDay = new LinkedHashMap<>();
        for (JsonObject rec : records(r.uid(), r.need("monitorTypeId")))
            byDay.computeIfAbsent(fmt(l(rec, "beginTime"), "yyyy-MM-dd"), k -> new ArrayList<>()).add(rec);
        JsonArray out = new JsonArray();
        String[] names = {"morning", "noon", "night"};
        for (Map.Entry<String, List<JsonObject>> day : byDay.entrySet()) {
            double[] sum = new double[3];
            boolean[] has = new boolean[3];
            for (JsonObject rec : day.getValue()) {
                int p = Math.max(1, Math.min(3, i(rec, "period"))) - 1;
                if (!has[p]) sum[p] = v(rec, "count");
                has[p] = true;
            }
            int[] wd = st.weekDay(r.uid(), l(day.getValue().get(0), "beginTime"));
            JsonObject row = o("beginTime", day.getKey(), "week", wd[0], "day", wd[1]);
            double total = 0;
            int periods = 0;
            for (int n = 0; n < 3; n++) {
                row.addProperty(names[n] + "TotcNum", has[n] ? num(sum[n]) : "");
                row.addProperty(names[n] + "Result", has[n] ? moveResult(r.uid(), sum[n]) : "");
                if (has[n]) {
                    total += sum[n];
                    periods++;
                }
            }
            row.addProperty("totcNum", String.valueOf(Math.round(total / periods * 12)));
            out.add(row);
        }
        return out;
    }

    // ---------------------------------------------------------------- weight

    /** Recommended gain by pre-pregnancy BMI: {total low, total high, weekly low, weekly high} in kg. */
    private static double[] gain(double bmi) {
        return bmi < 18.5 ? new double[]{12.5, 18, 0.44, 0.58} : bmi < 25 ? new double[]{11.5, 16, 0.35, 0.50}
                : bmi < 30 ? new double[]{7, 11.5, 0.23, 0.33} : new double[]{5, 9, 0.17, 0.27};
    }

    /** Recommended gain at a pregnancy week: up to 0.5-2 kg by week 13, then straight on to the total at week 40. */
    private static double[] gainAt(double[] g, double week) {
        if (week <= 13) return new double[]{0.5 * week / 13, 2 * week / 13};
        double k = Math.min(1, (week - 13) / 27);
        return new double[]{0.5 + k * (g[0] - 0.5), 2 + k * (g[1] - 2)};
    }

    private static double bmi(JsonObject front) {
        double h = d(front, "frontHeight") / 100;
        return h == 0 ? 0 : d(front, "frontWeight") / (h * h);
    }

    private static JsonObject frontView(JsonObject f) {
        double[] g = gain(bmi(f));
        return o("id", s(f, "id"), "frontHeight", s(f, "frontHeight"), "frontWeight", s(f, "frontWeight"), "frontBmi", num(bmi(f)),
                "weightGainRange", num(g[0]) + "-" + num(g[1]), "weeklyWeightGain", String.format("%.2f-%.2f", g[2], g[3]));
    }

    Object saveFront(Req r) {
        JsonObject body = r.obj();
        if (!isNum(s(body, "frontHeight")) || !isNum(s(body, "frontWeight"))) throw new ApiError(400, "请输入孕前身高和体重");
        JsonObject old = st.fronts.get(r.uid());
        JsonObject f = o("id", old != null ? s(old, "id") : st.newId(), "frontHeight", s(body, "frontHeight"), "frontWeight", s(body, "frontWeight"));
        st.fronts.put(r.uid(), f);
        return frontView(f);
    }

    Object front(Req r) {
        JsonObject f = st.fronts.get(r.uid());
        return f == null ? null : frontView(f);
    }

    /** Weight records newest first, each judged against the recommended gain for its week. */
    Object weightHistory(Req r) {
        JsonObject f = st.fronts.get(r.uid());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rec : records(r.uid(), r.need("monitorTypeId"))) {
            int[] wd = st.weekDay(r.uid(), l(rec, "beginTime"));
            JsonObject row = o("monitorData", vs(rec, "weight"), "value", vs(rec, "weight"), "week", String.valueOf(wd[0]), "day", String.valueOf(wd[1]),
                    "beginTimes", fmt(l(rec, "beginTime"), TIME), "collectionType", i(rec, "collectionType"), "bloodResult", 2, "proposalWeight", "--",
                    "weightGainRange", "--", "weeklyWeightGain", "--");
            if (f != null) {
                double fw = d(f, "frontWeight"), gained = v(rec, "weight") - fw;
                double[] range = gainAt(gain(bmi(f)), wd[0] + wd[1] / 7.0);
                for (Map.Entry<String, JsonElement> e : frontView(f).entrySet()) row.add(e.getKey(), e.getValue());
                row.addProperty("proposalWeight", num(fw + range[0]) + "-" + num(fw + range[1]));
                row.addProperty("bloodResult", gained < range[0] - 0.05 ? 1 : gained > range[1] + 0.05 ? 3 : 2);
            }
            rows.add(row);
        }
        return page(rows, r);
    }

    /** Gain over the pre-pregnancy weight by pregnancy week, with the recommended bands at weeks 13 and 40. */
    Object weightCurve(Req r) {
        JsonObject f = st.fronts.get(r.uid());
        List<JsonObject> recs = records(r.uid(), r.need("monitorTypeId"));
        double[] g = gain(f == null ? 21 : bmi(f));
        double base = f != null ? d(f, "frontWeight") : recs.isEmpty() ? 0 : v(recs.get(recs.size() - 1), "weight");
        JsonArray points = new JsonArray();
        for (int n = recs.size() - 1; n >= 0; n--) {
            JsonObject rec = recs.get(n);
            int[] wd = st.weekDay(r.uid(), l(rec, "beginTime"));
            points.add(o("coordinate", (float) (wd[0] + wd[1] / 7.0), "weightData", (float) round1(v(rec, "weight") - base), "week", String.valueOf(wd[0]),
                    "day", String.valueOf(wd[1]), "monitorTime", fmt(l(rec, "beginTime"), "yyyy-MM-dd HH:mm")));
        }
        JsonObject vo = f != null ? frontView(f) : o("weightGainRange", num(g[0]) + "-" + num(g[1]), "weeklyWeightGain", String.format("%.2f-%.2f", g[2], g[3]));
        vo.addProperty("proposalWeight13Weeks", "0.5-2");
        vo.addProperty("proposalWeight40Weeks", num(g[0]) + "-" + num(g[1]));
        vo.add("weightReportDataRespones", points);
        return vo;
    }

    // ---------------------------------------------------------------- projects (exercise, medication, symptoms)

    private List<JsonObject> projects(String uid) {
        List<JsonObject> list = objs(st.seed.getAsJsonArray("projects"));
        for (JsonObject p : st.userProjects) if (uid.equals(s(p, "userId"))) list.add(p);
        list.sort(Comparator.comparingInt(p -> i(p, "sortId")));
        return list;
    }

    private List<JsonObject> children(String uid, String parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : projects(uid)) if (parentId.equals(s(p, "parentId"))) list.add(p);
        return list;
    }

    private List<JsonObject> categories(String uid, String typeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : children(uid, "0")) if (typeId.equals(s(p, "monitorTypeId"))) list.add(p);
        return list;
    }

    /** The project is the category itself or one of its children. */
    private static boolean inCategory(JsonObject p, JsonObject cat) {
        return s(cat, "id").equals(s(p, "parentId")) || s(cat, "id").equals(s(p, "id"));
    }

    private List<JsonObject> projectRecords(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject pr : st.projectRecords) if (uid.equals(s(pr, "userId"))) list.add(pr);
        list.sort(Comparator.comparingLong((JsonObject pr) -> l(pr, "addTime")).reversed());
        return list;
    }

    /** Per project category of the reading's type, what the user recorded in the 3 hours before it. */
    private JsonArray projectsBefore(JsonObject rec) {
        String uid = s(rec, "userId");
        long t = l(rec, "beginTime");
        JsonArray out = new JsonArray();
        for (JsonObject cat : categories(uid, s(rec, "monitorTypeId"))) {
            List<String> names = new ArrayList<>();
            double sum = 0, times = 0;
            for (JsonObject pr : projectRecords(uid)) {
                JsonObject p = find(projects(uid), "id", s(pr, "projectsId"));
                if (p != null && inCategory(p, cat) && l(pr, "addTime") <= t && l(pr, "addTime") >= t - 3 * 3600000L) {
                    names.add(s(p, "name"));
                    sum += d(pr, "projectsValue");
                    times += s(cat, "id").equals(s(p, "id")) ? d(pr, "projectsValue") : 1; // an entry under the category itself is a count
                }
            }
            String company = s(cat, "company");
            String value = names.isEmpty() ? "" : "sp".equals(company) ? String.join("、", names) : "次".equals(company) ? num(times) : num(sum);
            out.add(o("name", s(cat, "name"), "imageUrlBlack", s(cat, "imageUrlBlack"), "company", company, "sortId", i(cat, "sortId"), "projectsValue", value));
        }
        return out;
    }

    Object projectChildren(Req r) {
        return arr(children(r.uid(), r.need("parentId")));
    }

    /** The top project categories of a monitor type, each with its projects. */
    Object projectCategories(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject cat : categories(r.uid(), r.need("monitorTypeId"))) {
            JsonObject v = cat.deepCopy();
            v.add("gprojectsRecords", arr(children(r.uid(), s(cat, "id"))));
            out.add(v);
        }
        return out;
    }

    /** The categories of a monitor type with the user's records of one day (date, default today). */
    Object projectsByDay(Req r) {
        String date = r.p("date") != null ? r.p("date") : r.p("addTime") != null ? r.p("addTime") : r.p("time");
        long day = startOfDay(date == null ? System.currentTimeMillis() : parseTime(date));
        JsonArray out = new JsonArray();
        for (JsonObject cat : categories(r.uid(), r.need("monitorTypeId"))) {
            JsonArray recs = new JsonArray();
            for (JsonObject pr : projectRecords(r.uid())) {
                JsonObject p = find(projects(r.uid()), "id", s(pr, "projectsId"));
                if (p == null || !inCategory(p, cat) || startOfDay(l(pr, "addTime")) != day) continue;
                JsonObject v = p.deepCopy();
                v.addProperty("id", s(pr, "id"));
                v.addProperty("projectsValue", s(pr, "projectsValue"));
                v.addProperty("energy", i(pr, "energy"));
                v.addProperty("addTimes", fmt(l(pr, "addTime"), "HH:mm"));
                recs.add(v);
            }
            JsonObject v = cat.deepCopy();
            v.add("gprojectsRecords", recs);
            out.add(v);
        }
        return out;
    }

    /** A project the user adds under a category (or edits, if it is his). */
    Object saveProject(Req r) {
        JsonObject body = r.obj();
        JsonObject parent = find(projects(r.uid()), "id", s(body, "parentId"));
        if (parent == null || s(body, "name") == null) throw new ApiError(400, "请填写项目名称");
        JsonObject p = find(st.userProjects, "id", s(body, "id"));
        if (p == null || !r.uid().equals(s(p, "userId"))) {
            p = o("id", st.newId(), "userId", r.uid(), "sortId", 99);
            st.userProjects.add(p);
        }
        for (Map.Entry<String, JsonElement> e : body.entrySet())
            if (!e.getKey().matches("id|userId") && !e.getValue().isJsonNull()) p.add(e.getKey(), e.getValue());
        if (s(p, "monitorTypeId") == null) p.addProperty("monitorTypeId", s(parent, "monitorTypeId"));
        if (s(p, "company") == null) p.addProperty("company", s(parent, "company"));
        return p;
    }

    /** [{monitorTypeId, projectsId, projectsValue, energy, addTime}, ...]: one record each. */
    Object saveProjectRecords(Req r) {
        for (JsonObject e : objs(r.arr())) {
            JsonObject p = find(projects(r.uid()), "id", s(e, "projectsId"));
            if (p == null) throw new ApiError(400, "项目不存在");
            st.projectRecords.add(o("id", st.newId(), "userId", r.uid(), "projectsId", s(p, "id"),
                    "monitorTypeId", s(e, "monitorTypeId") != null ? s(e, "monitorTypeId") : s(p, "monitorTypeId"), "projectsValue", s(e, "projectsValue"),
                    "energy", i(e, "energy"), "addTime", s(e, "addTime") == null ? System.currentTimeMillis() : parseTime(s(e, "addTime"))));
        }
        return null;
    }

    Object updateProjectRecords(Req r) {
        for (JsonObject e : objs(r.arr())) {
            JsonObject pr = find(projectRecords(r.uid()), "id", s(e, "id"));
            if (pr == null) throw new ApiError(400, "记录不存在");
            if (e.has("projectsValue")) pr.addProperty("projectsValue", s(e, "projectsValue"));
            JsonObject p = find(projects(r.uid()), "id", s(pr, "projectsId"));   // exercise: kcal per 30 minutes, as reckoned on a save
            if (e.has("projectsValue") && "分钟".equals(s(p, "company"))) pr.addProperty("energy", i(pr, "projectsValue") * i(p, "energy") / 30);
            if (e.has("energy")) pr.addProperty("energy", i(e, "energy"));
            if (s(e, "addTime") != null) pr.addProperty("addTime", parseTime(s(e, "addTime")));
        }
        return null;
    }

    /** Removes a record, or a project the user added (with its records). */
    Object deleteProjectRecord(Req r) {
        String id = r.need("id");
        JsonObject pr = find(projectRecords(r.uid()), "id", id), p = find(st.userProjects, "id", id);
        if (pr != null) st.projectRecords.remove(pr);
        else if (p != null && r.uid().equals(s(p, "userId"))) {
            st.userProjects.remove(p);
            st.projectRecords.removeIf(x -> id.equals(s(x, "projectsId")));
        } else throw new ApiError(400, "记录不存在");
        return null;
    }

    /** The user's project records of a type (and unit: 分钟 for exercise, sp for symptoms) grouped by day, with totals. */
    Object recordHistory(Req r) {
        String typeId = r.need("monitorTypeId"), company = r.p("company");
        Map<String, List<JsonObject>> byDay = new LinkedHashMap<>();
        for (JsonObject pr : projectRecords(r.uid())) {
            JsonObject p = find(projects(r.uid()), "id", s(pr, "projectsId"));
            if (p == null || !typeId.equals(s(pr, "monitorTypeId")) || (company != null && !company.equals(s(p, "company")))) continue;
            byDay.computeIfAbsent(fmt(l(pr, "addTime"), "yyyy-MM-dd"), k -> new ArrayList<>()).add(pr);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> day : byDay.entrySet()) {
            int energy = 0, minutes = 0;
            JsonArray items = new JsonArray();
            for (JsonObject pr : day.getValue()) {
                JsonObject p = find(projects(r.uid()), "id", s(pr, "projectsId"));
                energy += i(pr, "energy");
                if ("分钟".equals(s(p, "company"))) minutes += i(pr, "projectsValue");
                items.add(o("parentId", s(p, "parentId"), "name", s(p, "name"), "description", s(p, "description"), "energy", String.valueOf(i(pr, "energy")),
                        "company", s(p, "company"), "monitorTypeId", s(pr, "monitorTypeId"), "addTime", String.valueOf(l(pr, "addTime")),
                        "projectsValue", s(pr, "projectsValue"), "addTimes", fmt(l(pr, "addTime"), "HH:mm")));
            }
            int[] wd = st.weekDay(r.uid(), l(day.getValue().get(0), "addTime"));
            out.add(o("addTimes", day.getKey(), "week", wd[0], "day", wd[1], "motionTime", minutes, "energys", energy, "recordHistoryVOS", items));
        }
        return out;
    }

    // ---------------------------------------------------------------- conditions and the mother's summary

    private Set<String> conditionsOf(String uid, String typeId) {
        Set<String> mine = new HashSet<>();
        for (String id : st.conditions.getOrDefault(uid, new HashSet<>())) {
            JsonObject c = find(objs(st.seed.getAsJsonArray("conditions")), "id", id);
            if (c != null && (typeId == null || typeId.equals(s(c, "monitorTypeId")))) mine.add(id);
        }
        return mine;
    }

    private JsonArray conditionList(String uid, String typeId, boolean onlyMine) {
        Set<String> mine = conditionsOf(uid, null);
        JsonArray out = new JsonArray();
        for (JsonObject c : objs(st.seed.getAsJsonArray("conditions")))
            if ((typeId == null || typeId.equals(s(c, "monitorTypeId"))) && (!onlyMine || mine.contains(s(c, "id"))))
                out.add(o("id", s(c, "id"), "name", s(c, "name"), "monitorTypeId", s(c, "monitorTypeId"), "existRisk", mine.contains(s(c, "id")), "children", new JsonArray()));
        return out;
    }

    Object conditions(Req r) {
        return conditionList(r.uid(), r.need("monitorTypeId"), false);
    }

    Object userConditions(Req r) {
        return conditionList(r.uid(), r.p("monitorTypeId"), true);
    }

    /** The chosen conditions (ids or {id}) replace the user's earlier choice for their monitor types (or the body's monitorTypeId). */
    Object addConditions(Req r) {
        Set<String> ids = new HashSet<>(), types = new HashSet<>();
        if (s(r.obj(), "monitorTypeId") != null) types.add(s(r.obj(), "monitorTypeId"));
        JsonArray items = r.obj().has("conditionIds") ? r.obj().getAsJsonArray("conditionIds") : r.arr();
        for (JsonElement e : items) {
            String id = e.isJsonPrimitive() ? e.getAsString() : s(e.getAsJsonObject(), "conditionId") != null ? s(e.getAsJsonObject(), "conditionId") : s(e.getAsJsonObject(), "id");
            JsonObject c = find(objs(st.seed.getAsJsonArray("conditions")), "id", id);
            if (c == null) continue;
            ids.add(id);
            types.add(s(c, "monitorTypeId"));
        }
        if (ids.isEmpty() && types.isEmpty()) throw new ApiError(400, "请选择检查目标");
        Set<String> mine = st.conditions.computeIfAbsent(r.uid(), k -> new HashSet<>());
        for (String type : types) mine.removeAll(conditionsOf(r.uid(), type));
        mine.addAll(ids);
        return null;
    }

    /** GPregnantVO: the archive with the user's name, age and today's pregnancy week and day; no content without an archive. */
    Object pregnantInfo(Req r) {
        JsonObject p = st.pregnants.get(r.uid());
        if (p == null) return null;
        JsonObject vo = p.deepCopy();
        int[] wd = st.weekDay(r.uid(), System.currentTimeMillis());
        vo.addProperty("chineseName", s(r.user, "chineseName"));
        vo.addProperty("age", age(r.user));
        vo.addProperty("week", wd[0]);
        vo.addProperty("day", wd[1]);
        return vo;
    }

    Object userAndCondition(Req r) {
        String typeId = r.p("monitorTypeId");
        List<String> names = new ArrayList<>();
        for (JsonObject c : objs(conditionList(r.uid(), typeId, true))) names.add(s(c, "name"));
        int[] wd = st.weekDay(r.uid(), System.currentTimeMillis());
        return o("chineseName", s(r.user, "chineseName"), "conditionName", String.join("、", names),
                "lastMenstrual", s(st.pregnants.get(r.uid()), "lastMenstrual"), "week", wd[0], "day", wd[1]);
    }

    /**
     * One day's sugar, pressure and weight readings per type: count, normal and abnormal counts, the latest value. Then the exercise and
     * symptom categories of the type asked for: the day's minutes and energy, or the names of the symptoms of sugar and pressure.
     */
    Object recordsByDate(Req r) {
        String date = r.p("date") != null ? r.p("date") : r.p("time") != null ? r.p("time") : r.p("addTime");
        long day = startOfDay(date == null ? System.currentTimeMillis() : parseTime(date));
        String[] weekdays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(day);
        int energy = 0;
        for (JsonObject pr : projectRecords(r.uid())) if (startOfDay(l(pr, "addTime")) == day) energy += i(pr, "energy");
        JsonArray out = new JsonArray();
        String typeId = r.p("monitorTypeId"), pressureId = null;
        for (JsonObject t : objs(st.seed.getAsJsonArray("monitorTypes"))) {
            int service = i(t, "serviceType");
            if (service == PRESSURE) pressureId = s(t, "id");
            if (service != SUGAR && service != PRESSURE && service != WEIGHT) continue;
            int normal = 0, bad = 0;
            String latest = null, proposal = null;
            for (JsonObject rec : records(r.uid(), s(t, "id"))) {
                if (startOfDay(l(rec, "beginTime")) != day) continue;
                int result;
                if (service == SUGAR) result = sugarResult(r.uid(), i(rec, "period"), v(rec, "sugar"));
                else if (service == PRESSURE) result = pressureResult(r.uid(), v(rec, "systolic"), v(rec, "diastolic"));
                else result = 2;
                if (result == 2) normal++;
                else bad++;
                if (latest == null) latest = service == SUGAR ? vs(rec, "sugar") : service == PRESSURE ? vs(rec, "systolic") + "/" + vs(rec, "diastolic") : vs(rec, "weight");
            }
            JsonObject f = st.fronts.get(r.uid());
            if (service == WEIGHT && f != null) {
                int[] wd = st.weekDay(r.uid(), day);
                double[] range = gainAt(gain(bmi(f)), wd[0] + wd[1] / 7.0);
                proposal = num(d(f, "frontWeight") + range[0]) + "-" + num(d(f, "frontWeight") + range[1]);
            }
            String unit = s(objs(objs(t.getAsJsonArray("propertys")).get(0).getAsJsonArray("children")).get(0), "company");
            out.add(o("id", s(t, "id"), "monitorTypeId", s(t, "id"), "abbreviation", s(t, "name").substring(0, 2), "imageUrl", s(t, "imgUrl"),
                    "company", unit, "description", s(t, "description"), "number", String.valueOf(normal + bad), "normal", normal, "notNormal", bad,
                    "monitorData", latest, "projectsValue", latest, "proposalWeight", proposal, "energy", String.valueOf(energy),
                    "week", weekdays[cal.get(Calendar.DAY_OF_WEEK) - 1]));
        }
        for (JsonObject cat : typeId == null ? new ArrayList<JsonObject>() : categories(r.uid(), typeId)) {
            String company = s(cat, "company");
            if (!"分钟".equals(company) && !"sp".equals(company)) continue;
            List<String> names = new ArrayList<>();
            int minutes = 0;
            for (JsonObject pr : projectRecords(r.uid())) {
                JsonObject p = find(projects(r.uid()), "id", s(pr, "projectsId"));
                if (startOfDay(l(pr, "addTime")) != day || !company.equals(s(p, "company"))) continue;
                names.add(s(p, "name"));
                minutes += i(pr, "projectsValue");
            }
            out.add(o("id", s(cat, "id"), "monitorTypeId", typeId, "monitorTypeIdTwo", pressureId, "abbreviation", "sp".equals(company) ? "症状" : s(cat, "name"),
                    "imageUrl", s(cat, "imageUrl"), "company", company, "description", s(cat, "description"),
                    "projectsValue", "sp".equals(company) ? String.join("、", names) : String.valueOf(minutes), "energy", String.valueOf(energy)));
        }
        return out;
    }
}
