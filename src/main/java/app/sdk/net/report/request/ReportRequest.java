package app.sdk.net.report.request;

import java.util.Map;

import app.sdk.net.report.http.NetClient;
import app.sdk.net.report.http.ReportUrls;

/**
 * A report: to a URL, or to the event URL with an event name; params and callback alone post to the
 * event URL as they are.
 */
public class ReportRequest {
    public final String url;
    public final Map<String, Object> params;
    public final NetClient.Callback callback;

    public ReportRequest(String eventOrUrl, Map<String, Object> params, NetClient.Callback callback) {
        if (eventOrUrl.startsWith("http")) {
            this.url = eventOrUrl;
        } else {
            this.url = ReportUrls.getEventUrl();
            params.put("event", eventOrUrl);
        }
        this.params = params;
        this.callback = callback;
    }

    public ReportRequest(Map<String, Object> params, NetClient.Callback callback) {
        this.url = ReportUrls.getEventUrl();
        this.params = params;
        this.callback = callback;
    }
}
