/*
 * Forwards to ExitHelper: exit, show in a container, and onPageDone with a continuation; randomInt
 * adds one to max because Random.nextInt excludes its upper bound.
 */
package app.ui.dialog.clean.ad

import android.app.Activity
import android.view.ViewGroup
import com.ys.power.strongest.helper.ExitHelper
import kotlin.random.Random

object AdHelper {
    fun backWithAd(activity: Activity) = ExitHelper.exit(activity)

    fun loadNativeAd(activity: Activity, container: ViewGroup?) = ExitHelper.show(activity, container)

    fun showInterstitial(activity: Activity, next: () -> Unit) = ExitHelper.onPageDone(activity, next)

    /** A number from [min] to [max], both included. */
    fun randomInt(min: Int, max: Int) = Random.nextInt(min, max + 1)
}
