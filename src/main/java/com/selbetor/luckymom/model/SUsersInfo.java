/*
 * A user's profile: names, contact details, sex, age, birthday, the household and residence
 * province and city, and several int coded attributes.
 */
package com.selbetor.luckymom.model;

public class SUsersInfo {

    public String id;

    public String chineseName;

    public String household;

    public String nickname;

    public String mobile;

    public String address;

    public String cities;

    public String imageUrl;

    public int sex;  //  性别

    public String age;

    public String birthday;

    /**
     * career, education, nationality, ethnic, idType and householdRegistrationType are int codes
     * for the same categories that SDictionaryAll lists. SDictionary entries pair a name with an
     * int value.
     */
    public int career; // 职业

    public int education;// 文化程度

    public int nationality; // 国籍

    public String blood;

    public String email;

    public int  idType;

    public String idNumber;// 证件号

    public int ethnic; // 民族

    public String householdProvince;// 户籍省份

    public String householdCity; // 户籍地级市

    public int householdRegistrationType;// 户籍类型

    public String province;

    public String addressProvince;// 居住的省份

    public String addressCity; // 居住的地级市

}
