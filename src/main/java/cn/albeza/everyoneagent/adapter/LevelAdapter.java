/*
 * Binds level rows: backgrounds alternate white and gray by even or odd position, a range text is
 * built from the item's min and max numbers, and a profit text comes from its val.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.LevelInfo;

import com.ralmemex.android.adapter.CommonAdapter;
import com.ralmemex.android.adapter.CommonViewHolder;

public class LevelAdapter extends CommonAdapter<LevelInfo.Data.Level> {

    public LevelAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_level_listview;
    }

    @Override
    public void convert(CommonViewHolder holder, LevelInfo.Data.Level item, int position) {
        if (position % 2 == 0) {
            holder.setBackgroundColorRes(R.id.rl_level_info, R.color.white);
        } else {
            holder.setBackgroundColorRes(R.id.rl_level_info, R.color.gray_personal_bg_color);
        }
        String condition;
        // Numbers are truncated to int, not rounded. For example, min 0 and max 50 gives "0-50万元",
        // and min 10 and max 50 gives "10万元-50万元". A max of -1 marks no upper bound, so min 10
        // gives "10万元以上".
        if (item.getMin_num() == 0) {
            condition = "0-" + (int) item.getMax_num() + "万元";
            holder.setText(R.id.tv_condition, condition);
        } else if (item.getMax_num() != -1) {
            condition = (int) item.getMin_num() + "万元-" + (int) item.getMax_num() + "万元";
            holder.setText(R.id.tv_condition, condition);
        } else {
            condition = (int) item.getMin_num() + "万元以上";
            holder.setText(R.id.tv_condition, condition);
        }
        double profit;
        profit=item.getVal();
        // For example, a val of 5.8 is shown as "万5".
        holder.setText(R.id.tv_profit, "万"+(int) profit);
    }
}
