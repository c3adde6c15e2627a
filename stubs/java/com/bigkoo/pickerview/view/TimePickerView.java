/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served on Maven Central): a date and
 * time picker with a wheel for each of year, month, day, hour, minute and second that the builder's
 * type turns on. It starts on the builder's date and keeps every wheel inside the builder's range
 * (and each month's days); returnData hands the date on the wheels to the OnTimeSelectListener.
 * Fields without a wheel keep the values of the start date.
 */
package com.bigkoo.pickerview.view;

import com.CutomWheelView.OnItemSelectedListener;
import com.CutomWheelView.WheelAdapter;
import com.CutomWheelView.WheelView;
import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] CALENDAR_FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] LOWEST = {0, 1, 1, 0, 0, 0};

    /** year, month (1-12), day, hour, minute, second of the first date, the last, and the picked one. */
    private final int[] start;
    private final int[] end;
    private final int[] values;
    private final WheelView[] wheels = new WheelView[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar first = options.startDate;
        if (first == null) {
            first = Calendar.getInstance();
            first.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        Calendar last = options.endDate;
        if (last == null) {
            last = Calendar.getInstance();
            last.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        start = fieldsOf(first);
        end = fieldsOf(last);
        values = fieldsOf(options.date != null ? options.date : Calendar.getInstance());
        if (wheelsLayout != null) {
            for (int i = 0; i < 6; i++) {
                if (options.type[i]) {
                    final int field = i;
                    wheels[i] = addWheel(options.xOffsets[i]);
                    wheels[i].setLabel(options.labels[i], options.isCenterLabel);
                    wheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int index) {
                            values[field] = min(field) + index;
                            refresh(field + 1);
                        }
                    });
                }
            }
        }
        refresh(0);
    }

    private static int[] fieldsOf(Calendar calendar) {
        int[] fields = new int[6];
        for (int i = 0; i < 6; i++) {
            fields[i] = calendar.get(CALENDAR_FIELDS[i]);
        }
        fields[1] += 1;
        return fields;
    }

    /** True when every field above this one equals the same field of the given bound. */
    private boolean onBound(int field, int[] bound) {
        for (int i = 0; i < field; i++) {
            if (values[i] != bound[i]) {
                return false;
            }
        }
        return true;
    }

    private int min(int field) {
        return onBound(field, start) ? start[field] : LOWEST[field];
    }

    private int max(int field) {
        if (onBound(field, end)) {
            return end[field];
        }
        switch (field) {
            case 1:
                return 12;
            case 2:
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(values[0], values[1] - 1, 1);
                return month.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    /** Keeps the fields from this one down inside their ranges and refills their wheels. */
    private void refresh(int fromField) {
        for (int i = fromField; i < 6; i++) {
            final int field = i;
            final int min = min(field);
            final int max = max(field);
            values[field] = Math.max(min, Math.min(values[field], max));
            if (wheels[field] != null) {
                wheels[field].setAdapter(new WheelAdapter() {
                    @Override
                    public Object getItem(int index) {
                        int value = min + index;
                        return field == 0 ? String.valueOf(value) : String.format("%02d", value);
                    }

                    @Override
                    public int getItemsCount() {
                        return max - min + 1;
                    }
                });
                wheels[field].setCurrentItem(values[field] - min);
            }
        }
    }

    @Override
    public void returnData() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(calendar.getTime(), clickView);
        }
    }
}
