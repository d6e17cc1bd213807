// Stand-in for Android-PickerView: a picker of one to three columns, linked (setPicker) or independent (setNPicker).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> items1;
    private List<T> items2;
    private List<T> items3;
    private List<List<T>> linked2;
    private List<List<List<T>>> linked3;
    private boolean linked;
    /** Rows of the last confirm or setSelectOptions; current holds the wheels while the dialog is open. */
    private final int[] selected = new int[3];
    private final int[] current = new int[3];
    private NumberPicker[] wheels;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    /** One column. */
    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    /** Two linked columns: options2.get(i) are the rows under options1.get(i). */
    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    /** Three linked columns. */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        linked = true;
        items1 = options1;
        linked2 = options2;
        linked3 = options3;
    }

    /** Independent columns; a null list means no such column. */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        linked = false;
        items1 = options1;
        items2 = options2;
        items3 = options3;
    }

    /**
     * The rows take effect only when show() next builds the wheels, unlike the library, which also
     * moves wheels that are already built to these rows.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
    }

    @Override
    protected void buildColumns() {
        System.arraycopy(selected, 0, current, 0, 3);
        int count = items1 == null ? 0 : (linked ? linked2 == null ? 1 : linked3 == null ? 2 : 3
                : items3 != null ? 3 : items2 != null ? 2 : 1);
        wheels = new NumberPicker[count];
        for (int i = 0; i < count; i++) {
            final int column = i;
            wheels[i] = addColumn();
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                current[column] = newVal;
                if (linked) {
                    for (int next = column + 1; next < wheels.length; next++) {
                        if (options.restoreItem) {
                            current[next] = 0;
                        }
                        fill(next);
                    }
                }
            });
        }
        for (int i = 0; i < count; i++) {
            fill(i);
        }
    }

    private void fill(int column) {
        List<T> rows = rows(column);
        String[] texts = new String[rows == null ? 0 : rows.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = rows.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        setValues(wheels[column], texts, current[column]);
        current[column] = wheels[column].getValue();
    }

    private List<T> rows(int column) {
        if (column == 0) {
            return items1;
        }
        if (!linked) {
            return column == 1 ? items2 : items3;
        }
        if (column == 1) {
            return current[0] < linked2.size() ? linked2.get(current[0]) : null;
        }
        if (current[0] >= linked3.size() || linked3.get(current[0]) == null || current[1] >= linked3.get(current[0]).size()) {
            return null;
        }
        return linked3.get(current[0]).get(current[1]);
    }

    @Override
    protected void onSubmit(View submit) {
        for (int i = 0; i < 3; i++) {
            selected[i] = i < wheels.length ? wheels[i].getValue() : 0;
        }
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], submit);
        }
    }
}
