/*
 * Holds one order as the client receives it: the order number, the prices, the payment, the
 * receiver and address, the hospital, the logistics and the line items in mshoppingCarts. It is
 * Serializable, so a whole order can travel as one object, and its cart items are Serializable
 * too. Two getters turn the int codes paymentType and packageType into Chinese display labels,
 * while callers that read the fields get the raw ints.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;
import java.util.List;

public class MOrder implements Serializable {

    private static final long serialVersionUID = -6231141500547936992L;

    public String id;

    public String packageName;

    public String orderName;// 订单编号

    public String price;// 价格

    public String logisticsPrice;// 运费

    public String payable;// 应付金额

    public String paymentNo; // 付款流水号

    public int paymentType; // 付款类型

    public boolean paySuccess;

    public String parentId;

    public String receiver; // 收货人

    public String description;// 订单描述

    public String phone; // 收货人手机(座机)

    public String mobile;// 收货人电话

    public String address; // 收货人地址

    public String salesId;

    public int status; // 状态

    public String statusName;

    public String createId;

    public String hospitalId;// 医院id

    public String hospitalName;

    public String userId;

    public String createTime;

    public String shipmentTime;

    public String modifyId;

    public String modifyTime;

    public String serialNumber;

    public String packageId;

    public String number;

    public String logisticsNumber;

    public String logisticsVendor;

    public String logisticsChineseName;

    public String childrenId;

    public String isRenew;

    public String userName;

    public int operation;

    public int typeOrder;

    public int packageType;// 1：租赁 2：售卖 3：虚拟 4：体验 其他值：其他

    /**
     * Line items of the order; each MshoppingCart carries its own quantity, price and billing
     * type.
     */
    public List<MshoppingCart> mshoppingCarts;

    public String requestRefund;

    /**
     * Maps 1 to 4 onto payment labels, so 2 gives "支付宝支付"; any other code, including 0, gives an
     * empty string.
     */
    public String getPaymentType() {
        String type = "";
        switch (paymentType) {
            case 1:
                type = "微信支付";// 微信支付
                break;
            case 2:
                type = "支付宝支付";// 支付宝支付
                break;
            case 3:
                type = "线下支付";// 线下支付
                break;
            case 4:
                type = "银行卡转账";// 银行卡转账
                break;

            default:
                break;
        }
        return type;
    }

    /**
     * Uses the same codes as the field comment, but unlike getPaymentType the default branch
     * yields "其他", so 0 or 9 still gives a label and the result is never empty.
     */
    public String getPackageType() {
        String type = "";
        switch (packageType) {
            case 1:
                type = "租赁";
                break;
            case 2:
                type = "售卖";
                break;
            case 3:
                type = "虚拟";
                break;
            case 4:
                type = "体验";
                break;
            default:
                type = "其他";
                break;
        }
        return type;
    }

}
