/*
 * Lists bank cards for choosing a payment card. Each row shows the bank icon, the bank name, the
 * last four digits and a masked name, and the row at selectedPosition is marked selected.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.BankCardInfo;
import cn.albeza.everyoneagent.util.IdCardUtils;
import cn.albeza.everyoneagent.util.UserSession;

import com.ralmemex.android.adapter.CommonAdapter;
import com.ralmemex.android.adapter.CommonViewHolder;

public class BankCardPayAdapter extends CommonAdapter<BankCardInfo.Data> {

    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;
    private TextView cardInfoView;
    private String account;
    private String cardInfo;

    public BankCardPayAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_card_pay_listview;
    }

    /**
     * Only stores the index and does not refresh the list, so the mark moves when rows are next
     * bound.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public void convert(CommonViewHolder holder, BankCardInfo.Data data, int position) {
        holder.setImageResource(R.id.iv_bank_icon, IdCardUtils.getBankIconRes(data.getBank_name()));

        account = data.getAccount();
        // Keeps the last four characters, e.g. 6222000011112222 becomes 2222; the account needs at
        // least four characters.
        account = account.substring(account.length() - 4, account.length());
        cardInfo = data.getBank_name() + " | 尾号" + account + " " +IdCardUtils.maskName(UserSession.restore().getAddress());

        holder.setText(R.id.tv_card_info, cardInfo);
        cardInfoView = (TextView) holder.getView(R.id.tv_card_info);

        // Both branches set the flag, so every bound row reflects the current selection.
        if (selectedPosition == position) {
            cardInfoView.setSelected(true);
        } else {
            cardInfoView.setSelected(false);
        }
    }
}
