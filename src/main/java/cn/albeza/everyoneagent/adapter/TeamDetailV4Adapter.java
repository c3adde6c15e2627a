/*
 * Lists a team's daily figures as one group of rows, one per entry in dayDetails, with no header
 * or footer. appendDetails adds entries and replaceDetails swaps the whole list; both also store
 * displayMode and agentType, which every row reads to decide whether direct-sale (直营) figures
 * appear. Each bind turns the date into month and day and writes counts with unit suffixes,
 * putting zero in place of missing values.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.GetTeamDetailsInfo;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队每日明细适配器
 *
 *
 */
public class TeamDetailV4Adapter extends GroupedRecyclerViewAdapter{

    /**
     * Value 1 hides the direct-sale figures; agentType "1" has the same effect.
     */
    private int displayMode = 0;
    private String agentType = "";

    private List<GetTeamDetailsInfo.DataBeanX.TeamDayListsBean.DataBean> dayDetails;

    public TeamDetailV4Adapter(Context context) {
        super(context);
        dayDetails = new ArrayList<>();
    }

    /**
     * Mode and agent type are stored even when details is null, but in that case no refresh is
     * requested.
     */
    public void appendDetails(List<GetTeamDetailsInfo.DataBeanX.TeamDayListsBean.DataBean> details, int displayMode, String agentType) {
        this.displayMode = displayMode;
        this.agentType = agentType;
        if (null!=details){
            dayDetails.addAll(details);
            notifyDataSetChanged();
        }
    }

    public void replaceDetails(List<GetTeamDetailsInfo.DataBeanX.TeamDayListsBean.DataBean> details, int displayMode, String agentType) {
        this.displayMode = displayMode;
        this.agentType = agentType;
        if (null!=details){
            dayDetails.clear();
            dayDetails.addAll(details);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dayDetails==null?0:dayDetails.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int groupPosition) {
        return 0;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_team_detail_v4;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        GetTeamDetailsInfo.DataBeanX.TeamDayListsBean.DataBean dayDetail = dayDetails.get(childPosition);
        // 交易日期
        if (TextUtils.isEmpty(dayDetail.getCount_day())){
            holder.setText(R.id.tv_count_time, "");
        }else {
            // Drops the first five characters (year and dash), then splits at the last dash, so a
            // YYYY-MM-DD value becomes MM月DD日.
            String temp = dayDetail.getCount_day().substring(5);
            int splitPos = temp.lastIndexOf("-");
            temp = temp.substring(0,splitPos)+"月"+temp.substring(splitPos+1)+"日";
            holder.setText(R.id.tv_count_time, temp);
        }
        // 交易总量
        if (TextUtils.isEmpty(dayDetail.getTrans_count())){
            // A missing amount shows 0.00元; otherwise the string is shown as given plus 元, with no
            // number formatting.
            holder.setText(R.id.tv_jyzl, "0.00元");
        }else {
            holder.setText(R.id.tv_jyzl, dayDetail.getTrans_count()+"元");
        }
        // 新增商户
        if (TextUtils.isEmpty(dayDetail.getMer_num())){
            holder.setText(R.id.tv_xzsh, "0户");
        }else {
            holder.setText(R.id.tv_xzsh, dayDetail.getMer_num()+"户");
        }
        // 激活户(其中直营激活户)
        String jhh = dayDetail.getAct_num();
        if (TextUtils.isEmpty(jhh)){
            jhh = "0";
        }
        String zyjhh = dayDetail.getZy_act_num();
        if (TextUtils.isEmpty(zyjhh)){
            zyjhh = "0";
        }
        // Direct-sale activations are left out when displayMode is 1 or agentType is "1";
        // otherwise both show, e.g. act_num 5 with an empty zy_act_num gives (已激活5户、直营激活0户).
        if (displayMode==1 || "1".equals(agentType)){
            holder.setText(R.id.tv_jhh, "(已激活"+jhh+"户)");
        }else {
            holder.setText(R.id.tv_jhh, "(已激活"+jhh+"户、直营激活"+zyjhh+"户)");
        }
        // 新增用户
        if (TextUtils.isEmpty(dayDetail.getUser_num())){
            holder.setText(R.id.tv_xzmy, "0名");
        }else {
            holder.setText(R.id.tv_xzmy, dayDetail.getUser_num()+"名");
        }
        // 直营新增
        String temp = dayDetail.getZy_user_num();
        if (TextUtils.isEmpty(temp)){
            temp = "0";
        }
        // Same rule as the activations; the text is emptied rather than the view hidden.
        if (displayMode==1 || "1".equals(agentType)){
            holder.setText(R.id.tv_xzmy_zyxz, "");
        }else {
            holder.setText(R.id.tv_xzmy_zyxz, "(直营新增"+temp+"名)");
        }
    }
}
