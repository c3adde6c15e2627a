/*
 * Stand-in for the app's wheel module com.CutomWheelView (a local module, never published): the
 * items a WheelView shows.
 */
package com.CutomWheelView;

public interface WheelAdapter {
    Object getItem(int index);

    int getItemsCount();
}
