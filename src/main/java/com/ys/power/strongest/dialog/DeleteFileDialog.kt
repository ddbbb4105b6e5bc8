/*
 * Asks the user to confirm deleting several selected files, and shows the count from size in the
 * message. Confirm calls the registered listener, if one is set, and then closes the dialog.
 * Cancel only closes it.
 */
package com.ys.power.strongest.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import app.core.ui.widget.ext.setOnClick
import com.ys.power.strongest.R
import com.ys.power.strongest.ui.base.MRBaseDialog

class DeleteFileDialog(private val mContext: Context, var size: Int = 0) : MRBaseDialog(mContext) {
    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override val contentViewId: Int
        get() = R.layout.yh_dialog_delete_file

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    var onClickListen: OnClickListen? = null
    fun setOnClickAgree(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun init() {
        // The listener runs before dismiss(), so it runs while the dialog is still showing. With
        // no listener set, confirm just closes the dialog.
        findViewById<TextView>(R.id.tv_sure).setOnClick {
            if (onClickListen != null) {
                onClickListen!!.onClick()
            }
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClick { dismiss() }

        // The count is read from size when init runs, so size must be set before then. For
        // example, size 3 puts 3 into the message.
        findViewById<TextView>(R.id.tv_content).setText("您勾选了" + size + "个文件，是否确认删除？")
    }

    interface OnClickListen {
        fun onClick()
    }
}
