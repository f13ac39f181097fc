package com.android.okhttp.gg;

/**
 * Show events of a full-screen ad.
 */
public interface bastnale {
    /**
     * Shown and impression are separate events.
     */
    void onAdShowedFullScreenContent();

    void onAdImpression();
}
