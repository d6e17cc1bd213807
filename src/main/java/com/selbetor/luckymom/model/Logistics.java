/*
 * Shipment details: vendor, tracking number, context text and nested trace.
 */
package com.selbetor.luckymom.model;

public class Logistics {

    public LogisticsContext logisticsContext;
    public String logisticsVendor;
    public String logisticsNumber;
    public String context;
}
