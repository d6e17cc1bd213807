// Stand-in for Android-PickerView: a date / time picker with the year, month, day, hour, minute, second wheels setType asks for.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private Calendar date;
    /** The date the open dialog started from; its hidden fields go into the result. */
    private Calendar start;
    /** One wheel per shown field, null for a hidden one. */
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.date != null) {
            setDate(options.date);
        }
    }

    /** The date the wheels open on; without one they open on the current time. */
    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
    }

    @Override
    protected void buildColumns() {
        start = date != null ? date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            wheels[i] = null;
            if (i < options.type.length && options.type[i]) {
                wheels[i] = addColumn();
                int first = first(i);
                String[] texts = new String[last(i, start) - first + 1];
                for (int k = 0; k < texts.length; k++) {
                    texts[k] = (first + k) + LABELS[i];
                }
                int value = i == 1 ? start.get(Calendar.MONTH) + 1 : start.get(FIELDS[i]);
                setValues(wheels[i], texts, value - first);
            }
        }
        // The day wheel follows the length of the chosen month.
        NumberPicker.OnValueChangeListener monthChanged = (picker, oldVal, newVal) -> {
            if (wheels[2] != null) {
                String[] texts = new String[daysInMonth(picked(start))];
                for (int k = 0; k < texts.length; k++) {
                    texts[k] = (k + 1) + LABELS[2];
                }
                setValues(wheels[2], texts, wheels[2].getValue());
            }
        };
        if (wheels[0] != null) {
            wheels[0].setOnValueChangedListener(monthChanged);
        }
        if (wheels[1] != null) {
            wheels[1].setOnValueChangedListener(monthChanged);
        }
    }

    private static int first(int field) {
        return field == 0 ? MIN_YEAR : field == 1 || field == 2 ? 1 : 0;
    }

    private static int last(int field, Calendar c) {
        switch (field) {
            case 0:
                return MAX_YEAR;
            case 1:
                return 12;
            case 2:
                return c.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private static int daysInMonth(Calendar c) {
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The start date with the shown fields taken from the wheels; the day is kept inside its month. */
    private Calendar picked(Calendar start) {
        Calendar c = (Calendar) start.clone();
        int day = wheels[2] != null ? wheels[2].getValue() + 1 : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (wheels[0] != null) {
            c.set(Calendar.YEAR, wheels[0].getValue() + MIN_YEAR);
        }
        if (wheels[1] != null) {
            c.set(Calendar.MONTH, wheels[1].getValue());
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, daysInMonth(c)));
        for (int i = 3; i < 6; i++) {
            if (wheels[i] != null) {
                c.set(FIELDS[i], wheels[i].getValue());
            }
        }
        return c;
    }

    @Override
    protected void onSubmit(View submit) {
        Calendar c = picked(start);
        if (wheels[5] != null) {
            c.set(Calendar.MILLISECOND, 0);
        }
        date = c;
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(c.getTime(), submit);
        }
    }
}
