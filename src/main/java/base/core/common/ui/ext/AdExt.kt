/*
 * Activity extensions that each pass the receiver to one ExitHelper call: exit, show in a
 * container, onPageDone or onPageReady.
 */
package base.core.common.ui.ext

import android.app.Activity
import android.view.ViewGroup
import com.ys.power.strongest.helper.ExitHelper

fun Activity.handleBackPressed() = ExitHelper.exit(this)

fun Activity.showBannerAd(container: ViewGroup?) = ExitHelper.show(this, container)

fun Activity.showFullNativeAd(next: () -> Unit) = ExitHelper.onPageDone(this, next)

fun Activity.showNativeAd(next: () -> Unit) = ExitHelper.onPageReady(this, next)
