/*
 * Serializable holder of string values for frontHeight, frontWeight, frontBmi and two weight-gain
 * fields.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;

public class GFontWeightHeightVO implements Serializable{

    public String id;
    public String frontHeight;
    public String frontWeight;
    public String frontBmi;
    public String weightGainRange;
    public String weeklyWeightGain;
}
