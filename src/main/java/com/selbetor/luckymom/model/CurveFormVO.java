/*
 * Holder for curve chart data: minimum and maximum limits plus qualified and unqualified counts
 * for the before-meal, after-meal, before-dawn and blood-pressure series. It also holds three
 * point lists, each named for two alternative series, such as after-meal or low pressure, that
 * share the same list.
 */
package com.selbetor.luckymom.model;

import java.util.List;

public class CurveFormVO {
    public float beforeMealMinValue;
    public float afterMealMinValue;
    public float beforeDawnMinValue;
    public float highMinValue;
    public float lowMinValue;
    public float afterMealMaxValue;
    public float beforeDawnMaxValue;
    public float beforeMealMaxValue;
    public float highMaxValue;
    public float lowMaxValue;
    public int beforeMealQalifiedNum;
    public int afterMealQalifiedNum;
    public int beforeDawnQalifiedNum;
    public int bloodPressureQalifiedNum;
    public int beforeMealUnQualifiedNum;
    public int afterMealUnQualifiedNum;
    public int beforeDawnUnQualifiedNum;
    public int bloodPressureUnQualifiedNum;
    public List<CurveDataFormRespones> afterMealOrLowPressure;
    public List<CurveDataFormRespones> beforeDawnOrPulseRate;
    public List<CurveDataFormRespones> beforeMealOrHighPressure;
}
