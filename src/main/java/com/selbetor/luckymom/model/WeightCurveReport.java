/*
 * Weight-gain report holding pre-pregnancy weight and BMI, suggested gain range and weekly gain,
 * suggested weights at weeks 13 and 40, and curve points.
 */
package com.selbetor.luckymom.model;

import java.util.List;

public class WeightCurveReport {
	//体重增长范围
    public String weightGainRange;
    //孕前体重
    public String frontWeight;
    //孕前体重指数BMI
    public String frontBmi;
    //每周增重
    public String weeklyWeightGain;
    //建议体重13周
    public String proposalWeight13Weeks;
    //建议体重40周
    public String proposalWeight40Weeks;
    //体重数据列表
    public List<WeightReportDataRespones> weightReportDataRespones;
}
