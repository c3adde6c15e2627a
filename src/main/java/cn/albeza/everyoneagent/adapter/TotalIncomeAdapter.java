/*
 * Shows income grouped under titles. titles fixes the group order and header text, and
 * itemsByTitle supplies each group's child rows, one row per month with its amount. setData
 * replaces both together, and every count and bind call then looks up children by the title at the
 * group position.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.IncomeInfo;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TotalIncomeAdapter extends GroupedRecyclerViewAdapter {

    private List<String> titles = new ArrayList<>();
    private Map<String, List<IncomeInfo.DataBeanX.DataBean>> itemsByTitle = new HashMap<>();

    public TotalIncomeAdapter(Context context) {
        super(context);
    }

    /**
     * A null map leaves the current data untouched; otherwise keys and map are copied into the
     * adapter's own collections.
     */
    public void setData(List<String> keys, Map<String, List<IncomeInfo.DataBeanX.DataBean>> map) {
        if (null != map) {
            titles.clear();
            titles.addAll(keys);
            itemsByTitle.clear();
            itemsByTitle.putAll(map);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every title must have an entry in the map, or items is null and size() throws.
        List<IncomeInfo.DataBeanX.DataBean> items = itemsByTitle.get(titles.get(groupPosition));
        return items.size();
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
        return R.layout.item_list_income_year;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        // Never used, because hasFooter returns false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int groupPosition) {
        return R.layout.item_total_income;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.tv_income_year, titles.get(groupPosition));
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        IncomeInfo.DataBeanX.DataBean childData = itemsByTitle.get(titles.get(groupPosition)).get(childPosition);
        // Takes the second '-'-separated part: "xxxx-03" gives "03", which becomes "3", while "11"
        // has no leading zero and stays "11". The label therefore reads 3月 or 11月.
        String date = childData.getMonths().split("-")[1];
        String month = date.startsWith("0") ? date.substring(date.length() - 1) : date;
        holder.setText(R.id.tv_month, month + "月");
        holder.setText(R.id.tv_income, childData.getSum_record_amount() + "元");
    }
}
