/*
 * Lists after-sale requests as one header-less group. Each row shows the order number, goods name,
 * price, quantity, image and a status label. The source given at construction and the session
 * agent name decide whether a pending row gets an action button: purchase_order gives a cancel
 * button, and devpur with agent name 1 gives a handle button. Tapping the button calls the
 * listener directly for agent name 1. For other agent names it first asks for confirmation in a
 * dialog that is created on first use and calls the listener on OK.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.AfterSaleInfo;
import cn.albeza.everyoneagent.util.UserSession;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.ralmemex.android.dialog.CustomDialog;
import com.ralmemex.android.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleAdapter extends GroupedRecyclerViewAdapter {

    private List<AfterSaleInfo.DataBeanX.DataBean> items = new ArrayList<>();
    private OnAfterSaleActionListener listener;
    private CustomDialog dialog;
    /**
     * Compared with purchase_order and devpur when binding rows, and any other value gives pending
     * rows no button.
     */
    private String source = "";

    public AfterSaleAdapter(Context ctx, String source, OnAfterSaleActionListener l) {
        super(ctx);
        this.source = source;
        this.listener = l;
    }

    public void setOnAfterSaleActionListener(OnAfterSaleActionListener l) {
        this.listener = l;
    }

    /**
     * Returns the backing list itself, so changes made through it appear only after a notify call.
     */
    public List<AfterSaleInfo.DataBeanX.DataBean> getItems() {
        return items;
    }

    public void addItems(List<AfterSaleInfo.DataBeanX.DataBean> list) {
        // A null list is ignored rather than clearing the list or failing, and replaceItems
        // behaves the same way.
        if (list != null) {
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void replaceItems(List<AfterSaleInfo.DataBeanX.DataBean> list) {
        if (list != null) {
            this.items.clear();
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return items.size();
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
        return R.layout.item_purchase_order_listview;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        final AfterSaleInfo.DataBeanX.DataBean item = items.get(childPosition);
        ((TextView)holder.get(R.id.stv_order_no)).setText("售后编号：" + item.getOrder_no());
        final TextView stvOrderNoStatus = (TextView) holder.get(R.id.tv_order_no_status);
        holder.setText(R.id.tv_order_content, item.getG_name());
        holder.setText(R.id.tv_order_price, "¥" + item.getPrice());
        holder.setText(R.id.tv_order_amount, "x" + item.getNum());
        final Button btnOrderOpera = (Button) holder.get(R.id.btn_order_opera);
        String orderNoStatusMsg = "待处理";
        String btnOpe = "";
        // A null status is treated as empty, which falls to the default branch and shows as
        // cancelled.
        switch (item.getStatus() == null ? "" : item.getStatus()) {
            case "0":
            case "1":// 待处理
                // The button is hidden first so a recycled row does not keep an earlier item's
                // button. It becomes visible again only in a branch that also sets a button label.
                btnOrderOpera.setVisibility(View.GONE);
                if ("purchase_order".equals(source)) {
                    orderNoStatusMsg = "待处理";
                    // 取消申请
                    btnOpe = "取消申请";
                    btnOrderOpera.setVisibility(View.VISIBLE);
                } else if ("devpur".equals(source) && "1".equals(UserSession.restore().getAgentName())) {
                    orderNoStatusMsg = "待处理";
                    btnOpe = "立即处理";
                    btnOrderOpera.setVisibility(View.VISIBLE);
                }
                break;
            case "2":// 已处理
                btnOrderOpera.setVisibility(View.GONE);
                orderNoStatusMsg = "已处理";
                break;
            case "3":
                btnOrderOpera.setVisibility(View.GONE);
                orderNoStatusMsg = "已取消";
                break;
            default:
                btnOrderOpera.setVisibility(View.GONE);
                orderNoStatusMsg = "已取消";

        }
        stvOrderNoStatus.setText("售后状态：" + orderNoStatusMsg);
        ImageView devImg = (ImageView) holder.get(R.id.iv_order_device);
        ImageUtils.load(item.getImg_url(),devImg);
        // The handler is attached only when a label was set, which is exactly when the button is
        // visible.
        if (!TextUtils.isEmpty(btnOpe)) {
            btnOrderOpera.setText(btnOpe);
            btnOrderOpera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Session agent name 1 acts at once, while any other name, as in a
                    // purchase_order cancel, must confirm first.
                    if ("1".equals(UserSession.restore().getAgentName())) {
                        listener.onAfterSaleAction(item);
                    } else {
                        String content = "您正在进行取消售后申请，是否继续操作？";
                        showConfirmDialog(content, item);
                    }

                }
            });
        }
    }

    // 弹出确认对话框
    public void showConfirmDialog(String msg, final AfterSaleInfo.DataBeanX.DataBean item) {
        // One dialog is reused for every row. Each call resets its message and rebinds both
        // buttons, so OK acts on the item just passed in.
        if (dialog == null) {
            dialog = new CustomDialog(mContext);
            dialog.setTitleText("").setGravity(Gravity.CENTER);
        }
        if (dialog != null) {
            dialog.setMessage(msg);
            dialog.setNegativeButton(mContext.getResources().getString(R.string.dialog_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }).setPositiveButton(mContext.getResources().getString(R.string.dialog_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAfterSaleAction(item);
                }
            }).show();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Implementers must also supply onClick(View), because this interface extends
     * View.OnClickListener.
     */
    public interface OnAfterSaleActionListener extends View.OnClickListener {
        void onAfterSaleAction(AfterSaleInfo.DataBeanX.DataBean item);
    }
}
