/*
 * Robolectric tests of the splash activity: a first start shows the agreement dialog and agreeing
 * leads to the speed-up page, later starts skip the dialog and go home, the dialog's links and
 * cancel button behave, and agreement links are fetched from the server or fixed for one channel.
 */
package com.ys.power.strongest.ui.splash

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.shared.common.support.agreement.PrivacyAgreement
import com.ys.power.strongest.R
import com.ys.power.strongest.api.BaseRetrofitClient
import com.ys.power.strongest.ui.MainActivityMR
import com.ys.power.strongest.ui.home.SjjsFirstActivity
import com.ys.power.strongest.utils.SpUtils
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun next() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    private fun splash() = Robolectric.setupActivity(SplashActivity::class.java)

    @Test
    fun firstStartAgreeLeadsToSpeedUpThenLaterStartsGoHome() {
        val first = splash()
        (ShadowDialog.getLatestDialog() as AgreementDialog).findViewById<View>(R.id.tv_agree).performClick()
        assertTrue(PrivacyAgreement.isAgreed())
        // The next page must have started within two seconds of looper time after agreeing.
        idle(2000)
        assertEquals(SjjsFirstActivity::class.java.name, next().component!!.className)
        assertTrue(first.isFinishing)

        // Setting up the main activity marks the first install done, as the mine tests check, so
        // the next splash treats the app as started before.
        Robolectric.setupActivity(MainActivityMR::class.java)
        // Clears the recorded dialogs so the null check below sees only what the later splash
        // shows.
        ShadowDialog.reset()
        val later = splash()
        assertNull(ShadowDialog.getLatestDialog())
        // back on the splash is swallowed
        assertTrue(later.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertFalse(later.isFinishing)
        idle(2000)
        assertEquals(MainActivityMR::class.java.name, next().component!!.className)
    }

    @Test
    fun dialogLinksOpenAgreementsAndDisagreeCloses() {
        val activity = splash()
        val dialog = ShadowDialog.getLatestDialog()
        val tv = dialog.findViewById<TextView>(R.id.tv_agreement)!!
        val spans = (tv.text as Spanned).getSpans(0, tv.text.length, ClickableSpan::class.java)
        // Each clickable span of the agreement text opens a page whose url extra is an agreement
        // key; the spans come in text order, privacy first.
        val keys = spans.map { it.onClick(tv); next().getStringExtra("url") }
        assertEquals(listOf("privacy_agreement", "user_agreement"), keys)
        // with no callback, cancel does nothing and agree only closes the dialog
        AgreementDialog.show(activity, null)
        val bare = ShadowDialog.getLatestDialog()
        bare.findViewById<View>(R.id.tv_cancel).performClick()
        bare.findViewById<View>(R.id.tv_agree).performClick()
        assertFalse(bare.isShowing)
        // Cancelling the original dialog, which carries the splash's own callback, finishes the
        // splash and leaves the agreement unaccepted.
        dialog.findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(activity.isFinishing)
        assertFalse(PrivacyAgreement.isAgreed())
    }

    @Test
    fun agreementLinksFromServerOrFixedForBaidu() {
        val server = MockWebServer()
        // Protocol types 1, 2, 7 and 8 map to the privacy, user, SDK list and detailed list keys,
        // as the assertion below pairs them.
        server.enqueue(MockResponse().setBody("""{"code":200,"data":[{"protocolType":1,"protocolUrl":"http://s/1"},
            {"protocolType":2,"protocolUrl":"http://s/2"},{"protocolType":7,"protocolUrl":"http://s/7"},{"protocolType":8,"protocolUrl":"http://s/8"}]}"""))
        val old = BaseRetrofitClient.baseUrl
        BaseRetrofitClient.baseUrl = server.url("/").toString()
        try {
            splash()
            // The fetch finishes off the test thread; this polls up to 251 times with 20 ms
            // sleeps, about five seconds, until the last key is stored.
            for (i in 0..250) if (SpUtils.getString("detailed_list_agreement").isNullOrEmpty()) Thread.sleep(20)
            assertEquals(listOf("http://s/1", "http://s/2", "http://s/7", "http://s/8"),
                listOf("privacy_agreement", "user_agreement", "sdk_list_agreement", "detailed_list_agreement").map { SpUtils.getString(it) })
        } finally {
            // The base URL is put back even when an assertion fails, so later code doesn't reach
            // the shut-down server.
            BaseRetrofitClient.baseUrl = old
            server.shutdown()
        }
        // Setting the channel meta-data to baidu makes the next splash store fixed links,
        // overwriting the fetched ones.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).getInternalMutablePackageInfo("com.ys.power.strongest").applicationInfo.metaData.putString("UMENG_CHANNEL", "baidu")
        splash()
        assertEquals("https://h5.protocol-host.example/protocol-config/app/a9caa1014bd24a6982a21a1b670354e2.html", SpUtils.getString("privacy_agreement"))
        assertTrue(SpUtils.getString("detailed_list_agreement")!!.startsWith("https://h5.protocol-host.example/"))
        // The mock server saw exactly one request, the first start's fetch.
        assertEquals(1, server.requestCount)
    }
}
