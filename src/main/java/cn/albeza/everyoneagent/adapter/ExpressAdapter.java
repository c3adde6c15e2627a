/*
 * Lists express carriers, binding only each entry's express name into an activity_express_item
 * row.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.ExpressInfo;

import com.ralmemex.android.adapter.CommonAdapter;
import com.ralmemex.android.adapter.CommonViewHolder;

public class ExpressAdapter extends CommonAdapter<ExpressInfo.DataBean> {

    public ExpressAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_express_item;
    }

    @Override
    public void convert(CommonViewHolder holder, ExpressInfo.DataBean data, int position) {
        // Only the express name is bound; the entry's other fields are not shown.
        holder.setText(R.id.tv_express_name, data.getExpress_name());
    }
}
