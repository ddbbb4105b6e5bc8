package standin.bundled

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * Stand-in for the account server of KeyInfro (https://api.<theme>.example/account/acc/as and t-api.):
 * HTTPS on 127.0.0.1:443 with the test key; the JVM's hosts file points the names here. POST
 * {"appSource": ..} answers {"code":200,"data":"<entries of that appSource as JSON text>"} from
 * data/accounts.json; an unknown appSource gets 404.
 */
class AccountServer(private val data: JSONObject = JSONObject(File("stubs/server/data/accounts.json").readText())) : Dispatcher() {
    val server = MockWebServer()

    override fun dispatch(request: RecordedRequest): MockResponse {
        if (request.method != "POST" || request.path != "/account/acc/as") return MockResponse().setResponseCode(404)
        val entries = data.optJSONArray(JSONObject(request.body.readUtf8()).optString("appSource"))
            ?: return MockResponse().setResponseCode(404).setBody("""{"code":404}""")
        return MockResponse().setBody(JSONObject().put("code", 200).put("data", entries.toString()).toString())
    }

    fun start(): AccountServer {
        server.startHttps(this)
        return this
    }

    fun stop() = server.shutdown()
}

/** Serves [dispatcher] over HTTPS on 127.0.0.1:443 with the test key, where the hosts file points the fixed host names. */
fun MockWebServer.startHttps(dispatcher: Dispatcher) {
    val pw = "changeit".toCharArray()
    val ks = KeyStore.getInstance("PKCS12").apply { File("src/test/tls/standin.p12").inputStream().use { load(it, pw) } }
    val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(ks, pw) }
    useHttps(SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }.socketFactory, false)
    this.dispatcher = dispatcher
    start(InetAddress.getByName("127.0.0.1"), 443)
}
