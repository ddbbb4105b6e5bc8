/*
 * Shows an ad through ExitHelper in the given container and does nothing once it ends.
 */
package com.ys.power.strongest.common

import android.app.Activity
import android.view.ViewGroup
import com.ys.power.strongest.helper.ExitHelper

fun showGoAd(activity: Activity, container: ViewGroup?) = ExitHelper.show(activity, container)
