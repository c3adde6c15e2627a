package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One line of text per choice, for the filter pop-ups; the selected choice is shown in the accent
 * colour.
 */
public class TeamTypeAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> items;
    /**
     * -1 until a choice is set: no row is highlighted.
     */
    private int selectedPosition = -1;

    public TeamTypeAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Does not refresh; the caller notifies for the highlight to move.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(14);
            int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, 0, padding, 0);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding * 3));
        }
        textView.setText(items.get(position));
        textView.setTextColor(position == selectedPosition ? Color.parseColor("#D1AC6D") : Color.parseColor("#333333"));
        return textView;
    }
}
