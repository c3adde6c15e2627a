/*
 * Shows a single group made of a header line with the total number of allies and the amount,
 * followed by one row per contributing user. refreshData replaces the rows and appendData adds the
 * next page after them. Both methods overwrite the summary and redraw the whole list.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.AllysContrInfo;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.ralmemex.android.util.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的盟友-盟友贡献
 */
public class AllysContrAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Because there is only one group, childPosition indexes this list directly.
     */
    private List<AllysContrInfo.DataBeanX.MyShareUsersBean.DataBean> shareUsers = new ArrayList<>(); //单人的分润集合
    /**
     * Starts with no total, so the header shows no text until the first data arrives.
     */
    private AllysContrInfo.DataBeanX shareSummary = new AllysContrInfo.DataBeanX(); //分润汇总信息

    public AllysContrAdapter(Context context) {
        super(context);
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return shareUsers.size();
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
    public int getHeaderLayout(int groupPosition) {
        return R.layout.item_allys_contribution_list_header;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildLayout(int groupPosition) {
        return R.layout.item_allys_contribution_list;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // Without a total the header text is left untouched.
        if (shareSummary.getMyShareTotal() != null) {
            String totalUser = shareSummary.getMyShareTotal().getTotalUser();
            // Built as HTML with colored font tags and rendered with Html.fromHtml; the amount
            // goes through MoneyUtils.formatAmount, while the user count is inserted as received.
            String contributions = "总计<font color='#DEB161'>" + totalUser + "</font>名盟友给我贡献了管理津贴，金额<font color='#DEB161'>¥" + MoneyUtils.formatAmount(shareSummary.getMyShareTotal().getTotalAmount()) + "</font>";
            ((TextView)holder.get(R.id.tv_allys_header)).setText(Html.fromHtml(contributions));
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        AllysContrInfo.DataBeanX.MyShareUsersBean.DataBean item = shareUsers.get(childPosition);
        if (item != null) {
            // 展示姓名、编码、贡献金额
            if (!TextUtils.isEmpty(item.getShare_nick_name())) {
                holder.setText(R.id.tv_alls_name,item.getShare_nick_name());
            } else {
                if (!TextUtils.isEmpty(item.getShare_real_name())) {
                    holder.setText(R.id.tv_alls_name,item.getShare_real_name());
                } else {
                    holder.setText(R.id.tv_alls_name,item.getShare_mobile());
                }
            }
            holder.setText(R.id.tv_alls_code,item.getShare_user_code());
            // The profit is shown exactly as received, not formatted like the header amount.
            holder.setText(R.id.tv_bonus,item.getShare_profit());
        }
    }

    /**
     * Replaces every row. A null page leaves the list empty.
     */
    public void refreshData(AllysContrInfo.DataBeanX dataBeanX) {
        // dataBeanX and getMyShareUsers() must be non-null. The total is replaced by whatever this
        // page carries, and the rows are cleared before the new data is checked, so a page without
        // user data leaves the list empty.
        shareSummary.setMyShareTotal(dataBeanX.getMyShareTotal());
        shareUsers.clear();
        if (dataBeanX.getMyShareUsers().getData() != null) {
            shareUsers.addAll(dataBeanX.getMyShareUsers().getData());
        }
        notifyDataSetChanged();
    }

    /**
     * Rows are added after the existing ones with no duplicate check; the summary always takes the
     * latest page's total.
     */
    public void appendData(AllysContrInfo.DataBeanX dataBeanX) {
        shareSummary.setMyShareTotal(dataBeanX.getMyShareTotal());
        if (dataBeanX.getMyShareUsers().getData() != null) {
            shareUsers.addAll(dataBeanX.getMyShareUsers().getData());
        }
        notifyDataSetChanged();
    }
}
