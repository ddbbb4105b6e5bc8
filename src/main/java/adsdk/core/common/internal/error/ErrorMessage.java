/*
 * Pairs a numeric error code with its text; both fields are final, so an instance never changes
 * after construction.
 */
package adsdk.core.common.internal.error;

public class ErrorMessage {
    public final int errorCode;
    public final String errorMessage;

    public ErrorMessage(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** No ad was returned. */
    public static ErrorMessage getDefault() {
        return new ErrorMessage(204, "no ad");
    }
}
