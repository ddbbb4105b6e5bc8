/*
 * Binds AppListBean items into battery_pref_item rows of a BaseQuickAdapter list. Each row gets
 * the app's label and icon, plus either a check image or a progress bar, chosen by isSelect.
 */
package com.ys.power.strongest.adapter

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ys.power.strongest.R
import com.ys.power.strongest.bean.AppListBean

class BatteryPrefAdapter(val mcontext: Context) : BaseQuickAdapter<AppListBean, BaseViewHolder>(R.layout.battery_pref_item) {

    override fun convert(holder: BaseViewHolder, item: AppListBean) {
        holder.setText(R.id.tv_name, item.label)
        val img_select = holder.getView<AppCompatImageView>(R.id.im_system_select)
        val progressbar = holder.getView<ProgressBar>(R.id.progressbar)
        val img_icon = holder.getView<AppCompatImageView>(R.id.im_icon)
        // The icon is set on every bind, so a recycled row never keeps the previous app's icon. A
        // null icon clears the image.
        img_icon.setImageDrawable(item.icon)


        // A selected app shows the check image and hides the progress bar. An unselected app shows
        // the progress bar instead.
        if (item.isSelect) {
            img_select.visibility = View.VISIBLE
            progressbar.visibility = View.GONE
        } else {
            img_select.visibility = View.GONE
            progressbar.visibility = View.VISIBLE
        }

    }


}
