/*
 * adjustTopBar forwards the activity and view to StatusBarHelper.setTopPadding, unchanged.
 */
package vendor.sdk.core.support.ui

import android.app.Activity
import android.view.View
import com.ys.power.strongest.utils.StatusBarHelper

object TopBarUtils {
    fun adjustTopBar(activity: Activity, view: View?) = StatusBarHelper.setTopPadding(activity, view)
}
