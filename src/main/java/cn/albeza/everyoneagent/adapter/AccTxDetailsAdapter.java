/*
 * Lists withdrawal records as one group under a header showing the withdrawal sum. setWithdrawData
 * replaces the held response and appendWithdrawData merges a further page into it.
 * clearWithdrawData drops the response, leaving only the header. Each row shows the amount, fee,
 * masked receiving account, bank, mapped status, order number and date, plus a button that copies
 * the order number.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.WithDrawReInfo;
import cn.albeza.everyoneagent.util.AgentUtils;
import cn.albeza.everyoneagent.util.IdCardUtils;

import com.allen.library.SuperTextView;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public class AccTxDetailsAdapter extends GroupedRecyclerViewAdapter {

    private WithDrawReInfo.DataBeanX withdrawData;
    /**
     * Holds only the fee view of the most recently bound row, since each bind overwrites it.
     */
    private SuperTextView txFeeView;

    public AccTxDetailsAdapter(Context ctx) {
        super(ctx);
    }

    public void setWithdrawData(WithDrawReInfo.DataBeanX data) {
        // A null argument is ignored, leaving the current data and display unchanged.
        if (data!=null) {
            this.withdrawData = data;
            notifyDataSetChanged();
        }
    }

    public void appendWithdrawData(WithDrawReInfo.DataBeanX data){
        if (data!=null) {
            // Requires setWithdrawData to have run first. The new page's map, which supplies the
            // header sum, replaces the old one, and its rows are added after the existing ones.
            this.withdrawData.setMap(data.getMap());
            this.withdrawData.getData().addAll(data.getData());
            notifyDataSetChanged();
        }
    }

    public void clearWithdrawData(){
        if (withdrawData != null) {
            withdrawData = null;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With no data there are zero rows. The header still exists because hasHeader is always
        // true, but onBindHeaderViewHolder then leaves its text untouched.
        return withdrawData != null?withdrawData.getData().size():0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_account_details_title;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_account_details;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        if (withdrawData != null) {
            // Whatever getSum returns is concatenated as is. For example, a sum of 500.00 renders
            // as the label followed by ¥500.00 in gold.
            String s = "总提现" + "<font color='#DDB067'>" + "¥" + withdrawData.getMap().getSum() + "</font>";
            TextView view = (TextView) holder.get(R.id.textView);
            view.setText(Html.fromHtml(s));
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        final WithDrawReInfo.DataBeanX.DataBean item = withdrawData.getData().get(childPosition);
        ((SuperTextView) holder.get(R.id.stv_account_income)).setCenterString("¥" + item.getSettle_amount());
        txFeeView = (SuperTextView) holder.get(R.id.stv_account_tx_fee);
        // Sub type 17 labels the fee row with the tx_fee string, and any other sub type uses
        // tx_fee_rate. The value shown is per_agent_fee either way.
        if ("17".equals(item.getSub_type())) {
            txFeeView.setLeftString(mContext.getResources().getString(R.string.tx_fee));// 显示手续费
        } else {
            txFeeView.setLeftString(mContext.getResources().getString(R.string.tx_fee_rate));// 显示提现费率
        }
        txFeeView.setCenterString("¥" + item.getPer_agent_fee());
        ((SuperTextView)holder.get(R.id.stv_account_income_type)).setCenterString("¥");
        // 收款账号
        holder.setText(R.id.tv_receive_account, IdCardUtils.maskAccountNumber(item.getSettle_account_no()));
        // 所属银行
        holder.setText(R.id.tv_bank, item.getSettle_bank_name());
        // 提现状态
        String txStatus = "";
        // Status 1, 2 and 3 show success, processing and failure. Empty, 0 and any other value all
        // show as unsettled, and a null status throws, as any switch on a null String does.
        switch (item.getSettle_status()) {
            case "":
            case "0":
                txStatus = "未结算";
                break;
            case "1":
                txStatus = "提现成功";
                break;
            case "2":
                txStatus = "提现处理中";
                break;
            case "3":
                txStatus = "提现失败";
                break;
            default:
                txStatus = "未结算";
        }
        ((SuperTextView)holder.get(R.id.stv_account_tx_status)).setCenterString(txStatus);

        // 账单编号
        holder.setText(R.id.tv_account_profit_no,item.getSettle_order());
        // 发生日期
        holder.setText(R.id.tv_income_date,item.getCreate_time());
        // 复制
        holder.get(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the order number of the row this handler was bound for, since item is
                // captured at bind time.
                AgentUtils.copyToClipboard(item.getSettle_order());
            }
        });

    }
}
