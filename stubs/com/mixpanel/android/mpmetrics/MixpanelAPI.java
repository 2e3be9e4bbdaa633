// Stand-in for Mixpanel (com.mixpanel.android.mpmetrics, not served here): tweaks keep their default values, and
// tracked events are recorded in the instance (and logged) instead of being sent; nothing goes to the network.
package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixpanelAPI {
    private static final Map<String, MixpanelAPI> instances = new HashMap<>();

    private final String token;
    private final List<String> recordedEvents = new ArrayList<>();

    private MixpanelAPI(String token) {
        this.token = token;
    }

    /**
     * The context is ignored here, unlike Mixpanel, which uses it; there is one instance per
     * token.
     */
    public static MixpanelAPI getInstance(Context context, String token) {
        synchronized (instances) {
            MixpanelAPI instance = instances.get(token);
            if (instance == null) {
                instance = new MixpanelAPI(token);
                instances.put(token, instance);
            }
            return instance;
        }
    }

    public static Tweak<String> stringTweak(String tweakName, String defaultValue) {
        return new Tweak<>(tweakName, defaultValue);
    }

    public void track(String eventName, JSONObject properties) {
        String entry = eventName + " " + (properties == null ? "{}" : properties.toString());
        synchronized (recordedEvents) {
            recordedEvents.add(entry);
        }
        Log.d("MixpanelAPI", "stand-in [" + token + "] track: " + entry);
    }

    // Stand-in only: the events tracked so far, each "<event name> <properties as JSON>".
    public List<String> getRecordedEvents() {
        synchronized (recordedEvents) {
            return new ArrayList<>(recordedEvents);
        }
    }
}
