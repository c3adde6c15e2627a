/*
 * Shows device records as one flat group with no header or footer, each row in the item_dev_kxf
 * layout with a checkbox, the type name, the SN and the terminal id. Callers replace the rows with
 * setItems or append to them with addItems. Both ignore null, so the current rows stay, and both
 * redraw the whole list. The checkbox state comes from each record's own selection flag, so a row
 * is marked by changing that record and refreshing.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.DevManageInfo.DataBeanX.DataBean;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 下级SN码列表
 **/

public class DevLowerSnAdapter extends GroupedRecyclerViewAdapter {
    /**
     * The adapter's own list: setItems and addItems copy the elements in, so later adds or removes
     * on the caller's list are not seen until one of them is called again.
     */
    private List<DataBean> items = new ArrayList<>();

    public DevLowerSnAdapter(Context context) {
        super(context);
    }

    public void addItems(List<DataBean> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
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
        // A single group, so the childPosition passed to onBindChildViewHolder is a direct index
        // into items.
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
        CheckBox ck = (CheckBox) holder.get(R.id.cb_item_dev_check);
        // The checked state is read from the record on every bind, so a recycled row never keeps
        // the previous row's check.
        ck.setChecked(currentBean.getClickSelection());

        // Empty or null fields are written as "" rather than skipped, so a recycled view never
        // shows text left over from another record.
        if (!TextUtils.isEmpty(currentBean.getType_name())) {
            holder.setText(R.id.tv_dev_jjxh, currentBean.getType_name());
        }else {
            holder.setText(R.id.tv_dev_jjxh,"");
        }
        if (!TextUtils.isEmpty(currentBean.getSn())) {
            holder.setText(R.id.tv_dev_jjsnh, currentBean.getSn());
        }else {
            holder.setText(R.id.tv_dev_jjsnh,"");
        }
        if (!TextUtils.isEmpty(currentBean.getTerminal_id())) {
            holder.setText(R.id.tv_dev_zdh, currentBean.getTerminal_id());
        } else {
            holder.setText(R.id.tv_dev_zdh, "");
        }
    }
}
