/*
 * Forwards the activity and nullable view to StatusBarHelper.setTopPadding unchanged, doing no
 * other work.
 */
package applib.common.core.helper.util

import android.app.Activity
import android.view.View
import com.ys.power.strongest.utils.StatusBarHelper

object TopInfoBinder {
    fun bind(activity: Activity, view: View?) = StatusBarHelper.setTopPadding(activity, view)
}
