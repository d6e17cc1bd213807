/*
 * Monitoring target with a type code, float maximum and minimum values, and config name and code.
 */
package com.selbetor.luckymom.model;

public class GMonitorTarget {

    public String id;
    public int targetType;
    public float maxValue;
    public float minValue;
    public String configName;
    public String hospitalSettingCode;
}
