package cn.albeza.everyoneagent.util;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Measures a ListView's full content height, used to size the popups that hold a list.
 */
public class ViewMeasureUtil {

    /**
     * The height of all rows plus the dividers between them; 0 without an adapter.
     */
    public static int getListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        return height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
    }
}
