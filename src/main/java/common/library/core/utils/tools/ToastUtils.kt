/*
 * Shows a message by passing the string unchanged to ToastUtil.show.
 */
package common.library.core.utils.tools

import com.ys.power.strongest.util.ToastUtil

object ToastUtils {
    fun show(message: String) = ToastUtil.show(message)
}
