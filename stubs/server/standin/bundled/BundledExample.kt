package standin.bundled

import adsdk.core.common.internal.task.AdRequestTask
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.project.cache.CacheStore
import app.project.cache.ProjectCache
import app.project.cache.StarSigns
import app.sdk.model.entry.settings.config.AdSessionConfiguration
import app.sdk.model.entry.settings.config.AdSessionContext
import app.sdk.model.entry.settings.config.CacheEntry
import app.sdk.net.report.event.TrackReporter
import app.sdk.net.report.http.ReportUrls
import com.iab.omid.library.mmadbridge.Omid
import com.iab.omid.library.mmadbridge.adsession.ErrorType
import com.iab.omid.library.mmadbridge.adsession.FriendlyObstructionPurpose
import com.ipd.dsp.Dsp
import com.ipd.dsp.internal.model.AdModel
import com.ipd.dsp.request.DspAdRequest
import com.ny.key.KeyInfro
import com.ys.power.strongest.api.MRRetrofitClient
import com.ys.power.strongest.bean.MRProjectListBean
import kotlinx.coroutines.runBlocking
import me.relex.circleindicator.IndicatorConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import thirdparty.measurement.lib.lib.lib.adsession.AdSession
import vivo.util.TagLog
import java.util.concurrent.TimeUnit

/**
 * The README's short example: starts the stand-ins and calls each bundled job, printing the results.
 * Run: mvn test -Dtest=BundledExample   (the name ends not in Test, so a plain mvn test skips it)
 */
@RunWith(RobolectricTestRunner::class)
class BundledExample {

    @Test
    fun run() {
        println("== 1. ProjectCache")
        ProjectCache.clear()
        ProjectCache.addProject(MRProjectListBean(1, "Phone"))
        ProjectCache.addProject(MRProjectListBean(2, "Tablet"))
        println("added: " + ProjectCache.getProjectList().map { "${it.id}:${it.projectName}" })
        println("rename 2 -> ${ProjectCache.updateProject(MRProjectListBean(2, "Watch"))}: " + ProjectCache.getProjectList().map { it.projectName })
        ProjectCache.deleteProject(MRProjectListBean(1))
        println("after deleting 1: " + ProjectCache.getProjectList().map { it.projectName })
        ProjectCache.deleteProject(MRProjectListBean(2))
        println("after deleting the last: stored='${CacheStore.get("project_manager")}'")

        println("== 2. StarSigns")
        StarSigns.starSigns.forEach { println("${it.name} ${it.dates} ${it.shortDates} ${it.allStar}/${it.loveStar}/${it.workStar}/${it.moneyStar} ${it.fortune.take(12)}…") }

        println("== 3. KeyInfro (stand-in account server on https 127.0.0.1:443)")
        val accounts = AccountServer().start()
        try {
            val release = RecordingAccount()
            KeyInfro.getAcccount("demo_app", false, "demo", release)
            awaitMain { release.calls.takeIf { it.size >= 4 } }
            Thread.sleep(200)
            println("api.demo.example demo_app: ${release.calls}")
            val debug = RecordingAccount()
            KeyInfro.getAcccount("broken_app", true, "demo", debug)
            awaitMain { debug.calls.takeIf { it.contains("error") } }
            println("t-api.demo.example broken_app: ${debug.calls}")
            val unknown = RecordingAccount()
            KeyInfro.getAcccount("nobody", false, "demo", unknown)
            Thread.sleep(500)
            println("unknown appSource (404): ${unknown.calls}")
        } finally {
            accounts.stop()
        }

        println("== 4/5. BaseAdLoader and TrackReporter (stand-in ad server on http, port from the settings)")
        val ads = AdSdkServer().start()
        try {
            Dsp.appId = "demo_app_id"
            println("ad endpoint: ${AdRequestTask.adUrl}")
            val loader = DemoLoader()
            loader.bindRequest(DspAdRequest(null, "pos_native", "user 1", false), "native")
            loader.setAdNum(2)
            loader.loadAd()
            println("pos_native loaded: ${awaitMain { loader.result }}")
            println("request posted: ${ads.server.takeRequest().body.readUtf8()}")
            for ((pos, lower) in listOf("pos_download" to 100, "pos_download" to 40, "pos_negative" to 0, "pos_none" to 0)) {
                val l = DemoLoader(lower)
                l.bindRequest(DspAdRequest("demo_app_id", pos, null, true), "native")
                l.loadAdWithExtras(hashMapOf("channel" to "demo"))
                println("$pos, confirmed with minLower $lower: ${awaitMain { l.result }}")
                ads.server.takeRequest()
            }

            @Suppress("UNCHECKED_CAST")
            val ad = ((loader.result as List<DemoAd>)[0]).model as AdModel
            TrackReporter.reportEvent(ad, TrackReporter.EVENT_LOAD)
            TrackReporter.reportEventWithMessage(ad, TrackReporter.EVENT_PAGE_OPEN, "opened")
            TrackReporter.reportWithStatus(ad, TrackReporter.EVENT_START, "status")
            TrackReporter.reportExpose(ad, 120, "exposed")
            TrackReporter.reportClick(ad, "clicked", mapOf("x" to 10), 120) { println("click listener: dl_url=$it") }
            TrackReporter.reportUrls(arrayOf(ReportUrls.base + "track/extra", "not a url", ReportUrls.base + "track/after-bad"))
            generateSequence { ads.server.takeRequest(1, TimeUnit.SECONDS) }.forEach { println("received ${it.method} ${it.path} ${it.body.clone().readUtf8()}") }
        } finally {
            ads.stop()
        }

        println("== 6. Measurement AdSession")
        try {
            AdSession.createAdSession(AdSessionConfiguration(), AdSessionContext("v", 1))
        } catch (e: IllegalStateException) {
            println("before activation: ${e.message}")
        }
        Omid.activate()
        try {
            AdSession.createAdSession(null, AdSessionContext("v", 1))
        } catch (e: IllegalArgumentException) {
            println("null configuration: ${e.message}")
        }
        val session = AdSession.createAdSession(AdSessionConfiguration(), AdSessionContext("v", 1))
        val context = RuntimeEnvironment.getApplication()
        session.registerAdView(View(context))
        session.addFriendlyObstruction(View(context), FriendlyObstructionPurpose.CLOSE_AD, "close button")
        session.registerMediaEvents(TrackReporter.MediaEventsOwner<String> { })
        session.start()
        println("${session.javaClass.simpleName} ${session.version}: ${session.adSessionStatePublisher.state}")
        session.error(ErrorType.VIDEO, "playback stalled")
        println("after error: ${session.adSessionStatePublisher.state}")
        session.finish()
        println("after finish: ${session.adSessionStatePublisher.state}")

        println("== 7. TagLog, IndicatorConfig, AdSessionConfiguration, AdSessionContext, CacheEntry")
        println("TagLog tag: ${TagLog.prefixTag("Net")}")
        val config = IndicatorConfig.Builder().setIndicatorWidth(8).build()
        println("IndicatorConfig: width ${config.indicatorWidth}, animator ${context.resources.getResourceName(config.scaleAnimatorRes)}, drawable ${context.resources.getResourceName(config.unselectedDrawableRes)}")
        val flags = AdSessionConfiguration()
        print("AdSessionConfiguration: unset hasFlag=${flags.hasFlag()} isFlag=${flags.isFlag}")
        flags.setFlag(false)
        println("; set false hasFlag=${flags.hasFlag()} isFlag=${flags.isFlag}")
        println("AdSessionContext expires in ${(AdSessionContext("v", 1).expired - System.currentTimeMillis()) / 3_600_000.0} h")
        val entry = CacheEntry("v")
        print("CacheEntry valid: unset=${entry.isValid}")
        entry.setExpireTime(System.currentTimeMillis() + 60_000)
        println(", in a minute=${entry.isValid}")

        println("== 8. Baidu token (stand-in token server on https 127.0.0.1:443)")
        val tokens = TokenServer().start()
        try {
            val token = runBlocking { MRRetrofitClient(1).service.fetchAccessToken() }
            println("access_token ${token.accessToken}, expires_in ${token.expiresIn} s")
        } finally {
            tokens.stop()
        }
    }
}
