/*
 * Lists devices in one group with no header or footer; each row shows the type name, SN and
 * terminal ID, plus a checkbox. The checked state comes from each bean's getClickSelection, and
 * editMode only decides whether the box can be seen. setItems and setEditMode both redraw the
 * whole list.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.DevCanBackInfo;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 *  可返现机具适配器
 */
public class DevCanSNDelAdapter extends GroupedRecyclerViewAdapter {
    private List<DevCanBackInfo.DataBeanX.DataBean> items = new ArrayList<>();
    private boolean editMode = false; // 是否显示选择框--true为显示

    public DevCanSNDelAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces every row; a null list is ignored and the current rows stay.
     */
    public void setItems(List<DevCanBackInfo.DataBeanX.DataBean> dataBeanList) {
        if (dataBeanList != null) {
            this.items.clear();
            this.items.addAll(dataBeanList);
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
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        DevCanBackInfo.DataBeanX.DataBean dataBean = items.get(childPosition);

        CheckBox checkBox = holder.get(R.id.cb_item_dev_check);
        // Applied whether or not the box is visible, so a selection made before leaving edit mode
        // shows again when edit mode is turned back on.
        checkBox.setChecked(dataBean.getClickSelection());
        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row layout from shifting when edit mode
            // changes.
            checkBox.setVisibility(View.INVISIBLE);
        }
        // Missing fields are written as "" so recycled rows do not keep stale text.
        if (!TextUtils.isEmpty(dataBean.getTypeName())) {
            holder.setText(R.id.tv_dev_jjxh, dataBean.getTypeName());
        } else {
            holder.setText(R.id.tv_dev_jjxh, "");
        }
        if (!TextUtils.isEmpty(dataBean.getSn())) {
            holder.setText(R.id.tv_dev_jjsnh, dataBean.getSn());
        } else {
            holder.setText(R.id.tv_dev_jjsnh, "");
        }
        if (!TextUtils.isEmpty(dataBean.getTerminalId())) {
            holder.setText(R.id.tv_dev_zdh, dataBean.getTerminalId());
        } else {
            holder.setText(R.id.tv_dev_zdh, "");
        }
    }

    /**
     * Redraws every row so each checkbox picks up the new visibility.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
