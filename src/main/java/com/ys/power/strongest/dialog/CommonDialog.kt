/*
 * Shows a two-button dialog whose title, message and button labels come from the constructor
 * properties, and forwards taps on the confirm and cancel views to an optional OnClickListen. The
 * listener can be set through setOnClickAgree or the public property.
 */
package com.ys.power.strongest.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.common.util.ext.view.setOnClick
import com.ys.power.strongest.R
import com.ys.power.strongest.ui.base.MRBaseDialog

class CommonDialog(
    private val mContext: Context,
    var title: String = "",
    var content: String = "",
    var commit: String = "",
    var cancle: String = ""
) : MRBaseDialog(mContext) {

    override val contentViewId: Int
        get() = R.layout.common_dialog_layout

    override fun init() {
        // The listener is looked up when the tap happens, so it can be set after init runs. While
        // it is null, taps do nothing.
        findViewById<TextView>(R.id.tv_sure).setOnClick {
            onClickListen?.onAgree()
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClick {
            onClickListen?.onCancel()
        }

        // Texts are copied from the properties when init runs. The empty-string defaults leave the
        // views blank.
        findViewById<TextView>(R.id.tv_title).setText(title)
        findViewById<TextView>(R.id.tv_content).setText(content)
        findViewById<TextView>(R.id.tv_sure).setText(commit)
        findViewById<TextView>(R.id.tv_cancel).setText(cancle)


    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    interface OnClickListen {
        fun onCancel()
        fun onAgree()
    }

    var onClickListen: OnClickListen? = null

    /**
     * Replaces any earlier listener; the new one receives both agree and cancel clicks.
     */
    fun setOnClickAgree(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }


}
