/*
 * Shows device records as one flat group with no header or footer, each row in item_dev_kxf with a
 * checkbox, the type name, the SN and the terminal id. setItems replaces the rows and addItems
 * appends more. Both ignore null and redraw the whole list. Check state is read from each record's
 * own selection flag, so the caller marks a row by updating that record and refreshing.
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

public class DevXfSNAdapter extends GroupedRecyclerViewAdapter {
    /**
     * The adapter's own list, filled by copying elements in; adds or removes on the caller's list
     * don't show until setItems or addItems runs again.
     */
    private List<DataBean> items = new ArrayList<>();
    private List<Integer> selections = new ArrayList<>();

    public DevXfSNAdapter(Context context) {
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
        // One group only, so childPosition indexes items directly.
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
        // The record's flag is applied on every bind, so a recycled checkbox is always reset to
        // the right state.
        ck.setChecked(currentBean.getClickSelection());

        // Each text view is set even when the field is empty, which clears text left from a
        // previously bound record.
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
