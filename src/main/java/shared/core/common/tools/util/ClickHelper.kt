/*
 * Lets callers pass an OnClickCallback object instead of a lambda. singleClick receives a lambda
 * that calls the callback's onClick.
 */
package shared.core.common.tools.util

import android.view.View
import com.ys.power.strongest.common.singleClick

object ClickHelper {
    interface OnClickCallback {
        fun onClick()
    }

    fun setOnClick(view: View?, callback: OnClickCallback) = view.singleClick { callback.onClick() }
}
