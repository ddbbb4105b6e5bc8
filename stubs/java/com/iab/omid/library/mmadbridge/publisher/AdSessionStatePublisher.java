// Stand-in for the measurement SDK com.iab.omid.library.mmadbridge (not available): publishes a session's
// state to the SDK; here it only keeps the last state published.
package com.iab.omid.library.mmadbridge.publisher;

import com.iab.omid.library.mmadbridge.adsession.ErrorType;

public class AdSessionStatePublisher {
    private String state = "created";

    public void publishStart() {
        state = "started";
    }

    public void publishError(ErrorType errorType, String message) {
        state = "error " + errorType + ": " + message;
    }

    public void publishFinish() {
        state = "finished";
    }

    public String getState() {
        return state;
    }
}
