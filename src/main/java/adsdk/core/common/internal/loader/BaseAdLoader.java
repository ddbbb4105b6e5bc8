/*
 * Abstract ad loader: it builds a parameter map from the fields filled by bindRequest, the privacy
 * flags, per-call extras and the session values, then sends it through AdRequestTask. On success
 * the response is parsed into regular and download ad lists and handed to loadAds. loadAds either
 * delivers the parsed ads on the main thread or, when a download ad exists, waits for
 * confirmDownload's callback to choose between the two lists. Subclasses supply parsing,
 * validation and the success and error handlers.
 */
package adsdk.core.common.internal.loader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.ipd.dsp.Dsp;
import com.ipd.dsp.internal.model.AdModel;
import com.ipd.dsp.internal.model.DownloadAdModel;
import com.ipd.dsp.request.DspAdRequest;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import adsdk.core.common.internal.config.PrivacyConfig;
import adsdk.core.common.internal.config.session.SessionConfig;
import adsdk.core.common.internal.error.ErrorMessage;
import adsdk.core.common.internal.net.ResponseUtils;
import adsdk.core.common.internal.parser.ResponseParser;
import adsdk.core.common.internal.task.AdRequestTask;

/**
 * 广告base loader
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseAdLoader<T> {

    // Filled by bindRequest and read by requestAds; if unbound they are sent as null, and appid
    // falls back to Dsp.getAppId().
    public String adType;
    public int adNum = 1;
    public String appId;
    public String posId;
    public boolean downloadConfirm;
    public String userId;


    /**
     * 与loadAd不同，本方法传入的是本次请求的单独配置
     *
     * @param configs 请求的单独配置
     */
    public void loadAdWithExtras(HashMap<String, Object> configs) {

        requestAds(configs, 3);
    }

    public abstract List<T> parseAds(@NonNull List<AdModel> ads);

    public abstract void onAdsLoaded(@NonNull List<T> nativeList);

    public abstract void validateAds(@NonNull List<? extends AdModel> ads);

    public abstract void onAdError(int code, @NonNull String errorMessage);

    // The default body calls nothing, so callback.onResult is reached only through a subclass
    // override.
    public void confirmDownload(DownloadAdModel downloadAd, ConfirmCallback<List<T>> callback) {

    }

    // Creates a Handler per call; the runnable runs later on the main thread, never synchronously
    // inside this call.
    public final void postOnMainLooper(Runnable runnable) {

        new Handler(Looper.getMainLooper()).post(runnable);
    }


    public void bindRequest(DspAdRequest request, String adType) {

        this.adType = adType;
        this.appId = request.getAppId();
        this.posId = request.getPosId();
        this.userId = request.getUserId();
        this.downloadConfirm = request.isDownloadConfirm();

    }

    public void loadAdWithCount(int count) {

        setAdNum(count);
        requestAds(null, 5);
    }

    /**
     * 设置请求广告数量
     */
    public void setAdNum(int num) {

        // Clamps to 1..6: 0 becomes 1, 10 becomes 6, 4 stays 4.
        adNum = num;
        adNum = Math.max(1, adNum);
        adNum = Math.min(6, adNum);
    }

    // result is the alternative ad list; minLower is the threshold compared with the first parsed
    // ad's score in loadAds.
    public interface ConfirmCallback<T> {
        @WorkerThread
        void onResult(@Nullable T result, int minLower);
    }

    /**
     * 根据获取到的配置项开始加载广告
     */
    @WorkerThread
    public final void loadAds(List<AdModel> ads, List<DownloadAdModel> downloadAdList) {

        // Both lists are validated before parsing, so a subclass can reject input here;
        // downloadAdList must be non-null because isEmpty is called on it below.
        validateAds(ads);
        validateAds(downloadAdList);

        final List<T> adList = parseAds(ads);

        if (!downloadAdList.isEmpty()) {
            // Only the first download ad is confirmed; any others are ignored.
            DownloadAdModel downloadAd = downloadAdList.get(0);

            if (downloadAd != null) {
                // Delivery depends on callback.onResult being called, because this path returns
                // without posting anything itself.
                confirmDownload(downloadAd, new ConfirmCallback<List<T>>() {
                    @Override
                    public void onResult(@Nullable final List<T> result, final int minLower) {

                        postOnMainLooper(new Runnable() {
                            @Override
                            public void run() {

                                // An empty or null alternative falls back to the parsed ads, or to
                                // the default error when those are empty too.
                                if (result == null || result.isEmpty()) {
                                    if (!adList.isEmpty()) {
                                        onAdsLoaded(adList);
                                    } else {
                                        ErrorMessage errorMessage = ErrorMessage.getDefault();
                                        onAdError(errorMessage.errorCode, errorMessage.errorMessage);
                                    }
                                    return;
                                }

                                if (adList.isEmpty()) {
                                    onAdsLoaded(result);
                                    return;
                                }

                                // Only the first parsed ad decides. A non-ScoredAd leaves ecpm at
                                // 0, and a negative score is clamped to 0.
                                Object firstAd = adList.get(0);
                                int ecpm = 0;
                                if (firstAd instanceof ScoredAd) {
                                    ScoredAd ad = (ScoredAd) firstAd;
                                    ecpm = Math.max(0, ad.score());
                                }
                                // Example: score 80 with minLower 100 delivers result; score 120
                                // delivers adList; a tie keeps adList.
                                onAdsLoaded(ecpm >= minLower ? adList : result);
                            }
                        });
                    }
                });
                return;
            }
        }

        postOnMainLooper(new Runnable() {
            @Override
            public void run() {

                if (adList.isEmpty()) {
                    ErrorMessage errorMessage = ErrorMessage.getDefault();
                    onAdError(errorMessage.errorCode, errorMessage.errorMessage);
                } else {
                    onAdsLoaded(adList);
                }
            }
        });
    }

    public void loadAd() {

        requestAds(null, 5);
    }

    // timeout is handed to AdRequestTask unchanged. loadAd and loadAdWithCount pass 5,
    // loadAdWithExtras passes 3.
    public void requestAds(HashMap<String, Object> configs, int timeout) {

        final HashMap<String, Object> params = new HashMap<>();
        params.put("ad_id", posId);
        params.put("ad_type", this.adType);
        params.put("appid", TextUtils.isEmpty(this.appId) ? Dsp.getAppId() : this.appId);
        // With the default of 1 the ad_num key is omitted entirely.
        if (this.adNum > 1) {
            params.put("ad_num", this.adNum);
        }
        if (!TextUtils.isEmpty(this.userId)) {
            try {
                // If encoding throws, user_id is left out and the request still goes ahead.
                params.put("user_id", URLEncoder.encode(this.userId, "utf-8"));
            } catch (Throwable e) {
            }
        }
        params.put("psr", PrivacyConfig.getPrivacy().getPersonalRecommend() ? 1 : 0);
        params.put("pgr", PrivacyConfig.getPrivacy().getProgrammaticRecommend() ? 1 : 0);
        // Order matters: caller extras overwrite the base keys, and session values put last
        // overwrite both.
        if (configs != null) {
            params.putAll(configs);
        }
        params.putAll(SessionConfig.getInstance().toMap());

        AdRequestTask requestTask = new AdRequestTask(params, timeout, new ResponseUtils.ResponseCallback() {
            @Override
            public void onSuccess(String response) {

                Pair pair =
                        ResponseParser.parseResponse(response, appId, posId, adType);
                // pair.first holds the regular ads and pair.second the download ads; the raw casts
                // rely on the parser returning lists in that order.
                loadAds((List) pair.first, (List) pair.second);
            }

            @Override
            public void onError(int type, String errorMessage, Throwable error) {

                // Called directly on the thread that runs this callback, not through
                // postOnMainLooper as the success path is.
                onAdError(type, errorMessage);

                if (Dsp.isDebugLogEnable()) {
                    Log.d("IPDDsp", " req error", error);
                }
            }
        });
        ResponseUtils.execute(requestTask);
    }
}
