/*
 * Logs any throwable at error level under tag "Log", then returns.
 */
package app.sdk.net.report.util;

import android.util.Log;

public class ExceptionHandler {
    public static void handle(Throwable e) {
        Log.e("Log", "report failed", e);
    }
}
