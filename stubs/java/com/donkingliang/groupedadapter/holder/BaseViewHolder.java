/*
 * Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter): a small replacement
 * written from this app's calls; not the library's code.
 */
package com.donkingliang.groupedadapter.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holds one row of a grouped list and finds its views by id, once each.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, String text) {
        TextView textView = get(viewId);
        textView.setText(text);
    }

    public void setTextColor(int viewId, int color) {
        TextView textView = get(viewId);
        textView.setTextColor(color);
    }

    /** 0 removes the background. */
    public void setBackgroundRes(int viewId, int backgroundRes) {
        get(viewId).setBackgroundResource(backgroundRes);
    }

    /** Shown, or gone. */
    public void setVisible(int viewId, boolean visible) {
        get(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** View.VISIBLE, View.INVISIBLE or View.GONE. */
    public void setVisible(int viewId, int visibility) {
        get(viewId).setVisibility(visibility);
    }
}
