/*
 * Carries the settlement details of one order: the logistics ids and name, the bank account, card
 * and branch fields, and a status code, all as public fields.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;

public class MOrderClearing implements Serializable {

    public String orderId;
    public String logisticsId;
    public String logisticsName;
    public String accountName;
    public String bank;
    public int status;
    public String bankCity;
    public String bankBranch;
    public String summary;
    public String description;
    public String cardNumber;
}
