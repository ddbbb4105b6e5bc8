package app.common.core.support.ad

import android.app.Activity
import android.view.ViewGroup
import com.ys.power.strongest.helper.ExitHelper

object AdHelper {
    fun attach(activity: Activity, container: ViewGroup?) = ExitHelper.show(activity, container)

    fun loadAd(activity: Activity, next: () -> Unit) = ExitHelper.onPageReady(activity, next)

    fun runOnUi(activity: Activity, next: () -> Unit) = ExitHelper.onPageDone(activity, next)

    /** No ad is held open, so there is nothing to let go. */
    fun release(activity: Activity) {
    }
}
