package shared.core.common.tools.helper

import android.app.Activity
import android.view.ViewGroup
import com.ys.power.strongest.helper.ExitHelper
import com.ys.power.strongest.ui.MainActivityMR
import org.jetbrains.anko.startActivity

fun Activity.loadAd(container: ViewGroup?) = ExitHelper.show(this, container)

fun Activity.runAfterAd(next: () -> Unit) = ExitHelper.onPageDone(this, next)

/** Shows an ad, then goes back home. */
fun Activity.handleBack() = ExitHelper.show(this) {
    startActivity<MainActivityMR>()
    finish()
}
