/*
 * Summary statistics for blood sugar and blood pressure: float readings, with boolean flags that
 * mark whether each one is normal, and string percentages and counts.
 */
package com.selbetor.luckymom.model;

public class StatisticsFromVO {
    /**
     * A flag does not always repeat its value's name: beforeIsNormal and afterIsNormal sit next to
     * beforeMeal and afterMeal.
     */
    public boolean beforeDawnIsNormal;

    public boolean beforeIsNormal;

    public boolean afterIsNormal;

    public float beforeDawn;

    public float beforeGoing;

    /**
     * saccharification, maxImum and minImum have no normal flag.
     */
    public float saccharification;

    public float beforeMeal;

    public float afterMeal;

    public boolean beforeGoingIsNormal;

    public float pulsePateAvg;

    public float maxSystolicPressure;

    public float minSystolicPressure;

    public float systolicPressureAvg;

    public float maxDiastolicPressure;

    public boolean pulsePateAvgIsNormal;

    public boolean maxSystolicPressureIsNormal;

    public boolean minSystolicPressureIsNormal;

    public float minDiastolicPressure;

    public float diastolicPressureAvg;

    public boolean systolicPressureAvgIsNormal;

    public boolean maxDiastolicPressureIsNormal;

    public boolean minDiastolicPressureIsNormal;

    public boolean diastolicPressureAvgIsNormal;

    public float maxImum;

    public float minImum;

    /**
     * This and the fields below are Strings, so totals or shares must be parsed before any
     * arithmetic.
     */
    public String bloodSugarAvg;
    // 合格占比
    public String normalPercentage;

    public String monitorCount;

    public String normal;

    // 低血糖占比
    public String lowPercentage;

    public String low;
    // 高血糖占比
    public String highPercentage;

    public String high;
}
