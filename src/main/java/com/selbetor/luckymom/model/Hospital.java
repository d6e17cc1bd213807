/*
 * Holds one HospitalPay per payment channel, in the AliPay and WechatPay fields.
 */
package com.selbetor.luckymom.model;

public class Hospital {

    public HospitalPay AliPay;
    public HospitalPay WechatPay;
}
