/*
 * Items come in through setItems() and the choice through setSelectedIndex(); both refresh the
 * grid. getView() draws each name in a rounded white box whose outline and text colour show
 * whether it is the chosen one.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albeza.everyoneagent.bean.QueryGroupCodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of group names to choose from; the selected one is outlined and written in the accent
 * colour.
 */
public class GroupCodeAdapter extends BaseAdapter {

    private final Context context;
    private List<QueryGroupCodeInfo.DataBean> items = new ArrayList<>();
    /**
     * -1 means none is chosen; an index past the list also highlights nothing.
     */
    private int selectedIndex = -1;

    public GroupCodeAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<QueryGroupCodeInfo.DataBean> items) {
        // null becomes an empty list, so getCount() returns 0 rather than failing.
        this.items = items == null ? new ArrayList<QueryGroupCodeInfo.DataBean>() : items;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public QueryGroupCodeInfo.DataBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        float density = context.getResources().getDisplayMetrics().density;
        // Size and text style are set once per new view. Colours and frame are reset on every bind
        // because a recycled view may have been the selected one.
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(13);
            // Each cell is 36 dp high, e.g. 108 px at density 3.
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (36 * density)));
        }
        boolean selected = position == selectedIndex;
        int color = Color.parseColor(selected ? "#D1AC6D" : "#333333");
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(4 * density);
        frame.setColor(Color.WHITE);
        // The 1 dp outline is cast to int, so at density 2.75 it is 2 px.
        frame.setStroke((int) density, selected ? color : Color.parseColor("#DDDDDD"));
        textView.setBackground(frame);
        textView.setTextColor(color);
        textView.setText(items.get(position).getGroup_name());
        return textView;
    }
}
