/*
 * Lists the user's bank cards, and the action offered for each card depends on its settle flag.
 * The current settlement card can be replaced, while other cards can be unbound and, if they are
 * debit cards, set as the settlement card. Set-settle and unbind both go through one shared
 * confirmation dialog in showConfirmDialog, which on confirm calls the matching listener with the
 * card id. Replacing the settlement card starts ChangeCardAct instead of using a listener.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.BankCardInfo;
import cn.albeza.everyoneagent.ui.activity.ChangeCardAct;
import cn.albeza.everyoneagent.util.IdCardUtils;

import com.ralmemex.android.adapter.CommonAdapter;
import com.ralmemex.android.adapter.CommonViewHolder;
import com.ralmemex.android.dialog.CustomDialog;

/**
 * 银行卡管理列表
 */

public class BankCardManageAdapter extends CommonAdapter<BankCardInfo.Data> {

    /**
     * Called with the card id after the unbind confirmation is accepted.
     */
    private UnbindCardListener unbindListener;
    /**
     * Called with the card id after the set-as-settlement confirmation is accepted.
     */
    private ChangeCardListener changeCardListener;
    /**
     * Created lazily on first use and reused for every later confirmation.
     */
    private CustomDialog confirmDialog;

    /**
     * Holds the text of the latest confirmation and keeps it across calls, so a type other than 0
     * or 1 shows the previous message.
     */
    private String confirmMessage = "";

    public BankCardManageAdapter(Context context, UnbindCardListener listener, ChangeCardListener listener1) {
        super(context);
        this.unbindListener = listener;
        this.changeCardListener = listener1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bank_card_manage_list;
    }

    @Override
    public void convert(CommonViewHolder holder, final BankCardInfo.Data data, int position) {
        // Settle flag "1" marks the settlement card: its label becomes a disabled gray tag and the
        // card image becomes a replace button.
        if ("1".equals(data.getIs_settle())) {
            holder.setTextWithColor(R.id.tv_set_settle, "结算卡", R.color.gray_color_999999);
            holder.getView(R.id.tv_set_settle).setBackgroundResource(R.drawable.shape_white_whole_bg);
            holder.setEnabled(R.id.tv_set_settle,false);
            holder.setVisibility(R.id.tv_set_settle, View.VISIBLE);
            holder.setImageResource(R.id.iv_replace_card, R.drawable.replace_card);
            holder.setVisibility(R.id.iv_replace_card, View.VISIBLE);
            holder.setOnClickListener(R.id.iv_replace_card, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(ChangeCardAct.class);
                }
            });
        } else if ("0".equals(data.getIs_settle())) {
            if ("借记卡".equals(data.getCard_type())) {
                holder.setTextWithColor(R.id.tv_set_settle, "设为结算卡", R.color.gray_color_333333);
                holder.setEnabled(R.id.tv_set_settle, true);
                holder.setVisibility(R.id.tv_set_settle, View.VISIBLE);
                holder.getView(R.id.tv_set_settle).setBackgroundResource(R.drawable.shape_white_border_radius10_bg);
                holder.setOnClickListener(R.id.tv_set_settle, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showConfirmDialog(0, data.getId());
                    }
                });
            } else {
                holder.setVisibility(R.id.tv_set_settle, View.GONE);
            }
            holder.setImageResource(R.id.iv_replace_card, R.drawable.unbind_card);
            holder.setVisibility(R.id.iv_replace_card, View.VISIBLE);
            holder.setOnClickListener(R.id.iv_replace_card, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showConfirmDialog(1, data.getId());
                }
            });
        } else {
            holder.setVisibility(R.id.tv_set_settle, View.GONE);
            holder.setVisibility(R.id.iv_replace_card, View.GONE);
        }
        holder.setText(R.id.tv_bank_name, data.getBank_name());
        String account = data.getAccount();
        // Shows the last four characters; for example, an account ending in 1234 shows 1234. The
        // account must be non-null and at least four characters long, or substring throws.
        holder.setText(R.id.tv_end_card_four, account.substring(account.length()-4, account.length()));
        holder.setText(R.id.tv_card_type, data.getCard_type());
        holder.setImageResource(R.id.iv_bank_icon, IdCardUtils.getBankIconRes(data.getBank_name()));
        LinearLayout card_bg = (LinearLayout) holder.getView(R.id.ll_card_bg);
        card_bg.setBackgroundResource(IdCardUtils.getBankLogoRes(data.getBank_name()));
    }

    /**
     * Reconfigures the shared dialog on every call because type and id differ from tap to tap:
     * type 0 is set-as-settlement and type 1 is unbind. The buttons are rebuilt so that the
     * positive listener captures the current type and id.
     */
    public void showConfirmDialog(final int type, final String id) {
        if(null == confirmDialog){
            confirmDialog = new CustomDialog(context);
        }
        confirmDialog.setGravity(Gravity.CENTER);
        switch (type) {
            case 0:
                confirmMessage = "您正在进行更换结算卡操作，是否继续操作？";
                break;
            case 1:
                confirmMessage = "您正在进行解绑银行卡操作，解绑后将不可恢复，是否继续操作？";
                break;
        }
        confirmDialog.setMessage(confirmMessage);
        confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dispatches on the same type that chose the message, so the message and the
                // action stay paired.
                switch (type) {
                    case 0:
                        changeCardListener.onChangeCard(id);
                        break;
                    case 1:
                        unbindListener.onUnbindCard(id);
                        break;
                }
            }
        });

        if (null != confirmDialog && !confirmDialog.isShowing())
            confirmDialog.show();
    }


    public interface UnbindCardListener {
        void onUnbindCard(String id);
    }

    public interface ChangeCardListener {
        void onChangeCard(String id);
    }

}
