/*
 * Wraps the listener's onClick in a lambda for singleClick; the view may be null.
 */
package app.ui.dialog.clean.utils

import android.view.View
import com.ys.power.strongest.common.singleClick

object ClickUtils {
    interface OnNoRepeatClickListener {
        fun onClick()
    }

    fun setOnNoRepeatClickListener(view: View?, listener: OnNoRepeatClickListener) =
        view.singleClick { listener.onClick() }
}
