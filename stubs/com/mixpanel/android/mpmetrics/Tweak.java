// Stand-in for Mixpanel (com.mixpanel.android.mpmetrics, not served here): a value Mixpanel could change remotely.
// There is no Mixpanel here, so a tweak always keeps its default value.
package com.mixpanel.android.mpmetrics;

public class Tweak<T> {
    private final String name;
    private final T defaultValue;

    Tweak(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    @Override
    public String toString() {
        return name + "=" + defaultValue;
    }

    public T getValue() {
        return defaultValue;
    }
}
