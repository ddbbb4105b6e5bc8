// Stand-in for the measurement SDK com.iab.omid.library.mmadbridge (not available): kinds of session error.
package com.iab.omid.library.mmadbridge.adsession;

public enum ErrorType {
    GENERIC, VIDEO
}
