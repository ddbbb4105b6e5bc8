/*
 * Robolectric tests of the main activity: the home tab must open one page per feature entry, the
 * mine tab must toggle auto update and open the agreement, feedback and about pages, and the
 * unregister and revoke rows must close the app three seconds after confirming. Each test taps
 * views through the helpers below and reads started pages back from the shadow application's queue
 * in tap order.
 */
package com.ys.power.strongest.ui.mine

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.shared.common.support.util.AgreementConfig
import com.ys.power.strongest.R
import com.ys.power.strongest.common.AppConfig
import com.ys.power.strongest.config.AdSession
import com.ys.power.strongest.dialog.DeleteDialogMR
import com.ys.power.strongest.dialog.DeleteUserDialogMR
import com.ys.power.strongest.ui.MainActivityMR
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    /**
     * Moves the main looper's clock forward by ms and runs every task due in that window, so the
     * app's delays pass without real waiting.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Takes the oldest recorded started-activity intent off the shadow application's queue; it is
     * null when nothing started, so the callers' component!! fails on a tap that opened nothing.
     */
    private fun next() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    /**
     * Lets a second of looper time pass before each tap, so work the activity posted with a delay
     * has run before the click.
     */
    private fun click(a: android.app.Activity, id: Int) { idle(1000); a.findViewById<View>(id).performClick() }
    private fun home() = Robolectric.setupActivity(MainActivityMR::class.java).also { click(it, R.id.tv_tab_mine) }

    @Test
    fun homeOpensEveryFeatureAndMarksFirstInstallDone() {
        val home = Robolectric.setupActivity(MainActivityMR::class.java)
        assertFalse(AgreementConfig.isFirstInstall("isFirstInstallApp", true))
        val ids = intArrayOf(R.id.tv_guide, R.id.tv_sjjs, R.id.tv_screen, R.id.tv_overcharge, R.id.tv_shard, R.id.tv_net,
            R.id.tv_system, R.id.tv_power, R.id.tv_protect, R.id.tv_game, R.id.tv_cool)
        // Tapping the entries in order must start these pages in the same order; only the simple
        // class name after the last dot is compared.
        assertEquals(listOf("GuideActivity", "SjjsFirstActivity", "ScreenPreActivity", "OverchargeProtectActivity", "BatteryShardActivity",
            "NetPreActivity", "SystemPreActivity", "PowerManagementActivity", "BatteryProtectActivity", "GamePreActivity", "PhoneCoolAnimationActivity"),
            ids.map { click(home, it); next().component!!.className.substringAfterLast('.') })
        click(home, R.id.tv_tab_mine)
        assertEquals(View.GONE, home.findViewById<View>(R.id.sv_entries).visibility)
        assertTrue(home.findViewById<View>(R.id.rl_gywm).isShown)
    }

    @Test
    fun settingsRowsOpenTheirPagesAndKeepAutoUpdate() {
        val home = home()
        // The mine tab writes the version with a space after the V, while the about page below
        // writes it without one.
        assertEquals("V 1.0.0", home.findViewById<TextView>(R.id.tv_version).text.toString())
        val before = AppConfig.getInstance().isAutoUpdate()
        click(home, R.id.iv_check)
        assertEquals(!before, AppConfig.getInstance().isAutoUpdate())
        assertEquals(!before, home.findViewById<View>(R.id.iv_check).isSelected)
        val rows = intArrayOf(R.id.rl_invite1, R.id.rl_ys, R.id.rl_sdk, R.id.rl_detailed)
        // Each agreement row passes the settings key of its link as the url extra, not the link
        // itself.
        assertEquals(listOf("user_agreement", "privacy_agreement", "sdk_list_agreement", "detailed_list_agreement"),
            rows.map { click(home, it); next().getStringExtra("url") })
        click(home, R.id.rl_yjfk)
        assertEquals(FeedbackActivityMR::class.java.name, next().component!!.className)
        click(home, R.id.rl_gywm)
        val about = Robolectric.buildActivity(AboutUsActivityMR::class.java, next()).setup().get()
        assertEquals("V1.0.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
    }

    @Test
    fun unregisterAndRevokeCloseTheAppWithAutoUpdateAndAdsOff() {
        for (row in intArrayOf(R.id.rl_account_unregist, R.id.rl_delete_user)) {
            AppConfig.getInstance().setAutoUpdate(true)
            com.ys.power.strongest.ad.AdSession.setEnabled(true)
            val home = home()
            click(home, row)
            val first = ShadowDialog.getLatestDialog()
            first.findViewById<View>(R.id.tv_sure).performClick()
            // Unregister asks twice: the sure button of the first delete dialog opens a second,
            // distinct one whose sure button unregisters, while revoke confirms in a single
            // dialog.
            if (row == R.id.rl_account_unregist) {
                val second = ShadowDialog.getLatestDialog()
                assertTrue(first is DeleteDialogMR && second is DeleteDialogMR && second !== first)
                second.findViewById<View>(R.id.tv_sure).performClick()
                assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
            } else {
                assertTrue(first is DeleteUserDialogMR)
                assertEquals("已撤销协议，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
            }
            // The 3 s count starts at the sure click, made here without the helper's idle: after
            // 2900 ms the activity must still run, after 2900 + 200 = 3100 ms it must be
            // finishing.
            idle(2900)
            assertFalse(home.isFinishing)
            idle(200)
            assertTrue(home.isFinishing)
            assertFalse(AppConfig.getInstance().isAutoUpdate())
            assertFalse(AdSession.isEnabled())
        }
    }
}
