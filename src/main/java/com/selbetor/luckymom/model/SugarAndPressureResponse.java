/*
 * Response form of the same sugar or pressure reading, with value and pulseResult held as strings
 * and targets as a list of GMonitorTarget objects instead of one string.
 */
package com.selbetor.luckymom.model;

import java.util.List;

public class SugarAndPressureResponse {
    /**
     * 测试血糖
     */
    public String monitorId;
    public String monitorTypeId;
    public String monitorName;
    public String value;
    public int week;
    public int day;
    public String beginTime;
    public String code;

    public int period;
    public int bloodResult;
    public List<GProjectsHistoryVO> gprojectsHistoryVOList;

    /**
     * 扩展属性：血糖类型
     */
    public int collectionType;
    public String sugar;

    /**
     * 测量血压需要的字段
     */
    public String systolicPressure;
    public String diastolicPressure;
    public String pulsePate;

    /**
     * 血压测量结果
     */
    public String pulseResult; //1 脉压小  2 脉压大 3 脉压正常
    public boolean pulsePateResult; //false 脉率 正常
    /**
     * 是否是高压
     */
    public boolean isHighPressure;

    /**
     * Structured target entries, where SugarAndPressure keeps targets as a plain string.
     */
    public List<GMonitorTarget> targets;

    /**
     * Maps period 0 (before breakfast) through 7 (early morning) to its slot label, and any other
     * value to an empty string; for example, period 4 returns 晚餐前.
     */
    public String getPeriodStr() {
        switch (period) {
            case 0:
                return "早餐前";
            case 1:
                return "早餐后";
            case 2:
                return "午餐前";
            case 3:
                return "午餐后";
            case 4:
                return "晚餐前";
            case 5:
                return "晚餐后";
            case 6:
                return "睡前";
            case 7:
                return "凌晨";
            default:
                return "";
        }
    }
}
