/*
 * Risk item for a pregnancy: ids and parent link, type, fill type, integer min and max values, a
 * risk flag and level, config and user ids, and children kept as a string.
 */
package com.selbetor.luckymom.model;

public class GRiskPregnant {
    public String id;
    public String riskId;
    public String name;
    public String parentId;
    public int type;
    public String description;
    public String fillType;
    public int minValue;
    public int maxValue;
    public String pregnantId;
    public boolean existRisk;
    public int sortId;
    public int riskLevel;
    public String configId;
    public String userId;
    public String children;
}
