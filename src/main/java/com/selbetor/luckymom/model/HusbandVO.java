/*
 * Husband details linked by pregnancy, hospital and doctor ids: identity, contact, birthday,
 * household registration, residence, workplaces and habits. Coded fields such as nationality,
 * career and education are Integer, so unlike int fields they can hold null.
 */
package com.selbetor.luckymom.model;

public class HusbandVO {
    public String husbandId;
    public String gravidaId;
    public String hospitalId;
    public String doctorId;
    public String pregnantId;
    public String chineseName;
    public String mobile;
    public String idNumber;
    public String birthday;
    public Integer nationality;
    public Integer career;
    public String workplace;
    public Integer ethnic;
    public String sex;
    public Integer householdRegistrationType;
    public String householdProvince;
    public String householdCity;

    //个人常住地址
    public String province;
    public String cities;
    public Integer idType;
    public Integer education;

    public String husbandWorkplace;
    public String disgustingHabit;
}
