/*
 * Static request helpers for login, version, user, pregnancy, risk, address, area, hospital,
 * doctor, department, husband, push-record and reminder endpoints. Each hands a path or URL, the
 * caller's tag and callback, and either a query map or a JSON string to OkGoUtils.get or post. No
 * state is kept between calls. Several helpers first write entries chosen by
 * Util.isWyAppcationId() into the map: audience for five login and code helpers, type for the
 * version and hospital lookups. Maps passed in are changed in place, so a reused map keeps those
 * entries. Most calls use a relative path, while getAreaList and getHospital build a full URL.
 */
package com.selbetor.luckymom.manager;

import com.selbetor.luckymom.common.Urls;
import com.selbetor.luckymom.http.OkGoUtils;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.utils.Util;

import java.util.HashMap;
import java.util.Map;

public class UserManager {

    /**
     * Sets loginPlatform to "2", a key no other helper adds, then the audience. The caller's map
     * is changed in place, and a null map throws NullPointerException at the first put.
     */
    public static <T> void loginByCode(Object tag, Map<String, String> params, MyCallBack<T> callBack) {
        params.put("loginPlatform", "2");
        // Audience is APP_SELBETOR when Util.isWyAppcationId() is true and APP_GENERAL otherwise.
        // Four other helpers repeat this exact branch, so a changed audience value must be edited
        // in all five.
        if (Util.isWyAppcationId()) {
            params.put("audience", "APP_SELBETOR");
        } else {
            params.put("audience", "APP_GENERAL");
        }
        OkGoUtils.get("mobile/v1/users/loginByMobileAndCode", tag, params, callBack);
    }

    /**
     * Adds only the audience before the call, not loginPlatform as loginByCode does.
     */
    public static <T> void wechatLoginForApp(Object tag, Map<String, String> params, MyCallBack<T> callBack) {
        if (Util.isWyAppcationId()) {
            params.put("audience", "APP_SELBETOR");
        } else {
            params.put("audience", "APP_GENERAL");
        }
        OkGoUtils.get("mobile/v1/wechat/wechatLoginForApp", tag, params, callBack);
    }

    public static <T> void wechatLoginForAppBindingMobile(Object tag, Map<String, String> params, MyCallBack<T> callBack) {
        if (Util.isWyAppcationId()) {
            params.put("audience", "APP_SELBETOR");
        } else {
            params.put("audience", "APP_GENERAL");
        }
        OkGoUtils.get("mobile/v1/wechat/wechatLoginForAppBindingMobile", tag, params, callBack);
    }

    public static <T> void sendVerificationCode(Object tag, Map<String, String> params, MyCallBack<T> callBack) {
        if (Util.isWyAppcationId()) {
            params.put("audience", "APP_SELBETOR");
        } else {
            params.put("audience", "APP_GENERAL");
        }
        OkGoUtils.get("mobile/v1/users/sendVerificationCode", tag, params, callBack);
    }

    /**
     * The post flag sends the same path and the same map either as POST or as GET. The audience
     * entry is added in both cases.
     */
    public static <T> void loginByPwd(Object tag, Map<String, String> params, boolean post, MyCallBack<T> callBack) {
        if (Util.isWyAppcationId()) {
            params.put("audience", "APP_SELBETOR");
        } else {
            params.put("audience", "APP_GENERAL");
        }
        if (post) {
            OkGoUtils.post("mobile/v1/users/loginByMobileAndPwd", tag, params, callBack);
        } else {
            OkGoUtils.get("mobile/v1/users/loginByMobileAndPwd", tag, params, callBack);
        }
    }

    /**
     * Builds its own map, so callers pass none. The type is "1" under the matched application id
     * and "7" otherwise.
     */
    public static <T> void getLastVersion(Object tag, MyCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        if (Util.isWyAppcationId()) {
            params.put("type", "1");
        } else {
            params.put("type", "7");
        }
        OkGoUtils.get("mobile/v1/version/getLastVersion", tag, params, callBack);
    }

    /**
     * Takes no query parameters, so null is passed as the map, as in the other getters without a
     * params argument.
     */
    public static <T> void getUserInfo(Object tag, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/users/getUserInfo", tag, null, callBack);
    }

    public static <T> void getByUserId(Object tag, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/growth/getByUserId", tag, null, callBack);
    }

    public static <T> void getDictionaryAll(Object tag, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/pregnant/getDictionaryAll", tag, null, callBack);
    }

    /**
     * Sends a JSON string the caller has already serialized. Every helper here that takes a JSON
     * string uses post.
     */
    public static <T> void savingBaseInfo(Object tag, String json, MyCallBack<T> callBack) {
        OkGoUtils.post("mobile/v1/pregnant/savingBaseInfo", tag, json, callBack);
    }

    public static <T> void getGpregnant(Object tag, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/pregnant/getGpregnant", tag, null, callBack);
    }

    public static <T> void getRiskPregnantList(Object tag, Map<String, String> params, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/riskPregnant/list", tag, params, callBack);
    }

    public static <T> void saveRiskPregnant(Object tag, String json, MyCallBack<T> callBack) {
        OkGoUtils.post("mobile/v1/riskPregnant/save", tag, json, callBack);
    }

    public static <T> void deleteRiskPregnant(Object tag, String json, MyCallBack<T> callBack) {
        OkGoUtils.post("mobile/v1/riskPregnant/delete", tag, json, callBack);
    }

    public static <T> void saveAddress(Object tag, String json, MyCallBack<T> callBack) {
        OkGoUtils.post("mobile/v1/address/save", tag, json, callBack);
    }

    public static <T> void saveUsers(Object tag, String json, MyCallBack<T> callBack) {
        OkGoUtils.post("mobile/v1/users/edite", tag, json, callBack);
    }

    /**
     * Posts a map rather than a JSON string. editePhone is the only other helper that always posts
     * a map, while loginByPwd does so only when asked.
     */
    public static <T> void deleteAddress(Object tag, Map<String, String> params, MyCallBack<T> callBack) {
        OkGoUtils.post("mobile/v1/address/deleteAddress", tag, params, callBack);
    }

    public static <T> void getAddresssList(Object tag, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/address/getAll", tag, null, callBack);
    }

    /**
     * Builds a full URL: Urls.HOST plus the path under one application id, Urls.GENERAL_HOST otherwise.
     * The other helpers pass only the path.
     */
    public static <T> void getAreaList(Object tag, MyCallBack<T> callBack) {
        String url;
        if (Util.isWyAppcationId()) {
            url = Urls.HOST + "mobile/v1/area/getList";
        } else {
            url = Urls.GENERAL_HOST + "mobile/v1/area/getList";
        }
        Map<String, String> params = new HashMap<>();
        // parentId is fixed at "0" on every call, and no caller input reaches this request.
        params.put("parentId", "0");
        OkGoUtils.get(url, tag, params, callBack);
    }
    /**
     * Uses the console/v1 prefix, as do getHospitalById, getDoctors and getDepartments. All other
     * helpers use mobile/v1.
     */
    public static <T> void getQiNiuToken(Object tag, MyCallBack<T> callBack) {
        OkGoUtils.get("console/v1/utils/getQiNiuToken", tag, null, callBack);
    }

    /**
     * Combines getAreaList's host choice with a type entry written into the caller's map: "1" with
     * Urls.HOST and "2" with Urls.GENERAL_HOST.
     */
    public static <T> void getHospital(Object tag, Map<String, String> params, MyCallBack<T> callBack) {
        String url;
        if (Util.isWyAppcationId()) {
            url = Urls.HOST + "mobile/v1/hospital/getHospital";
            params.put("type", "1");
        } else {
            url = Urls.GENERAL_HOST + "mobile/v1/hospital/getHospital";
            params.put("type", "2");
        }

        OkGoUtils.get(url, tag, params, callBack);
    }

    /**
     * Wraps the single id in a new map. A null id is stored as a null value, which HashMap allows.
     */
    public static <T> void getHospitalById(Object tag, String id, MyCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        OkGoUtils.get("console/v1/hospital/get", tag, params, callBack);
    }

    public static <T> void savePregnant(Object tag, String json, MyCallBack<T> callBack) {
        OkGoUtils.post("mobile/v1/pregnant/save", tag, json, callBack);
    }

    public static <T> void getDoctors(Object tag, Map<String, String> params, MyCallBack<T> callBack) {
        OkGoUtils.get("console/v1/doctor/getByHospitalId", tag, params, callBack);
    }

    public static <T> void getDepartments(Object tag, Map<String, String> params, MyCallBack<T> callBack) {
        OkGoUtils.get("console/v1/department/getByHospitalId", tag, params, callBack);
    }

    public static <T> void getHusbandInfoByPregnantId(Object tag, Map<String, String> params, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/pregnant/getHusbandInfoByPregnantId", tag, params, callBack);
    }

    public static <T> void saveHusbandInfo(Object tag, String json, MyCallBack<T> callBack) {
        OkGoUtils.post("mobile/v1/pregnant/saveHusbandInfo", tag, json, callBack);
    }

    public static <T> void getDefaultAndWarningConfig(Object tag, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/hospital/getDefaultAndWarningConfig", tag, null, callBack);
    }

    public static <T> void editePhone(Object tag, Map<String, String> params, MyCallBack<T> callBack) {
        OkGoUtils.post("mobile/v1/users/editePhone", tag, params, callBack);
    }
    public static <T> void getPushHistoryOfJG(Object tag, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/pushRecord/getPushHistoryOfJG", tag, null, callBack);
    }
    /**
     * The map goes out as a GET query, unlike editePhone just above, which posts its map.
     */
    public static <T> void setAlreadyRead(Object tag, Map<String, String> params, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/pushRecord/setAlreadyRead", tag, params, callBack);
    }

    public static <T> void getHospitalPayByParam(Object tag, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/hospital/getHospitalPayByParam", tag, null, callBack);
    }

    public static <T> void getTodayRemind(Object tag, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/remindResult/getTodayRemind", tag, null, callBack);
    }

    public static <T> void getListByUserId(Object tag, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/remindResult/getListByUserId", tag, null, callBack);
    }

    public static <T> void getRemindResult(Object tag, Map<String, String> params, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/remindResult/get", tag, params, callBack);
    }

    public static <T> void updateRemindTime(Object tag, String json, MyCallBack<T> callBack) {
        OkGoUtils.post("mobile/v1/remindResult/updateRemindTime", tag, json, callBack);
    }

    public static <T> void updateStatus(Object tag, String json, MyCallBack<T> callBack) {
        OkGoUtils.post("mobile/v1/remindResult/updateStatus", tag, json, callBack);
    }

}
