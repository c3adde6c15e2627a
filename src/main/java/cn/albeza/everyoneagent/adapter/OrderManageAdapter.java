/*
 * Lists work orders in a single group with no header or footer, one item_order_manage_listview row
 * per order. Order number, merchant number, merchant name and deadline are shown as they come.
 * Order type, reply status and deal status are turned into labels by looking them up in the code
 * tables passed to setOrderTypes; until those arrive, the type and reply labels stay blank.
 * setOrders replaces the list and addOrders appends to it. A tap on a row reports its position to
 * the OrderClickListener, which can read the order back through getOrders.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.OrderMngInfo.DataBeanX.DataBean;
import cn.albeza.everyoneagent.bean.OrderTypeList;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.ralmemex.android.view.LeftRightText;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单管理订单列表
 **/

public class OrderManageAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Public and returned as-is by getOrders, so callers share this list; any change they make to
     * it shows after the next refresh.
     */
    public List<DataBean> orders = new ArrayList<>();
    private OrderClickListener listener;
    private OrderTypeList.DataBean orderTypes;
    /**
     * Holds only the order bound most recently; each bind overwrites it, so it says nothing about
     * which row is tapped or visible.
     */
    private DataBean currentOrder;

    public OrderManageAdapter(Context context, OrderClickListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setOrderTypes(OrderTypeList.DataBean orderTypes) {
        this.orderTypes = orderTypes;
        notifyDataSetChanged();
    }

    /**
     * items must not be null, since ArrayList.addAll throws on null.
     */
    public void addOrders(List<DataBean> items) {
        this.orders.addAll(items);
        notifyDataSetChanged();
    }

    public void setOrders(List<DataBean> orders) {
        this.orders.clear();
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    public List<DataBean> getOrders() {
        return orders;
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return orders.size();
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
        return R.layout.item_order_manage_listview;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        currentOrder = orders.get(childPosition);

        LeftRightText orderNo = (LeftRightText) holder.get(R.id.lrt_order_no);
        LeftRightText merNo = (LeftRightText) holder.get(R.id.lrt_mer_no);
        LeftRightText merName = (LeftRightText) holder.get(R.id.lrt_mer_name);
        LeftRightText deadline = (LeftRightText) holder.get(R.id.lrt_deadline);
        LeftRightText orderType = (LeftRightText) holder.get(R.id.lrt_order_type);
        LeftRightText reply = (LeftRightText) holder.get(R.id.lrt_reply);
        LeftRightText handleStatus = (LeftRightText) holder.get(R.id.lrt_handle_status);

        orderNo.setRightText(currentOrder.getTrans_order_no());
        merNo.setRightText(currentOrder.getMerchant_no());
        merName.setRightText(currentOrder.getMerchant_name());
        deadline.setRightText(currentOrder.getReply_end_time());
        // Blanked first so that, when no code matches, a recycled row shows nothing rather than
        // another order's labels.
        orderType.setRightText("");
        reply.setRightText("");
        if (orderTypes != null) {
            if (!TextUtils.isEmpty(currentOrder.getOrder_type_code())) {
                // Linear scan of the code table: the first entry whose sys_value equals the
                // order's code supplies the label, and the loop stops there.
                for (OrderTypeList.DataBean.OrderTypeCodeBean typeCodeBean : orderTypes.getOrderTypeCode()) {
                    if (currentOrder.getOrder_type_code().equals(typeCodeBean.getSys_value())) {
                        orderType.setRightText(typeCodeBean.getSys_name());
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(currentOrder.getReply_status())) {
                for (OrderTypeList.DataBean.ReplyStatusCodeBean replyStatusCodeBean : orderTypes.getReplyStatusCode()) {
                    if (currentOrder.getReply_status().equals(replyStatusCodeBean.getSys_value())) {
                        // Reply statuses "1" and "4" use fixed labels with a note in brackets
                        // instead of the table's name. This check runs only after a match, so the
                        // table entry must still exist. Example: reply_status "4" with a matching
                        // entry shows the fixed overdue label, while "2" shows that entry's
                        // sys_name.
                        if ("1".equals(currentOrder.getReply_status())) {
                            reply.setRightText("未回复（直属盟主已回复）");
                        } else if ("4".equals(currentOrder.getReply_status())) {
                            reply.setRightText("逾期未回复（直属盟主已回复）");
                        } else {
                            reply.setRightText(replyStatusCodeBean.getSys_name());
                        }
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(currentOrder.getDeal_status())) {
                // Only deal statuses "0" and "8" show the table's name; any other matching code
                // shows "已处理". Every entry that doesn't match also writes "已处理", so a code missing
                // from the table ends as "已处理" too. For example, status "5" against table values
                // "0" and "8" gives "已处理".
                for (OrderTypeList.DataBean.OrderDealStatusBean orderDealStatusBean : orderTypes.getOrderDealStatus()) {
                    if (currentOrder.getDeal_status().equals(orderDealStatusBean.getSys_value())) {
                        if ("0".equals(currentOrder.getDeal_status()) || "8".equals(currentOrder.getDeal_status())) {
                            handleStatus.setRightText(orderDealStatusBean.getSys_name());
                        } else {
                            handleStatus.setRightText("已处理");
                        }

                        break;
                    } else {
                        handleStatus.setRightText("已处理");
                    }
                }
            }
        }

        // The listener is attached on every bind and captures this bind's childPosition. With a
        // single group that value is the index into orders.
        holder.get(R.id.ll_order_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOrderClick(childPosition);
            }
        });
    }

    public interface OrderClickListener {
        void onOrderClick(int position);
    }

}
