/*
 * Renders a leaderboard as one group: a header carrying the date, then one row per ranked user.
 * The first row uses a dedicated top-rank layout. Later rows use the day or month layout chosen by
 * the rankType string given at construction, and getChildViewType and getChildLayout both key off
 * this split. setItems and clearItems change the rows and setDate changes the header text, each
 * redrawing everything. A tap on the date hands the header's TextView to the OnDateClickListener.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.RankListInfo.DataBean;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.ralmemex.android.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 **/

public class RankListAdapter extends GroupedRecyclerViewAdapter {
    private OnDateClickListener listener;
    private List<DataBean.RankListBean> rankItems = new ArrayList<>();
    private DataBean.RankListBean currentBean;
    /**
     * Compared against "KEY_RANK_LIST_DAY" and "KEY_RANK_LIST_MONTH". In getChildLayout any value
     * other than the day key picks the month layout, while the first row's switch fills its
     * activation and bonus fields only for those two keys.
     */
    private String rankType;
    private String date;
    /**
     * Reassigned on each header bind and handed to the listener, so the listener can update the
     * header label directly.
     */
    private TextView dateView;
    /**
     * Scratch strings rebuilt during each bind; they carry nothing from one row to the next.
     */
    private String bonusText = "";
    private String activateText = "";

    public RankListAdapter(Context context, String rankType, OnDateClickListener listener) {
        super(context);
        this.rankType = rankType;
        this.listener = listener;
    }

    public void setItems(List<DataBean.RankListBean> items) {
        if (items != null) {
            this.rankItems.clear();
            this.rankItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setDate(String date) {
        this.date = date;
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.rankItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int i) {
        return rankItems.size();
    }

    @Override
    public boolean hasHeader(int i) {
        return true;
    }

    @Override
    public boolean hasFooter(int i) {
        return false;
    }

    @Override
    public int getHeaderLayout(int i) {
        return R.layout.item_rank_list_header;
    }

    @Override
    public int getFooterLayout(int i) {
        return R.layout.item_rank_list_footer;
    }

    @Override
    public int getChildLayout(int i) {
        // i is the view type from getChildViewType, not a position, and 0 means the first row.
        // Example: with rankType "KEY_RANK_LIST_DAY", row 0 gets item_rank_list_no1 and row 3 gets
        // item_rank_list_day.
        if (i == 0) {
            return R.layout.item_rank_list_no1;
        } else {
            if ("KEY_RANK_LIST_DAY".equals(rankType)) {
                return R.layout.item_rank_list_day;
            } else {
                return R.layout.item_rank_list_month;
            }
        }
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        // Two view types, so a view built from the top-rank layout is never recycled into a later
        // row, and the reverse.
        return childPosition == 0 ? 0 : 1;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int i) {
        dateView = (TextView) holder.get(R.id.tv_rank_list_date);
        dateView.setText(date);
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the dateView field, which holds the TextView from the latest header bind.
                listener.onDateClick(dateView);
            }
        });
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int i) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        currentBean = rankItems.get(childPosition);
        // This test must stay in step with getChildViewType, since each branch reads views from
        // its own layout.
        if (childPosition == 0) {
            ImageUtils.load(currentBean.getHead_img_url(), ((ImageView) holder.get(R.id.civ_head_icon)),
                    R.drawable.personal, R.drawable.personal);
            holder.setText(R.id.tv_name, currentBean.getNick_name());
            TextView activateDay = (TextView) holder.get(R.id.tv_activate_day);
            LinearLayout llMonth = (LinearLayout) holder.get(R.id.ll_activate_month);
            switch (rankType) {
                case "KEY_RANK_LIST_DAY":
                    activateDay.setVisibility(View.VISIBLE);
                    llMonth.setVisibility(View.GONE);
                    // The activation count shows only when it is non-empty and not the string "0";
                    // otherwise INVISIBLE keeps its space. The number is wrapped in a font tag and
                    // run through Html.fromHtml to color it red. For example, act_num "12" shows
                    // "激活", then a red "12", then "个".
                    if (!TextUtils.isEmpty(currentBean.getAct_num()) && !"0".equals(currentBean.getAct_num())) {
                        activateDay.setVisibility(View.VISIBLE);
                        activateText = "激活<font color='#D30000'>" + currentBean.getAct_num() + "</font>个";
                        activateDay.setText(Html.fromHtml(activateText));
                    } else {
                        activateDay.setVisibility(View.INVISIBLE);
                    }
                    break;
                case "KEY_RANK_LIST_MONTH":
                    activateDay.setVisibility(View.GONE);
                    llMonth.setVisibility(View.VISIBLE);
                    TextView activateMonth = (TextView) holder.get(R.id.tv_activate_month);
                    if (!TextUtils.isEmpty(currentBean.getAct_num()) && !"0".equals(currentBean.getAct_num())) {
                        activateMonth.setVisibility(View.VISIBLE);
                        activateText = "激活<font color='#D30000'>" + currentBean.getAct_num() + "</font>个";
                        activateMonth.setText(Html.fromHtml(activateText));
                    } else {
                        activateMonth.setVisibility(View.INVISIBLE);
                    }
                    // The reward is parsed as a double, so a non-empty value must be numeric or
                    // parseDouble throws. "0" and "0.00" both count as zero and hide the bonus,
                    // while "150" shows the text with 150 in red.
                    if (!TextUtils.isEmpty(currentBean.getReward_amount()) && 0 != Double.parseDouble(currentBean.getReward_amount())) {
                        TextView bonus = (TextView) holder.get(R.id.tv_bonus);
                        bonusText = "获得奖金<font color='#D30000'>" + currentBean.getReward_amount() + "</font>元";
                        bonus.setText(Html.fromHtml(bonusText));
                        holder.setVisible(R.id.tv_bonus, true);
                    } else {
                        holder.setVisible(R.id.tv_bonus, false);
                    }
                    break;
            }

        } else {
            ImageUtils.load(currentBean.getHead_img_url(), ((ImageView) holder.get(R.id.civ_head_icon)),
                    R.drawable.personal, R.drawable.personal);
            holder.setText(R.id.tv_name, currentBean.getNick_name());
            holder.setText(R.id.tv_code, currentBean.getUser_code());
            if (!TextUtils.isEmpty(currentBean.getAct_num()) && !"0".equals(currentBean.getAct_num())) {
                holder.setVisible(R.id.tv_activate_user, View.VISIBLE);
                holder.setText(R.id.tv_activate_user, currentBean.getAct_num());
            } else {
                holder.setVisible(R.id.tv_activate_user, View.INVISIBLE);
            }
            // rank_num is a string. "2" and "3" swap the number for a badge image with empty text.
            // "暂未上榜" shows "---" and also writes that text over the code line. Any other value
            // shows the number plainly. Setting the background to 0 in the last two cases clears a
            // badge left on a recycled row.
            switch (currentBean.getRank_num()) {
                case "2":
                    holder.setBackgroundRes(R.id.tv_rank_no, R.drawable.ranking_no2);
                    holder.setText(R.id.tv_rank_no, "");
                    break;
                case "3":
                    holder.setBackgroundRes(R.id.tv_rank_no, R.drawable.ranking_no3);
                    holder.setText(R.id.tv_rank_no, "");
                    break;
                case "暂未上榜":
                    holder.setBackgroundRes(R.id.tv_rank_no, 0);
                    holder.setText(R.id.tv_rank_no, "---");
                    holder.setText(R.id.tv_code, "暂未上榜");
                    break;
                default:
                    holder.setBackgroundRes(R.id.tv_rank_no, 0);
                    holder.setText(R.id.tv_rank_no, currentBean.getRank_num());
                    break;
            }
            // Day rows leave tv_bonus as it is; only month rows set or clear it, using plain text
            // rather than HTML here.
            if ("KEY_RANK_LIST_MONTH".equals(rankType)) {
                if (!TextUtils.isEmpty(currentBean.getReward_amount()) && 0 != Double.parseDouble(currentBean.getReward_amount())) {
                    holder.setText(R.id.tv_bonus, "奖金" + currentBean.getReward_amount() + "元");
                    holder.setVisible(R.id.tv_bonus, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.tv_bonus, View.INVISIBLE);
                    holder.setText(R.id.tv_bonus, "");
                }
            }
        }
    }

    public interface OnDateClickListener {
        void onDateClick(TextView tv);
    }
}
