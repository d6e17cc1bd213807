/*
 * Holds a single configStatus integer for one payment channel.
 */
package com.selbetor.luckymom.model;

public class HospitalPay {

    public int configStatus;
}
