package kr.sysalin.eggconvo.h;

import android.util.Log;

// Thin wrapper for Branch (deep-link attribution); the Branch SDK is not part of this build, so the calls go to the log.
public final class BranchHelper {
    private static final String TAG = "Sysalin";

    /**
     * Static methods only; the private constructor keeps it from being instantiated.
     */
    private BranchHelper() {
    }

    public static void setBranchIdentity(String userIdentity) {
        Log.d(TAG, "Branch identity: " + userIdentity);
    }

    public static void trackBranchEvent(String eventName) {
        Log.d(TAG, "Branch event: " + eventName);
    }
}
