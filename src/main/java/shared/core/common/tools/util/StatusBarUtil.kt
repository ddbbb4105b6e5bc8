/*
 * Forwards two status bar calls to StatusBarHelper. setTitleBar goes to setTopPadding, and
 * setStatusBarMode goes to setDark with the dark flag.
 */
package shared.core.common.tools.util

import android.app.Activity
import android.view.View
import com.ys.power.strongest.utils.StatusBarHelper

object StatusBarUtil {
    fun setTitleBar(activity: Activity, view: View?) = StatusBarHelper.setTopPadding(activity, view)

    fun setStatusBarMode(activity: Activity, dark: Boolean) = StatusBarHelper.setDark(activity, dark)
}
