/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served on Maven Central): the
 * settings a builder collects for its picker.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    public int layoutRes;
    public CustomListener customListener;
    public String textContentTitle = "";
    public int textSizeContent = 18;
    public float lineSpacingMultiplier = 1.6f;
    public int dividerColor = 0xFFD5D5D5;
    public int textColorCenter = 0xFF2A2A2A;
    public boolean isDialog;

    /** Which of year, month, day, hour, minute and second the time picker shows. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String[] labels = new String[6];
    public int[] xOffsets = new int[6];
    public boolean isCenterLabel = true;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
