/*
 * Calls OnSingleClickListener.onSingleClick from a lambda handed to singleClick; the view may be
 * null.
 */
package com.base.library.common.utils

import android.view.View
import com.ys.power.strongest.common.singleClick

object ClickUtils {
    interface OnSingleClickListener {
        fun onSingleClick()
    }

    fun setSingleClick(view: View?, listener: OnSingleClickListener) = view.singleClick { listener.onSingleClick() }
}
