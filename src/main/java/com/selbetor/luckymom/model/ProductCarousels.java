/*
 * One carousel image row for a commodity, with its image URL, type, sort key and audit fields.
 */
package com.selbetor.luckymom.model;

public class ProductCarousels {
    public String id;
    public String commodityId;
    public String imgUrl; // 图片URL
    public int type;
    public int sortId;
    public String createId;
    public String createTime;
    public String modifyId;
    public String modifyTime;
}
