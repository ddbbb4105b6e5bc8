/*
 * Activity extensions that pass ad showing to ExitHelper. handleBack gives ExitHelper a block that
 * restarts MainActivityMR and closes the current activity.
 */
package shared.core.common.tools.helper

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.ys.power.strongest.helper.ExitHelper
import com.ys.power.strongest.ui.MainActivityMR

fun Activity.loadAd(container: ViewGroup?) = ExitHelper.show(this, container)

fun Activity.runAfterAd(next: () -> Unit) = ExitHelper.onPageDone(this, next)

/** Shows an ad, then goes back home. */
fun Activity.handleBack() = ExitHelper.show(this) {
    // With CLEAR_TOP, the activities above an existing MainActivityMR in the task are closed.
    // StartApp.settle mimics this for its own stack.
    startActivity(Intent(this, MainActivityMR::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    finish()
}
