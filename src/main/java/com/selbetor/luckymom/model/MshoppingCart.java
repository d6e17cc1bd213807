/*
 * One shopping-cart line: the commodity, quantity, price, package and billing codes, the serial
 * and device ids, the time window and the hospital. It is Serializable and is what
 * MOrder.mshoppingCarts holds. As in MpackageDetailJsons, serviceTime is a JSON array string that
 * getServiceTimeList turns into names, and getBillingType gives the unit label.
 */
package com.selbetor.luckymom.model;

import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MshoppingCart implements Serializable {
    private static final long serialVersionUID = 8548959847797738722L;
    public String id;
    public String hospitalId; // 医院ID
    public String userId;
    public String commodityId;
    public int quantity; // 数量
    public int status;
    public String createId;
    public String createTime;
    public String packageName;
    public String price;
    public String commodityName;
    public String commodityImageUrl;
    public String orderId;// 订单ID
    /**
     * Uses the same code table as MOrder.packageType, but this class has no label getter for it.
     */
    public int packageType;
    public int billingType; // 收费方式
    public String type;
    public String categoryType;
    public String serviceTime; // json格式串，服务时间段
    /**
     * Filled by getServiceTimeList when serviceTime is non-empty, otherwise only through the
     * setter.
     */
    private List<String> serviceTimeList; // 服务时间段
    public String beginTime;
    public String endTime;
    public long serialNumber;
    public String deviceId;
    public String hospitalName;
    private boolean fullTimeFlag; //是否是全部时间段

    public boolean isFullTimeFlag() {
        return fullTimeFlag;
    }

    public void setFullTimeFlag(boolean fullTimeFlag) {
        this.fullTimeFlag = fullTimeFlag;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    /**
     * Re-parses serviceTime on every call with GsonUtil into ServiceTime objects, keeps their
     * names in order and caches them, replacing any list set before. When serviceTime is empty it
     * returns the cached value unchanged, which is null if nothing was ever stored. For example, a
     * JSON array of three entries gives three names in the same order.
     */
    public List<String> getServiceTimeList() {
        if (StringUtil.isNotEmpty(getServiceTime())) {
            List<LastQuantityResponse.ServiceTime> list = GsonUtil.GsonToList(getServiceTime(), LastQuantityResponse.ServiceTime.class);
            List<String> strings = new ArrayList<>();
            for (LastQuantityResponse.ServiceTime serviceTime : list) {
                strings.add(serviceTime.getName());
            }
            setServiceTimeList(strings);
        }
        return serviceTimeList;
    }

    public void setServiceTimeList(List<String> serviceTimeList) {
        this.serviceTimeList = serviceTimeList;
    }

    /**
     * Uses the same 1 to 4 table as MpackageDetailJsons, so 2 gives "月"; any other code gives an
     * empty string rather than a default label.
     */
    public String getBillingType() {
        String type = "";
        switch (billingType) {
            case 1:
                type = "天";
                break;
            case 2:
                type = "月";
                break;
            case 3:
                type = "次";
                break;
            case 4:
                type = "件";
                break;

            default:
                break;
        }
        return type;
    }

}
