package applib.common.core.helper.ad

import android.app.Activity
import android.content.Context
import com.ys.power.strongest.helper.ExitHelper
import shared.core.common.tools.helper.isGuideDue

/** The guide page's items 1..4 (system power, power management, battery health, game power) and the guide's interstitial. */
object AdConstant {
    /** The result key FinishActivity stamps for each item. */
    private val itemKeys = listOf("guide_xthdyh_time", "guide_sdgl_time", "guide_dcjkbh_time", "guide_yxhd_time")

    /** 0 while item [i] is still to do (its result is over 30 minutes old), 1 once done. */
    private fun state(i: Int) = if (isGuideDue(itemKeys[i - 1])) 0 else 1

    /** How many items are still to do. */
    fun getCountText(context: Context) = (1..4).count { state(it) == 0 }.toString()

    fun bindItem(context: Context, i: Int, bind: (Int) -> Unit) = bind(state(i))

    /** Hands [bind] the first item still to do, or 0 when none is left. */
    fun bindAll(context: Context, bind: (Int) -> Unit) = bind((1..4).firstOrNull { state(it) == 0 } ?: 0)

    fun show(activity: Activity) = ExitHelper.show(activity)
}
