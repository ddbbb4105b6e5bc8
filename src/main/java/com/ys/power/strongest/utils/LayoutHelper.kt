package com.ys.power.strongest.utils

import android.app.Activity
import android.view.View
import com.ys.power.strongest.utils.StatusBarHelper

object LayoutHelper {
    fun setup(activity: Activity, view: View?) = StatusBarHelper.setTopPadding(activity, view)
}
