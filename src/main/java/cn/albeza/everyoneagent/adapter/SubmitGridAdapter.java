/*
 * Backs a grid of text options where one cell at a time is drawn as selected, using the same
 * layout and highlight rules as GradeGridAdapter. Before any choice the first cell is shown as
 * selected. setSelectedPosition records a new choice and triggers a redraw of all cells.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albeza.everyoneagent.R;

import java.util.List;

public class SubmitGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * -1 stands for no choice made yet, in which case position 0 takes the selected look.
     */
    private int selectedPosition = -1;
    /**
     * Refers only to the cell built last, because each getView replaces it.
     */
    private TextView gridText;
    private List<String> items;

    public SubmitGridAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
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
        // convertView is never reused: each call inflates a fresh cell, so its colors come only
        // from the branches below.
        convertView = inflater.inflate(R.layout.item_dev_submit_gird, null);
        gridText = convertView.findViewById(R.id.tv_grade_info);
        gridText.setText(items.get(position));
        // For example, with selectedPosition 1, position 1 gets the selected color and background,
        // while positions 0 and 2 get the plain ones.
        if (selectedPosition == -1) {
            if (position == 0) {
                gridText.setTextColor(context.getResources().getColor(R.color.button_text_bg));
                gridText.setBackgroundResource(R.drawable.btn_submit_select_bg_pre);
            } else {
                gridText.setTextColor(context.getResources().getColor(R.color.gray_color_333333));
                gridText.setBackgroundResource(R.drawable.btn_submit_select_bg_not);
            }
        } else if (position == selectedPosition) {
            gridText.setTextColor(context.getResources().getColor(R.color.button_text_bg));
            gridText.setBackgroundResource(R.drawable.btn_submit_select_bg_pre);
        } else {
            gridText.setTextColor(context.getResources().getColor(R.color.gray_color_333333));
            gridText.setBackgroundResource(R.drawable.btn_submit_select_bg_not);
        }
        return convertView;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
