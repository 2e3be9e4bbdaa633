/*
 * Picks a two-letter country code for the device, trying the SIM country, then the network
 * country, then the configured locale.
 */
package kr.sysalin.eggconvo.quiz;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class DeviceCountry {

    public static String getCountryCode(Context context) {
        String countryCode = null;

        // Try to get country code from TelephonyManager service
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // Query first getSimCountryIso()
            countryCode = tm.getSimCountryIso();
            // A two-character SIM code is uppercased and used; otherwise the network code is
            // tried.
            if (countryCode != null && countryCode.length() == 2) {
                countryCode = countryCode.toUpperCase(Locale.getDefault());
            }
            else { // Special case for CDMA Devices
                int type = tm.getPhoneType();
                if (type == TelephonyManager.PHONE_TYPE_CDMA) {
                    // On CDMA phones the network country is skipped, and the locale fallback below
                    // is used.
                    countryCode = null;
                }
                else {
                    countryCode = tm.getNetworkCountryIso();
                    if (countryCode != null && countryCode.length() == 2) {
                        countryCode = countryCode.toUpperCase(Locale.getDefault());
                    }
                }
            }
        }

        // A result that is still null or not two characters long is replaced by the locale's
        // country, which is returned without further checks.
        if (countryCode == null || countryCode.length() != 2) {
            countryCode = context.getResources().getConfiguration().locale
                    .getCountry();
        }

        return countryCode;
    }
}
