package base.core.common.ui.utils

import android.app.Activity
import android.view.View
import com.ys.power.strongest.utils.StatusBarHelper

object AdViewUtils {
    /** Fits the title bar [view] below the status bar, as the other screens' title bars. */
    fun showNativeInstall(activity: Activity, view: View?) = StatusBarHelper.setTopPadding(activity, view)
}
