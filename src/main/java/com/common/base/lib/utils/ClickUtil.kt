/*
 * Calls OnClickListener.onClick from a lambda handed to singleClick; view may be null.
 */
package com.common.base.lib.utils

import android.view.View
import com.ys.power.strongest.common.singleClick

object ClickUtil {
    interface OnClickListener {
        fun onClick()
    }

    fun setOnClick(view: View?, listener: OnClickListener) = view.singleClick { listener.onClick() }
}
