/*
 * execute hands the activity and next callback to ExitHelper.onPageDone.
 */
package vendor.sdk.core.support.ad

import android.app.Activity
import com.ys.power.strongest.helper.ExitHelper

object AdHelper {
    fun execute(activity: Activity, next: () -> Unit) = ExitHelper.onPageDone(activity, next)
}
