// Stand-in for Android-PickerView: the settings a builder collects for its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    /** Columns year, month, day, hour, minute, second of the time picker. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    /** Linked columns go back to their first row when the column before them changes. */
    public boolean restoreItem;
    public int dividerColor = Color.LTGRAY;
    public int submitColor = Color.BLACK;
    public int cancelColor = Color.BLACK;
    public int textColorCenter = Color.BLACK;
    public int textColorOut = Color.GRAY;
    /** Wheel text size in sp. */
    public int contentTextSize = 18;
    /** Confirm / cancel text size in sp. */
    public int subCalSize = 17;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
