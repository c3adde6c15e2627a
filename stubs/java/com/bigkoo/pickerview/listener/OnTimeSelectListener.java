/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served on Maven Central): receives
 * the date a TimePickerView hands back.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
