/*
 * The account unregister confirmation dialog is 80% of the screen width and has no enter or exit
 * animation. tv_sure calls the listener given to setOnClickListen and then dismisses. tv_cancel
 * only dismisses. The message text depends on type.
 */
package com.ys.power.strongest.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import android.widget.TextView
import com.ys.power.strongest.R
import com.ys.power.strongest.ui.base.MRBaseDialog

/**
 * The account unregister confirmations: type 0 is the first step, type 1 the final one.
 */
class DeleteDialogMR(context: Context, private val type: Int) : MRBaseDialog(context) {
    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override val contentViewId: Int
        get() = R.layout.dialog_delete_mr

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    private var onConfirmListen: OnConfirmListen? = null
    fun setOnClickListen(onConfirmListen: OnConfirmListen) {
        this.onConfirmListen = onConfirmListen
    }

    override fun init() {
        // The listener runs before dismiss, so anything it starts begins while the dialog is still
        // showing; with no listener set, the button only closes.
        findViewById<View>(R.id.tv_sure).setOnClickListener {
            onConfirmListen?.onConfirm()
            dismiss()
        }
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        // Every type other than 0 gets the final message, not just type 1.
        findViewById<TextView>(R.id.tv_content).text = if (type == 0)
            "注销账号后，您在本应用中的所有信息将被清空且无法恢复。确定注销账号?"
        else
            "请再次确认：注销后将清空所有信息并退出应用。确定注销?"
    }

    interface OnConfirmListen {
        fun onConfirm()
    }
}
