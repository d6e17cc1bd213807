/*
 * A dictionary entry pairing a display name with an int value; getPickerViewText returns name, so
 * pickers show the name.
 */
package com.selbetor.luckymom.model;

import com.contrarywind.interfaces.IPickerViewData;

public class SDictionary implements IPickerViewData {
    public String name;
    public int value;


    @Override
    public String getPickerViewText() {
        return name;
    }
}
