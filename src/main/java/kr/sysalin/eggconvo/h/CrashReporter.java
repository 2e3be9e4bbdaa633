package kr.sysalin.eggconvo.h;

import android.util.Log;

// Thin wrapper for crash reporting; no crash-reporting SDK is part of this build, so the calls go to the log.
public final class CrashReporter {
    private static final String TAG = "Sysalin";

    /**
     * Static methods only; never instantiated.
     */
    private CrashReporter() {
    }

    public static void setUserIdentifier(String identifier) {
        Log.d(TAG, "Crash reporter user: " + identifier);
    }
}
