/*
 * fitTopBar forwards the activity and nullable view to StatusBarHelper.setTopPadding.
 */
package com.common.base.lib.utils

import android.app.Activity
import android.view.View
import com.ys.power.strongest.utils.StatusBarHelper

object TopBarUtil {
    fun fitTopBar(activity: Activity, view: View?) = StatusBarHelper.setTopPadding(activity, view)
}
