/*
 * Calls OnClick.onClick from a lambda given to singleClick; view may be null.
 */
package base.core.common.ui.utils

import android.view.View
import com.ys.power.strongest.common.singleClick

object ClickUtil {
    interface OnClick {
        fun onClick()
    }

    fun setOnClick(view: View?, listener: OnClick) = view.singleClick { listener.onClick() }
}
