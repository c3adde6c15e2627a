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
     * A null list is guarded in the count and gives zero rows.
     */
    private List<String> items;

    @Override
    public int b() {
        return 1;
    }

    @Override
    public int a(int groupPosition) {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean b(int groupPosition) {
        return false;
    }

    @Override
    public boolean c(int groupPosition) {
        return false;
    }

    @Override
    public int d(int groupPosition) {
        return 0;
    }

    @Override
    public int e(int groupPosition) {
        return 0;
    }

    @Override
    public int f(int groupPosition) {
        return R.layout.item_dev_kxf_all;
    }

    @Override
    public void a(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void b(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void a(BaseViewHolder holder, int groupPosition, int position) {
        // Each row shows the string at its position.
        holder.a(R.id.tv_kxf_all_jjxh,items.get(position));
    }
    /**
     * Protected, so only subclasses or same-package code can create it. Passes null to the
     * superclass constructor.
     */
    protected DevXfAllAdapter() {
        super(null);
    }
}
