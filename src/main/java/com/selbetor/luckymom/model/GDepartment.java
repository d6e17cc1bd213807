/*
 * Department id and name. The picker text is the name as stored, with no null fallback.
 */
package com.selbetor.luckymom.model;

import com.contrarywind.interfaces.IPickerViewData;

public class GDepartment implements IPickerViewData {
    public String id;
    public String name;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
