/*
 * Lists device return (回拨) records in a grouped RecyclerView, as the children of one group with no
 * header. Each bind fills the receiver name, count, order number and date, and maps the status
 * code to a label. The refuse and receive buttons show only while the record is waiting to be
 * received. Taps on the row, the refuse button and the receive button all go to the
 * OnActionListener from the constructor. They are tagged 1, 2 or 3 and carry the tapped record.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.DevBackReceivenfo;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备回拨Adapter
 */
public class DevBackReceiveAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Owned list; the setters copy elements in, and child positions index it directly.
     */
    private List<DevBackReceivenfo.DataBeanX.DataBean> items = new ArrayList<>();
    private OnActionListener listener;
    /**
     * Shared by every row's click handlers; each handler writes its code just before calling the
     * listener, so the value passed belongs to the tap being reported.
     */
    private  int actionType=-1;//点击类型 1-条目点击，2-拒绝接收，3-接收

    public DevBackReceiveAdapter(Context context, OnActionListener listener) {
        super(context);
        this.listener = listener;
    }

    public void addItems(List<DevBackReceivenfo.DataBeanX.DataBean> list) {
        // Null is ignored; otherwise the records are appended after the current ones.
        if (list != null) {
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setItems(List<DevBackReceivenfo.DataBeanX.DataBean> list) {
        // Null keeps the current rows; otherwise they are replaced in full.
        if (list != null) {
            items.clear();
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        // One group holds every record.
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
        return R.layout.item_dev_back_receive;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int position) {
        final DevBackReceivenfo.DataBeanX.DataBean item = items.get(position);
        // Each field falls back to an empty string so a recycled row never shows the previous
        // record's text.
        if (!TextUtils.isEmpty(item.getRealName())) {
            holder.setText(R.id.tv_back_jsmz,item.getRealName());
        } else {
            holder.setText(R.id.tv_back_jsmz,"");
        }
        if (!TextUtils.isEmpty(item.getNumber())) {
            // The count gets the 台 unit suffix, so "5" shows as "5台".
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
        RelativeLayout rl_back_snh = holder.get(R.id.rl_back_snh);
        // Listeners are set again on each bind and capture this row's record, so a recycled view
        // reports the record it currently shows.
        rl_back_snh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionType=1;
                listener.onAction(actionType , item);
            }
        });
        Button btn_back_refuse = holder.get(R.id.btn_back_refuse);
        btn_back_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionType=2;
                listener.onAction(actionType , item);
            }
        });
        Button btn_back_receive = holder.get(R.id.btn_back_receive);
        btn_back_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionType=3;
                listener.onAction( actionType , item);
            }
        });
        String statusStr="";
        String status= item.getStatus();
        // Status codes "0" to "3" map to waiting, returned, refused and cancelled; null or any
        // other value shows 全部.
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
        // Refuse and receive apply only to a record still waiting; both visibility branches are
        // needed because views are recycled.
        if("0".equals(status)){//等待接收，显示接受和拒绝
            btn_back_refuse.setVisibility(View.VISIBLE);
            btn_back_receive.setVisibility(View.VISIBLE);
        }else{//非等待接收，都隐藏操作按钮
            btn_back_refuse.setVisibility(View.GONE);
            btn_back_receive.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_back_type,"状态："+statusStr);
    }


    /**
     * Extends View.OnClickListener, so implementers must also supply onClick even though this
     * adapter only calls onAction.
     */
    public interface OnActionListener extends View.OnClickListener{
        void onAction(int type,DevBackReceivenfo.DataBeanX.DataBean item);
    }

}
