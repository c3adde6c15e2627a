/*
 * Shows returnable devices as check-box rows in a grouped RecyclerView with one group and no
 * header. The adapter does not toggle the boxes itself. The caller tracks which child positions
 * are selected and passes that list through setCheckedPositions. Each bind ticks a row only when
 * its position is in that list, and shows the device's type name, serial number and terminal id.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.DevCanBackInfo;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备可回拨Adapter
 */
public class DevCanBackAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Indexes in checkedPositions point into this list.
     */
    private List<DevCanBackInfo.DataBeanX.DataBean> items = new ArrayList<>();
    /**
     * Holds row indexes, not devices; setCheckedPositions replaces it as a whole, and it must not
     * be null because bind calls size on it.
     */
    private List<Integer> checkedPositions = new ArrayList<>();//选中的条目

    public DevCanBackAdapter(Context context) {
        super(context);
    }

    public void addItems(List<DevCanBackInfo.DataBeanX.DataBean> list) {
        // Appending keeps existing indexes valid, so current selections still point at the same
        // devices.
        if (list != null) {
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setItems(List<DevCanBackInfo.DataBeanX.DataBean> list) {
        // Replacing rows does not clear checkedPositions, so any selected indexes then apply to
        // the new rows at those positions.
        if (list != null) {
            items.clear();
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int groupPosition) {
        return 0;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildLayout(int groupPosition) {
        return R.layout.item_dev_can_back;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int position) {
        final DevCanBackInfo.DataBeanX.DataBean item = items.get(position);
        CheckBox cb_item_dev_check = holder.get(R.id.cb_item_dev_check);
        // Every branch sets the check state explicitly so a recycled box never keeps the tick from
        // another row; with checked [0, 2], position 2 is ticked and position 1 is not.
        if (checkedPositions.size() > 0) {
            if (checkedPositions.contains(position)) {
                cb_item_dev_check.setChecked(true);
            } else {
                cb_item_dev_check.setChecked(false);
            }
        } else {
            cb_item_dev_check.setChecked(false);
        }
        // Empty text replaces a missing value so recycled rows do not show stale data.
        if (!TextUtils.isEmpty(item.getTypeName())) {
            holder.setText(R.id.tv_dev_jjxh,item.getTypeName());
        } else {
            holder.setText(R.id.tv_dev_jjxh,"");
        }
        if (!TextUtils.isEmpty(item.getSn())) {
            holder.setText(R.id.tv_dev_jjsnh,item.getSn());
        } else {
            holder.setText(R.id.tv_dev_jjsnh, "");
        }
        if (!TextUtils.isEmpty(item.getTerminalId())) {
            holder.setText(R.id.tv_dev_zdh,item.getTerminalId());
        } else {
            holder.setText(R.id.tv_dev_zdh, "");
        }

    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to it appear on the next bind;
     * the refresh redraws every row.
     */
    public void setCheckedPositions(List<Integer> checkedPositions) {
        this.checkedPositions = checkedPositions;
        notifyDataSetChanged();
    }
}
