/*
 * Activity extensions forwarding to ExitHelper: autorun to onPageReady, back to exit, mIO to
 * onPageDone.
 */
package com.base.library.common.ext

import android.app.Activity
import com.ys.power.strongest.helper.ExitHelper

fun Activity.autorun(next: () -> Unit) = ExitHelper.onPageReady(this, next)

fun Activity.back() = ExitHelper.exit(this)

fun Activity.mIO(next: () -> Unit) = ExitHelper.onPageDone(this, next)
