/*
 * The parameters a push message carries: ids for an order, a reminder, a monitor type, a monitor
 * result and a result, plus a code, a skip type and a result status.
 */
package com.selbetor.luckymom.model;

public class PushParam {
    public String code;
    public String id;
    public String orderId;
    public String remindId;
    public String monitorTypeId;
    public int skipType;
    public String resultStatus;
    public String monitorId; // 结果详情ID
    public String resultId;
}
