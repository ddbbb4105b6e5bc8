/*
 * Drives each feature screen through its timed animation on Robolectric's paused main looper, then
 * checks the FinishActivity intent it starts and what that result page shows. open builds an
 * intent with Int or Boolean extras and launches it. launch also accepts an intent taken from
 * nextStartedActivity, so a test can follow a screen on to its result page. result reduces an
 * intent to its class name, from_statu and ifFromGuidePage. SettingsStore stamps and the
 * BatteryHelper temperature are shared state that tests set before launching.
 */
package com.ys.power.strongest.ui.home

import android.app.Activity
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ys.power.strongest.R
import com.ys.power.strongest.app.SettingsStore
import com.ys.power.strongest.bean.AppListBean
import com.ys.power.strongest.bean.BanaberUpdate
import com.ys.power.strongest.bean.BatteryProtectBean
import com.ys.power.strongest.bean.GameHdyhBean
import com.ys.power.strongest.ui.MainActivityMR
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import shared.core.common.tools.helper.BatteryHelper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FeatureJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun next(): Intent = shadowOf(app).nextStartedActivity
    @Suppress("UNCHECKED_CAST")
    private fun launch(i: Intent): Activity =
        Robolectric.buildActivity(Class.forName(i.component!!.className) as Class<Activity>, i).setup().get()
    private fun open(cls: Class<*>, vararg extras: Pair<String, Any>) = launch(Intent(app, cls).apply {
        // Any extra that is not an Int is cast to Boolean, so a value of another type throws
        // ClassCastException.
        extras.forEach { (k, v) -> if (v is Int) putExtra(k, v) else putExtra(k, v as Boolean) }
    })
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun result(i: Intent) = listOf(i.component?.className, i.getIntExtra("from_statu", 0), i.getBooleanExtra("ifFromGuidePage", false))

    @Test
    fun speedUpEndsInResultFiveWithTheNumberShown() {
        // back while the progress still runs closes the page
        ShadowChoreographer.setPaused(true)
        val left = open(SjjsFirstActivity::class.java)
        left.onBackPressed()
        assertTrue(left.isFinishing)
        ShadowChoreographer.setPaused(false)
        open(SjjsFirstActivity::class.java)
        idle(5000)
        val second = launch(next())
        // Stripping the fixed prefix and the percent sign leaves the number. It must lie in 11..39
        // and reappear in the result page text.
        val n = second.text(R.id.tv_number).removePrefix("本次预计可提速：").removeSuffix("%")
        assertTrue(n.toInt() in 11..39)
        idle(10000)
        val finish = next()
        assertEquals(listOf(FinishActivity::class.java.name, 5, false), result(finish))
        assertEquals("手机已提速$n%", launch(finish).text(R.id.tv_text))
    }

    @Test
    fun listScreensTickEveryItemThenOpenTheirResult() {
        // Pairs each list screen with the from_statu value its result intent must carry. The game
        // screen, type 9, uses rc_list instead of app_list.
        mapOf(ScreenPreActivity::class.java to 1, OverchargeProtectActivity::class.java to 2, BatteryShardActivity::class.java to 3,
            NetPreActivity::class.java to 4, SystemPreActivity::class.java to 6, PowerManagementActivity::class.java to 7,
            GamePreActivity::class.java to 9).forEach { (cls, type) ->
            val a = open(cls, "ifFromGuidePage" to true)
            idle(4000)
            assertEquals(listOf(FinishActivity::class.java.name, type, true), result(next()))
            val list = a.findViewById<RecyclerView>(if (type == 9) R.id.rc_list else R.id.app_list)
            // Every item must end up done: isComplete for the two bean types and isSelect for
            // AppListBean. The class name serves as the failure message.
            assertTrue(cls.simpleName, (list.adapter as BaseQuickAdapter<*, *>).data.all {
                when (it) { is BatteryProtectBean -> it.isComplete; is GameHdyhBean -> it.isComplete; else -> (it as AppListBean).isSelect }
            })
        }
    }

    @Test
    fun batteryHealthEstimatesTenMinutesPerPercentThenOpensResultEight() {
        // A sticky battery broadcast reports level 45 out of 100. The page then shows 45 × 10 =
        // 450 minutes, which is 7 hours 30 minutes.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100))
        val a = open(BatteryProtectActivity::class.java)
        idle(100)
        assertEquals("预计可用时间 7小时30分钟", a.text(R.id.tv_text) + " " + a.text(R.id.tv_time))
        idle(3000)
        assertEquals(listOf(FinishActivity::class.java.name, 8, false), result(next()))
    }

    @Test
    fun phoneCoolingOpensResultTenWhoseDropFollowsTheTemperatureBand() {
        open(PhoneCoolAnimationActivity::class.java)
        idle(3000)
        val finish = next()
        assertEquals(listOf(FinishActivity::class.java.name, 10, false), result(finish))
        // Each pass resets the cool stamp to 0 and sets the temperature, then reads the drop from
        // how far the page lowered it: 25 gives 0, 35 gives 1 to 2, and 45 gives 4 to 5. The text
        // must show that same drop.
        for ((t, drops) in listOf(25f to 0..0, 35f to 1..2, 45f to 4..5)) {
            SettingsStore.put("guide_cool_time", 0L)
            BatteryHelper.getInstance().temperature = t
            val a = launch(finish)
            val drop = (t - BatteryHelper.getInstance().temperature).toInt()
            assertTrue("$t", drop in drops)
            assertEquals("成功降温了$drop°C", a.text(R.id.tv_text))
        }
    }

    /**
     * Collects every BanaberUpdate posted on the default EventBus while registered.
     */
    class Posts { val got = mutableListOf<BanaberUpdate>(); @Subscribe fun on(e: BanaberUpdate) { got += e } }

    @Test
    fun resultShowsTheFigureOnlyOutsideItsThirtyMinuteWindow() {
        val posts = Posts().also { EventBus.getDefault().register(it) }
        // There are three runs: stamp 0; no write (-1), which leaves the stamp the first page just
        // wrote; and a stamp 31 minutes old. The second run is the one inside the window.
        val texts = listOf(0L, -1L, System.currentTimeMillis() - 31 * 60000).map { stored ->
            if (stored >= 0) SettingsStore.put("guide_wlhd_time", stored)
            open(FinishActivity::class.java, "from_statu" to 4).text(R.id.tv_text)
        }
        EventBus.getDefault().unregister(posts)
        // A stamp of 0 yields a figure between 15 and 29 minutes.
        assertTrue(texts[0].matches(Regex("待机时长增加(1[5-9]|2[0-9])分钟")))
        assertEquals("应用网络请求正常", texts[1])
        assertTrue(texts[2].startsWith("待机时长增加"))
        // Two events for three opens, matching the two pages that showed a figure.
        assertEquals(2, posts.got.size)
        // The page rewrites the stamp with the current time.
        assertTrue(System.currentTimeMillis() - SettingsStore.getLong("guide_wlhd_time") < 60000)
    }

    @Test
    fun resultOffersTheNextDueFeatureAndOpensItAfterTheCountdown() {
        // Coming from type 1, the page offers the next due feature (overcharge protection) with a
        // five-second countdown. After 6.5 s of looper time it opens that feature and finishes
        // itself.
        val a = open(FinishActivity::class.java, "from_statu" to 1)
        assertEquals(listOf("屏幕省电完成", "过充保护", "开启保护(5S)"), listOf(R.id.tv_common_title, R.id.tv_title, R.id.tv_commit).map { a.text(it) })
        idle(6500)
        assertEquals(OverchargeProtectActivity::class.java.name, next().component?.className)
        assertTrue(a.isFinishing)

        // With all five guide stamps recent, no next feature is offered, so ll_guide_info is GONE.
        // Back then returns to MainActivityMR with FLAG_ACTIVITY_CLEAR_TOP set.
        listOf("guide_pmsd_time", "guide_gcbh_time", "guide_dcsp_time", "guide_wlhd_time", "guide_sjjs_time")
            .forEach { SettingsStore.put(it, System.currentTimeMillis()) }
        val none = open(FinishActivity::class.java, "from_statu" to 8)
        assertEquals(View.GONE, none.findViewById<View>(R.id.ll_guide_info).visibility)
        none.onBackPressed()
        idle(100)
        val home = next()
        assertEquals(MainActivityMR::class.java.name, home.component?.className)
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }
}
