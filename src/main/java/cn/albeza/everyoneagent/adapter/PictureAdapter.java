/*
 * Shows a list of images, loading each URL into the row's iv_picture view with ImageUtils.load.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.adapter.CommonAdapter;
import com.ralmemex.android.adapter.CommonViewHolder;
import com.ralmemex.android.util.ImageUtils;

public class PictureAdapter extends CommonAdapter<String> {

    public PictureAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_after_sale_pic;
    }

    @Override
    public void convert(CommonViewHolder holder, String url, int position) {
        // The row binds no other data, and the URL string is passed unchanged to the loader.
        ImageUtils.load(url, (ImageView) holder.getView(R.id.iv_picture));
    }
}
