/*
 * Flat holder for a content item's link type, parameter, image and page URLs, source, click count,
 * effective flag and category.
 */
package com.selbetor.luckymom.model;

public class ContentCommonBO {
    public String name;
    public String contentId;
    public String linkType;
    public String param;
    public String modifyName;
    public String modifyTime;
    public String source;
    public String imageUrl;
    public String pageUrl;
    public String columnContentId;
    public int effective;
    public String imageBackground;
    public int clickCount;
    public String categoryName;
    public String categoryId;
}
