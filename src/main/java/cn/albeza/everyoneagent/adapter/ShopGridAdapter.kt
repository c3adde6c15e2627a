/*
 * Binds ShopItem entries to grid cells: CommonAdapter takes the cell layout from getLayoutId and
 * calls convert for each position, which fills the icon and name views.
 */
package cn.albeza.everyoneagent.adapter

import android.content.Context

import cn.albeza.everyoneagent.R
import cn.albeza.everyoneagent.model.ShopItem

import com.ralmemex.android.adapter.CommonAdapter
import com.ralmemex.android.adapter.CommonViewHolder

/**
 * 商城GridView数据填充
 *
 */

class ShopGridAdapter(context: Context) : CommonAdapter<ShopItem>(context) {

    override fun getLayoutId(): Int {
        return R.layout.item_shop_girdview
    }

    override fun convert(holder: CommonViewHolder, model: ShopItem, position: Int) {
        holder.setImageResource(R.id.iv_icon, model.icon)
        holder.setText(R.id.tv_name, model.name)
    }


}
