/*
 * Passes the activity and container on to ExitHelper.show.
 */
package app.core.ui.widget.ext

import android.app.Activity
import android.view.ViewGroup
import com.ys.power.strongest.helper.ExitHelper

fun showBanner(activity: Activity, container: ViewGroup?, type: Int) = ExitHelper.show(activity, container)
