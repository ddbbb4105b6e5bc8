package standin.api

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress

/**
 * Stand-in for the app's API server (ntyyap/agmbrv/...), which can't be had here: answers the agreement
 * links, the config entries and the feedback posts from stubs/server/data/api.json, keeps each feedback
 * in [feedbacks], and serves the agreement pages. Relative URLs in the data get this server's own address.
 */
class ApiStandIn private constructor(private val data: JsonObject) : Dispatcher() {
    val server = MockWebServer()
    val feedbacks = mutableListOf<JsonObject>()
    val url: String get() = server.url("/").toString()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath.removePrefix("/")
        return when {
            path == "ntyyap/agmbrv/protocol/config/getConfig.json" -> {
                val links = JsonArray()
                data.getAsJsonArray("protocols").forEach { item ->
                    val link = item.asJsonObject.deepCopy()
                    link.addProperty("protocolUrl", url + link["protocolUrl"].asString)
                    links.add(link)
                }
                result(200, "success", links)
            }
            path == "ntyyap/agmbrv/configInfo/list.json" -> {
                val key = JsonParser.parseString(request.body.readUtf8()).asJsonObject["configKey"]?.asString
                val config = data.getAsJsonObject("configs")[key]?.asJsonObject
                    ?: return result(404, "no config named $key", JsonNull.INSTANCE)
                val value = config["configValue"].asJsonObject.deepCopy()
                value.addProperty("downloadUrl", url + value["downloadUrl"].asString)
                val entry = JsonObject()
                entry.addProperty("configValue", value.toString())
                entry.add("status", config["status"])
                result(200, "success", entry)
            }
            path == "ntyyap/agmbrv/feedback/add.json" -> {
                val feedback = JsonParser.parseString(request.body.readUtf8()).asJsonObject
                val missing = data.getAsJsonArray("feedbackRequired").map { it.asString }.filter { !feedback.has(it) }
                if (missing.isNotEmpty()) return result(400, "missing " + missing.joinToString(), JsonNull.INSTANCE)
                synchronized(feedbacks) { feedbacks.add(feedback) }
                result(200, "success", data["feedbackReply"])
            }
            path.startsWith("pages/") && data.getAsJsonObject("pages").has(path.removePrefix("pages/")) ->
                MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><body><h3>" + data.getAsJsonObject("pages")[path.removePrefix("pages/")].asString + "</h3></body></html>")
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun result(code: Int, message: String, body: JsonElement): MockResponse {
        val reply = JsonObject()
        reply.addProperty("code", code)
        reply.addProperty("message", message)
        reply.add("data", body)
        return MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(reply.toString())
    }

    fun stop() = server.shutdown()

    companion object {
        /** Starts the stand-in on 127.0.0.1:[port] (0 = any free port) with the given data file. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int, dataFile: String = "stubs/server/data/api.json"): ApiStandIn {
            val standIn = ApiStandIn(JsonParser.parseString(File(dataFile).readText()).asJsonObject)
            standIn.server.dispatcher = standIn
            standIn.server.start(InetAddress.getByName("127.0.0.1"), port)
            return standIn
        }
    }
}
