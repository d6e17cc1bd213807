/*
 * A node of a package's detail tree: a commodity with its count, price and billing type, and child
 * nodes in children. Client-side selection state sits alongside the server fields. serviceTime
 * holds a JSON array that getServiceTimeList parses into plain names, and getBillingType turns the
 * int billing code into a unit label. The server fields are public, while the service-time,
 * full-time and selectable state sits behind accessors.
 */
package com.selbetor.luckymom.model;

import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MpackageDetailJsons {
    public String id;
    public String packageId;
    public String commodityId;
    public long number; // 数量
    public int billingType; // 收费方式 1：天 2:月 3:次 4:件
    public Object sortId;
    public String parentId;
    public String createId;
    public String createTime;
    public String modifyId;
    public String modifyTime;
    public int status;
    private String serviceType;
    public int quantity;
    public String packageType;
    public int checkType;
    public String overdue;
    public String price;
    public String userId;
    /**
     * Child nodes of the same type, so the tree can nest to any depth.
     */
    public List<MpackageDetailJsons> children; // 子节点
    /**
     * Selection state for the UI; it starts false and is separate from canSelect, which decides
     * whether selecting is allowed.
     */
    public boolean isSelect = false;
    public String commodityImageUrl;
    public String commodityName;
    public String variablePrice; // 浮动价格
    public String packageHospitalId;
    public String reprice;
    public String serviceTime; // json格式串，服务时间段
    /**
     * Filled by getServiceTimeList when serviceTime is set, otherwise only by the setter.
     */
    private List<String> serviceTimeList; // 服务时间段
    private boolean fullTimeFlag; //是否是全部时间段
    private boolean canSelect; //是否可以选中

    /**
     * Each call parses serviceTime again with GsonUtil into ServiceTime objects and keeps only
     * their names, so a JSON array holding two entries yields a list of their two names. It caches
     * that list in serviceTimeList, which overwrites anything set earlier through the setter. When
     * serviceTime is empty it skips the parse and returns the cached list, which is null if
     * nothing was ever set.
     */
    public List<String> getServiceTimeList() {
        if (StringUtil.isNotEmpty(getServiceTime())) {
            List<LastQuantityResponse.ServiceTime> list = GsonUtil.GsonToList(getServiceTime(), LastQuantityResponse.ServiceTime.class);
            List<String> strings = new ArrayList<>();
            for (LastQuantityResponse.ServiceTime serviceTime : list) {
                strings.add(serviceTime.getName());
            }
            // Stores the parsed names so that a later call with an empty serviceTime still returns
            // them.
            setServiceTimeList(strings);
        }
        return serviceTimeList;
    }

    public void setServiceTimeList(List<String> serviceTimeList) {
        this.serviceTimeList = serviceTimeList;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public boolean isFullTimeFlag() {
        return fullTimeFlag;
    }

    public void setFullTimeFlag(boolean fullTimeFlag) {
        this.fullTimeFlag = fullTimeFlag;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    /**
     * Maps the billing code to a unit label (1 gives "天" and 4 gives "件"); codes outside 1 to 4
     * give an empty string, so callers that append this to a price get no unit.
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
