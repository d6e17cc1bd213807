package com.selbetor.luckymom.model;

/**
 * Result of creating an order: a status code and message, the new orderId and an insert count.
 */
public class OrderCreat {
    public String statusCode;
    public String statusMessage;
    public String orderId;
    public int insertQuantity;
}
