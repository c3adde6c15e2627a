/*
 * Inflates one row layout, stores itself as the row view's tag, and caches child views by id so
 * each id is searched for only once per row. CommonAdapter passes in the recycled view; for a
 * non-null view, get returns the holder from its tag, so the tag must not be replaced by other
 * code. The setters look up a child through getView and cast it to the type they need.
 */
package com.ralmemex.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row of a CommonAdapter and the views looked up in it.
 */
public class CommonViewHolder {

    private final Context context;
    private final View convertView;
    /**
     * Map from view id to child view, filled lazily by getView.
     */
    private final SparseArray<View> views = new SparseArray<>();

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.context = context;
        // Inflated against the parent without attaching it (false), as an adapter row must be; the
        // parent still supplies the layout params.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId);
        }
        // layoutId is not used here: a recycled row keeps the layout it was first inflated with,
        // which matches as long as the adapter uses one layout.
        return (CommonViewHolder) convertView.getTag();
    }

    View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // A null entry counts as absent, so an id that is not in the row is searched for again on
        // every call and returns null each time.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setTextWithColor(int viewId, String text, int colorRes) {
        TextView view = (TextView) getView(viewId);
        view.setText(text);
        // colorRes is a colour resource id, resolved to a colour value here, not a colour value
        // itself.
        view.setTextColor(context.getResources().getColor(colorRes));
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setEnabled(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
    }

    public void setImageResource(int viewId, int drawableRes) {
        ((ImageView) getView(viewId)).setImageResource(drawableRes);
    }

    public void setImageBitmap(int viewId, Bitmap bitmap) {
        ((ImageView) getView(viewId)).setImageBitmap(bitmap);
    }

    public void setBackgroundColorRes(int viewId, int colorRes) {
        getView(viewId).setBackgroundColor(context.getResources().getColor(colorRes));
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
