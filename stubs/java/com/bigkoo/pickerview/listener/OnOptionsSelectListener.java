/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served on Maven Central): receives
 * the indexes an OptionsPickerView hands back, one per level.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
