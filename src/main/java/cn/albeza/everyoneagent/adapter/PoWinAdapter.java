/*
 * Backs a single-choice drop-down: one group of item_spinner_layout rows, each showing an entry's
 * trans_name. The row at selectedIndex is drawn highlighted with a check mark. A tap does not
 * change the selection; it only reports the category and position to the listener, and the
 * highlight moves only when setSelectedIndex is called. The category number given at construction
 * is passed back in each callback, so one listener can serve several lists built from this
 * adapter.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.view.View;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.IncomeType.DataBean;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 纯下拉列表，可多个列表共用
 **/

public class PoWinAdapter extends GroupedRecyclerViewAdapter {
    private List<DataBean> items = new ArrayList<>();
    private DataBean currentItem;
    /**
     * Starts at 0, so the first row is highlighted before any selection is set; a value outside 0
     * to size-1 highlights no row.
     */
    private int selectedIndex = 0;
    private OnItemSelectListener listener;
    /**
     * Returned unchanged in every callback to tell which list the tap came from.
     */
    private int category;

    public PoWinAdapter(Context context, int category, OnItemSelectListener listener) {
        super(context);
        this.category = category;
        this.listener = listener;
    }

    public void setItems(List<DataBean> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int i) {
        return items.size();
    }

    @Override
    public boolean hasHeader(int i) {
        return false;
    }

    @Override
    public boolean hasFooter(int i) {
        return false;
    }

    @Override
    public int getHeaderLayout(int i) {
        return 0;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getFooterLayout(int i) {
        return 0;
    }

    @Override
    public int getChildLayout(int i) {
        return R.layout.item_spinner_layout;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int i) {
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int i) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int i, int childPosition) {
        currentItem = items.get(childPosition);
        holder.setText(R.id.tv_itemName, currentItem.getTrans_name());
        // Example: with selectedIndex 2, row 2 gets the brown text and a visible check mark, and
        // every other row gets gray text with the check GONE. Both branches set both views, so
        // recycled rows are always reset.
        if (selectedIndex == childPosition) {
            holder.setTextColor(R.id.tv_itemName, mContext.getResources().getColor(R.color.brown_text_color_6));
            holder.setVisible(R.id.tv_check_status, View.VISIBLE);
        } else {
            holder.setTextColor(R.id.tv_itemName, mContext.getResources().getColor(R.color.gray_color_666666));
            holder.setVisible(R.id.tv_check_status, View.GONE);
        }

        holder.get(R.id.rl_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // childPosition is captured at bind time; with one group it equals the index into
                // items.
                listener.onItemSelected(category, childPosition);
            }
        });
    }

    public interface OnItemSelectListener {
        void onItemSelected(int category, int position);
    }
}
