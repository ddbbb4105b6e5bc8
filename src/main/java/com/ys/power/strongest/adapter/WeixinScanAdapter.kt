/*
 * Renders BatteryProtectBean items as weixin_scan_item rows, where each row shows the item's label
 * and one of three states chosen from isComplete and isScan. A complete item shows the check
 * image, hides the spinner and gets a done label in the accent colour. An incomplete item shows
 * the spinner with a scanning or waiting label, each in its own grey.
 */
package com.ys.power.strongest.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ys.power.strongest.R
import com.ys.power.strongest.bean.BatteryProtectBean

class WeixinScanAdapter(val mcontext: Context) : BaseQuickAdapter<BatteryProtectBean, BaseViewHolder>(R.layout.weixin_scan_item) {
    override fun convert(holder: BaseViewHolder, item: BatteryProtectBean) {
        holder.setText(R.id.tv_name, item.label)
        val selectImage: ImageView = holder.getView<AppCompatImageView>(R.id.im_system_select)
        val progressbar: ProgressBar = holder.getView(R.id.progressbar)
        val tvState: TextView = holder.getView<AppCompatTextView>(R.id.tv_state)
        // isComplete is checked first, so an item with both flags set renders as complete. Both
        // branches set both visibilities, so a recycled row keeps none of the earlier item's
        // state.
        if (item.isComplete) {
            selectImage.visibility = View.VISIBLE
            progressbar.visibility = View.GONE
            tvState.text = "完成"
            tvState.setTextColor(mcontext.getColor(R.color.colorAccent))
        } else {
            selectImage.visibility = View.GONE
            progressbar.visibility = View.VISIBLE
            if (item.isScan) {
                tvState.text = "扫描中"
                tvState.setTextColor(mcontext.getColor(R.color.color333333))
            } else {
                tvState.text = "等待中"
                tvState.setTextColor(mcontext.getColor(R.color.color_999999))
            }
        }
    }
}
