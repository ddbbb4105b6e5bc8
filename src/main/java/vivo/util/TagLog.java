/*
 * Wraps android.util.Log so that messages are written under tags that start with TAG_PREFIX. Each
 * method that writes a log line passes its tag through prefixTag and hands the message and
 * throwable unchanged to the matching Log call, returning that call's result. The priority
 * constants mirror Log's levels for use with println. getStackTraceString and isLoggable delegate
 * without any tag change.
 */
package vivo.util;

public class TagLog {
    public static final String TAG_PREFIX = "_V_";
    /**
     * Priority constant for {@link android.util.Log#println}:
     * use verbose log level.
     */
    public static final int VERBOSE = android.util.Log.VERBOSE;

    /**
     * Priority constant for {@link android.util.Log#println}:
     * use debug log level.
     */
    public static final int DEBUG = android.util.Log.DEBUG;

    /**
     * Priority constant for {@link android.util.Log#println}:
     * use info log level.
     */
    public static final int INFO = android.util.Log.INFO;

    /**
     * Priority constant for {@link android.util.Log#println}:
     * use warn log level.
     */
    public static final int WARN = android.util.Log.WARN;

    /**
     * Priority constant for {@link android.util.Log#println}:
     * use error log level.
     */
    public static final int ERROR = android.util.Log.ERROR;

    /**
     * Priority constant for {@link android.util.Log#println}:
     * use assert log level.
     */
    public static final int ASSERT = android.util.Log.ASSERT;


    /**
     * Priority should be one of the level constants above. The return value is whatever
     * Log.println reports, which is the number of bytes written.
     */
    public static int println(int priority, String tag, String msg) {
        return android.util.Log.println(priority, prefixTag(tag), msg);
    }

    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }

    /**
     * Unlike the writing methods, this checks the tag exactly as given, without TAG_PREFIX. The
     * answer therefore concerns the raw tag, not the prefixed tag that messages are logged under.
     */
    public static boolean isLoggable(String tag, int level) {
        return android.util.Log.isLoggable(tag, level);
    }

    public static int debug(String tag, String msg) {
        return android.util.Log.d(prefixTag(tag), msg);
    }

    public static int debug(String tag, String msg, Throwable tr) {
        return android.util.Log.d(prefixTag(tag), msg, tr);
    }

    public static int error(String tag, String msg) {
        return android.util.Log.e(prefixTag(tag), msg);
    }

    public static int error(String tag, String msg, Throwable tr) {
        return android.util.Log.e(prefixTag(tag), msg, tr);
    }

    public static int info(String tag, String msg) {
        return android.util.Log.i(prefixTag(tag), msg);
    }

    public static int info(String tag, String msg, Throwable tr) {
        return android.util.Log.i(prefixTag(tag), msg, tr);
    }

    public static int verbose(String tag, String msg) {
        return android.util.Log.v(prefixTag(tag), msg);
    }

    public static int verbose(String tag, String msg, Throwable tr) {
        return android.util.Log.v(prefixTag(tag), msg, tr);
    }

    public static int warn(String tag, String msg) {
        return android.util.Log.w(prefixTag(tag), msg);
    }

    public static int warn(String tag, String msg, Throwable tr) {
        return android.util.Log.w(prefixTag(tag), msg, tr);
    }

    /**
     * Logs only the throwable, with no message text, at warn level under the prefixed tag.
     */
    public static int warn(String tag, Throwable tr) {
        return android.util.Log.w(prefixTag(tag), tr);
    }

    public static int wtf(String tag, String msg) {
        return android.util.Log.wtf(prefixTag(tag), msg);
    }

    public static int wtf(String tag, String msg, Throwable tr) {
        return android.util.Log.wtf(prefixTag(tag), msg, tr);
    }

    /**
     * Reports a condition that should never happen, using the throwable alone; Log.wtf may end the
     * process depending on system settings.
     */
    public static int wtf(String tag, Throwable tr) {
        return android.util.Log.wtf(prefixTag(tag), tr);
    }

    /**
     * Concatenates the prefix and the tag. For tag "Net" the result is "_V_Net", and a null tag
     * becomes "_V_null" because StringBuilder.append writes null as text.
     */
    public static String prefixTag(String tag) {
        return new StringBuilder().append(TAG_PREFIX).append(tag).toString();
    }
}
