/*
 * Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter): a small replacement
 * written from this app's calls; not the library's code.
 */
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * Lays out groups one after another in a RecyclerView: each group is an optional header, its
 * children and an optional footer. Subclasses say how many groups and children there are, which
 * layouts they use and how to bind them. A click on a child row goes to the OnChildClickListener.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = -1001;
    public static final int TYPE_FOOTER = -1002;
    public static final int TYPE_CHILD = -1003;

    protected Context mContext;
    private OnChildClickListener onChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    /** The view type of a child row, handed to getChildLayout; override for rows of several kinds. */
    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    private int groupSize(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition)
                + (hasFooter(groupPosition) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += groupSize(group);
        }
        return count;
    }

    /** The group that the list position falls in, or -1 past the end. */
    public int getGroupPositionForPosition(int position) {
        for (int group = 0; group < getGroupCount(); group++) {
            position -= groupSize(group);
            if (position < 0) {
                return group;
            }
        }
        return -1;
    }

    /** The child index within its group of a list position: -1 for a header, -2 for a footer. */
    private int childPositionForPosition(int position) {
        int group = getGroupPositionForPosition(position);
        for (int before = 0; before < group; before++) {
            position -= groupSize(before);
        }
        if (hasHeader(group)) {
            if (position == 0) {
                return -1;
            }
            position--;
        }
        return position < getChildrenCount(group) ? position : -2;
    }

    @Override
    public int getItemViewType(int position) {
        int child = childPositionForPosition(position);
        if (child == -1) {
            return TYPE_HEADER;
        }
        if (child == -2) {
            return TYPE_FOOTER;
        }
        return getChildViewType(getGroupPositionForPosition(position), child);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_HEADER) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        final int group = getGroupPositionForPosition(position);
        final int child = childPositionForPosition(position);
        if (child == -1) {
            onBindHeaderViewHolder(holder, group);
        } else if (child == -2) {
            onBindFooterViewHolder(holder, group);
        } else {
            if (onChildClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onChildClickListener != null) {
                            onChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, group, child);
                        }
                    }
                });
            }
            onBindChildViewHolder(holder, group, child);
        }
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
