/*
 * Gives this package a setTopPadding call. It passes the activity and view unchanged to
 * StatusBarHelper.setTopPadding.
 */
package common.library.core.utils.tools

import android.app.Activity
import android.view.View
import com.ys.power.strongest.utils.StatusBarHelper

object StatusBarUtils {
    fun setTopPadding(activity: Activity, view: View?) = StatusBarHelper.setTopPadding(activity, view)
}
