/*
 * Calls KeyInfro.getAcccount against a local AccountServer for a normal app, a broken one and an
 * unknown one. For each, it checks the callbacks recorded on a RecordingAccount and the host the
 * request reached.
 */
package com.ny.key

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.bundled.AccountServer
import standin.bundled.RecordingAccount
import standin.bundled.awaitMain
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class KeyInfroTest {
    /**
     * Takes the next request and returns its host, from the HTTP/2 :authority header or else from
     * Host.
     */
    private fun host(s: AccountServer) = s.server.takeRequest().run { getHeader(":authority") ?: getHeader("Host") }

    @Test
    fun callsPerAtype() {
        val server = AccountServer().start()
        try {
            val ok = RecordingAccount()
            KeyInfro.getAcccount("demo_app", false, "demo", ok)
            // Waits for four calls, then sleeps so that a fifth, if any, would show up.
            awaitMain { ok.calls.takeIf { it.size >= 4 } }
            // atype 9 is skipped
            Thread.sleep(200)
            assertEquals(listOf("zijie demo-zijie-ak demo-zijie-sk", "baidu demo-baidu-ak demo-baidu-sk",
                "callshow demo-callshow-key", "jishu demo-jishu-key"), ok.calls)
            // With false the request goes to the api host; with true, below, it goes to t-api.
            assertEquals("api.demo.example", host(server))

            val broken = RecordingAccount()
            KeyInfro.getAcccount("broken_app", true, "demo", broken)
            // A broken reply gives a single error callback.
            assertEquals(listOf("error"), awaitMain { broken.calls.takeIf { it.isNotEmpty() } })
            assertEquals("t-api.demo.example", host(server))

            val none = RecordingAccount()
            KeyInfro.getAcccount("nobody", false, "demo", none)
            // Waits for the request itself, then for any late callback; none arrives.
            server.server.takeRequest(5, TimeUnit.SECONDS)
            Thread.sleep(300)
            assertEquals(listOf<String>(), none.calls)
        } finally {
            server.stop()
        }
    }
}
