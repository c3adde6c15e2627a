/*
 * Lists devices as a single header-less group, one row per device showing model name, serial
 * number, terminal id, state and bound merchant. addDevices appends a page and replaceDevices
 * swaps in a new list. Both ignore null and refresh the whole list. Binding writes an empty string
 * for any missing field, so a recycled row never shows the previous device's values.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.DevManageInfo;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DevAllAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Rows index straight into this list, since there is exactly one group.
     */
    private List<DevManageInfo.DataBeanX.DataBean> devices = new ArrayList<>();

    public DevAllAdapter(Context ctx) {
        super(ctx);
    }

    public void addDevices(List<DevManageInfo.DataBeanX.DataBean> list) {
        if (list != null) {
            devices.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void replaceDevices(List<DevManageInfo.DataBeanX.DataBean> list) {
        if (list != null) {
            devices.clear();
            devices.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return devices == null ? 0 : devices.size();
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
    public int getHeaderLayout(int viewType) {
        return 0;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_dev_all;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        DevManageInfo.DataBeanX.DataBean data = devices.get(childPosition);
        // Each text field falls back to an empty string when null or empty. For example, a missing
        // sn clears the serial number view.
        if (!TextUtils.isEmpty(data.getType_name())) {
            holder.setText(R.id.tv_kxf_all_jjxh, data.getType_name());
        } else {
            holder.setText(R.id.tv_kxf_all_jjxh, "");
        }
        if (!TextUtils.isEmpty(data.getSn())) {
            holder.setText(R.id.tv_kxf_all_jjsnh, data.getSn());
        } else {
            holder.setText(R.id.tv_kxf_all_jjsnh, "");
        }
        if (!TextUtils.isEmpty(data.getTerminal_id())) {
            holder.setText(R.id.tv_kxf_all_zdh, data.getTerminal_id());
        } else {
            holder.setText(R.id.tv_kxf_all_zdh, "");
        }
        // A callback lock of 1 overrides the status, and the row shows 锁定 (locked).
        if ("1".equals(data.getCallback_lock())) {
            holder.setText(R.id.tv_kxf_all_jjzt, "锁定");
        } else if (!TextUtils.isEmpty(data.getStatus())) {
            // Otherwise status 1, 2 and 3 show sellable, issuable and used by merchant, and any
            // other non-empty status shows empty text.
            String status = data.getStatus();
            String text = "";
            if ("1".equals(status)) {
                text = "可销售";
            } else if ("2".equals(status)) {
                text = "可下发";
            } else if ("3".equals(status)) {
                text = "商户已使用";
            }
            holder.setText(R.id.tv_kxf_all_jjzt, text);
        } else {
            holder.setText(R.id.tv_kxf_all_jjzt, "");
        }
        if (!TextUtils.isEmpty(data.getMerchant_name())) {
            holder.setText(R.id.tv_kxf_all_bdsh, data.getMerchant_name());
        } else {
            holder.setText(R.id.tv_kxf_all_bdsh, "");
        }
    }
}
