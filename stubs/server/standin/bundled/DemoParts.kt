package standin.bundled

import adsdk.core.common.internal.loader.BaseAdLoader
import adsdk.core.common.internal.loader.ScoredAd
import android.os.Looper
import com.ipd.dsp.internal.model.AdModel
import com.ipd.dsp.internal.model.DownloadAdModel
import com.ny.key.AccountCallBack
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/** An ad as the caller of BaseAdLoader keeps it: scored by its price. */
class DemoAd(val model: AdModel) : ScoredAd {
    override fun score() = model.price
    override fun toString() = "${model.id}(${model.price})"
}

/**
 * A caller's BaseAdLoader: keeps what it is handed (the ads, or "code message"); a download ad is
 * confirmed at once with the given lower bound.
 */
class DemoLoader(private val confirmedLower: Int = 100) : BaseAdLoader<DemoAd>() {
    @Volatile var result: Any? = null

    override fun parseAds(ads: List<AdModel>) = ads.map { DemoAd(it) }
    override fun validateAds(ads: List<out AdModel>) {}
    override fun onAdsLoaded(nativeList: List<DemoAd>) { result = nativeList }
    override fun onAdError(code: Int, errorMessage: String) { result = "$code $errorMessage" }
    override fun confirmDownload(downloadAd: DownloadAdModel, callback: BaseAdLoader.ConfirmCallback<List<DemoAd>>) =
        callback.onResult(listOf(DemoAd(downloadAd)), confirmedLower)
}

/** Writes down each account callback as "name values". */
class RecordingAccount : AccountCallBack {
    val calls = CopyOnWriteArrayList<String>()
    override fun zijieInfro(ak: String, sk: String) { calls += "zijie $ak $sk" }
    override fun baiduInfro(ak: String, sk: String) { calls += "baidu $ak $sk" }
    override fun callshowInfro(appKey: String) { calls += "callshow $appKey" }
    override fun jishuInfro(appKey: String) { calls += "jishu $appKey" }
    override fun error() { calls += "error" }
}

/** Runs the paused main looper while waiting (up to 5 s) for get() to give a value. */
fun <T> awaitMain(get: () -> T?): T? {
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idle()
        get()?.let { return it }
        Thread.sleep(20)
    }
    return null
}
