/*
 * Content summary: id, click count, name, source, image and category.
 */
package com.selbetor.luckymom.model;

public class ContentVO {
    public String id;
    public int clickCount;
    public String name;
    public String source;
    public String imageUrl;
    public String categoryName;
    public String categoryId;
}
