/*
 * Backs a searchable branch picker. branches holds the full list fed by addBranches, and getFilter
 * narrows what is displayed to entries whose bank name contains the typed text. The filtered
 * result replaces the displayed list through setList, while filtering never changes branches
 * itself, so clearing the query brings back every entry.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.BankCardInfo;

import com.ralmemex.android.adapter.CommonAdapter;
import com.ralmemex.android.adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择开户支行搜索功能
 */

public class BranchSearchAdapter extends CommonAdapter<BankCardInfo.Data> implements Filterable {

    List<BankCardInfo.Data> branches = new ArrayList<>();

    public BranchSearchAdapter(Context context) {
        super(context);
    }

    /**
     * Appends without removing earlier entries or duplicates, and does not update the displayed
     * list.
     */
    public void addBranches(List<BankCardInfo.Data> data) {
        branches.addAll(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_select_branch_listview;
    }

    @Override
    public void convert(CommonViewHolder holder, BankCardInfo.Data data, int position) {
        holder.setText(R.id.tv_select_branch, data.getBank_name());
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults result = new FilterResults();
                List<BankCardInfo.Data> searchList = new ArrayList<>();
                // An empty or null query copies every branch into the result.
                if (TextUtils.isEmpty(constraint)) {
                    searchList.addAll(branches);
                } else {
                    for (BankCardInfo.Data data : branches) {
                        // The match is a case-sensitive substring test on the bank name.
                        if (data.getBank_name().contains(constraint.toString())) {
                            searchList.add(data);
                        }
                    }
                }
                result.values = searchList;
                return result;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                setList((List<BankCardInfo.Data>) results.values);
                notifyDataSetChanged();
            }
        };
        return filter;
    }
}
