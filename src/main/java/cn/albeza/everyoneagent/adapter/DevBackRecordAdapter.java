/*
 * Shows device return records in a grouped RecyclerView with a single group and no header. Each
 * bind fills the receiver name, count, order number and date, and turns the status code into a
 * label. A clear button appears only for records still waiting. Row taps and clear taps go to the
 * OnActionListener given at construction, as type 1 or 2 together with the record.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.DevBackRecordInfo;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备回拨记录Adapter
 */
public class DevBackRecordAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Child positions index this list directly; the setters copy elements in.
     */
    private List<DevBackRecordInfo.DataBeanX.DataBean> items = new ArrayList<>();
    private OnActionListener listener;
    /**
     * Written by each click handler just before it calls the listener, so it carries the code of
     * the tap being reported.
     */
    private  int actionType=-1;//点击类型 1-条目点击，2-清除

    public DevBackRecordAdapter(Context context, OnActionListener listener) {
        super(context);
        this.listener = listener;
    }

    public void addItems(List<DevBackRecordInfo.DataBeanX.DataBean> list) {
        // Null is ignored; otherwise the records are appended.
        if (list != null) {
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setItems(List<DevBackRecordInfo.DataBeanX.DataBean> list) {
        // Null keeps the current rows; otherwise they are replaced in full.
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
        return R.layout.item_dev_back_record;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int position) {
        final DevBackRecordInfo.DataBeanX.DataBean item = items.get(position);
        // Missing fields are set to empty text so recycled rows drop the previous record's values.
        if (!TextUtils.isEmpty(item.getRealName())) {
            holder.setText(R.id.tv_back_jsmz,item.getRealName());
        } else {
            holder.setText(R.id.tv_back_jsmz,"");
        }
        if (!TextUtils.isEmpty(item.getNumber())) {
            // The count is shown with the 台 unit, so "3" becomes "3台".
            holder.setText(R.id.tv_back_hbsl,item.getNumber()+"台");
        } else {
            holder.setText(R.id.tv_back_hbsl,"");
        }
        if (!TextUtils.isEmpty(item.getOrderNo())) {
            holder.setText(R.id.tv_back_hbdh,item.getOrderNo());
        } else {
            holder.setText(R.id.tv_back_hbdh, "");
        }
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            holder.setText(R.id.tv_back_hbrq,item.getCreateTime());
        } else {
            holder.setText(R.id.tv_back_hbrq, "");
        }
        String statusStr="";
        String status= item.getStatus();
        // Codes "0" to "3" give waiting, returned, refused and cancelled; null or anything else
        // shows 全部.
        if ("0".equals(status)) {
            statusStr="等待接收";
        } else if ("1".equals(status)) {
            statusStr="回拨成功";
        } else if ("2".equals(status)) {
            statusStr="拒绝接收";
        } else if ("3".equals(status)) {
            statusStr="已取消";
        }else{
            statusStr="全部";
        }
        holder.setText(R.id.tv_back_type,"状态："+statusStr);
        RelativeLayout rl_back_snh = holder.get(R.id.rl_back_snh);
        // Set again on every bind so the listener reports the record now in this row, not the one
        // the view first showed.
        rl_back_snh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionType=1;
                listener.onAction(actionType , item);
            }
        });
        Button btn_back_clean = holder.get(R.id.btn_back_clean);
        btn_back_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionType=2;
                listener.onAction( actionType , item);
            }
        });
        // Clear is offered only while the record waits to be received; the GONE branch resets
        // recycled rows.
        if("0".equals(status)){//等待接收
            btn_back_clean.setVisibility(View.VISIBLE);
        }else{//非等待接收
            btn_back_clean.setVisibility(View.GONE);
        }
    }


    /**
     * Also a View.OnClickListener, so implementers must provide onClick although only onAction is
     * called here.
     */
    public interface OnActionListener extends View.OnClickListener{
        void onAction(int type,DevBackRecordInfo.DataBeanX.DataBean item);
    }

}
