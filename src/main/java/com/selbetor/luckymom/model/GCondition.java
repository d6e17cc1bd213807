/*
 * Tree node of named conditions with a risk flag and same-type children.
 */
package com.selbetor.luckymom.model;

import java.util.List;

public class GCondition {

    public String id;
    public String name;
    public String monitorTypeId;
    public boolean existRisk;
    public List<GCondition> children;

}
