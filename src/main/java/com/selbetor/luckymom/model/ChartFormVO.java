/*
 * Holder for one record's high and low pressure values, pulse rate, artery average and pulse
 * pressure, each with a boolean flag, plus its ChartFormRespones points.
 */
package com.selbetor.luckymom.model;

import java.util.List;

public class ChartFormVO {
    public String monitorTime;
    public String highValues;
    public String lowValues;
    public boolean isHighPressure;
    public String pulseRate;
    public boolean pulseRateIsNormal;
    public String arteryAvg;
    public boolean arteryAvgIsNormal;
    public String pulsePressure;
    public boolean pulsePressureIsNormal;
    public int bloodResult;
    public List<ChartFormRespones> chartFormRespones;
}
