/*
 * Area tree node with audit fields and a children list of the same type. As a picker item it
 * returns its name as the row text, which stays null if name is null.
 */
package com.selbetor.luckymom.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class GArea implements IPickerViewData {

    public String id;
    public int status;
    public int sortId;
    public String createId;
    public String modifyId;
    public String createTime;
    public String modifyTime;
    public String parentId;
    public String name;
    public String code;
    public List<GArea> children;
    @Override
    public String getPickerViewText() {
        return name;
    }
}
