package cn.albeza.everyoneagent.callback;

import android.view.View;

import java.util.List;

/**
 * T is the element type of the list handed to onItemsClick.
 */
public interface ItemActionListener<T> {
    /**
     * 点击事件
     * @param position 当前项的位置
     */
    void onItemClick(View v, int position);
    /**
     * 点击事件，附带数据列表
     * @param items 所有的item
     */
    void onItemsClick(View v, int groupPosition, List<T> items);
}
