package state;

import com.ht.adsdk.core.config.AdConfigManager;

/**
 * Shared ad state: when an ad was last closed or hidden, and whether ads are suppressed.
 */
public class AdStateHolder {
    public static long lastCloseTime;
    public static long lastHideTime;

    public static boolean isSuppressed() {
        return AdConfigManager.isAdSuppressed;
    }

    /**
     * Has no condition of its own: it answers exactly as isSuppressed does.
     */
    public static boolean shouldSkipLoad() {
        return isSuppressed();
    }
}
