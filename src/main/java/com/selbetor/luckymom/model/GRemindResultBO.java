/*
 * Reminder result holding notification text, remaining count, content, an expiry flag, reminder
 * time, result id, check status and weeks.
 */
package com.selbetor.luckymom.model;

public class GRemindResultBO {
    //本条通知栏内容
    public String notice;
    //通知栏剩余件数
    public String number;
    public String content;
    public boolean expired;
    public String remindTime;
    public String remindResultId;
    public int checkStatus;
    //孕周数
    public int weeks;
}
