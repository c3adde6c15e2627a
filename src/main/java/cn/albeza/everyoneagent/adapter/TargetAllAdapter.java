/*
 * Lists target members as one group with no header or footer, each row with a check box, name and
 * phone. setData replaces the member list and addData appends to it, and both rebind. The check
 * state is not stored per row; it is derived on each bind from checkedPositions, a caller-supplied
 * list of child indices. setCheckedPositions swaps that list in and rebinds everything.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.TargetMemberInfo;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 目标-全部
 */

public class TargetAllAdapter extends GroupedRecyclerViewAdapter {
    private List<TargetMemberInfo.DataBeanX.DataBean> members = new ArrayList<>();
    /**
     * Holds child indices of checked rows, starting empty. It may be replaced by the caller's own
     * list.
     */
    private List<Integer> checkedPositions = new ArrayList<>();

    public void addData(List<TargetMemberInfo.DataBeanX.DataBean> list){
        if (list != null){
            members.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setData(List<TargetMemberInfo.DataBeanX.DataBean> list){
        if (list != null){
            members.clear();
            members.addAll(list);
            notifyDataSetChanged();
        }

    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to it show up on
     * the next rebind.
     */
    public void setCheckedPositions(List<Integer> checkedPositions) {
        this.checkedPositions = checkedPositions;
        notifyDataSetChanged();
    }

    public TargetAllAdapter(Context context) {
        super(context);
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // There is one group, so the child count is the member count.
        return members == null ? 0 : members.size();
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
        return R.layout.item_target_all;
    }

    @Override
    public void onBindHeaderViewHolder(final BaseViewHolder viewHolder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder viewHolder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(final BaseViewHolder viewHolder, final int groupPosition, final int childPosition) {
        TargetMemberInfo.DataBeanX.DataBean dataBean = members.get(childPosition);
        CheckBox checkBox = (CheckBox) viewHolder.get(R.id.cb_item_target_check);
        // Stops at the first matching index. Each non-match before it sets false, so the final
        // state is true only if some entry equals the position. For example, with [2, 5] and row
        // 5, i=0 sets false and i=1 sets true. The Integer is unboxed, so values are compared.
        if (checkedPositions.size() > 0){
            for (int i = 0; i < checkedPositions.size(); i++){
                if (checkedPositions.get(i) == childPosition){
                    checkBox.setChecked(true);
                    break;
                } else {
                    checkBox.setChecked(false);
                }
            }
        } else {
            // An empty list clears the box explicitly so that recycled rows lose their old check
            // state.
            checkBox.setChecked(false);
        }

        // Uses the user code when the real name is null or empty.
        if (TextUtils.isEmpty(dataBean.getReal_name())) {
            viewHolder.setText(R.id.tv_item_target_name, dataBean.getUser_code());
        } else {
            viewHolder.setText(R.id.tv_item_target_name, dataBean.getReal_name());
        }
        // Shows the mobile number unmasked, as returned by the bean.
        viewHolder.setText(R.id.tv_item_target_phone, dataBean.getMobile());
    }

}
