// Stand-in for the picker library's time picker: one wheel per field enabled by the type array,
// opening at the current time, years 1900-2100. Written for this project.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Calendar date = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) {
                continue;
            }
            final String label = LABELS[i];
            final int field = FIELDS[i];
            NumberPicker picker = addWheel(options.isCenterLabel ? label : null);
            if (!options.isCenterLabel) {
                picker.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return value + label;
                    }
                });
            }
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setField(field, newVal);
                }
            });
            pickers[i] = picker;
        }
        updateWheels();
    }

    private void setField(int field, int value) {
        if (field == Calendar.DAY_OF_MONTH) {
            date.set(field, value);
        } else {
            // Keeps the day inside the new month, e.g. 31 March -> 30 April.
            int day = date.get(Calendar.DAY_OF_MONTH);
            date.set(Calendar.DAY_OF_MONTH, 1);
            date.set(field, field == Calendar.MONTH ? value - 1 : value);
            date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        updateWheels();
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(date.getTime());
        }
    }

    private void updateWheels() {
        int[] min = {1900, 1, 1, 0, 0, 0};
        int[] max = {2100, 12, date.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] != null) {
                pickers[i].setMinValue(min[i]);
                pickers[i].setMaxValue(max[i]);
                // The wheels are left with NumberPicker's default wrap-around, whereas the
                // library's time wheels stop at their ends unless they are made cyclic.
                pickers[i].setValue(FIELDS[i] == Calendar.MONTH ? date.get(Calendar.MONTH) + 1 : date.get(FIELDS[i]));
            }
        }
    }

    @Override
    protected void onSubmit(View clickView) {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(date.getTime(), clickView);
        }
    }
}
