/*
 * Shared fixed values: the file host that Urls.FILE_HOST starts from, an app id, and int codes 2,
 * 3 and 11 for two screens and a category list.
 */
package com.selbetor.luckymom.common;

public class Constants {
    /** 七牛云 */
    public final static String QINIUYUN = "http://qny.mamacare.example/";
    public final static String APP_ID ="YOUR_WECHAT_APP_ID";


    /** 检测界面 */
    public static final int DETECTING_INTERFACE = 0x2;
    // 发现界面
    public static final int FOUND_INTERFACE = 0x3;
    /** 首页商品分类的列表id */
    public static final int CATEGORY_SERVICEPACKAGES = 0xb;
}
