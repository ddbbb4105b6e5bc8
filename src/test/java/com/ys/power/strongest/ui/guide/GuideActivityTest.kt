/*
 * Tests the guide flow that decides which optimisation items are still due, using time stamps
 * stored in SettingsStore. recent() writes the current time under the given keys, marking those
 * items as just done. Going by the second test, an item is due when its stamp is missing or older
 * than thirty minutes. GuideActivity, AdConstant.bindItem/bindAll/getCountText and setupGuide each
 * read these stamps.
 */
package com.ys.power.strongest.ui.guide

import android.os.Looper
import android.view.View
import android.widget.TextView
import applib.common.core.helper.ad.AdConstant
import com.ys.power.strongest.R
import com.ys.power.strongest.app.SettingsStore
import com.ys.power.strongest.ui.MainActivityMR
import com.ys.power.strongest.ui.home.PowerManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shared.core.common.tools.helper.setupGuide
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The assertions below pair guide type n with guideKeys[n-1] and item n with itemKeys[n-1].
     */
    private val guideKeys = listOf("guide_pmsd_time", "guide_gcbh_time", "guide_dcsp_time", "guide_wlhd_time", "guide_sjjs_time")
    private val itemKeys = listOf("guide_xthdyh_time", "guide_sdgl_time", "guide_dcjkbh_time", "guide_yxhd_time")

    private fun recent(vararg keys: String) = keys.forEach { SettingsStore.put(it, System.currentTimeMillis()) }
    private fun nextStarted() = shadowOf(app).nextStartedActivity
    /**
     * Returns -1 if setupGuide never calls back.
     */
    private fun guide(current: Int, exclude: Boolean = true): Int { var got = -1; setupGuide(exclude, current) { got = it }; return got }

    @Test
    fun guideListsItemsToDoHighlightsTheFirstAndOpensIt() {
        // Marking item 1 done leaves 3 of the 4 items to do, hence "3项".
        recent(itemKeys[0])
        val a = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        assertEquals("3项", a.findViewById<TextView>(R.id.tv_number).text.toString())
        val shown = listOf(R.id.im_fun1_complete, R.id.tv_fun1_commit, R.id.tv_fun2_commit, R.id.lv_fun1, R.id.lv_fun2)
            .map { a.findViewById<View>(it).visibility == View.VISIBLE }
        // Item 1 shows its tick without a commit button. Item 2, the first one still due, shows
        // its commit button and its lv_fun2 highlight.
        assertEquals(listOf(true, false, true, false, true), shown)
        a.findViewById<View>(R.id.rl_fun2).performClick()
        val open = nextStarted()
        assertEquals(PowerManagementActivity::class.java.name, open.component?.className)
        assertTrue(open.getBooleanExtra("ifFromGuidePage", false))
        a.onBackPressed()
        assertEquals(MainActivityMR::class.java.name, nextStarted().component?.className)

        // Once every item is recent, the guide has nothing left to show. It starts MainActivityMR
        // by itself and finishes within 100 ms of looper time.
        recent(*itemKeys.toTypedArray())
        val done = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(MainActivityMR::class.java.name, nextStarted().component?.className)
        assertTrue(done.isFinishing)
    }

    @Test
    fun itemStatesAndFirstItemFollowTheThirtyMinuteWindow() {
        // A stamp 29 minutes old is still inside the window (state 1), while one 31 minutes old is
        // outside it (state 0). Item 4 has no stamp, so its state is 0.
        SettingsStore.put(itemKeys[1], System.currentTimeMillis() - 29 * 60000)
        SettingsStore.put(itemKeys[2], System.currentTimeMillis() - 31 * 60000)
        recent(itemKeys[0])
        val states = (1..4).map { i -> var s = -1; AdConstant.bindItem(app, i) { s = it }; s }
        var first = -1
        AdConstant.bindAll(app) { first = it }
        assertEquals(listOf(1, 1, 0, 0), states)
        // Traced: items 1 and 2 are done and items 3 and 4 are due, so the first due item is 3 and
        // the count text is "2". When all items are recent, bindAll reports 0.
        assertEquals(3, first)
        assertEquals("2", AdConstant.getCountText(app))
        recent(*itemKeys.toTypedArray())
        AdConstant.bindAll(app) { first = it }
        assertEquals(0, first)
    }

    @Test
    fun setupGuidePicksTheNextDueTypeButNeverTheCurrent() {
        // With nothing done: guide(3) skips the current type and picks 4; guide(5) wraps round to
        // 1; guide(0, false) picks the first due type, 1.
        assertEquals(listOf(4, 1, 1), listOf(guide(3), guide(5), guide(0, false)))
        recent(guideKeys[3], guideKeys[4], guideKeys[0], guideKeys[1])
        // After types 4, 5, 1 and 2 are stamped, only type 3 is due. guide(3) cannot pick its own
        // type and gives 0, while guide(0, false) gives 3.
        assertEquals(listOf(0, 3), listOf(guide(3), guide(0, false)))
        recent(guideKeys[2])
        // With all five stamped, 0 means no type is due.
        assertEquals(0, guide(0, false))
    }
}
