// Stand-in for the ad SDK (com.facebook.ads), which is not served here: only what the app calls.
package com.facebook.ads;

/**
 * Message only; the SDK's AdError also carries a numeric error code.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
