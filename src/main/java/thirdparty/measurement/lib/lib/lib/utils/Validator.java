/*
 * Argument and state checks that throw at once. checkActivated throws IllegalStateException while
 * Omid is inactive.
 */
package thirdparty.measurement.lib.lib.lib.utils;

import com.iab.omid.library.mmadbridge.Omid;

public class Validator {

    public static void checkActivated() {
        if (!Omid.isActive()) {
            throw new IllegalStateException("Method called before OM SDK activation");
        }
    }

    /**
     * Throws IllegalArgumentException with the caller's message, not a NullPointerException.
     */
    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
