package com.selbetor.luckymom.model;

/**
 * A name paired with a count.
 */
public class OrderCont {
    public String name;
    public int count;
}
