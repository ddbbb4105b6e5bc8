/*
 * Forwards to StatusBarHelper unchanged: setTopPadding with the activity and a nullable view,
 * setDark with the flag.
 */
package app.ui.dialog.clean.utils

import android.app.Activity
import android.view.View
import com.ys.power.strongest.utils.StatusBarHelper

object StatusBarUtils {
    fun setPaddingTop(activity: Activity, view: View?) = StatusBarHelper.setTopPadding(activity, view)

    fun setDarkMode(activity: Activity, dark: Boolean) = StatusBarHelper.setDark(activity, dark)
}
