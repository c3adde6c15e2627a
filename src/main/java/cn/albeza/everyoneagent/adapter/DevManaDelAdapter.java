/*
 * Lists device records for deletion in one group without header or footer, reusing the
 * item_dev_kxf rows. Checked state is not taken from the records; it lives in a separate list
 * passed to setSelections, and checkboxes show only while edit mode is on. setItems, setSelections
 * and setEditMode each redraw the whole list, so they can be called in any order and the latest
 * values apply on the next bind.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.DevManageInfo.DataBeanX.DataBean;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于设备管理删除时加载数据使用
 **/

public class DevManaDelAdapter extends GroupedRecyclerViewAdapter {
    private List<DataBean> items = new ArrayList<>();
    /**
     * Parallel to items by index: selections.get(i) is the checked state of items.get(i). When it
     * is not empty it must be at least as long as items, or binding a later row throws. When it is
     * empty every box shows unchecked.
     */
    private List<Boolean> selections = new ArrayList<>();
    /**
     * Starts false, so the checkboxes stay hidden until setEditMode(true) is called.
     */
    private boolean isEdit = false;

    public DevManaDelAdapter(Context context) {
        super(context);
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
    public int getChildLayout(int viewType) {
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
        DataBean currentBean = items.get(childPosition);
        if (currentBean != null) {
            CheckBox ck = (CheckBox) holder.get(R.id.cb_item_dev_check);
            if (isEdit) {
                ck.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the checkbox's space, so the text columns don't
                // shift when edit mode toggles.
                ck.setVisibility(View.INVISIBLE);
            }
            // Example: with 3 items and selections [false, true, false], only row 1 is checked;
            // with selections empty, all three rows are unchecked.
            if (selections.size() > 0) {
                ck.setChecked(selections.get(childPosition));
            } else {
                ck.setChecked(false);
            }
            // Empty fields are written as "" so that recycled views don't keep another record's
            // text.
            if (!TextUtils.isEmpty(currentBean.getType_name())) {
                holder.setText(R.id.tv_dev_jjxh, currentBean.getType_name());
            }else{
                holder.setText(R.id.tv_dev_jjxh,"");
            }
            if (!TextUtils.isEmpty(currentBean.getSn())) {
                holder.setText(R.id.tv_dev_jjsnh, currentBean.getSn());
            }else{
                holder.setText(R.id.tv_dev_jjsnh,"");
            }
            if (!TextUtils.isEmpty(currentBean.getTerminal_id())) {
                holder.setText(R.id.tv_dev_zdh, currentBean.getTerminal_id());
            } else {
                holder.setText(R.id.tv_dev_zdh, "");
            }
        }

    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to it
     * show on the next rebind.
     */
    public void setSelections(List<Boolean> selections) {
        this.selections = selections;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.isEdit = editMode;
        notifyDataSetChanged();
    }
}
