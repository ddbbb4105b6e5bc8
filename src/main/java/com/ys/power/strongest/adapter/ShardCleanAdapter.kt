/*
 * Binds each cleaning step to a row with its own icon and label. A tick shows once the step is
 * finished, and a progress bar shows while it is still running. The isComplete flag alone decides
 * which of the two is visible.
 */
package com.ys.power.strongest.adapter

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ys.power.strongest.R
import com.ys.power.strongest.bean.ShardCleanBean

class ShardCleanAdapter(val mcontext: Context) :
    BaseQuickAdapter<ShardCleanBean, BaseViewHolder>(R.layout.wx_clean_item) {
    override fun convert(holder: BaseViewHolder, item: ShardCleanBean) {
        holder.setText(R.id.tv_name, item.label)
        val selectImage = holder.getView<AppCompatImageView>(R.id.im_system_select)
        val progressBar = holder.getView<ProgressBar>(R.id.progressbar)
        val imageView = holder.getView<AppCompatImageView>(R.id.iv_icon)
        // The icon comes straight from the item's drawable, so a null icon leaves the view empty.
        imageView.setImageDrawable(item.icon)
        if (item.isComplete) {
            selectImage.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        } else {
            selectImage.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        }
    }
}
