/*
 * back calls ExitHelper.exit; launch maps to onPageDone and runForActivity to onPageReady, passing
 * next through.
 */
package com.common.base.lib.ext

import android.app.Activity
import com.ys.power.strongest.helper.ExitHelper

fun Activity.back() = ExitHelper.exit(this)

fun launch(activity: Activity, next: () -> Unit) = ExitHelper.onPageDone(activity, next)

fun runForActivity(activity: Activity, next: () -> Unit) = ExitHelper.onPageReady(activity, next)
