/*
 * Binds BatteryProtectBean items into battery_project_item rows of a BaseQuickAdapter list. Each
 * row shows the item's label and either a check image or a progress bar.
 */
package com.ys.power.strongest.adapter

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ys.power.strongest.R
import com.ys.power.strongest.bean.BatteryProtectBean

class BatteryProtectAdapter(val mcontext: Context) : BaseQuickAdapter<BatteryProtectBean, BaseViewHolder>(R.layout.battery_project_item) {

    override fun convert(holder: BaseViewHolder, item: BatteryProtectBean) {
        holder.setText(R.id.tv_name, item.label)
        val img_select = holder.getView<AppCompatImageView>(R.id.im_system_select)
        val progressbar = holder.getView<ProgressBar>(R.id.progressbar)
        // Completed items show only the check image, and pending ones only the progress bar. Both
        // branches set both views so that recycled rows do not keep stale visibility.
        if (item.isComplete) {
            img_select.visibility = View.VISIBLE
            progressbar.visibility = View.GONE
        } else {
            img_select.visibility = View.GONE
            progressbar.visibility = View.VISIBLE
        }

    }

}
