/*
 * Sends ad reporting calls. Each report method takes the ad's report parameter map and adds fields
 * such as uuid and message. It posts the map through NetClient with a callback that only logs,
 * tagged by a random request id, and only when debug logging is on. Some methods then fire the
 * ad's tracking URLs one by one through reportUrls. Errors thrown while building or sending a
 * report go to ExceptionHandler instead of the caller. Click reports also read dl_url from the
 * response body and pass it to a MediaEventsOwner.
 */
package app.sdk.net.report.event;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ipd.dsp.Dsp;
import com.ipd.dsp.internal.model.AdData;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.net.report.http.NetClient;
import app.sdk.net.report.http.ReportUrls;
import app.sdk.net.report.request.ReportRequest;
import app.sdk.net.report.request.TrackUrlRequest;
import app.sdk.net.report.util.ExceptionHandler;
import app.sdk.net.report.util.SdkEnvironment;

/**
 * Has only static members and keeps no state between calls, so its methods can be called in any
 * order and from any caller.
 */
public class TrackReporter {
    public static final String EVENT_FINISH = "EVENT_FINISH";
    public static final String EVENT_COMPLETED = "EVENT_COMPLETED";
    public static final String EVENT_START = "EVENT_START";
    public static final String EVENT_DOWNLOAD_FAIL = "EVENT_DOWNLOAD_FAIL";
    public static final String EVENT_INSTALL_FAIL = "EVENT_INSTALL_FAIL";

    public static final String EVENT_INSTALL_SUCCESS = "EVENT_INSTALL_SUCCESS";
    public static final String EVENT_CLICK = "EVENT_CLICK";
    public static final String EVENT_OTHER = "EVENT_OTHER";
    public static final String EVENT_CLOSE = "EVENT_CLOSE";
    public static final String EVENT_LOAD = "EVENT_LOAD";
    public static final String EVENT_ERROR = "EVENT_ERROR";
    public static final String EVENT_PAGE_OPEN = "EVENT_PAGE_OPEN";
    public static final String EVENT_PAGE_OPEN_FAIL = "EVENT_PAGE_OPEN_FAIL";
    public static final String EVENT_PAGE_CLOSE = "EVENT_PAGE_CLOSE";

    public static final String ON_VISIBLE = "onVisible";

    public static final String START = "start";
    public static final String FIRST_QUARTILE = "first_quartile";
    public static final String MID_POINT = "mid_point";
    public static final String THIRD_QUARTILE = "third_quartile";
    public static final String COMPLETE = "complete";
    public static final String PAUSE = "pause";
    public static final String RESUME = "resume";
    public static final String SKIP = "skip";
    public static final String UNMUTE = "unmute";
    public static final String MUTE = "mute";
    public static final String FULLSCREEN = "fullscreen";
    public static final String INST_START = "inst_start";
    public static final String DL_START = "dl_start";
    public static final String DL_SUCC = "dl_succ";
    public static final String DPL_SUCC = "dpl_succ";
    public static final String CLOSE_LINEAR = "close_linear";

    /**
     * Goes through reportEventWithMessage, so unlike reportWithStatus it adds no uuid and never
     * fires ad.trackUrls.
     */
    public static void reportEvent(AdData ad, String event) {
        // The event name is also sent as the message.
        reportEventWithMessage(ad, event, event);
    }

    /**
     * Posts the message with uuid and wx_open_sdk_status added, then fires ad.trackUrls as a
     * separate step.
     */
    public static void reportWithStatus(final AdData ad, String event, final String message) {
        try {
            // A null ad throws here; the catch below absorbs it, and the null check after the try
            // then skips the tracking URLs.
            Map<String, Object> params = ad.getReportParams();
            params.put("uuid", SdkEnvironment.getInstance().getUuid());
            params.put("wx_open_sdk_status", SdkEnvironment.getInstance().getWxOpenSdkStatus());
            params.put("message", message);
            // The id only ties together the log lines of this one report; it is not added to
            // params.
            final String requestId = UUID.randomUUID().toString();
            if (Dsp.isDebugLogEnable()) {
                Log.i("Log", "[" + requestId + "] " + message);
            }
            NetClient.Callback responseListener = new NetClient.Callback() {
                @Override
                public void onPosted(String body) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.i("Log", "[" + requestId + "] posted");
                    }
                }

                @Override
                public void onError(int httpCode, String msg, Throwable throwable) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.e("Log", "[" + requestId + "] " + httpCode + "-" + msg, throwable);
                    }
                }
            };
            NetClient.sendReport(new ReportRequest(event, params, responseListener));
        } catch (Throwable e) {
            ExceptionHandler.handle(e);
        }
        // Sits outside the try, so tracking URLs are still fired when building or posting the
        // report throws, as long as ad is non-null.
        if (ad != null && ad.trackUrls != null && ad.trackUrls.length > 0) {
            reportUrls(ad.trackUrls);
        }
    }

    /**
     * Adds the price as trans_price and posts the same report to two expose endpoints, then fires
     * ad.trackUrls.
     */
    public static void reportExpose(AdData ad, int price, String message) {
        try {
            Map<String, Object> params = ad.getReportParams();
            params.put("uuid", SdkEnvironment.getInstance().getUuid());
            params.put("wx_open_sdk_status", SdkEnvironment.getInstance().getWxOpenSdkStatus());
            params.put("message", message);
            params.put("trans_price", price);
            final String requestId = UUID.randomUUID().toString();
            if (Dsp.isDebugLogEnable()) {
                Log.i("Log", "[" + requestId + "] expose");
            }

            NetClient.Callback exposeListener = new NetClient.Callback() {
                @Override
                public void onPosted(String body) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.i("Log", "[" + requestId + "] posted");
                    }
                }

                @Override
                public void onError(int httpCode, String msg, Throwable throwable) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.e("Log", "[" + requestId + "] " + httpCode + "-" + msg, throwable);
                    }
                }
            };
            // The expose is posted to both expose endpoints.
            NetClient.sendReport(new ReportRequest(ReportUrls.getPrimaryExposeUrl(), params, exposeListener));
            // Both requests share one params map and one listener, so the debug logs of both posts
            // carry the same request id.
            NetClient.sendReport(new ReportRequest(ReportUrls.getSecondaryExposeUrl(), params, exposeListener));
        } catch (Throwable e) {
            ExceptionHandler.handle(e);
        }
        if (ad != null && ad.trackUrls != null && ad.trackUrls.length > 0) {
            reportUrls(ad.trackUrls);
        }
    }

    /**
     * Click report with second and millisecond timestamps. Extra response fields can be merged in,
     * and any dl_url in the reply goes to listener. Afterwards ad.clickTrackUrls are fired, not
     * ad.trackUrls.
     */
    public static void reportClick(AdData ad, String message, Map<String, Object> trackRspInfo, int price, final MediaEventsOwner<String> listener) {
        try {
            Map<String, Object> params = ad.getReportParams();
            params.put("uuid", SdkEnvironment.getInstance().getUuid());
            params.put("message", message);
            long now = System.currentTimeMillis();
            // Integer division of a long gives whole seconds: now = 1234567 gives report_ts 1234
            // and report_ms 1234567.
            params.put("report_ts", now / 1000);
            params.put("report_ms", now);
            // trackRspInfo is merged after uuid, message and the timestamps, so its keys replace
            // those values. trans_price is put afterwards, so the price argument always wins over
            // that key.
            if (trackRspInfo != null) {
                params.putAll(trackRspInfo);
            }
            params.put("trans_price", price);

            final String requestId = UUID.randomUUID().toString();
            if (Dsp.isDebugLogEnable()) {
                Log.i("Log", "[" + requestId + "] click");
            }
            NetClient.sendReport(new ReportRequest(ReportUrls.getClickUrl(), params, new NetClient.Callback() {
                @Override
                public void onPosted(String body) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.i("Log", "[" + requestId + "] posted");
                    }
                    try {
                        // A body that is not a JSON object goes to the catch, and then listener is
                        // not called. If dl_url is missing, optString passes an empty string
                        // instead of null.
                        JSONObject jsonObject = new JSONObject(body);
                        if (listener != null) {
                            listener.onResult(jsonObject.optString("dl_url"));
                        }
                    } catch (JSONException e) {
                        // This line logs even when debug logging is off, unlike the other log
                        // calls here.
                        Log.d("Log", "parse json error");
                    }
                }

                @Override
                public void onError(int httpCode, String msg, Throwable throwable) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.e("Log", "[" + requestId + "] " + httpCode + "-" + msg, throwable);
                    }
                }
            }));
        } catch (Throwable e) {
            ExceptionHandler.handle(e);
        }
        if (ad != null && ad.clickTrackUrls != null && ad.clickTrackUrls.length > 0) {
            reportUrls(ad.clickTrackUrls);
        }
    }

    /**
     * Each URL gets its own try, so one failing request does not stop the rest. The array itself
     * must be non-null, and every caller in this class checks that before calling.
     */
    public static void reportUrls(@NonNull String[] urls) {
        for (String url : urls) {
            try {
                NetClient.sendUrl(new TrackUrlRequest(url, null));
            } catch (Throwable e) {
                ExceptionHandler.handle(e);
            }
        }
    }

    /**
     * Sets event and message on the ad's params and posts them with the constructor that takes no
     * URL or event argument. Adds no uuid and fires no tracking URLs.
     */
    public static void reportEventWithMessage(final AdData ad, final String event, String message) {
        try {
            Map<String, Object> params = ad.getReportParams();
            params.put("event", event);
            params.put("message", message);
            final String requestId = UUID.randomUUID().toString();
            if (Dsp.isDebugLogEnable()) {
                Log.i("Log", "[" + requestId + "] " + event);
            }
            NetClient.Callback listener = new NetClient.Callback() {
                @Override
                public void onPosted(String body) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.i("Log", "[" + requestId + "] posted");
                    }
                }

                @Override
                public void onError(int httpCode, String msg, Throwable throwable) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.e("Log", "[" + requestId + "] " + httpCode + "-" + msg, throwable);
                    }
                }
            };
            NetClient.sendReport(new ReportRequest(params, listener));
        } catch (Throwable e) {
            ExceptionHandler.handle(e);
        }
    }

    /**
     * Receives the dl_url string that reportClick reads from a successful click response.
     */
    public interface MediaEventsOwner<T> {
        void onResult(T t);
    }
}
