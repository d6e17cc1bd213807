/*
 * One push-message record: the message name and content, the recipient, the send time and code,
 * the read and status flags, the failure reason, the platform, type, state and skip codes, and raw
 * push and template parameter strings.
 */
package com.selbetor.luckymom.model;

public class SPushRecord {
    public String id;
    public String messageName;
    public String sendContent;
    public String mobile;
    public String name;
    public String userName;
    public String sendTime;
    public boolean readFlag;
    public boolean status;
    public String sendCode;
    public String failureReason;
    public int platform;
    public int type;
    public int state;
    public String businessType;
    public int skipType;
    /**
     * Kept as a raw String here, not as a PushParam object.
     */
    public String pushParam;
    public String templateParam;// 模板参数
    public String monitorId; //监测ID
}
