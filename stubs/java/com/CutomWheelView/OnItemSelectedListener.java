/*
 * Stand-in for the app's wheel module com.CutomWheelView (a local module, never published): told
 * the index of the item a WheelView settles on.
 */
package com.CutomWheelView;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
