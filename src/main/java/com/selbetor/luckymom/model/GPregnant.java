/*
 * Serializable pregnancy record. It holds ids and names for doctor, hospital and department,
 * husband and user ids, and the menstrual and childbirth dates as strings. It also holds pregnancy
 * times, risk level, contacts, residence and workplaces, payment way, habits, a relationship code,
 * a second-child flag and audit fields.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;

public class GPregnant implements Serializable {

    public String no;
    public String doctorId;
    public String doctorName;
    public String hospitalId;
    public String hospitalName;
    public String departmentId;
    public String departmentName;
    public String husbandId;
    public String userId;
    public String lastMenstrual;
    public String childbirthTime;
    public String pregnancyTimes;
    public int riskLevel;
    public String emergencyContact;
    public String contactMobile;
    public String hospitalAddress;
    public int status;

    public boolean twoChildren;

    public String id;
    public String createTime;
    public String createId;
    public String modifyTime;
    public String modifyId;

    public String restProvince;
    public String restCity;
    public String workplace;
    public String husbandWorkplace;

    public String payWay;
    public String disgustingHabit;

    public int relationship;
}
