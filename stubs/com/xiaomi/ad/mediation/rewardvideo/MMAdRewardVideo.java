// Stand-in for the Xiaomi MiMo mediation SDK's reward video loader: one ad per load, answered on the main looper.
package com.xiaomi.ad.mediation.rewardvideo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StubAd;

public class MMAdRewardVideo {
    private final String unitId;

    public MMAdRewardVideo(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        StubAd.load(unitId, () -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd()), listener::onRewardVideoAdLoadError);
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
