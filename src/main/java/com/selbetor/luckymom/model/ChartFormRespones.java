/*
 * Plain holder for one chart point: a values string, a bloodResult code and a period.
 */
package com.selbetor.luckymom.model;

public class ChartFormRespones {
    public String values;
    public int bloodResult;
    public int period;
}
