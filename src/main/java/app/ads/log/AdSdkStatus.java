package app.ads.log;

/**
 * Switches of the SDK. Ads and tracking are on; the main-unit override and ad suppression are off
 * until a build turns them on.
 */
public class AdSdkStatus {
    /**
     * Public and mutable, so any code can flip a switch; the getters read the current value.
     */
    public static boolean enabled = true;
    public static boolean trackingEnabled = true;
    public static boolean mainUnitOverrideEnabled = false;
    public static boolean adSuppressEnabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public static boolean isMainUnitOverrideEnabled() {
        return mainUnitOverrideEnabled;
    }

    public static boolean isAdSuppressEnabled() {
        return adSuppressEnabled;
    }
}
