/*
 * Lists merchants from MySelfMerInfo data as one group with no header or footer, one row per held
 * entry. setData replaces the list and addData appends to it, and each triggers a full rebind.
 * Each row shows the merchant name, or the phone number passed through IdCardUtils.maskPhoneNumber
 * when no name is present, plus this month's flow.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.MySelfMerInfo;
import cn.albeza.everyoneagent.util.IdCardUtils;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.ralmemex.android.util.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:我的商户adapter
 */

public class MyMerchantAdapter extends GroupedRecyclerViewAdapter {
    private List<MySelfMerInfo.DataBeanX.MerListBean.DataBean> merchants = new ArrayList<>();
    /**
     * Appends entries. A null list is ignored and no refresh is requested.
     */
    public void addData(List<MySelfMerInfo.DataBeanX.MerListBean.DataBean> list){
        if (list != null){
            merchants.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears and refills the list. Null keeps the existing rows, while an empty list removes all
     * of them.
     */
    public void setData(List<MySelfMerInfo.DataBeanX.MerListBean.DataBean> list){
        if (list != null){
            merchants.clear();
            merchants.addAll(list);
            notifyDataSetChanged();
        }

    }

    public MyMerchantAdapter(Context context) {
        super(context);
    }

    @Override
    public int getGroupCount() {
        // There is one group, so the child position indexes merchants directly.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return merchants == null ? 0 : merchants.size();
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
        return R.layout.item_my_merchant;
    }

    @Override
    public void onBindHeaderViewHolder(final BaseViewHolder viewHolder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder viewHolder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(final BaseViewHolder viewHolder, int groupPosition, int childPosition) {
        // Child positions run from 0 to merchants.size() minus 1, as reported by getChildrenCount.
        MySelfMerInfo.DataBeanX.MerListBean.DataBean dataBean = merchants.get(childPosition);
        // A null or empty merchant name switches the title to the phone number passed through
        // IdCardUtils.maskPhoneNumber.
        if (TextUtils.isEmpty(dataBean.getMerchantName())) {
            viewHolder.setText(R.id.item_mer_name, IdCardUtils.maskPhoneNumber(dataBean.getMobile_phone()));
        } else {
            viewHolder.setText(R.id.item_mer_name, dataBean.getMerchantName());
        }
        // month_trans is formatted by MoneyUtils before the label is put in front of it.
        viewHolder.setText(R.id.item_mer_byls_tv,"本月流水: "+ MoneyUtils.format(dataBean.getMonth_trans()));
    }

}
