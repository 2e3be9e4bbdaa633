// Stand-in for Google Play services (com.google.android.gms.common, not served here): why a GoogleApiClient could not
// connect. The GoogleApiClient stand-in always connects, so it never hands one out.
package com.google.android.gms.common;

public final class ConnectionResult {
    private final int errorCode;
    private final String errorMessage;

    public ConnectionResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
