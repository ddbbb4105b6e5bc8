/*
 * Pads the given title view below a transparent status bar through StatusBarHelper.
 */
package com.ys.power.strongest.utils

import android.app.Activity
import android.view.View

object LayoutHelper {
    fun setup(activity: Activity, view: View?) = StatusBarHelper.setTopPadding(activity, view)
}
