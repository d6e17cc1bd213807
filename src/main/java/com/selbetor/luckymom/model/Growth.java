/*
 * Growth entry with weeks and days as strings, notice text, begin day, height and weight.
 */
package com.selbetor.luckymom.model;

public class Growth {

    public String weeks;
    public String days;
    public String notice;
    public int beginDay;
    public String height;
    public String weight;
    public String id;
}
