/*
 * Binds AdCleanBean items into ad_clean_item rows of a BaseQuickAdapter list. Each row shows the
 * item's label and either a check image or a progress bar, chosen by isComplete.
 */
package com.ys.power.strongest.adapter

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ys.power.strongest.R
import com.ys.power.strongest.bean.AdCleanBean

class AdCleanAdapter(val mcontext: Context) : BaseQuickAdapter<AdCleanBean, BaseViewHolder>(R.layout.ad_clean_item) {

    override fun convert(holder: BaseViewHolder, item: AdCleanBean) {
        holder.setText(R.id.tv_name, item.label)
        val img_select = holder.getView<AppCompatImageView>(R.id.im_system_select)
        val progressbar = holder.getView<ProgressBar>(R.id.progressbar)
        // Exactly one of the two views is visible per row. Both branches set both views because
        // recycled holders keep the previous item's visibility.
        if (item.isComplete) {
            img_select.visibility = View.VISIBLE
            progressbar.visibility = View.GONE
        } else {
            img_select.visibility = View.GONE
            progressbar.visibility = View.VISIBLE
        }

    }

}
