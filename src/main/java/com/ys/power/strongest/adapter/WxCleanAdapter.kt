/*
 * Renders WxCleanBean items as wx_clean_item rows that show the label and icon, with a check image
 * when isComplete is true and a progress spinner otherwise.
 */
package com.ys.power.strongest.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ys.power.strongest.R
import com.ys.power.strongest.bean.WxCleanBean

class WxCleanAdapter(val mcontext: Context) : BaseQuickAdapter<WxCleanBean, BaseViewHolder>(R.layout.wx_clean_item) {
    override fun convert(holder: BaseViewHolder, item: WxCleanBean) {
        holder.setText(R.id.tv_name, item.label)
        val selectImage: ImageView = holder.getView<AppCompatImageView>(R.id.im_system_select)
        val progressbar: ProgressBar = holder.getView(R.id.progressbar)
        val ivIcon: AppCompatImageView = holder.getView(R.id.iv_icon)
        // The icon is set on every bind, so a recycled row shows the current item's drawable.
        ivIcon.setImageDrawable(item.icon)
        // Each branch sets both views, so no visibility carries over from the item bound before.
        if (item.isComplete) {
            selectImage.visibility = View.VISIBLE
            progressbar.visibility = View.GONE
        } else {
            selectImage.visibility = View.GONE
            progressbar.visibility = View.VISIBLE
        }
    }
}
