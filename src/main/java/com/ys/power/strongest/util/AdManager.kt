package com.ys.power.strongest.util

import android.app.Activity
import android.view.ViewGroup
import com.ys.power.strongest.helper.ExitHelper

object AdManager {
    fun showBanner(activity: Activity, container: ViewGroup?) = ExitHelper.show(activity, container)

    /** Shows an interstitial, then closes the page when [finish]. */
    fun showInterstitial(activity: Activity, finish: Boolean) = ExitHelper.show(activity) {
        if (finish) activity.finish()
    }
}
