/*
 * Supplies rows for a popup list of plain strings, splitting each string into a title and an
 * optional description at its last hyphen and colouring the selected row's title. The list passed
 * in is kept by reference. setSelectedIndex only stores the position, and getView reads it on the
 * next bind, so the caller must trigger a refresh for a new selection to show.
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

public class MerchantPopupAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> items = new ArrayList<>();
    /**
     * Starts at 0, so the first row's title is highlighted by default.
     */
    private int selectedIndex = 0;

    public MerchantPopupAdapter(Context context, List<String> list) {
        this.context = context;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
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
        PopupViewHolder holder = null;
        // Only a new view gets a holder stored in its tag; recycled views reuse theirs, so the
        // findViewById lookups run once per view.
        if (convertView == null) {
            holder = new PopupViewHolder();
            convertView = inflater.inflate(R.layout.item_popup_mer, null);
            holder.titleView = convertView.findViewById(R.id.tv_conten);
            holder.descView = convertView.findViewById(R.id.tv_conten_explain);
            convertView.setTag(holder);
        } else {
            holder = (PopupViewHolder) convertView.getTag();
        }
        String str = items.get(position);
        // The split is at the last hyphen, so "A-B-C" gives the title "A-B" and the description
        // "C". A trailing hyphen gives an empty but visible description. A string with no hyphen
        // clears and hides the description, so a recycled row shows none of the old text.
        if (str.contains("-")) {
            String title = str.substring(0, str.lastIndexOf("-"));
            String desc = str.substring(str.lastIndexOf("-") + 1, str.length());
            holder.titleView.setText(title);
            holder.descView.setText(desc);
            holder.descView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setText(str);
            holder.descView.setText("");
            holder.descView.setVisibility(View.GONE);
        }
        if (selectedIndex == position) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.brown_text_color_6));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.gray_color_666666));
        }
        return convertView;
    }

    class PopupViewHolder {
        TextView titleView;
        TextView descView;
    }
}
