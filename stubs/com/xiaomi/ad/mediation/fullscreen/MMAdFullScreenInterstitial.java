// Stand-in for the Xiaomi MiMo mediation SDK's full-screen interstitial loader: one ad per load, answered on the main looper.
package com.xiaomi.ad.mediation.fullscreen;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StubAd;

public class MMAdFullScreenInterstitial {
    private final String unitId;

    public MMAdFullScreenInterstitial(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        StubAd.load(unitId, () -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd()),
                listener::onFullScreenInterstitialAdLoadError);
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
