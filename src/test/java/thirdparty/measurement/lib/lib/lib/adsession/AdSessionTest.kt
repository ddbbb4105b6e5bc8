package thirdparty.measurement.lib.lib.lib.adsession

import android.view.View
import org.robolectric.RuntimeEnvironment
import app.sdk.model.entry.settings.config.AdSessionConfiguration
import app.sdk.model.entry.settings.config.AdSessionContext
import com.iab.omid.library.mmadbridge.Omid
import com.iab.omid.library.mmadbridge.adsession.ErrorType
import com.iab.omid.library.mmadbridge.adsession.FriendlyObstructionPurpose
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdSessionTest {
    @Test
    fun refusesThenRunsASession() {
        val config = AdSessionConfiguration()
        val context = AdSessionContext("v", 1)
        // activation is checked first
        assertThrows(IllegalStateException::class.java) { AdSession.createAdSession(null, null) }
        Omid.activate()
        assertThrows(IllegalArgumentException::class.java) { AdSession.createAdSession(null, context) }
        assertThrows(IllegalArgumentException::class.java) { AdSession.createAdSession(config, null) }

        val session = AdSession.createAdSession(config, context) as NativeAdSession
        val view = View(RuntimeEnvironment.getApplication())
        session.registerAdView(view)
        session.addFriendlyObstruction(view, FriendlyObstructionPurpose.CLOSE_AD, null)
        session.start()
        assertEquals("started", session.adSessionStatePublisher.state)
        session.error(ErrorType.VIDEO, "stall")
        // The publisher builds this text from the word error, the error type, a colon and the
        // message.
        assertEquals("error VIDEO: stall", session.adSessionStatePublisher.state)
        session.finish()
        session.start()
        // After finish a second start leaves the state finished, the ad view is null and no
        // friendly obstruction remains.
        assertEquals(listOf("finished", null, 0), listOf(session.adSessionStatePublisher.state, session.adView, session.friendlyObstructions.size))
    }
}
