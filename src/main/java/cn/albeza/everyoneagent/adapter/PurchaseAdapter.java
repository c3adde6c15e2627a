/*
 * Lists purchasable goods, each with its name, a ¥-prefixed price and a product image fetched by
 * Picasso.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.MachineTransInfo;

import com.ralmemex.android.adapter.CommonAdapter;
import com.ralmemex.android.adapter.CommonViewHolder;
import com.squareup.picasso.Picasso;

public class PurchaseAdapter extends CommonAdapter<MachineTransInfo.DataBean> {

    public PurchaseAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dev_purchase;
    }

    @Override
    public void convert(CommonViewHolder holder, MachineTransInfo.DataBean data, int position) {
        holder.setText(R.id.name, data.getGoods_name());
        holder.setText(R.id.money, "¥" + data.getPrice());
        ImageView imageView = (ImageView) holder.getView(R.id.icon);
        // Empty or null URLs skip Picasso, which rejects an empty path, and show the default img
        // drawable directly. Otherwise that drawable serves as the placeholder while loading and
        // as the fallback when loading fails.
        if (!TextUtils.isEmpty(data.getImg_url()))
            Picasso.with(context).load(data.getImg_url()).placeholder(R.drawable.img).error(R.drawable.img).into(imageView);
        else
            imageView.setImageResource(R.drawable.img);
    }
}
