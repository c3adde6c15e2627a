/*
 * Keeps the items in a list and fills rows through CommonViewHolder. getView gets or reuses a
 * holder for the layout of getLayoutId(), lets the subclass fill it through convert, and returns
 * the holder's row view. Every method that changes the list then calls notifyDataSetChanged so the
 * attached list view redraws.
 */
package com.ralmemex.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralmemex.android.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows all use the layout of getLayoutId(); convert fills a row for its item.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * setList stores the caller's list object itself, so later addItem, removeItem or clearData
     * calls change that same list.
     */
    private List<T> list = new ArrayList<>();

    public CommonAdapter(Context context) {
        this.context = context;
    }

    public abstract int getLayoutId();

    public abstract void convert(CommonViewHolder holder, T item, int position);

    /**
     * Shows the given items instead of the current ones (none for null).
     */
    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    public void addItem(T item) {
        list.add(item);
        notifyDataSetChanged();
    }

    /**
     * A null list adds nothing, but observers are still notified.
     */
    public void addList(List<T> items) {
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Position must lie in 0 to getCount()-1; otherwise list.remove throws
     * IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    public void startActivity(Class<?> cls) {
        ActivityUtils.startActivity(context, cls);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so the ids of later items shift when an item is added or
        // removed before them.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(context, convertView, parent, getLayoutId());
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
