/*
 * One movement record with its count, result, week, day and a period code for the part of the day.
 */
package com.selbetor.luckymom.model;

import com.selbetor.luckymom.utils.StringUtil;

public class MoveHistory {
    public String monitorId;
    public int totcNum;
    public String beginTime;
    public String result;
    public int week;
    public int day;
    public int period;

    public String getBeginTime() {
        return StringUtil.isEmpty(beginTime) ? "" : beginTime.replace(" ", "\n");
    }

    /**
     * Gives "早" for 1 and "中" for 2; every other value, including 0 or 3, falls through to "晚".
     */
    public String getPeriod() {
        return period == 1 ? "早" : period == 2 ? "中" : "晚";
    }
}
