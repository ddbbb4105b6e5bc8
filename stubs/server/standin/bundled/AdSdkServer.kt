package standin.bundled

import adsdk.core.common.internal.task.AdRequestTask
import app.sdk.net.report.http.ReportUrls
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import java.io.File
import java.net.InetAddress
import java.net.URL

/**
 * Stand-in for the ad SDK's servers, plain http on 127.0.0.1: the ad request endpoint of BaseAdLoader
 * (POST /ad/request answers the ads of the posted ad_id from data/ads.json, none for an unknown one),
 * the report endpoints of TrackReporter (POST /report/event, /report/expose, /report/expose2,
 * /report/click; a click answers the dl_url of the posted creative_id from data/reports.json, any
 * other creative a plain-text reply) and the ads' track URLs (GET /track/..). "{base}" in the data
 * stands for this server's own URL. Every request stays readable through server.takeRequest().
 */
class AdSdkServer : Dispatcher() {
    val server = MockWebServer()
    private lateinit var base: String
    private val ads = File("stubs/server/data/ads.json").readText()
    private val reports = File("stubs/server/data/reports.json").readText()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.path ?: ""
        val body = if (request.method == "POST") JSONObject(request.body.clone().readUtf8()) else JSONObject()
        val reply = JSONObject(reports.replace("{base}", base))
        return when {
            path == "/ad/request" -> MockResponse().setBody(
                JSONObject(ads.replace("{base}", base)).optJSONObject(body.optString("ad_id"))?.toString() ?: """{"ads":[]}""")
            path == "/report/click" -> MockResponse().setBody(
                reply.getJSONObject("clicks").optJSONObject(body.optString("creative_id"))?.toString() ?: reply.getString("other_click_reply"))
            path.startsWith("/report/") -> MockResponse().setBody(reply.getJSONObject("report_reply").toString())
            path.startsWith("/track/") -> MockResponse()
            else -> MockResponse().setResponseCode(404)
        }
    }

    /** Starts on the port of the settings (0: any free port, then the settings point here). */
    fun start(port: Int = URL(ReportUrls.base).port): AdSdkServer {
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), port)
        base = "http://127.0.0.1:${server.port}/"
        ReportUrls.base = base
        AdRequestTask.adUrl = base + "ad/request"
        return this
    }

    fun stop() = server.shutdown()
}
