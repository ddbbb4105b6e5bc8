/*
 * Sends report and track requests asynchronously through one shared OkHttp client: sendReport
 * posts the params as JSON, sendUrl issues a plain GET, and both go through send, which maps the
 * outcome to onPosted with the body, onError with the status code, or onError with -1 and the
 * IOException.
 */
package app.sdk.net.report.http;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import java.io.IOException;

import app.sdk.net.report.request.ReportRequest;
import app.sdk.net.report.request.TrackUrlRequest;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends reports and track URLs on OkHttp's own threads; the callback, when given, hears the outcome.
 */
public class NetClient {
    /**
     * One client for all requests, so its connection pool and dispatcher threads are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public interface Callback {
        void onPosted(String body);

        void onError(int httpCode, String msg, Throwable throwable);
    }

    public static void sendReport(ReportRequest request) {
        RequestBody body = RequestBody.create(new JSONObject(request.params).toString(),
                MediaType.parse("application/json; charset=utf-8"));
        send(new Request.Builder().url(request.url).post(body).build(), request.callback);
    }

    public static void sendUrl(TrackUrlRequest request) {
        send(new Request.Builder().url(request.url).get().build(), request.callback);
    }

    private static void send(Request request, final Callback callback) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A null callback makes the request fire-and-forget, and failures are then
                // dropped.
                if (callback != null) {
                    callback.onError(-1, e.getMessage(), e);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read even with no callback; string() consumes and closes it,
                // releasing the connection.
                String body = response.body().string();
                if (callback == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    callback.onPosted(body);
                } else {
                    // A non-2xx reply passes its status and reason phrase; the body read above is
                    // discarded and throwable is null.
                    callback.onError(response.code(), response.message(), null);
                }
            }
        });
    }
}
