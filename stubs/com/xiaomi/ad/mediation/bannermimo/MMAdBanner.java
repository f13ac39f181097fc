// Stand-in for the Xiaomi MiMo mediation SDK's banner loader: one ad per load, answered on the main looper.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StubAd;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    private final Context context;
    private final String unitId;

    public MMAdBanner(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        StubAd.load(unitId, () -> listener.onBannerAdLoaded(
                Collections.singletonList(new MMBannerAd(context, config.bannerContainer))), listener::onBannerAdLoadError);
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }
}
