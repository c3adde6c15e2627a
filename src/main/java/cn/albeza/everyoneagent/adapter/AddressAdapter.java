/*
 * Binds each shipping-address entry to a row that shows the receiver, the phone and a full address
 * line. Edit and delete taps go to one listener supplied by the host. Both buttons report through
 * the same callback, so the listener tells them apart by the view it receives.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.view.View;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.AddressInfo;

import com.ralmemex.android.adapter.CommonAdapter;
import com.ralmemex.android.adapter.CommonViewHolder;

public class AddressAdapter extends CommonAdapter<AddressInfo.Data> {

    /**
     * Receives every edit and delete tap, and must be non-null before any row is clicked.
     */
    private AddressActionListener listener;

    public AddressAdapter(Context context, AddressActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_receving_address;
    }

    @Override
    public void convert(CommonViewHolder holder, final AddressInfo.Data data, int position) {
        holder.setText(R.id.tv_address_name, data.getReceiver());
        holder.setText(R.id.tv_address_phone, data.getReceiver_mobile());
        // The address line is a fixed label followed by province, city, area and street joined
        // with no separator.
        holder.setText(R.id.tv_address_content, "收货地址：" + data.getPrivince() + data.getCity()
                + data.getArea() + data.getAddress());
        // The default tag is visible only when isDefault() returns 0, and gone for any other
        // value.
        holder.getView(R.id.tv_default).setVisibility(data.isDefault() == 0 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.tv_address_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEditOrDelete(view, data);
            }
        });
        holder.getView(R.id.tv_address_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEditOrDelete(view, data);
            }
        });
    }

    public interface AddressActionListener {
        void onEditOrDelete(View view, AddressInfo.Data data);
    }
}
