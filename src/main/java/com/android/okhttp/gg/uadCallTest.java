/*
 * Callback invoked when an interstitial ad finishes loading.
 */
package com.android.okhttp.gg;

public interface uadCallTest {
    void onInterstitialAdLoaded();
}
