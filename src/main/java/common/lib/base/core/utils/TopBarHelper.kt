/*
 * Grows the top bar under a transparent status bar by calling StatusBarHelper.
 */
package common.lib.base.core.utils

import android.app.Activity
import android.view.View
import com.ys.power.strongest.utils.StatusBarHelper

object TopBarHelper {
    fun setHeight(activity: Activity, view: View?) = StatusBarHelper.setTopPadding(activity, view)
}
