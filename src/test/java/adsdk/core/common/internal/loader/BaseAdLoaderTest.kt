/*
 * Runs DemoLoader against a local AdSdkServer. It checks the JSON body each ad load posts, which
 * ads each minLower value lets through, and how setAdNum bounds its count. Each test gets its own
 * server, which is stopped after the test.
 */
package adsdk.core.common.internal.loader

import com.ipd.dsp.Dsp
import com.ipd.dsp.request.DspAdRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.bundled.AdSdkServer
import standin.bundled.DemoLoader
import standin.bundled.awaitMain

@RunWith(RobolectricTestRunner::class)
class BaseAdLoaderTest {
    private val server = AdSdkServer().start(0)

    @After
    fun stop() = server.stop()

    /**
     * Binds a native request for pos with user id "u 1" and asks for 3 ads. It then loads with
     * count if given, else with extras, else plainly. awaitMain waits for loader.result, and its
     * text is what gets compared.
     */
    private fun load(pos: String, minLower: Int = 0, extras: HashMap<String, Any>? = null, count: Int? = null): String {
        val loader = DemoLoader(minLower)
        loader.bindRequest(DspAdRequest(null, pos, "u 1", true), "native")
        loader.setAdNum(3)
        if (count != null) loader.loadAdWithCount(count) else if (extras == null) loader.loadAd() else loader.loadAdWithExtras(extras)
        return awaitMain { loader.result }.toString()
    }

    @Test
    fun loadsAdsWithTheRequest() {
        Dsp.appId = "sdk_app"
        assertEquals("[ad1(120), ad2(80)]", load("pos_native", extras = hashMapOf("psr" to 5, "session_id" to "x")))
        val body = JSONObject(server.server.takeRequest().body.readUtf8())
        // The space in "u 1" arrives as "+". psr comes from the extras and appid from Dsp.appId.
        assertEquals(listOf("pos_native", "native", "sdk_app", 3, "u+1", 5, 1),
            listOf("ad_id", "ad_type", "appid", "ad_num", "user_id", "psr", "pgr").map { body.get(it) })
        // session values come last
        assertEquals(36, body.getString("session_id").length)
        // loadAdWithCount asks for that many ads
        load("pos_native", count = 2)
        // The count of 2 replaces the earlier setAdNum(3).
        assertEquals(2, JSONObject(server.server.takeRequest().body.readUtf8()).getInt("ad_num"))
    }

    @Test
    fun ecpmRuleAndEmptyResult() {
        // For the same position, minLower 40 yields ad3 at 50, while 100 yields dl1 at 90.
        assertEquals("[ad3(50)]", load("pos_download", 40))
        assertEquals("[dl1(90)]", load("pos_download", 100))
        // a negative score counts as 0
        assertEquals("[ad4(-30)]", load("pos_negative", 0))
        // Counted as 0, ad4 passes a minLower of 0 but not 1, so dl2 comes back instead.
        assertEquals("[dl2(90)]", load("pos_negative", 1))
        assertEquals("204 no ad", load("pos_none"))
    }

    @Test
    fun setAdNumClamps() {
        val loader = DemoLoader()
        // 0 is raised to 1 and 10 is cut to 6, while 1 and 4 stay as they are.
        assertEquals(listOf(1, 1, 4, 6), listOf(0, 1, 4, 10).map { loader.setAdNum(it); loader.adNum })
    }
}
