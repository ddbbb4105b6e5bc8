/*
 * Immutable pair of a URL and an optional callback that NetClient.sendUrl fetches with GET.
 */
package app.sdk.net.report.request;

import app.sdk.net.report.http.NetClient;

public class TrackUrlRequest {
    public final String url;
    public final NetClient.Callback callback;

    public TrackUrlRequest(String url, NetClient.Callback callback) {
        this.url = url;
        this.callback = callback;
    }
}
