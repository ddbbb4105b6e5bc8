/*
 * Member extension: import ClickBinder.bt to call it; forwards to singleClick.
 */
package applib.common.core.helper.util

import android.view.View
import com.ys.power.strongest.common.singleClick

object ClickBinder {
    fun View?.bt(block: () -> Unit) = singleClick(block)
}
