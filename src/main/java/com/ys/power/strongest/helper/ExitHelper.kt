package com.ys.power.strongest.helper

import android.app.Activity
import android.view.ViewGroup
import com.androidx.core.CoreManager
import com.androidx.support.callback.LuckResultListener
import com.androidx.support.utils.LuckBuilder
import com.androidx.support.utils.LuckManager

/** The one "ad, then go on" routine of the screens: every ad goes through the ad SDK, and the page goes on once it ends. */
object ExitHelper {
    /** Shows an ad (in [container] when given) and runs [next] once the ad SDK reports the ad over, shown or not. */
    fun show(activity: Activity, container: ViewGroup? = null, next: () -> Unit = {}) {
        LuckBuilder.Builder(
            activity,
            CoreManager.findCoreEntryByPositionId(CoreManager.decode(CoreManager.LUCK_INTERSTITIAL))
        ).addContainer(container)
            .addLuckResultListener(object : LuckResultListener() {
                override fun onFinish() {
                    next()
                }
            }).builder().start()
    }

    /** Has the ad SDK load the next ad ahead, then runs [next]. */
    fun onPageReady(activity: Activity, next: () -> Unit) {
        LuckManager.getInstance().preLoad(activity)
        next()
    }

    fun onPageDone(activity: Activity, next: () -> Unit) = show(activity, null, next)

    /** Shows an ad, then closes the page. */
    fun exit(activity: Activity) = show(activity) { activity.finish() }
}
