/*
 * Shows a tip dialog whose body is filled through the show extension only when both CoreManager
 * checks pass, and otherwise closes itself at once. Every dismissal, including that automatic one,
 * notifies the registered DismissListener.
 */
package com.ys.power.strongest.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.ImageView

import com.androidx.core.CoreManager
import com.ys.power.strongest.R
import com.ys.power.strongest.ui.base.MRBaseDialog

import lib.common.ui.view.ext.show

class FirstTipDialog(mcontext: Context):MRBaseDialog(mcontext){

    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Null until setDismissListener is called; until then dismissal notifies no one.
     */
    private var mListener: DismissListener? = null

    override fun dismiss() {
        // The listener runs before the base dismissal, so it fires even when init closes the
        // dialog before anything was shown.
        mListener?.onDismiss()
        super.dismiss()
    }

    override fun init() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        if (CoreManager.getCoreAllIsShow() && CoreManager.isCoreTagApp()) {
            // Casting dialogContext to Activity throws if the dialog was built from a non-Activity
            // context.
            show(dialogContext as Activity,findViewById(R.id.fl_container),1)
        } else {
            dismiss()
        }
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override val contentViewId: Int get() {
        return R.layout.dialog_first_tip
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    fun setDismissListener(listener: DismissListener) {
        mListener = listener
    }
}
