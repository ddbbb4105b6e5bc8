package standin.bundled

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import java.io.File
import java.util.UUID

/**
 * Stand-in for Baidu's OAuth token endpoint of ApiService.fetchAccessToken (https://aip.baidubce.com/oauth/2.0/token):
 * HTTPS on 127.0.0.1:443 with the test key; the JVM's hosts file points the name here. POST with
 * grant_type=client_credentials and a client_id/client_secret pair of data/tokens.json answers a newly made
 * access_token and the file's expires_in; any other pair or grant gets 401 {"error":"invalid_client"}.
 */
class TokenServer(private val data: JSONObject = JSONObject(File("stubs/server/data/tokens.json").readText())) : Dispatcher() {
    val server = MockWebServer()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        if (request.method != "POST" || url.encodedPath != "/oauth/2.0/token") return MockResponse().setResponseCode(404)
        val secret = url.queryParameter("client_id")?.let { data.getJSONObject("clients").optString(it, null) }
        if (url.queryParameter("grant_type") != "client_credentials" || secret == null || secret != url.queryParameter("client_secret")) {
            return MockResponse().setResponseCode(401).setBody("""{"error":"invalid_client"}""")
        }
        return MockResponse().setBody(JSONObject().put("access_token", UUID.randomUUID().toString()).put("expires_in", data.getLong("expires_in")).toString())
    }

    fun start(): TokenServer {
        server.startHttps(this)
        return this
    }

    fun stop() = server.shutdown()
}
