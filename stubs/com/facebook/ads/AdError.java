/*
 * Stand-in for the ad SDK, which no registry here serves: just what this app calls. No ad is ever
 * fetched or shown.
 */
package com.facebook.ads;

/** Why an ad could not be loaded. */
public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
