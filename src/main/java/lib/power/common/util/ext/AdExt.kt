/*
 * preloadAd forwards the activity and next callback to ExitHelper.onPageReady. showAdThen forwards
 * them to ExitHelper.onPageDone.
 */
package lib.power.common.util.ext

import android.app.Activity
import com.ys.power.strongest.helper.ExitHelper

fun preloadAd(activity: Activity, next: () -> Unit) = ExitHelper.onPageReady(activity, next)

fun showAdThen(activity: Activity, next: () -> Unit) = ExitHelper.onPageDone(activity, next)
