/*
 * Gathers the string key names under which the app saves and reads small settings and user data,
 * such as the token, mobile number, default hospital and device choices; the class itself only
 * defines constants.
 */
package com.selbetor.luckymom.common;

/**
 * The text of each value, not the constant name, is the key, and the two differ in places: USEID
 * holds "useId", IS_LANDSCAPE holds "islandscape", HOSPITALDEFAULT holds "HospitalDefault".
 * Changing a value makes data saved under the old text unreachable through that constant.
 */
public class SpConstant {

    /**
     * H5服务地址
     */
    public static final String SERVERADDRESSH5 = "serverAddressH5";

    /**
     * 医院地址
     */
    public static final String HOSPITALADDRESS = "hospitalAddress";

    /**
     * 医院名称
     */
    public static final String HOS_NAME = "hos_name";

    /**
     * sp的token保存
     */
    public static final String TOKEN = "token";

    /**
     * sp的电话号码保存
     */
    public static final String MOBILE = "mobile";

    /**
     * sp的各种是否打开Push保存
     */
    public static final String OPENPUSH = "openPush";

    /**
     * 蓝牙
     */
    public static final String BLE = "ble";

    /**
     * 是否首次阅读协议
     */
    public static final String ISFIRSTREADPROTOCOL = "isFirstReadProtocol";

    /**
     * sp的默认医院
     */
    public static final String HOSPITALDEFAULT = "HospitalDefault";

    /**
     * 默认医院ID
     */
    public static final String HOSPITALID = "hospitalId";

    /**
     * 默认医院名字
     */
    public static final String HOSPITALNAME = "hospitalName";
    /**
     * h5网关地址
     */
    public static final String GATEWAYADDRESS = "gatewayAddress";
    /**
     * 用户协议
     */
    public static final String USER_AGREEMENT_PROTOCOL = "userAgreementProtocol";
    /**
     * 用户昵称
     */
    public static final String NICKNAME = "nickName";

    /**
     * 用户图片url
     */
    public static final String IMAGEURL = "imageUrl";

    /**
     * 是否横屏
     */
    public static final String IS_LANDSCAPE = "islandscape";

    /**
     * 用户ID
     */
    public static final String USEID = "useId";

    /**
     * 血压设备
     */
    public static final String SP_XUEYA_DEVICE = "sp.xueya.device";

}
