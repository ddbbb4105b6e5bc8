package com.ys.power.strongest.ui.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ys.power.strongest.R

/**
 * Base of the app's dialogs: onCreate inflates [contentViewId], sizes the window to [setWidthScale]
 * of the screen width, dims behind by [getDimAmount] and calls [init]; show and dismiss run the
 * enter and exit animators when a subclass gives them.
 */
abstract class MRBaseDialog(val dialogContext: Context) : Dialog(dialogContext, R.style.DialogTheme2) {
    private var rootView: View? = null
    private var creating = false

    abstract val contentViewId: Int

    abstract fun init()

    open fun setWidthScale(): Float = 0.8f

    open fun getDimAmount(): Float = 0.5f

    open fun setEnterAnim(): AnimatorSet? = null

    open fun setExitAnim(): AnimatorSet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(contentViewId, null)
        rootView = view
        setContentView(view)
        window?.apply {
            setLayout((context.resources.displayMetrics.widthPixels * setWidthScale()).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setDimAmount(getDimAmount())
        }
        creating = true
        init()
        creating = false
    }

    override fun show() {
        super.show()
        setEnterAnim()?.apply {
            setTarget(rootView)
            start()
        }
    }

    override fun dismiss() {
        if (creating) {
            // Asked from init, while show() is still creating the dialog: close once it is up.
            window?.decorView?.post { super@MRBaseDialog.dismiss() }
            return
        }
        val exit = setExitAnim() ?: return super.dismiss()
        exit.setTarget(rootView)
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super@MRBaseDialog.dismiss()
            }
        })
        exit.start()
    }
}
