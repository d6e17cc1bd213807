/*
 * One saved delivery address of a user: name, mobile, province, city, area, postcode, street
 * address and a default marker. It is Serializable so the whole address can be passed as one
 * object.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;

public class MyAddress implements Serializable {

    private static final long serialVersionUID = 4423404574644576322L;

    public String id;

    public String userId; //  用户id

    public String name; // 姓名

    public String mobile; // 手机号

    public String province; // 省份

    public String city; //  地级市

    public String area; // 区或县

    public String code; // 邮编

    public String address; // 联系地址

    public String createId;

    public String createTime;

    public String modifyId;

    public String modifyTime;

    /**
     * Kept as an int, not a boolean; the code here does not show which value marks the default.
     */
    public int isDefault; // 是否默认


}
