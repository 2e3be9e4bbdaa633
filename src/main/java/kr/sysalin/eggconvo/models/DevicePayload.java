/*
 * Captures the installed app's version name and the Android release, and serialises both fields to
 * JSON with Gson to describe the device.
 */
package kr.sysalin.eggconvo.models;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.Gson;

public class DevicePayload {
    String app_version;
    String os;

    public DevicePayload(Context context) {
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            app_version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version is left blank and construction still
            // completes.
            app_version = "";
        }
        // For example, release "12" gives "Android-12", sent under the JSON key os because Gson
        // uses the field names.
        os = "Android-" + Build.VERSION.RELEASE;
    }

    public String getVersion() {
        return app_version;
    }

    public String getJSONString() {
        return new Gson().toJson(this);
    }
}
