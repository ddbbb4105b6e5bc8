/*
 * Sends each kind of TrackReporter report to a local AdSdkServer. It checks which paths are hit
 * and what the posted JSON holds: event names and messages, the expose price, the click price, and
 * the download URL handed to the click listener.
 */
package app.sdk.net.report.event

import app.sdk.net.report.http.ReportUrls
import com.ipd.dsp.internal.model.AdData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.bundled.AdSdkServer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TrackReporterTest {
    private val server = AdSdkServer().start(0)
    /**
     * AdData tagged with the given creative_id in its reportParams.
     */
    private fun ad(creative: String) = AdData().apply { reportParams["creative_id"] = creative }

    /** path -> posted JSON (or "" for a GET) of every request that arrives within a second of the last one */
    private fun received() = generateSequence { server.server.takeRequest(1, TimeUnit.SECONDS) }
        .map { it.path!! to it.body.clone().readUtf8() }.toList()

    @Test
    fun reportsReachTheirEndpoints() {
        val base = ReportUrls.base + "track/"
        val ad = ad("ad1").apply { trackUrls = arrayOf(base + "a", "not a url", base + "b") }
        TrackReporter.reportEvent(ad("e"), "EVENT_LOAD")
        TrackReporter.reportWithStatus(ad, "EVENT_START", "m")
        var got = received()
        // The malformed track URL produces no request, while both valid ones are fetched.
        assertEquals(setOf("/report/event", "/track/a", "/track/b"), got.map { it.first }.toSet())
        val posts = got.filter { it.first == "/report/event" }.map { JSONObject(it.second) }
        // When no message is given, the event name is sent as the message.
        assertEquals(setOf("EVENT_LOAD/EVENT_LOAD", "EVENT_START/m"), posts.map { it.getString("event") + "/" + it.getString("message") }.toSet())
        // Exactly one of the two event posts carries uuid and wx_open_sdk_status.
        assertEquals(1, posts.count { it.has("uuid") && it.has("wx_open_sdk_status") })

        TrackReporter.reportExpose(ad("ad2"), 7, "x")
        got = received()
        assertEquals(listOf("/report/expose", "/report/expose2"), got.map { it.first }.sorted())
        // One expose call posts to both expose paths with the same price.
        assertEquals(listOf(7, 7), got.map { JSONObject(it.second).getInt("trans_price") })

        val dlUrls = CopyOnWriteArrayList<String>()
        TrackReporter.reportClick(ad("ad1"), "c", mapOf("trans_price" to 1), 9) { dlUrls += it }
        // a body that is not JSON reaches no listener
        TrackReporter.reportClick(ad("other"), "c", null, 9) { dlUrls += it }
        got = received()
        // The price argument 9 wins over the trans_price of 1 in the extra map.
        assertEquals(listOf(9, 9), got.map { JSONObject(it.second).getInt("trans_price") })
        // Listeners may run off the test thread, hence this wait and the CopyOnWriteArrayList.
        Thread.sleep(200)
        // Only ad1's click yields a download URL, whose file name is the creative id.
        assertEquals(listOf(ReportUrls.base + "download/ad1.apk"), dlUrls)
        server.stop()
    }
}
