/*
 * Shows a plain list of strings, each bound unchanged into the tv_value text of an
 * item_dev_back_list row.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.adapter.CommonAdapter;
import com.ralmemex.android.adapter.CommonViewHolder;

public class BackListAdapter extends CommonAdapter<String> {

    public BackListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dev_back_list;
    }

    @Override
    public void convert(CommonViewHolder holder, String value, int position) {
        // No formatting is applied; the value is passed straight through to the text view.
        holder.setText(R.id.tv_value, value);
    }
}
