/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served on Maven Central): a picker
 * of one to three linked lists (e.g. province, its cities, their districts). Turning a wheel
 * refills the wheels below it; confirming hands the three indexes (0 for a level not shown) to
 * the OnOptionsSelectListener.
 */
package com.bigkoo.pickerview.view;

import com.CutomWheelView.OnItemSelectedListener;
import com.CutomWheelView.WheelAdapter;
import com.CutomWheelView.WheelView;
import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private WheelView wheel1;
    private WheelView wheel2;
    private WheelView wheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        if (wheelsLayout == null) {
            return;
        }
        wheelsLayout.removeAllViews();
        wheel1 = addWheel(0);
        wheel2 = options2Items == null ? null : addWheel(0);
        wheel3 = options3Items == null ? null : addWheel(0);
        wheel1.setAdapter(new ListAdapter(options1Items));
        // This stub always starts every wheel on its first item, whereas the library's setPicker
        // restores the selection the builder was given with setSelectOptions.
        wheel1.setCurrentItem(0);
        wheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                refillLevel2();
            }
        });
        if (wheel2 != null) {
            wheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    refillLevel3();
                }
            });
        }
        refillLevel2();
    }

    private void refillLevel2() {
        if (wheel2 != null) {
            wheel2.setAdapter(new ListAdapter(itemAt(options2Items, wheel1.getCurrentItem())));
            wheel2.setCurrentItem(0);
        }
        refillLevel3();
    }

    private void refillLevel3() {
        if (wheel3 != null) {
            List<List<T>> cities = itemAt(options3Items, wheel1.getCurrentItem());
            wheel3.setAdapter(new ListAdapter(itemAt(cities, wheel2.getCurrentItem())));
            wheel3.setCurrentItem(0);
        }
    }

    private static <E> List<E> itemAt(List<List<E>> lists, int index) {
        return lists != null && index < lists.size() && lists.get(index) != null
                ? lists.get(index) : Collections.<E>emptyList();
    }

    @Override
    public void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(
                    wheel1 == null ? 0 : wheel1.getCurrentItem(),
                    wheel2 == null ? 0 : wheel2.getCurrentItem(),
                    wheel3 == null ? 0 : wheel3.getCurrentItem(), clickView);
        }
    }

    private static class ListAdapter implements WheelAdapter {
        private final List<?> items;

        ListAdapter(List<?> items) {
            this.items = items;
        }

        @Override
        public Object getItem(int index) {
            return items.get(index);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }
    }
}
