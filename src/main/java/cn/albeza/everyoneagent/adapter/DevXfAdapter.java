/*
 * Shows devices available to issue as check-box rows in a grouped RecyclerView with one group and
 * no header. Selection lives outside the adapter. The caller keeps the selected child positions
 * and passes them to setCheckedPositions, and each bind ticks a row only if its index is listed.
 * Rows display the type name, serial number and terminal id from the device record.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.DevManageInfo;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备可下发Adapter
 */
public class DevXfAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Indexes in checkedPositions point into this list.
     */
    private List<DevManageInfo.DataBeanX.DataBean> items = new ArrayList<>();
    /**
     * Row indexes, replaced as a whole by setCheckedPositions; bind calls size on it, so it must
     * never be null.
     */
    private List<Integer> checkedPositions = new ArrayList<>();//选中的条目

    public DevXfAdapter(Context context) {
        super(context);
    }

    public void addItems(List<DevManageInfo.DataBeanX.DataBean> list) {
        // Appending leaves existing indexes, and so the current ticks, on the same devices.
        if (list != null) {
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setItems(List<DevManageInfo.DataBeanX.DataBean> list) {
        // checkedPositions is not reset here, so a selected index now marks whichever new device
        // sits at that position.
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
        return R.layout.item_dev_kxf;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int position) {
        final DevManageInfo.DataBeanX.DataBean item = items.get(position);
        CheckBox cb_item_dev_check = holder.get(R.id.cb_item_dev_check);
        // Both outcomes set the box explicitly because holders are recycled; with checked [1],
        // only the second row is ticked.
        if (checkedPositions.size() > 0) {
            if (checkedPositions.contains(position)) {
                cb_item_dev_check.setChecked(true);
            } else {
                cb_item_dev_check.setChecked(false);
            }
        } else {
            cb_item_dev_check.setChecked(false);
        }
        // A missing value becomes empty text so a reused row shows nothing stale.
        if (!TextUtils.isEmpty(item.getType_name())) {
            holder.setText(R.id.tv_dev_jjxh,item.getType_name());
        } else {
            holder.setText(R.id.tv_dev_jjxh,"");
        }
        if (!TextUtils.isEmpty(item.getSn())) {
            holder.setText(R.id.tv_dev_jjsnh,item.getSn());
        } else {
            holder.setText(R.id.tv_dev_jjsnh, "");
        }
        if (!TextUtils.isEmpty(item.getTerminal_id())) {
            holder.setText(R.id.tv_dev_zdh,item.getTerminal_id());
        } else {
            holder.setText(R.id.tv_dev_zdh, "");
        }

    }

    /**
     * Stores the caller's list by reference, so later changes to it show on the next bind; the
     * full refresh ticks every row again.
     */
    public void setCheckedPositions(List<Integer> checkedPositions) {
        this.checkedPositions = checkedPositions;
        notifyDataSetChanged();
    }
}
