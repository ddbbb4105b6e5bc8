/*
 * Does one blocking POST of params as JSON on whatever thread calls run, then reports through the
 * callback: onSuccess with the body, or onError with the HTTP status and reason, or with -1 and
 * the caught throwable when building, sending or reading fails.
 */
package adsdk.core.common.internal.task;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import adsdk.core.common.internal.net.ResponseUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts the request parameters as JSON to the ad endpoint, waiting at most timeout seconds.
 */
public class AdRequestTask implements Runnable {
    /** The ad endpoint: a setting, this machine by default, changeable by a test. */
    public static String adUrl = "http://127.0.0.1:8089/ad/request";

    private final HashMap<String, Object> params;
    private final int timeout;
    private final ResponseUtils.ResponseCallback callback;

    public AdRequestTask(HashMap<String, Object> params, int timeout, ResponseUtils.ResponseCallback callback) {
        this.params = params;
        this.timeout = timeout;
        this.callback = callback;
    }

    @Override
    public void run() {
        String body;
        try {
            // A new client per run; callTimeout bounds the whole call from connect to reading the
            // body, and 0 means no limit in OkHttp.
            OkHttpClient client = new OkHttpClient.Builder().callTimeout(timeout, TimeUnit.SECONDS).build();
            Request request = new Request.Builder().url(adUrl)
                    .post(RequestBody.create(new JSONObject(params).toString(), MediaType.parse("application/json; charset=utf-8")))
                    .build();
            // try-with-resources closes the response on every path, including the early return
            // after a non-2xx status.
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    callback.onError(response.code(), response.message(), null);
                    return;
                }
                body = response.body().string();
            }
        } catch (Throwable e) {
            // String.valueOf turns a null message into the text "null" rather than passing null.
            callback.onError(-1, String.valueOf(e.getMessage()), e);
            return;
        }
        // onSuccess sits outside the try, so an exception thrown by the callback propagates
        // instead of being reported as onError.
        callback.onSuccess(body);
    }
}
