/*
 * Shows income records as a single group in a grouped RecyclerView: an optional header with the
 * title and total income, then one row per record. setRecords replaces the records and addRecords
 * appends a further page. setIncomeTypes supplies the type names used for row labels, and each of
 * these setters refreshes the whole list. Row binding looks up each record's transaction type in
 * the loaded type list, and row taps go to the optional IncomeItemListener.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.AccRecordInfo;
import cn.albeza.everyoneagent.bean.IncomeType;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AccIncomeAdapter extends GroupedRecyclerViewAdapter {

    private List<AccRecordInfo.DataBean.ListBean> records = new ArrayList<>();
    private List<IncomeType.DataBean> incomeTypes = new ArrayList<>();
    /**
     * Shown in the header, but setTotalIncome does not refresh the list. Call it before a
     * refreshing setter such as setRecords or setTitle so the header picks it up.
     */
    private double totalIncome; // 总收入
    private String title = "总收入";
    private boolean showHeader = true;
    /**
     * Null when built with the one-argument constructor, and rows then get no click handler.
     */
    private IncomeItemListener listener;

    public AccIncomeAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * A tap on a record row goes to the listener.
     */
    public AccIncomeAdapter(Context ctx, IncomeItemListener listener) {
        super(ctx);
        this.listener = listener;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
        notifyDataSetChanged();
    }

    public void addRecords(List<AccRecordInfo.DataBean.ListBean> records){
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    public void setIncomeTypes(List<IncomeType.DataBean> incomeTypes) {
        this.incomeTypes.clear();
        this.incomeTypes.addAll(incomeTypes);
        notifyDataSetChanged();
    }

    public void setRecords(List<AccRecordInfo.DataBean.ListBean> records) {
        this.records.clear();
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    public void setTitle(String title) {
        this.title = title;
        notifyDataSetChanged();
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public void clearRecords(){
        if (records!=null){
            records.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        // Always one group, so childPosition indexes records directly.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return records.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return showHeader;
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
        return R.layout.item_account_income_record;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // The double is joined by string concatenation. For example, totalIncome 100 renders as
        // the title followed by ¥100.0 in gold after Html.fromHtml.
        String s = title + "<font color='#DDB067'>" + "¥" + totalIncome + "</font>";
        TextView view = (TextView) holder.get(R.id.textView);
        view.setText(Html.fromHtml(s));
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        final AccRecordInfo.DataBean.ListBean item = records.get(childPosition);
        if (listener != null) {
            // The handler is set on every bind, so a recycled row view always reports the item it
            // currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
        // 时间
        holder.setText(R.id.tv_recordDate, item.getRecord_date());
        // 账变类别
        String bo = "";
        // credit gets a + sign, debit gets a -, and any other side gets no sign. The side must not
        // be null, because a switch on a null String throws NullPointerException.
        switch (item.getDebit_credit_side()) {
            case "credit":
                bo = "+";
                break;
            case "debit":
                bo = "-";
                break;
            default:
                break;
        }
        holder.setText(R.id.tv_recordAmount, bo + "¥" + item.getRecord_amount());
        // 收入类型
        String incomeType = "";
        // Linear search in which the first type whose trans_no equals the record's trans_type
        // supplies the label. With no match, or no types loaded yet, the label stays empty.
        for (IncomeType.DataBean type : incomeTypes) {
            if (item.getTrans_type().equals(type.getTrans_no())) {
                // For these two transaction codes the label also carries the record's summary,
                // giving the form name-summary.
                if ("000031".equals(item.getTrans_type()) || "000035".equals(item.getTrans_type())) {
                    incomeType = type.getTrans_name() + "-" + item.getSummary_info();
                } else {
                    incomeType = type.getTrans_name();
                }
                break;
            }
        }
        holder.setText(R.id.tv_incomeType, incomeType);
    }

    public interface IncomeItemListener {
        void onItemClick(AccRecordInfo.DataBean.ListBean record);
    }
}
