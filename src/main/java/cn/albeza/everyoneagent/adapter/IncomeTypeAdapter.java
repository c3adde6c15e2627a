/*
 * Supplies rows for a list or spinner of income types, showing each entry's trans name and marking
 * one selected row. The list passed to the constructor is kept by reference and returned by
 * getItems, so changes made to it elsewhere show after the next refresh. setSelectedIndex records
 * the chosen position and refreshes the list. getView reads that position on every bind to pick
 * the text colour and to show or hide the check mark.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.IncomeType;

import java.util.ArrayList;
import java.util.List;

public class IncomeTypeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<IncomeType.DataBean> items = new ArrayList<>();
    /**
     * Starts at 0, so the first row is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex = 0;

    public IncomeTypeAdapter(Context context, List<IncomeType.DataBean> list) {
        this.context = context;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // The refresh rebinds every visible row, so the old row loses its highlight and the new
        // one gains it.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<IncomeType.DataBean> getItems() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IncomeTypeViewHolder holder = null;
        // Only a new view gets a holder stored in its tag; a recycled view already carries one, so
        // the findViewById lookups run once per view.
        if (convertView == null) {
            holder = new IncomeTypeViewHolder();
            convertView = inflater.inflate(R.layout.item_spinner_layout, parent,false);
            holder.nameView = convertView.findViewById(R.id.tv_itemName);
            holder.statusView = convertView.findViewById(R.id.tv_check_status);
            convertView.setTag(holder);
        } else {
            holder = (IncomeTypeViewHolder) convertView.getTag();
        }
        IncomeType.DataBean item = items.get(position);
        holder.nameView.setText(item.getTrans_name());
        // Both branches set colour and visibility because a recycled view may still show the
        // previous row's state.
        if (selectedIndex == position) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.brown_text_color_6));//brown_text_color_6
            holder.statusView.setVisibility(View.VISIBLE);
        } else {//gray_color_666666
            holder.nameView.setTextColor(context.getResources().getColor(R.color.gray_color_666666));
            holder.statusView.setVisibility(View.GONE);
        }
        return convertView;
    }

    class IncomeTypeViewHolder {
        TextView nameView;
        TextView statusView;
    }
}
