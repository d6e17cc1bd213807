/*
 * One day of record history: total energy, motion time, week and day, and the records of that day.
 */
package com.selbetor.luckymom.model;

import java.util.List;

public class RecordHistoryParentVO {
    public int energys;
    public int motionTime;
    public String addTimes;
    public int week;
    public int day;
    public List<RecordHistoryVO> recordHistoryVOS;
}
