package app.sdk.net.report.http;

/**
 * Report endpoints. The base is a setting: this machine by default, changeable by a test.
 */
public class ReportUrls {
    public static String base = "http://127.0.0.1:8089/";

    public static String getEventUrl() {
        return base + "report/event";
    }

    public static String getPrimaryExposeUrl() {
        return base + "report/expose";
    }

    public static String getSecondaryExposeUrl() {
        return base + "report/expose2";
    }

    public static String getClickUrl() {
        return base + "report/click";
    }
}
