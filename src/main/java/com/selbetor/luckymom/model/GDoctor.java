/*
 * Doctor picker item. getPickerViewText returns chineseName, or an empty string whenever
 * StringUtil.isEmpty reports the name empty.
 */
package com.selbetor.luckymom.model;

import com.contrarywind.interfaces.IPickerViewData;
import com.selbetor.luckymom.utils.StringUtil;

public class GDoctor implements IPickerViewData {
    public String id;
    public String userId;
    public String chineseName;

    @Override
    public String getPickerViewText() {
        return StringUtil.isEmpty(chineseName) ? "" : chineseName;
    }
}
