/*
 * Routes an OnEventClickListener through singleClick, so taps within 500 ms of the last handled
 * one are ignored.
 */
package com.ys.power.strongest.util

import android.view.View
import com.ys.power.strongest.common.singleClick

object ViewClick {
    interface OnEventClickListener {
        fun onEventClick()
    }

    fun setOnClick(view: View?, listener: OnEventClickListener) = view.singleClick { listener.onEventClick() }
}
