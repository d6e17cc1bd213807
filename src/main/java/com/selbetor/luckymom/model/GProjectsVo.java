/*
 * Project entry used as a QMUISection model, whose identity for diffing is the id alone.
 * cloneForDiff copies only the id, isSameItem compares ids with equals, and isSameContent always
 * returns true. The three-argument constructor also keeps monitorTypeId and company for the
 * request side.
 */
package com.selbetor.luckymom.model;

import com.selbetor.luckymom.widget.qmui.section.QMUISection;

import java.io.Serializable;
import java.util.List;

public class GProjectsVo implements QMUISection.Model<GProjectsVo>, Serializable {

    public String id;
    public String name;
    public String description;
    public String imageUrl;
    public int sortId;
    public int projectType;
    public String monitorTypeId;
    public String company;
    public List<ProjectByUserDayResponse> gprojectsRecords;

    public GProjectsVo(String id, String monitorTypeId, String company) {
        this.id = id;
        this.monitorTypeId = monitorTypeId;
        this.company = company;
    }

    public GProjectsVo(String id) {
        this.id = id;
    }

    @Override
    public GProjectsVo cloneForDiff() {
        return new GProjectsVo(id);
    }

    @Override
    public boolean isSameItem(GProjectsVo data) {
        // Calls equals on this object's id, so this side must have a non-null id or
        // NullPointerException is thrown.
        return id.equals(data.id);
    }

    @Override
    public boolean isSameContent(GProjectsVo data) {
        return true;
    }
}
