/*
 * History entry for a project: company, sort order, name, value and image URL.
 */
package com.selbetor.luckymom.model;

public class GProjectsHistoryVO {

    public String company;
    public int sortId;
    public String name;
    public String projectsValue;
    public String imageUrlBlack;
}
