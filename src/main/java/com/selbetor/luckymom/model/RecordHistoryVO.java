/*
 * One history record: its name, unit, value, energy, parent and monitor type ids, and add times.
 */
package com.selbetor.luckymom.model;

public class RecordHistoryVO {
    public String parentId;
    public String name;
    public String description;
    public String energy;
    public String company;
    public String monitorTypeId;
    public String addTime;
    public String projectsValue;
    public String addTimes;
}
