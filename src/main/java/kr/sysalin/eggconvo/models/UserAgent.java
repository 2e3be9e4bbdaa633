/*
 * Captures the app's package name, version name and version code once, at construction. toString
 * combines them with the device's OS release and model into one client identification string.
 */
package kr.sysalin.eggconvo.models;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class UserAgent {
    private String packageName;
    private String versionName;
    private int versionCode;

    public UserAgent(Context context) {
        packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the string still forms, with an empty version and
            // build:0.
            versionName = "";
            versionCode = 0;
        }
    }

    // e.g. "EggConvo/1.0 (kr.sysalin.eggconvo_jp; build:1; Android 14; Pixel)"
    @Override
    public String toString() {
        return String.format("EggConvo/%s (%s; build:%d; Android %s; %s)", versionName, packageName, versionCode,
                Build.VERSION.RELEASE, Build.MODEL);
    }
}
