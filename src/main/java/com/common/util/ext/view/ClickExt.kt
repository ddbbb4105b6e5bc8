/*
 * Extension on a nullable View that passes block straight to singleClick.
 */
package com.common.util.ext.view

import android.view.View
import com.ys.power.strongest.common.singleClick

fun View?.setOnClick(block: () -> Unit) = singleClick(block)
