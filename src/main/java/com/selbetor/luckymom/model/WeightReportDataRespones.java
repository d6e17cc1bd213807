package com.selbetor.luckymom.model;

/**
 * coordinate and weightData are floats for plotting, while week and day stay strings.
 */
public class WeightReportDataRespones {
	//传递给app的坐标
    public float coordinate;
    //监测时间
    public String monitorTime;
    //体重
    public float weightData;
    //周数
    public String week;
    //天数
    public String day;
}
