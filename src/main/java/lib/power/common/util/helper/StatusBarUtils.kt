/*
 * fitStatusBar forwards the activity and view to StatusBarHelper.setTopPadding. It is the same
 * call as setTopPadding, setTitleBar and adjustTopBar.
 */
package lib.power.common.util.helper

import android.app.Activity
import android.view.View
import com.ys.power.strongest.utils.StatusBarHelper

object StatusBarUtils {
    fun fitStatusBar(activity: Activity, view: View?) = StatusBarHelper.setTopPadding(activity, view)
}
