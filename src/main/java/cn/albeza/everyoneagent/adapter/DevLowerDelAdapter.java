/*
 * Lists managed devices in one group with no header or footer; each row shows the type name, SN
 * and terminal ID, plus a checkbox. The beans come from DevManageInfo and use
 * getType_name/getTerminal_id. The checked state comes from a Boolean list supplied by the caller,
 * which is applied only when it has an entry for every row. editMode only sets the checkbox's
 * visibility.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.DevManageInfo;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 *  可返划拨机具适配器
 */
public class DevLowerDelAdapter extends GroupedRecyclerViewAdapter {
    private List<DevManageInfo.DataBeanX.DataBean> items = new ArrayList<>();
    /**
     * Parallel to items by position; it is supplied by the caller through setCheckedStates.
     */
    private List<Boolean> checkedStates = new ArrayList<>();
    private boolean editMode = false; // 是否显示选择框--true为显示

    public DevLowerDelAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces every row; a null list is ignored.
     */
    public void setItems(List<DevManageInfo.DataBeanX.DataBean> dataBeanList) {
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
        DevManageInfo.DataBeanX.DataBean dataBean = items.get(childPosition);
        // A null entry leaves the recycled row's views exactly as they were.
        if (dataBean != null) {
            CheckBox checkBox = holder.get(R.id.cb_item_dev_check);
            if (editMode) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.INVISIBLE);
            }
            // States are applied only when the list covers every row. For example, with 5 items
            // and 3 states this whole block is skipped and the checkbox keeps whatever state the
            // recycled view had.
            if (checkedStates.size() >= items.size()) {
                if (checkedStates.size() > 0) {
                    checkBox.setChecked(checkedStates.get(childPosition));
                } else {
                    checkBox.setChecked(false);
                }
            }
            // Missing fields are set to "" so a recycled row does not show another device's text.
            if (!TextUtils.isEmpty(dataBean.getType_name())) {
                holder.setText(R.id.tv_dev_jjxh, dataBean.getType_name());
            } else {
                holder.setText(R.id.tv_dev_jjxh, "");
            }
            if (!TextUtils.isEmpty(dataBean.getSn())) {
                holder.setText(R.id.tv_dev_jjsnh, dataBean.getSn());
            } else {
                holder.setText(R.id.tv_dev_jjsnh, "");
            }
            if (!TextUtils.isEmpty(dataBean.getTerminal_id())) {
                holder.setText(R.id.tv_dev_zdh, dataBean.getTerminal_id());
            } else {
                holder.setText(R.id.tv_dev_zdh, "");
            }
        }
    }

    /**
     * Keeps the caller's list itself; to take effect it must be at least as long as the current
     * item list.
     */
    public void setCheckedStates(List<Boolean> checkedStates) {
        this.checkedStates = checkedStates;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row so each checkbox picks up the new visibility.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
