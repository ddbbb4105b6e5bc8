/*
 * Exercises the app's network-backed screens against a local HTTP server from ApiStandIn. Its url
 * is written into BaseRetrofitClient.baseUrl before each test, so the calls a test triggers go
 * there. Requests run on real threads while Robolectric keeps the main looper paused, so waitFor
 * polls a condition in wall-clock time and idles the looper between polls. The tests cover the
 * feedback form, how RemoteDataSource maps errors, the agreement web page, the update check in
 * MineFragment, the access-token call and VersionUtil.isNewer. One test swaps in a MockWebServer
 * to script four replies in order.
 */
package com.ys.power.strongest.api

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ys.power.strongest.R
import com.ys.power.strongest.bean.MRFeedbackBean
import com.ys.power.strongest.bean.base.MRResultData
import com.ys.power.strongest.dialog.NewVersionDialog
import com.ys.power.strongest.repository.datasource.RemoteDataSource
import com.ys.power.strongest.ui.mine.FeedbackActivityMR
import com.ys.power.strongest.ui.mine.MineFragment
import com.ys.power.strongest.ui.web.WebActivity
import com.ys.power.strongest.util.AppInfoUtil
import com.ys.power.strongest.util.VersionUtil
import com.ys.power.strongest.utils.SpUtils
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException
import standin.api.ApiStandIn
import standin.bundled.TokenServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NetJobsTest {
    private lateinit var standIn: ApiStandIn

    @Before
    fun startStandIn() {
        standIn = ApiStandIn.start(0)
        // This is set in @Before, ahead of any activity or client the test builds.
        BaseRetrofitClient.baseUrl = standIn.url
    }

    @After
    fun stop() = standIn.stop()

    /** Network work runs on real threads: poll in real time while the paused main looper catches up. */
    private fun waitFor(condition: () -> Boolean) {
        // After 5000 ms the loop stops, and the final assertTrue reports the failure instead of
        // the test hanging.
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            // Results handed to the main thread sit in the paused looper until idle() runs them,
            // so each poll also delivers any pending UI work.
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }

    private fun submit(activity: FeedbackActivityMR, idea: String, phone: String) {
        activity.findViewById<EditText>(R.id.et_idea).setText(idea)
        activity.findViewById<EditText>(R.id.et_phone).setText(phone)
        activity.findViewById<View>(R.id.tv_commit).performClick()
        // Runs whatever the click posted to the main thread, such as the toast for rejected input.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun feedbackShowsServerReplyAndCloses() {
        val activity = Robolectric.buildActivity(FeedbackActivityMR::class.java).setup().get()
        submit(activity, "耗电太快", "13800000000")
        // The activity finishing marks that the server reply was handled; the toast is only
        // checked after that.
        waitFor { activity.isFinishing }
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast())
        // single() also asserts that exactly one feedback reached the server.
        assertEquals("耗电太快", standIn.feedbacks.single()["content"].asString)
        assertEquals("13800000000", standIn.feedbacks.single()["contactInformation"].asString)
    }

    @Test
    fun feedbackWithEmptyTextOrBadPhoneSendsNothing() {
        val activity = Robolectric.buildActivity(FeedbackActivityMR::class.java).setup().get()
        // Text made only of spaces is rejected like empty text. The next call uses an 11-digit
        // number starting with 12, which is also rejected. The requestCount of 0 proves neither
        // call reached the server.
        submit(activity, "  ", "13800000000")
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        submit(activity, "耗电太快", "12345678901")
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        assertEquals(0, standIn.server.requestCount)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun remoteDataSourceTurnsNon200IntoError() = runBlocking {
        // A default MRFeedbackBean is sent. The reply comes back as an MRResultData.Error whose
        // message contains "missing", rather than as a thrown exception.
        val result = RemoteDataSource().feedback(MRFeedbackBean())
        assertTrue((result as MRResultData.Error).exception.message!!.contains("missing"))
    }

    @Test
    fun agreementPageOpensServerLink() {
        // The "url" extra holds the key privacy_agreement, not an address. The page turns that key
        // into the server's link, which the WebView then loads.
        val intent = Intent().putExtra("url", "privacy_agreement").putExtra("title", "隐私协议").putExtra("type", 0)
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)
        waitFor { shadowOf(webView).lastLoadedUrl != null }
        assertEquals(standIn.url + "pages/privacy.html", shadowOf(webView).lastLoadedUrl)
        // Opening the page also stores the detailed-list link under its own key in SpUtils, so one
        // fetch fills more than one setting.
        assertEquals(standIn.url + "pages/detailed_list.html", SpUtils.getString("detailed_list_agreement"))
    }

    private fun openMine(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, and the idle that follows runs whatever
        // the fragment posted.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MineFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun checkUpdate(activity: AppCompatActivity) {
        // Advances the paused main looper's clock by two seconds before each click, so delayed
        // tasks posted by the fragment run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<View>(R.id.rl_update1).performClick()
    }

    @Test
    fun updateCheckOffersNewerVersion() {
        val activity = openMine()
        checkUpdate(activity)
        // The dialog can only appear after the network reply is handled, so this condition is
        // polled.
        waitFor { ShadowDialog.getLatestDialog() is NewVersionDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("发现新版本 V1.1.0", dialog.findViewById<TextView>(R.id.tv_version).text.toString())
        // tv_update should start an ACTION_VIEW intent for the downloadUrl the server returned.
        dialog.findViewById<View>(R.id.tv_update).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(standIn.url + "pages/download.html", opened.dataString)
    }

    @Test
    fun updateCheckSaysLatestOnErrorOffStatusBadJsonOrSameVersion() {
        val server = MockWebServer()
        // MockWebServer serves queued replies in enqueue order, one per update click below.
        BaseRetrofitClient.baseUrl = server.url("/").toString()
        // configValue is JSON nested inside a JSON string. In this raw string \" stays as a
        // backslash and a quote, which the outer JSON decodes to a plain quote.
        val info = { version: String -> """{\"versionId\":\"$version\",\"versionBody\":\"b\",\"downloadUrl\":\"u\",\"mustUpdate\":false}""" }
        // There are four replies: code 500; status 0 with the newer version 9.0.0; status 1 with a
        // configValue that does not parse; and status 1 with the app's own version name. Each one
        // must end in the same "already latest" toast.
        listOf(
            """{"code":500,"message":"err"}""",
            """{"code":200,"data":{"status":0,"configValue":"${info("9.0.0")}"}}""",
            """{"code":200,"data":{"status":1,"configValue":"{not json"}}""",
            """{"code":200,"data":{"status":1,"configValue":"${info(AppInfoUtil.getVersionName())}"}}"""
        ).forEach { server.enqueue(MockResponse().setBody(it)) }
        val activity = openMine()
        val toasts = ShadowToast.shownToastCount()
        for (i in 1..4) {
            checkUpdate(activity)
            // Waiting for exactly i new toasts shows that each click produced one toast.
            waitFor { ShadowToast.shownToastCount() == toasts + i }
            assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
        }
        // None of the four replies may open the update dialog.
        assertFalse(ShadowDialog.getLatestDialog() is NewVersionDialog)
        server.shutdown()
    }

    @Test
    fun accessTokenComesFromTokenServerAndUnknownClientGets401() {
        // The default TokenServer accepts the client MRRetrofitClient(1) sends. The token must be
        // non-empty, and expiresIn must be 2592000, which is 30 days if counted in seconds.
        val known = TokenServer().start()
        try {
            val token = runBlocking { MRRetrofitClient(1).service.fetchAccessToken() }
            assertTrue(token.accessToken.isNotEmpty())
            assertEquals(2592000L, token.expiresIn)
        } finally {
            known.stop()
        }
        // This server only knows other-id, so the app's client is refused. The suspend Retrofit
        // call surfaces the 401 as an HttpException.
        val other = TokenServer(JSONObject("""{"clients":{"other-id":"other-secret"},"expires_in":60}""")).start()
        try {
            val e = assertThrows(HttpException::class.java) { runBlocking { MRRetrofitClient(1).service.fetchAccessToken() } }
            assertEquals(401, e.code())
        } finally {
            other.stop()
        }
    }

    @Test
    fun isNewerComparesDottedPartsAsNumbers() {
        // The first argument is the current version and the second the candidate. Parts compare as
        // numbers, so 10 beats 9 even though "10" sorts before "9" as text. A missing part counts
        // as lower (1.2 is older than 1.2.1), and equal versions are not newer.
        assertTrue(VersionUtil.isNewer("1.9.0", "1.10.0"))
        assertFalse(VersionUtil.isNewer("1.10.0", "1.9.0"))
        assertFalse(VersionUtil.isNewer("1.2.3", "1.2.3"))
        assertTrue(VersionUtil.isNewer("1.2", "1.2.1"))
    }
}
