package app.ads.log;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persistent SDK state in one SharedPreferences file. Keys are the "KEY_*" names the callers use.
 */
public class AdInitHelper {
    public static final String PREFS_NAME = "ht_adsdk";

    public static SharedPreferences prefs(Context ctx) {
        // Every call asks the Context for the same private file, so all helpers share one store.
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Counts this start under KEY_ENTER_APP_TIMES.
     */
    public static void prepare(Context ctx) {
        // A missing key starts at 0, so the first start stores 1.
        putLong(ctx, "KEY_ENTER_APP_TIMES", getLong(ctx, "KEY_ENTER_APP_TIMES", 0L) + 1);
    }

    /**
     * Marks the app active once the SDK has been set up after consent.
     */
    public static void applyInitPolicy(Context ctx) {
        putBoolean(ctx, "KEY_ACTIVE", true);
    }

    /**
     * Init is restricted until the privacy agreement has been accepted.
     */
    public static boolean isRestricted(Context ctx) {
        // The exact inverse of KEY_PRIVACY, which defaults to false, so a fresh install is
        // restricted.
        return !isPrivacyAccepted(ctx);
    }

    public static boolean isPrivacyAccepted(Context ctx) {
        return getBoolean(ctx, "KEY_PRIVACY", false);
    }

    /**
     * Absent flags read as false.
     */
    public static boolean isStoragePermissionGranted(Context ctx) {
        return getBoolean(ctx, "KEY_STORAGE_PERMISSION", false);
    }

    public static boolean isDataUnzipped(Context ctx) {
        return getBoolean(ctx, "KEY_UNZIP_DATA", false);
    }

    public static Long getLong(Context ctx, String key, Long def) {
        // The boxed default is unboxed for getLong, so a null def throws NullPointerException.
        return prefs(ctx).getLong(key, def);
    }

    public static void putLong(Context ctx, String key, long value) {
        // apply() writes to disk later; a read right after already sees the new value.
        prefs(ctx).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context ctx, String key, boolean def) {
        return prefs(ctx).getBoolean(key, def);
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        prefs(ctx).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context ctx, String key, String def) {
        return prefs(ctx).getString(key, def);
    }

    public static void putString(Context ctx, String key, String value) {
        prefs(ctx).edit().putString(key, value).apply();
    }
}
