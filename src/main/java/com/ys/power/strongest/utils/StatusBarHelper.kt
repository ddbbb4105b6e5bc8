package com.ys.power.strongest.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/** The one status-bar routine of the screens: a transparent status bar over the page, the title bar padded below it. */
object StatusBarHelper {
    fun init(activity: Activity, view: View?) = setTopPadding(activity, view)

    /** Lays the page out under a transparent status bar and grows [view] (the title bar) by the bar's height. */
    fun setTopPadding(activity: Activity, view: View?) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (view == null) return
        val res = activity.resources
        val height = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"))
        val params = view.layoutParams
        if (params != null && params.height > 0) {
            params.height += height
            view.layoutParams = params
        }
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    /** Dark status-bar icons when [dark], light ones otherwise. */
    fun setDark(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (dark) decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
