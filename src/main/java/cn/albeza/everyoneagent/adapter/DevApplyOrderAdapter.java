/*
 * Feeds a grouped RecyclerView with device-claim orders as the children of one group that has no
 * header or footer. Callers load rows with setOrders (replace) or addOrders (append). Each bind
 * fills an order card and decides whether to show an action button. That choice rests on the order
 * status, ship way and send type and on the signed-in session. For an order awaiting shipment the
 * button opens DevDeliveryAct for a result. The confirm dialog path instead hands the order to the
 * OnDeliverListener given at construction or through setOnDeliverListener.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.DevApplyInfo;
import cn.albeza.everyoneagent.ui.activity.DevDeliveryAct;
import cn.albeza.everyoneagent.util.UserSession;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.ralmemex.android.dialog.CustomDialog;
import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备申领订单列表Adapter
 */
public class DevApplyOrderAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Backing list owned by the adapter; child positions index straight into it, and the setters
     * copy elements in rather than keeping the caller's list.
     */
    private List<DevApplyInfo.Data.Content> orders = new ArrayList<>();
    /**
     * Created on the first call to showConfirmDialog and reused afterwards, so each adapter has at
     * most one dialog.
     */
    private CustomDialog dialog;
    /**
     * Receives the order when the dialog's OK button is pressed; it is called without a null
     * check, so it must be set before the dialog can appear.
     */
    private OnDeliverListener listener;

    public DevApplyOrderAdapter(Context context,OnDeliverListener listener) {
        super(context);
        this.listener=listener;
    }

    public void setOnDeliverListener(OnDeliverListener listener) {
        this.listener = listener;
    }

    /**
     * 追加订单数据
     */
    public void addOrders(List<DevApplyInfo.Data.Content> data) {
        // A null list is ignored instead of clearing the rows; clearItems is the way to empty the
        // list.
        if (data != null) {
            this.orders.addAll(data);
            notifyDataSetChanged();
        }
    }
    /**
     * 替换订单数据
     */
    public void setOrders(List<DevApplyInfo.Data.Content> data) {
        // Null leaves the current rows untouched; otherwise the old rows are dropped before the
        // new ones are added, so nothing from the earlier load carries over.
        if (data != null) {
            orders.clear();
            this.orders.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        this.orders.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; edits made through it show only after a notify call.
     */
    public List<DevApplyInfo.Data.Content> getOrders() {
        return orders;
    }

    @Override
    public int getGroupCount() {
        // All orders sit in one group, so childPosition equals the index into orders.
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
        // No layout id is given because hasHeader returns false for the only group.
        return 0;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildLayout(int groupPosition) {
        return R.layout.item_purchase_order_listview;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, final int childPosition) {
        final DevApplyInfo.Data.Content content = orders.get(childPosition);
        TextView stvOrderNo_Title = holder.get(R.id.stv_order_no);
        stvOrderNo_Title.setText("订单号：" + content.getOrder_no());
        TextView tvOrderStatus_Title = holder.get(R.id.tv_order_no_status);
        holder.setText(R.id.tv_order_content, content.getG_name());
        holder.setText(R.id.tv_order_price, "¥" + content.getPrice());
        holder.setText(R.id.tv_order_amount, "x" + content.getNum());
        // Holds the status label shown after the 订单状态 prefix; an order status outside 0 to 5
        // leaves it empty.
        String agentLevel = "";
        // Non-empty only when the current user may act on the order; its text becomes both the
        // button label and part of the dialog message.
        String confirmOrderOpera ="";//确认订单对应的操作
        switch (content.getOrder_status()) {
            case 0://待发货
                agentLevel = "待发货";
                // An action is considered only when ship way is "1"; any other ship way, or a send
                // type other than "1" or "2", leaves the order without a button.
                if ("1".equals(content.getShip_way())) {
                   switch (content.getSend_type()){
                       case "1":
                           // For send type "1" the session's agent name must be "1" and the
                           // order's platform flag must not be "1"; for example, agent name "1"
                           // with is_platform "0" shows 立即发货.
                           if("1".equals(UserSession.restore().getAgentName())&&!"1".equals(content.getIs_platform())){
                               confirmOrderOpera="立即发货";
                           }
                           break;
                       case "2":
                           // For send type "2" the action is offered only when the signed-in
                           // user's code matches the order's poster code.
                           if(UserSession.restore().getUserCode().equals(content.getPoster_code())){
                               confirmOrderOpera="立即发货";
                           }
                           break;
                   }
                }
                break;
            case 1://待付款
                agentLevel = "待付款";
                break;
            case 2://已发货
                agentLevel = "已发货";
                break;
            // Statuses 2 and 3 both display as shipped.
            case 3:
                agentLevel = "已发货";
                break;
            case 4://已关闭
                agentLevel = "已关闭";
                break;
            case 5:
                agentLevel = "取消";
                break;
        }
        tvOrderStatus_Title.setText("订单状态：" + agentLevel);
        Button stvOrderConfirm = holder.get(R.id.btn_order_opera);
        ImageView iv_order_device = holder.get(R.id.iv_order_device);
        ImageUtils.load(content.getImg_url(),iv_order_device);
        // Holders are recycled, so both branches set visibility; without the GONE branch a button
        // shown for one order would stay visible on a later one.
        if(!TextUtils.isEmpty(confirmOrderOpera)){//存在操作
            stvOrderConfirm.setText(confirmOrderOpera);
            stvOrderConfirm.setVisibility(View.VISIBLE);
            // Built on each bind and captured by the click listener; for the ship action it reads
            // 您正在进行立即发货操作，是否继续操作？.
            final String message= "您正在进行"+confirmOrderOpera+"操作，是否继续操作？";
            stvOrderConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Status is read at click time; for status 0 the whole order goes in as a
                    // Serializable extra under "devAppInfy" and DevDeliveryAct starts with request
                    // code 10.
                    if(content.getOrder_status()==0) {//发货
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("devAppInfy",content);
                        ActivityUtils.startActivityForResult(mContext, DevDeliveryAct.class,bundle,10);//发货
                    }else if(1==content.getOrder_status()){
                        showConfirmDialog(message,orders.get(childPosition));
                    }
                }
            });
        } else {
            stvOrderConfirm.setVisibility(View.GONE);
        }
    }

    /**
     * 弹出确认对话框
     */
    public void showConfirmDialog(String message,final DevApplyInfo.Data.Content content) {
        // Lazily created on the first call; later calls reuse the same dialog and only replace its
        // message and buttons.
        if (dialog == null) {
            dialog = new CustomDialog(mContext);
            dialog.setTitleText("").setGravity(Gravity.CENTER);
        }
        if (dialog != null) {
            dialog.setMessage(message);
            // Both button listeners are set again on every call, so the OK handler refers to the
            // order passed in this call, not an earlier one.
            dialog.setNegativeButton(mContext.getResources().getString(R.string.dialog_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            })
                    .setPositiveButton(mContext.getResources().getString(R.string.dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Hands the order to the listener; this handler does not dismiss the
                            // dialog itself.
                            listener.onDeliver(content);
                        }
                    }).show();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
    /**
     * Implemented by the screen that owns the list, to act on an order confirmed in the dialog.
     */
    public interface OnDeliverListener {
        void onDeliver( DevApplyInfo.Data.Content content);
    }

}
