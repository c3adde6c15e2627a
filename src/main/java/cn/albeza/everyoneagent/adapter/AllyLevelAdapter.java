/*
 * Renders a table of ally levels, one row per entry, with striped backgrounds, a level title
 * chosen from the entry id, and HTML-styled condition and income text.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.text.Html;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.AllyLevelInfo;

import com.ralmemex.android.adapter.CommonAdapter;
import com.ralmemex.android.adapter.CommonViewHolder;

public class AllyLevelAdapter extends CommonAdapter<AllyLevelInfo.DataBean> {

    public AllyLevelAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_level_listview;
    }

    @Override
    public void convert(CommonViewHolder holder, AllyLevelInfo.DataBean data, int position) {
        // Rows alternate by position: 0, 2 and 4 get white, while 1, 3 and 5 get the gray
        // background.
        if (position % 2 == 0) {
            holder.setBackgroundColorRes(R.id.rl_level_info, R.color.white);
        } else {
            holder.setBackgroundColorRes(R.id.rl_level_info, R.color.gray_personal_bg_color);
        }
        //替换头部的文字
        String headTitle = "";
        // Only ids "0" to "4" have a title, so any other id leaves the title empty.
        switch (data.getId()) {
            case "0":
                headTitle = "盟主";
                break;
            case "1":
                headTitle = "黄金盟主";
                break;
            case "2":
                headTitle = "铂金盟主";
                break;
            case "3":
                headTitle = "黑金盟主";
                break;
            case "4":
                headTitle = "钻石盟主";
                break;
        }
        holder.setText(R.id.tv_level, headTitle);
        // Num and amount are wrapped in colored font tags so that Html.fromHtml renders them
        // highlighted, and the amount carries a 万元 suffix inside the highlight.
        String rule = "发展<font color='#DDB067'>" + data.getNum() + "</font>名或以上团队月交易量≥"
                + "<font color='#DDB067'>" + data.getAmount() +"万元"+ "</font>的直属盟主";
        holder.setText(R.id.tv_condition, Html.fromHtml(rule));
        String income = "发展数 X <font color='#DDB067'>" + data.getAward() + "元";
        holder.setText(R.id.tv_profit, Html.fromHtml(income));
    }
}
