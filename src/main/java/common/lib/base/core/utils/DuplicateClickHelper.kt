/*
 * Routes a listener through singleClick, so repeat taps within 500 ms of the handled one are
 * ignored.
 */
package common.lib.base.core.utils

import android.view.View
import com.ys.power.strongest.common.singleClick

object DuplicateClickHelper {
    interface OnDuplicateClickListener {
        fun onClick()
    }

    fun setOnDuplicateClickListener(view: View?, listener: OnDuplicateClickListener) =
        view.singleClick { listener.onClick() }
}
