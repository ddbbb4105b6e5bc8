/*
 * Robolectric test of the web page activity: its url extra names a stored agreement key, and the
 * page loads the cached link, a link fetched from the server, or a fixed error link when the
 * server answers with an error code.
 */
package com.ys.power.strongest.ui.web

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.TextView
import com.ys.power.strongest.R
import com.ys.power.strongest.api.BaseRetrofitClient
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

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    /**
     * Starts the page with the key as the url extra, a placeholder title and type 1.
     */
    private fun open(key: String) = Robolectric.buildActivity(WebActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java).putExtra("url", key).putExtra("title", "t").putExtra("type", 1)
    ).setup().get()

    private fun loaded(a: WebActivity): String? {
        val web = shadowOf(a.findViewById<WebView>(R.id.webView))
        // The link may come from a background fetch; each pass sleeps 20 ms and runs the main
        // looper's pending tasks, giving up after 251 passes (about five seconds) and returning
        // null then.
        for (i in 0..250) if (web.lastLoadedUrl == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        return web.lastLoadedUrl
    }

    @Test
    fun loadsCachedFetchedOrErrorLinkShowsPageTitleAndBackCloses() {
        SpUtils.put("sdk_list_agreement", "http://cached/sdk")
        val cached = open("sdk_list_agreement")
        assertEquals("http://cached/sdk", loaded(cached))
        val web = cached.findViewById<WebView>(R.id.webView)
        // A title reported by the loaded page replaces the title passed in the intent.
        shadowOf(web).webChromeClient.onReceivedTitle(web, "第三方SDK列表")
        assertEquals("第三方SDK列表", cached.findViewById<TextView>(R.id.tv_title).text.toString())
        cached.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(cached.isFinishing)

        val server = MockWebServer()
        // The server answers in queue order: the first page opened gets the type 8 link, the
        // second gets code 500 and so falls back to the error link.
        server.enqueue(MockResponse().setBody("""{"code":200,"data":[{"protocolType":8,"protocolUrl":"http://s/8"}]}"""))
        server.enqueue(MockResponse().setBody("""{"code":500,"message":"busy"}"""))
        val old = BaseRetrofitClient.baseUrl
        BaseRetrofitClient.baseUrl = server.url("/").toString()
        try {
            assertEquals("http://s/8", loaded(open("detailed_list_agreement")))
            assertEquals("https://error/", loaded(open("privacy_agreement")))
        } finally {
            BaseRetrofitClient.baseUrl = old
            server.shutdown()
        }
    }
}
