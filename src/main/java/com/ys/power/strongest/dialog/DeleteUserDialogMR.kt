/*
 * Asks the user to confirm revoking consent to the privacy policy and user agreement. On init it
 * shows a banner in the content frame. Confirm calls the registered listener and then closes the
 * dialog, while cancel only closes it. The message is built from fixed text pieces with the app
 * name inserted three times.
 */
package com.ys.power.strongest.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.core.ui.widget.ext.showBanner
import com.ys.power.strongest.R
import com.ys.power.strongest.ui.base.MRBaseDialog
import com.ys.power.strongest.utils.SpanUtils

class DeleteUserDialogMR(context: Context) : MRBaseDialog(context) {
    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override val contentViewId: Int
        get() = R.layout.dialog_delete_user

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    var onClickListen: OnClickListen? = null
    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun init() {
        // The cast requires the dialog to be created with an Activity context. Any other Context
        // throws ClassCastException here, before the buttons are wired.
        val activity = dialogContext as Activity
        showBanner(activity, findViewById<FrameLayout>(R.id.fy_content), 1)

        findViewById<View>(R.id.tv_sure).setOnClickListener { v: View? ->
            if (onClickListen != null) {
                onClickListen!!.onClick()
            }
            dismiss()
        }

        findViewById<View>(R.id.tv_cancel).setOnClickListener { v: View? -> dismiss() }

        val textView = findViewById<TextView>(R.id.tv_content)

        // Pieces are appended in order and are only applied to the TextView when create() is
        // called at the end.
        SpanUtils.with(textView)
            .append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
            .append(context.getString(R.string.app_name))
            .append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
            .append(context.getString(R.string.app_name))
            .append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
            .append(context.getString(R.string.app_name))
            .append("的服务。确定撤销?")
            .create()
    }

    interface OnClickListen {
        fun onClick()
    }
}
