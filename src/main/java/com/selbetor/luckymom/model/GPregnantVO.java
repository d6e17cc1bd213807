/*
 * Extends GPregnant with chineseName, week, day and age for display.
 */
package com.selbetor.luckymom.model;

public class GPregnantVO extends GPregnant {
    public String chineseName;

    //显示孕周 第几周+天等
    public int week;
    public int day;
    public String age;
}
