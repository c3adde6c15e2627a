/*
 * Lists device-issue type names as plain text rows in one group of a grouped RecyclerView, with no
 * header or footer.
 */
package cn.albeza.everyoneagent.adapter;

import cn.albeza.everyoneagent.R;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.List;

/**
 * 选择设备下发类型Adapter
 */
public class DevXfAllAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Row source; getChildrenCount treats a null list as no rows.
     */
    private List<String> items;

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return items == null ? 0 : items.size();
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
        return R.layout.item_dev_kxf_all;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int position) {
        // Each row shows the string at its index unchanged.
        holder.setText(R.id.tv_kxf_all_jjxh,items.get(position));
    }
    /**
     * Protected, so only subclasses or classes in this package can create it; the base adapter is
     * handed a null context.
     */
    protected DevXfAllAdapter() {
        super(null);
    }
}
