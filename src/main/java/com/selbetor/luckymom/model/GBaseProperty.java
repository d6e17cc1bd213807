package com.selbetor.luckymom.model;

import java.util.List;

/**
 * A monitor type's property template; sent back with its values filled in as a record's
 * monitorMap.
 */
public class GBaseProperty {

    private List<GProperty> propertys;

    public List<GProperty> getPropertys() {
        return propertys;
    }
}
