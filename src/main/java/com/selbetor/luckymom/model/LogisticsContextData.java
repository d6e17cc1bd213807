/*
 * One logistics trace entry: time, ftime and context text.
 */
package com.selbetor.luckymom.model;

public class LogisticsContextData {

    public String time;
    public String ftime;
    public String context;
}
