// Stand-in for the Xiaomi MiMo mediation SDK's splash ad: shows a placeholder in the splash container and ends
// itself after the configured timeout, as a splash countdown does.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StubAd;

public class MMAdSplash {
    private final Context context;
    private final String unitId;
    private boolean ended;

    public MMAdSplash(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        StubAd.load(unitId, () -> {
            config.splashContainer.addView(StubAd.view(context, "AD splash", Color.rgb(200, 120, 40),
                    listener::onAdClicked, () -> end(listener, true)));
            listener.onAdShow();
            config.splashContainer.postDelayed(() -> end(listener, false), Math.max(config.splashAdTimeOut, 1000));
        }, listener::onError);
    }

    private void end(SplashAdInteractionListener listener, boolean skipped) {
        if (ended) return;
        ended = true;
        if (skipped) listener.onAdSkip();
        else listener.onAdDismissed();
    }

    public interface SplashAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdShow();

        void onAdSkip();

        void onError(MMAdError error);
    }
}
