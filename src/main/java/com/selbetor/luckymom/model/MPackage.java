/*
 * Describes one sellable package: its name, image, validity window, status and a hospital marker,
 * with getPackageType turning the int type into a display label.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;

public class MPackage implements Serializable {
    public String id;
    public String name; // 商品名称
    public int packageType; // 1：租赁 2：售卖 3：虚拟 4:体验
    public String description;// 简单介绍
    public int type;
    public String imageUrl; // 图片路径
    public String createId;
    public String createTime;
    public String modifyId;
    public String modifyTime;
    public String startTime;
    public String entTime;
    public int status;
    public int isHospital;  //  医院产品标记


    /**
     * Uses the same code table as MOrder.getPackageType, but every label ends in "套餐"; 3 gives
     * "虚拟套餐" and any unlisted code gives "其他套餐", never an empty string.
     */
    public String getPackageType() {
        String type = "";
        switch (packageType) {
            case 1:
                type = "租赁套餐";
                break;
            case 2:
                type = "售卖套餐";
                break;
            case 3:
                type = "虚拟套餐";
                break;
            case 4:
                type = "体验套餐";
                break;

            default:
                type = "其他套餐";
                break;
        }
        return type;
    }
}
