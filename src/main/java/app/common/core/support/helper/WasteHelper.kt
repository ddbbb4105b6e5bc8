/*
 * bind forwards to StatusBarHelper.setTopPadding and setFlag to setDark, passing arguments
 * unchanged.
 */
package app.common.core.support.helper

import android.app.Activity
import android.view.View
import com.ys.power.strongest.utils.StatusBarHelper

object WasteHelper {
    fun bind(activity: Activity, view: View?) = StatusBarHelper.setTopPadding(activity, view)

    fun setFlag(activity: Activity, dark: Boolean) = StatusBarHelper.setDark(activity, dark)
}
