/*
 * Lists purchase orders as one group with no header or footer, one row per held entry. Each row
 * shows the order number, goods name, price, quantity and image. A status text is derived from
 * order_status, and for shipped orders also from the after-sale status and the days since sending.
 * The same switch decides the action button's label and visibility. A click on the button hands
 * the row's order to OrderListener.onOrderOperate.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.PurOrderInfo;
import cn.albeza.everyoneagent.util.DateUtils;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.ralmemex.android.util.ImageUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Describe:代理商品订单adapter
 */

public class PurOrderAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Receives button clicks from bound rows. It is invoked without a null check, so it must be
     * non-null whenever a button is set up.
     */
    private OrderListener listener;
    private List<PurOrderInfo.Data.Content> orders = new ArrayList<>();

    public PurOrderAdapter(Context context, OrderListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Extends View.OnClickListener, so implementors also have to provide onClick.
     */
    public interface OrderListener extends View.OnClickListener {
        void onOrderOperate(PurOrderInfo.Data.Content content);
    }

    /**
     * Returns the held list itself, so a caller's changes alter the rows without a refresh until
     * one of the notify calls runs.
     */
    public List<PurOrderInfo.Data.Content> getOrders(){
        return orders;
    }

    /**
     * Appends entries. Null is ignored with no refresh.
     */
    public void addData(List<PurOrderInfo.Data.Content> list){
        if (list != null){
            orders.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces all entries. Null keeps the current rows.
     */
    public void setData(List<PurOrderInfo.Data.Content> list){
        if (list != null){
            orders.clear();
            orders.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list unconditionally and rebinds, leaving zero rows.
     */
    public void clearData() {
        orders.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Has no null check; orders is assigned once at declaration.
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
    public int getChildLayout(int groupPosition) {
        return R.layout.item_purchase_order_listview;
    }

    @Override
    public void onBindHeaderViewHolder(final BaseViewHolder viewHolder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder viewHolder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(final BaseViewHolder viewHolder, int groupPosition, int childPosition) {
        final PurOrderInfo.Data.Content content = orders.get(childPosition);
        TextView orderNo = (TextView) viewHolder.get(R.id.stv_order_no);
        orderNo.setText("订单号：" + content.getOrder_no());
        // status and operaText start empty. An order_status outside 0 to 5 matches no case, so the
        // row shows only the label prefix and the button label is not touched.
        String status = "";
        TextView status_txt = (TextView) viewHolder.get(R.id.tv_order_no_status);
        viewHolder.setText(R.id.tv_order_content, content.getG_name());
        viewHolder.setText(R.id.tv_order_price, "¥" + content.getPrice());
        viewHolder.setText(R.id.tv_order_amount, "x" + content.getNum());
        Button button = (Button) viewHolder.get(R.id.btn_order_opera);
        String operaText = "";
        switch (content.getOrder_status()) {
            case 0://待发货
                status = "待发货";
                button.setVisibility(View.GONE);
                break;
            case 1://待付款
                status = "待付款";
                operaText = "立即付款";
                button.setVisibility(View.VISIBLE);
                break;
            case 2://待收货
                button.setVisibility(View.GONE);
                String isAfterSale = "";
                // Null is mapped to an empty string because switching on a null String throws a
                // NullPointerException. The empty string then takes the default branch.
                if (content.getStatus() == null) {
                    isAfterSale = "";
                } else {
                    isAfterSale = content.getStatus();
                }
                // After-sale codes "0" and "1" mean in progress and "2" means handled. "3" has no
                // body, so it shares the default branch with every other value.
                switch (isAfterSale) {
                    case "0":
                    case "1":
                        status = "已发货（售后中）";
                        break;
                    case "2":
                        status = "已发货（售后已处理）";
                        break;
                    case "3":

                    default:
                        // Counts whole days from the send date to now. For a send date 20 days
                        // back, i is 20, which exceeds 15, so the button stays hidden. At 15 days
                        // or fewer the after-sale action is offered. If parsing fails, the
                        // exception is printed, status has already been set, and the button stays
                        // GONE as set above.
                        try {
                            status = "已发货";
                            String sendTime = content.getSend_time();
                            Date date1 = DateUtils.parseDay(sendTime);
                            Date date2 = new Date(System.currentTimeMillis());
                            int i = DateUtils.daysBetween(date1, date2);
                            int limitDays = 15;//申请售后的有效天数

                            if (i > limitDays) {//超过可申请售后的时间
                                button.setVisibility(View.GONE);
                            } else {
                                operaText = "申请售后";
                                button.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
            case 3:
                // operaText is set, so the label and click handler below are applied, but the
                // button remains GONE.
                status = "已发货";
                operaText = "申请售后";
                button.setVisibility(View.GONE);
                break;
            case 4://订单关闭
                status = "已关闭";
                button.setVisibility(View.GONE);
                break;
            case 5://订单取消
                status = "取消";
                button.setVisibility(View.GONE);
                break;
        }
        status_txt.setText("订单状态：" + status);
        ImageUtils.load(content.getImg(), (ImageView) viewHolder.get(R.id.iv_order_device));
        // The label and click handler are set only when an action was chosen. The handler captures
        // this row's content, so a click reports the order that was bound.
        if (!TextUtils.isEmpty(operaText)) {
            button.setText(operaText);
            String confirmText = "您正在进行" + operaText + "操作，是否继续操作？";
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onOrderOperate(content);
                }
            });
        }
    }

}
