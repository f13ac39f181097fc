/*
 * Shows the two video kinds. The full-screen video goes through an InterstitialAd built on the
 * interFull unit id. The reward video is loaded fresh for each request and shown as soon as it
 * loads. Its outcome goes to AdsListener with Ads.rewardArgs: complete when the SDK signalled a
 * reward before close, failure otherwise, and failure as well when the load fails.
 */
package ad.template;

import android.app.Activity;
import android.widget.Toast;

import com.ht.adsdk.ads.Ads;
import com.ht.adsdk.ads.AdsListener;
import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.core.constants.AdEnums;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideo.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideo.MMRewardVideoAd;

import ads.tracker.AdTracker;
import app.ads.log.AdLog;

/**
 * Video unit: the reward video (reward unit id), whose end reports to AdsListener with
 * Ads.rewardArgs, and the full-screen video (interFull unit id).
 */
public class VideoAd {
    private static final String TAG = "HT_AD_" + VideoAd.class.getSimpleName();

    private final Activity activity;
    /**
     * Built once, so its buffered ad survives between calls; it tracks as VIDEO.
     */
    private final InterstitialAd fullVideo;
    /**
     * Flag for the reward video on screen, reset at each load and set by onAdReward.
     */
    private boolean rewarded;

    public VideoAd(Activity activity) {
        this.activity = activity;
        fullVideo = new InterstitialAd(activity, AdConfigManager.adUnitConfig.getInterFullUnitId(), AdEnums.AdType.VIDEO);
    }

    public void showVideo(boolean reward) {
        if (!reward) {
            fullVideo.show();
            return;
        }
        String unitId = AdConfigManager.adUnitConfig.getRewardUnitId();
        // A new loader on each call with no buffer, so the video shows only after this load
        // answers; two quick calls load and show two ads.
        new MMAdRewardVideo(activity, unitId).load(new MMAdConfig(), new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                // Reset before showing so a reward from an earlier video cannot mark this one
                // complete.
                rewarded = false;
                ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                    @Override
                    public void onAdShown() {
                        AdTracker.getInstance().trackAdShow(activity, AdEnums.AdType.VIDEO, unitId, null);
                    }

                    @Override
                    public void onAdClicked() {
                        AdTracker.getInstance().trackAdClick(activity, AdEnums.AdType.VIDEO, unitId, null);
                    }

                    @Override
                    public void onAdReward() {
                        rewarded = true;
                    }

                    @Override
                    public void onAdClosed() {
                        HTMonitor.lastTrTime = System.currentTimeMillis();
                        // Complete only if onAdReward fired before close; a video closed early
                        // reports failure.
                        if (rewarded) AdsListener.showRewardVideoComplete(Ads.rewardArgs);
                        else AdsListener.showRewardVideoFailure(Ads.rewardArgs);
                    }
                });
                ad.showAd(activity);
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                AdLog.log(TAG, "reward load failed. code=" + error.errorCode + ", msg=" + error.errorMessage);
                // A failed load also reports failure, so every request gets an answer.
                AdsListener.showRewardVideoFailure(Ads.rewardArgs);
            }
        });
    }

    /**
     * Only shows a short toast; it starts no load.
     */
    public void showRewardNotReadyTip() {
        Toast.makeText(activity, "视频还没准备好，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
