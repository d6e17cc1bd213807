// Stand-in for Android-PickerView (wheel view): an item that gives its own text on a picker wheel.
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
