package app.config

import android.app.Activity
import com.ys.power.strongest.common.web.WebViewHelper

object AgreementPage {
    /** Opens the agreement page [key] as the agreement dialog does (type 1: the cached link, fetched when none). */
    fun start(activity: Activity, key: String, title: String) = WebViewHelper.start(activity, key, title, 1)
}
