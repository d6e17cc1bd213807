/*
 * Wraps the single monitor id that a response returns.
 */
package com.selbetor.luckymom.model;

public class MonitorIdBeen {
    public String monitorId;
}
