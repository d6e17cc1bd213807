/*
 * One curve point: values and period strings, monitor time and a float coordinate.
 */
package com.selbetor.luckymom.model;

public class CurveDataFormRespones {
    public String values;
    public String period;
    public String monitorTime;
    public float coordinate;
}
