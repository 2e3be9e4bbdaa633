// Stand-in for Google Play services (com.google.android.gms.common.api, not served here): called with a PendingResult's result.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
