/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served on Maven Central): hands the
 * app's own picker layout to it once inflated, to wire up its buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
