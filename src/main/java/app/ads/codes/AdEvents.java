/*
 * String event names for ad failure and network loss.
 */
package app.ads.codes;

public interface AdEvents {
    String AD_FAILED = "um_ad_failed";
    String NETWORK_LOST = "um_network_lost";
}
