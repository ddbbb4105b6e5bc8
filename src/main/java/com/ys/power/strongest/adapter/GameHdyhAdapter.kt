/*
 * Binds each item to a row that shows its label and a status. Finished rows show the tick image
 * and a green round background behind the state text. Unfinished rows show the circular progress
 * bar and a different round background. Refreshing an item after its isComplete flag changes
 * switches the row between the two looks.
 */
package com.ys.power.strongest.adapter

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ys.power.strongest.R
import com.ys.power.strongest.bean.GameHdyhBean

class GameHdyhAdapter(val mcontext: Context) :
    BaseQuickAdapter<GameHdyhBean, BaseViewHolder>(R.layout.antifraud_item) {
    override fun convert(holder: BaseViewHolder, item: GameHdyhBean) {
        holder.setText(R.id.tv_name, item.label)
        val selectImage = holder.getView<AppCompatImageView>(R.id.im_system_select)//勾
        val progressBar = holder.getView<ProgressBar>(R.id.progressbar)//圆形进度条
        val tvState = holder.getView<AppCompatTextView>(R.id.tv_state)//结果文字
        // Both branches set all three views, because a recycled holder keeps whatever the previous
        // item left on them.
        if (item.isComplete) {
            selectImage.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
            tvState.background = mcontext.resources.getDrawable(R.drawable.round_green, null)
        } else {
            selectImage.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            tvState.background = mcontext.resources.getDrawable(R.drawable.round_9ac3ff, null)
        }
    }
}
