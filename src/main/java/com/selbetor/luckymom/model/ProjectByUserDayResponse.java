/*
 * One monitoring project a user records on a day, with its unit, name, value and period. children
 * holds nested projects of the same type, so the data forms a tree. It implements
 * QMUISection.Model, so the section list can tell whether an item moved or changed through
 * cloneForDiff, isSameItem and isSameContent. getPeriodStr turns the period code into a label.
 */
package com.selbetor.luckymom.model;

import android.text.TextUtils;

import com.selbetor.luckymom.widget.qmui.section.QMUISection;

import java.io.Serializable;
import java.util.List;

public class ProjectByUserDayResponse implements QMUISection.Model<ProjectByUserDayResponse>, Serializable {

    public String id;
    public List<ProjectByUserDayResponse> children;
    public String createId;
    public String createTime;
    public String description;
    public String imageUrl;
    public String modifyId;
    public String modifyTime;
    public String monitorTypeId;
    public String userId;
    public int energy;
    public String company;
    public String name;
    public String imageUrlBlack;
    public String abbreviation;
    public int sortId;
    public int status;
    public String parentId;
    public String addTimes;
    public String projectsValue;
    public int period; //体温运动阶段	0早餐前	1早餐后	2午餐前	3午餐后	4晚餐前	5晚餐后	6睡前	7凌晨
    public String projectType;
    public int inputType;
    /**
     * UI selection state, false until set.
     */
    public boolean isSelected = false;


    /**
     * The only constructor; it sets name alone and leaves every other field at its default.
     */
    public ProjectByUserDayResponse(String name) {
        this.name = name;
    }


    /**
     * Covers codes 0 to 7 from the field comment, so 6 gives "睡前"; a code outside that range gives
     * an empty string.
     */
    public String getPeriodStr() {
        String monitorStatus = "";
        //体温运动阶段	0早餐前	1早餐后	2午餐前	3午餐后	4晚餐前	5晚餐后	6睡前	7凌晨
        switch (period) {
            case 0:
                monitorStatus = "早餐前";
                break;
            case 1:
                monitorStatus = "早餐后";
                break;
            case 2:
                monitorStatus = "午餐前";
                break;
            case 3:
                monitorStatus = "午餐后";
                break;
            case 4:
                monitorStatus = "晚餐前";
                break;
            case 5:
                monitorStatus = "晚餐后";
                break;
            case 6:
                monitorStatus = "睡前";
                break;
            case 7:
                monitorStatus = "凌晨";
                break;
            default:
                break;
        }
        return monitorStatus;
    }

    // 获取该条目需要用于比较的数据的副本，用于执行 item 改变时的动画效果
    @Override
    public ProjectByUserDayResponse cloneForDiff() {
        // The copy holds only name, so its projectsValue is null.
        return new ProjectByUserDayResponse(name);
    }

    // 判断两个item是否在描述同一个 item，这里比较两个 item 的 name
    @Override
    public boolean isSameItem(ProjectByUserDayResponse other) {
        // An empty or null name never matches, even against another empty name, so items without a
        // name always count as different.
        return !TextUtils.isEmpty(name) && name.equals(other.name);
    }

    // 判断两个 item 的内容是否相同，这里比较两个 item 的 projectsValue
    @Override
    public boolean isSameContent(ProjectByUserDayResponse other) {
        // An empty or null projectsValue always counts as changed content, so a clone from
        // cloneForDiff compared as the receiver never matches.
        return !TextUtils.isEmpty(projectsValue) && projectsValue.equals(other.projectsValue);
    }
}
