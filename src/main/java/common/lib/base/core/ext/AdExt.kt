/*
 * Activity shortcuts into ExitHelper: show an ad then continue, show an ad then finish, or preload
 * an ad then continue.
 */
package common.lib.base.core.ext

import android.app.Activity
import com.ys.power.strongest.helper.ExitHelper

fun Activity.ad(next: () -> Unit) = ExitHelper.onPageDone(this, next)

fun Activity.adOnBack() = ExitHelper.exit(this)

fun Activity.adOnEnter(next: () -> Unit) = ExitHelper.onPageReady(this, next)
