/*
 * Static device and package lookups: the Android ID from secure settings, the version code and
 * name from this app's PackageInfo, and whether the default locale's country is CN.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.Locale;

public class DeviceUtil {
    /**
     * Apps cannot read the IMEI on current Android versions, so it is always empty.
     */
    public static String getImei(Context ctx) {
        return "";
    }

    public static String getAndroidId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static Integer getVersionCode(Context ctx) {
        PackageInfo info = getPackageInfo(ctx);
        // 0 when the package info cannot be read; the long version code is narrowed to int.
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    public static String getVersionName(Context ctx) {
        PackageInfo info = getPackageInfo(ctx);
        // Empty string when the package info cannot be read.
        return info == null ? "" : info.versionName;
    }

    public static boolean isMainland(Context ctx) {
        // Uses only the default locale; the context is not read.
        return "CN".equals(Locale.getDefault().getCountry());
    }

    private static PackageInfo getPackageInfo(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
