/*
 * Shows ally rows from MyAllyInfo data as one group with no header or footer, one row per entry in
 * the held list. setData replaces the list and addData appends to it, and both trigger a full
 * rebind. Binding reads the entry at the child position to fill the name, the share rate label,
 * last-month volume and counts. setParenter stores its value and rebinds, and the listener is only
 * kept.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.MyAllyInfo;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.ralmemex.android.util.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:我的盟友
 */

public class MyAllysAdapter extends GroupedRecyclerViewAdapter {
    private AllysListener listener;
    private List<MyAllyInfo.DataBeanX.MyAllysBean.DataBean> allys = new ArrayList<>();
    private MyAllyInfo.DataBeanX.ParenterBean parenter = null;

    /**
     * Appends entries after the existing ones. A null list is ignored and no refresh happens.
     */
    public void addData(List<MyAllyInfo.DataBeanX.MyAllysBean.DataBean> list){
        if (list != null){
            allys.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces all entries. An empty list clears the rows, while null keeps the current rows.
     */
    public void setData(List<MyAllyInfo.DataBeanX.MyAllysBean.DataBean> list){
        if (list != null){
            allys.clear();
            allys.addAll(list);
            notifyDataSetChanged();
        }

    }

    public MyAllysAdapter(Context context, AllysListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        // There is always one group, so a child position indexes allys directly.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return allys == null ? 0 : allys.size();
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
    public int getChildLayout(int groupPosition) {
        return R.layout.item_my_ally;
    }

    @Override
    public void onBindHeaderViewHolder(final BaseViewHolder viewHolder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder viewHolder, int groupPosition) {

    }

    /**
     * Overwritten on every bind, so it only holds the view of the most recently bound row.
     */
    TextView syjylTv;
    @Override
    public void onBindChildViewHolder(final BaseViewHolder viewHolder, int groupPosition, int childPosition) {
        MyAllyInfo.DataBeanX.MyAllysBean.DataBean dataBean = allys.get(childPosition);
        // Uses the user code when the real name is null or empty.
        if (TextUtils.isEmpty(dataBean.getReal_name())) {
            viewHolder.setText(R.id.item_ally_name, dataBean.getUser_code());
        } else {
            viewHolder.setText(R.id.item_ally_name, dataBean.getReal_name());
        }
        // Appends share_rate unformatted after the fixed label.
        viewHolder.setText(R.id.item_ally_share_rate, "分润比例万" + dataBean.getShare_rate());
        syjylTv = (TextView) viewHolder.get(R.id.item_ally_syjyl_tv);
        syjylTv.setText(MoneyUtils.format(dataBean.getAllTrans()));   // 上月交易量
        viewHolder.setText(R.id.item_ally_xzs_tv, dataBean.getAllMers() + "家");    // 商户总数
        viewHolder.setText(R.id.item_ally_xzmy_tv, dataBean.getAllUsers() + "名");   // 盟友总数
        // Hides the separator only on the last row. With 4 entries only position 3 hides it; the
        // else branch restores it on recycled views.
        final View v = viewHolder.get(R.id.bottom_view);
        if (childPosition == allys.size() - 1) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the value and forces every row to rebind.
     */
    public void setParenter(MyAllyInfo.DataBeanX.ParenterBean parenter) {
        this.parenter = parenter;
        notifyDataSetChanged();
    }

    public interface AllysListener{

    }
}
