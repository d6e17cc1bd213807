/*
 * Names of request parameters and a few fixed values shared by the HTTP calls, so every request
 * spells each key the same way. Most constants are parameter keys whose text matches the server
 * field name. CHECKCODE_LOGIN and CHECKCODE_LOGIN_4 are values to send, not keys.
 */
package com.selbetor.luckymom.http;

public class RequestPara {
    /**
     * 用户相关
     */

    public static final String MOBILE = "mobile";   //手机号
    public static final String PWD = "pwd"; //密码
    public static final String APP_AUDIENCE = "audience";
    public static final String CHECKCODE = "checkCode"; //验证码
    /**
     * Value rather than key, used together with the checkCode parameter.
     */
    public static final String CHECKCODE_LOGIN = "5";
    public static final String CHECKCODE_LOGIN_4 = "4";
    public static final String APP_VERSION = "appversion"; //app版本号
    /**
     * Header name rather than a form field, used to carry the login credential.
     */
    public static final String AUTHORIZATION = "Authorization";
    public static final String CITY = "city";

    public static final String ID = "id";
    public static final String STATUS = "status";
    public static final String TYPE = "type";

    public static final String LOGISTICSVENDOR = "logisticsVendor";
    public static final String LOGISTICSNUMBER = "logisticsNumber";
    public static final String HOSPITALID = "hospitalId"; //医院id
    public static final String PARENTID = "parentId";
    public static final String ORDERID = "orderId";
    /**
     * 分页参数
     */
    public static final String PAGENUM = "pageNum"; //页数
    /**
     * Paired with PAGENUM: the two together pick which slice of a paged list the server returns.
     */
    public static final String PAGESIZE = "pageSize"; //每页的条数

    public static final String TYPEORDER = "typeOrder";

    public static final String SERIALNUMBER = "serialNumber";
    public static final String PACKAGEID = "packageId"; //套餐ID
    /**
     * Key for a parameter whose value is itself a JSON string.
     */
    public static final String JSON = "json";
}
