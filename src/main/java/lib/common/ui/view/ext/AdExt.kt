/*
 * Top-level show that hands the activity and container to ExitHelper.show.
 */
package lib.common.ui.view.ext

import android.app.Activity
import android.view.ViewGroup
import com.ys.power.strongest.helper.ExitHelper

fun show(activity: Activity, container: ViewGroup?, type: Int) = ExitHelper.show(activity, container)
