/*
 * Fills a battery-protection list with each item's label and, for the first four rows only, a
 * fixed icon. The icon is chosen by row position, not by any field of the item.
 */
package com.ys.power.strongest.adapter

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ys.power.strongest.R
import com.ys.power.strongest.bean.BatteryProtectBean

class BatteryShardAdapter(val mcontext: Context) :
    BaseQuickAdapter<BatteryProtectBean, BaseViewHolder>(R.layout.battery_shard_item) {
    override fun convert(holder: BaseViewHolder, item: BatteryProtectBean) {
        holder.setText(R.id.tv_name, item.label)
        val imageView = holder.getView<AppCompatImageView>(R.id.im_icon)
        // The icon follows the row index, so reordering the data moves labels between icons.
        when (holder.adapterPosition) {
            0 -> imageView.setImageResource(R.mipmap.im_shard_item1)
            1 -> imageView.setImageResource(R.mipmap.im_shard_item2)
            2 -> imageView.setImageResource(R.mipmap.im_shard_item3)
            3 -> imageView.setImageResource(R.mipmap.im_shard_item4)
        }
    }
}
