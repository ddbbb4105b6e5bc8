package shared.core.common.tools.helper

import app.ui.dialog.clean.ad.AdHelper
import shared.core.common.tools.util.SpHelper
import java.util.Date

/** The key FinishActivity stamps for each guide type 1..5. */
private val guideKeys = listOf("guide_pmsd_time", "guide_gcbh_time", "guide_dcsp_time", "guide_wlhd_time", "guide_sjjs_time")

/** A number from [min] to [max], both included. */
fun randomInRange(min: Int, max: Int) = AdHelper.randomInt(min, max)

/** True once FinishActivity stored [key] 30 minutes ago or more (or never). */
fun isGuideDue(key: String) = Date().time - SpHelper.getLong(key) >= 1800000

/**
 * Hands [show] the next guide type 1..5 after [current] (which is skipped when [excludeCurrent])
 * whose result is over 30 minutes old, or 0 when there is none.
 */
fun setupGuide(excludeCurrent: Boolean = false, current: Int = 0, show: (Int) -> Unit) {
    val order = (1..5).sortedBy { (it - current + 4) % 5 }
    show(order.firstOrNull { !(excludeCurrent && it == current) && isGuideDue(guideKeys[it - 1]) } ?: 0)
}
