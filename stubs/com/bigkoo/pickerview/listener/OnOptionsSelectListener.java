// Stand-in for Android-PickerView: called on confirm with the zero-based row of each column (0 for a missing column).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
