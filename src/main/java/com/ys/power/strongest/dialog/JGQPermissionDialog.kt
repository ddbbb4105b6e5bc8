/*
 * Builds a permission-explanation dialog in which type picks the message for camera (1), storage
 * (2) or location (3). The confirm button calls the registered OnClickListen and then closes the
 * dialog, while cancel only closes it.
 */
package com.ys.power.strongest.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView

import com.ys.power.strongest.R
import com.ys.power.strongest.ui.base.MRBaseDialog

import lib.common.ui.view.ext.setClick

class JGQPermissionDialog (private val mContext: Context, var type: Int = 0) : MRBaseDialog(mContext) {

    /**
     * Stays null unless setOnClickAgree is called; confirm then just closes the dialog.
     */
    var onClickListen: OnClickListen? = null

    fun setOnClickAgree(onClickListen: OnClickListen){
        this.onClickListen= onClickListen
    }

    override fun init() {
        setClick(findViewById<TextView>(R.id.tv_sure)) {
            // The callback runs before dismiss, so it executes while the dialog is still showing.
            onClickListen?.onClick()
            dismiss()
        }
        setClick(findViewById<TextView>(R.id.tv_cancel)) {
            dismiss()
        }
        // Type 0, the default, or any value other than 1 to 3 leaves tv_content with whatever text
        // the layout provides.
        when(type){
            1 -> {
                findViewById<TextView>(R.id.tv_content).text =
                    "需要访问您的“相机权限”，才能拍摄图片和视频，请开启权限，方便您继续使用功能"
            }
            2 -> {
                findViewById<TextView>(R.id.tv_content).text =
                    "需要访问您的“存储权限”，提供全面的管理文件服务，请开启权限"
            }
            3 -> {
                findViewById<TextView>(R.id.tv_content).text =
                    "需要获取位置权限"
            }
        }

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

    override val contentViewId: Int get() {
        return R.layout.js_dialog_permission
    }

    interface OnClickListen {
        fun onClick()
    }
}
