/*
 * Binds monthly income rows, showing each item's trans type as the label and its summed record
 * amount as the value, both passed to setText unchanged.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.IncomeInfo;

import com.ralmemex.android.adapter.CommonAdapter;
import com.ralmemex.android.adapter.CommonViewHolder;

public class MonthIncomeAdapter extends CommonAdapter<IncomeInfo.DataBean> {
    public MonthIncomeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_month_income_list;
    }

    @Override
    public void convert(CommonViewHolder holder, IncomeInfo.DataBean item, int position) {
        holder.setText(R.id.tv_label, item.getTrans_type());
        holder.setText(R.id.tv_value, item.getSum_record_amount());
    }
}
