/*
 * Binds grade rows that show "万 " followed by each item's val, with the row at selectedPosition in
 * brown and all other rows in dark gray.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.LevelProfitInfo;

import com.ralmemex.android.adapter.CommonAdapter;
import com.ralmemex.android.adapter.CommonViewHolder;

public class ProfitGradeAdapter extends CommonAdapter<LevelProfitInfo.DataBean> {

    /**
     * A value of -1 matches no position, so nothing is highlighted until setSelectedPosition is
     * called.
     */
    private int selectedPosition = -1;

    public ProfitGradeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_grade_scale_listview;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the value; rows change colour the next time they are bound.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void convert(CommonViewHolder holder, LevelProfitInfo.DataBean item, int position) {
        TextView tv = (TextView) holder.getView(R.id.tv_grade_info);
        tv.setText("万 " + item.getVal());

        if (selectedPosition == position) {
            tv.setTextColor(context.getResources().getColor(R.color.brown_text_color_6));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.gray_color_333333));
        }
    }
}
