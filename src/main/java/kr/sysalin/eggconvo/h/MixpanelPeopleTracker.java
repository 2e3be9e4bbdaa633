package kr.sysalin.eggconvo.h;

import android.util.Log;

// Thin wrapper for Mixpanel people tracking; the Mixpanel stand-in sends nothing, so a flush goes to the log.
public final class MixpanelPeopleTracker {
    private static MixpanelPeopleTracker instance;

    private MixpanelPeopleTracker() {
    }

    /**
     * Created lazily. Synchronized so that concurrent first calls share a single instance.
     */
    public static synchronized MixpanelPeopleTracker getInstance() {
        if (instance == null) {
            instance = new MixpanelPeopleTracker();
        }
        return instance;
    }

    public void flush() {
        Log.d("Sysalin", "Mixpanel people flush");
    }
}
