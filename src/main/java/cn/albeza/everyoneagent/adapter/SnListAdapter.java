/*
 * Shows a list of strings, one per row. A view holder stored as the row's tag lets recycled rows
 * skip inflation and view lookup.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albeza.everyoneagent.R;

import java.util.ArrayList;
import java.util.List;

public class SnListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced by the list passed to the constructor. That list is used directly, so changes to it
     * appear after notifyDataSetChanged.
     */
    private List<String> items = new ArrayList<>();
    private int selectedIndex = 0;

    public SnListAdapter(Context context, List<String> data) {
        this.context = context;
        this.items = data;
        inflater = LayoutInflater.from(context);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SnViewHolder viewHolder = null;
        // A fresh row is inflated and its holder attached only when there is no view to reuse;
        // otherwise the holder is read back from the tag.
        if (convertView == null) {
            viewHolder = new SnViewHolder();
            convertView = inflater.inflate(R.layout.item_dev_sn_list, null);
            viewHolder.contentView = convertView.findViewById(R.id.tv_conten);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SnViewHolder) convertView.getTag();
        }
        viewHolder.contentView.setText(items.get(position));
        return convertView;
    }

    class SnViewHolder {
        TextView contentView;
    }
}
