// Stand-in for Facebook Audience Network's com.facebook.ads.AdError: only the no-fill error.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001);
    private final int errorCode;

    private AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
