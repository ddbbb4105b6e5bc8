/*
 * Routes an OnClickListener through singleClick, so taps within 500 ms of the last handled one are
 * dropped.
 */
package com.ys.power.strongest.utils

import android.view.View
import com.ys.power.strongest.common.singleClick

object ClickHelper {
    interface OnClickListener {
        fun onClick()
    }

    fun setOnClick(view: View?, listener: OnClickListener) = view.singleClick { listener.onClick() }
}
