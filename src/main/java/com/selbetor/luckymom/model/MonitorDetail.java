/*
 * Carries one monitoring result for display: the patient, hospital, doctor and timing fields, the
 * risk factors, the result text and a GBaseProperty data map.
 */
package com.selbetor.luckymom.model;

import java.util.List;

public class MonitorDetail {
    public GBaseProperty dataMap;
    public String userName;
    public String hospitalName;
    public String age;
    public String departmentName;
    public String consultTime;
    public String docter;
    /**
     * Free-text risk factors, one string per entry.
     */
    public List<String> riskFactorys;
    public String description;
    public String costTime;
    public String beginTime;
    public String imageUrl;
    public String week;
    public String day;
    public String evaluationTime;
    public String result;//  评估结果
}
