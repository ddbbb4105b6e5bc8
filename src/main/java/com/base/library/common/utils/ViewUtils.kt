/*
 * getLineLinear only forwards to StatusBarHelper.setTopPadding with the same activity and view.
 */
package com.base.library.common.utils

import android.app.Activity
import android.view.View
import com.ys.power.strongest.utils.StatusBarHelper

object ViewUtils {
    fun getLineLinear(activity: Activity, view: View?) = StatusBarHelper.setTopPadding(activity, view)
}
