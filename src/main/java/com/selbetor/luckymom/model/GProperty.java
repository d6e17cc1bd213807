package com.selbetor.luckymom.model;

import java.util.List;

/**
 * A node of a monitor type's property template: a category whose children are the values to
 * fill (e.g. systolic pressure), each known by a fixed id.
 */
public class GProperty {

    private String id;
    private String value;
    private List<GProperty> children;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<GProperty> getChildren() {
        return children;
    }
}
