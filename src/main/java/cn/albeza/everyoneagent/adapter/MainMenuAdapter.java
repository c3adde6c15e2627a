/*
 * Binds main menu buttons, choosing each row's icon and optional count badge by comparing the
 * item's menu name with fixed labels. Only the 机具管理, 申购订单 and 消息中心 branches can show the badge,
 * using the item's notifi count as its text. A name that matches no label leaves the icon as it
 * was and keeps the badge hidden.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.OrderInfoS;

import com.ralmemex.android.adapter.CommonAdapter;
import com.ralmemex.android.adapter.CommonViewHolder;

public class MainMenuAdapter extends CommonAdapter<OrderInfoS> {

    public MainMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_button;
    }

    @Override
    public void convert(CommonViewHolder holder, OrderInfoS item, int position) {
        TextView tv_new_msg = (TextView) holder.getView(R.id.tv_new_msg);
        holder.setText(R.id.name, item.getMenuMane());
        ImageView ivIcon = (ImageView) holder.getView(R.id.icon);
        // Hiding the badge before the branches means a row that showed a badge for an earlier item
        // does not keep it when its new item takes no badge branch.
        tv_new_msg.setVisibility(View.GONE);
        // These first four branches and the 盟主学院 branch never touch tv_new_msg, so the badge
        // stays hidden for them.
        if ("拓展商户".equals(item.getMenuMane())) {
            ivIcon.setImageResource(R.drawable.main_expand_merchants);
        } else if ("邀请盟友".equals(item.getMenuMane())) {
            ivIcon.setImageResource(R.drawable.main_inviting_allies);
        } else if ("采购机具".equals(item.getMenuMane())) {
            ivIcon.setImageResource(R.drawable.main_purchas_equipment);
        } else if ("我的盟友".equals(item.getMenuMane())) {
            ivIcon.setImageResource(R.drawable.main_my_allies);
        } else if ("机具管理".equals(item.getMenuMane())) {
            // A count of zero or below hides the badge. For example, a notifi value of 3 shows
            // "3".
            if (item.getNotifi() > 0) {
                tv_new_msg.setVisibility(View.VISIBLE);
                tv_new_msg.setText(item.getNotifi() + "");
            } else {
                tv_new_msg.setVisibility(View.GONE);
            }
            ivIcon.setImageResource(R.drawable.main_dev_manage);
        } else if ("申购订单".equals(item.getMenuMane())) {
            if (item.getNotifi() > 0) {
                tv_new_msg.setVisibility(View.VISIBLE);
                tv_new_msg.setText(item.getNotifi() + "");
            } else {
                tv_new_msg.setVisibility(View.GONE);
            }
            ivIcon.setImageResource(R.drawable.main_purchase_order);
        } else if ("盟主学院".equals(item.getMenuMane())) {
            ivIcon.setImageResource(R.drawable.main_lecture);
        } else if ("消息中心".equals(item.getMenuMane())) {
            ivIcon.setImageResource(R.drawable.main_message_center);
            if (item.getNotifi() > 0) {
                tv_new_msg.setVisibility(View.VISIBLE);
                tv_new_msg.setText(item.getNotifi() + "");
            } else {
                tv_new_msg.setVisibility(View.GONE);
            }

        } else {
            tv_new_msg.setVisibility(View.GONE);

        }
    }
}
