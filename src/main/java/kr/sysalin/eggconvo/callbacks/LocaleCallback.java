/*
 * Declares a callback interface whose single method onLocale receives a java.util.Locale.
 */
package kr.sysalin.eggconvo.callbacks;

import java.util.Locale;

public interface LocaleCallback {
    void onLocale(Locale language);
}
