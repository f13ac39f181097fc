package app.ads;

import android.app.Activity;
import android.content.Context;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.core.constants.AdEnums;
import com.xiaomi.ad.mediation.MiMoSdk;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

import ad.template.AdRequestSender;
import ad.template.BannerAd;
import ad.template.InterstitialAd;
import ad.template.NativeAd;
import ad.template.NativeExpressAd;
import ad.template.PrivacyFloatView;
import ad.template.VideoAd;
import ads.tracker.AdTracker;
import app.ads.log.AdLog;
import app.ads.schedule.MessageHandler;
import app.ads2.AdBase;
import app.ads2.AdLifecycleCallbacks;
import listener.AdStateListener;
import state.AdStateHolder;

/**
 * The SDK's ad manager: builds the units when the main activity is created (the second banner in
 * videoAd, the self-render ad in the splash, banner, feed and float slots, the feed ad in nativeAd,
 * the privacy window in rewardAd, one interstitial in the interstitial, popup and game slots, and
 * the video unit), runs the 5 s timer and dispatches the complex ad types.
 */
public class AdManager extends AdBase implements AdLifecycleCallbacks.AdFactory {

    public static final AdManager INSTANCE = new AdManager();

    /** Where the banner and the layered feed ad sit among the decor view's children: on top. */
    public static final LayerInfo LAYER = new LayerInfo();

    public Activity activity;
    public BannerAd banner2;
    public VideoAd videoUnit;

    /** Listener of the feed ad (NativeExpressAd). */
    public final AdStateListener feedListener = new AdStateListener() {
        @Override
        public void onAdClicked() {
            AdLog.log(TAG, "feed click");
        }

        @Override
        public void onAdDismissed() {
            AdLog.log(TAG, "feed dismiss");
        }

        @Override
        public void onAdShow() {
            AdLog.log(TAG, "feed show");
        }

        @Override
        public void onPositionShow() {
            AdLog.log(TAG, "feed position show");
        }
    };

    public static AdManager getInstance() {
        return INSTANCE;
    }

    @Override
    public AdLifecycleCallbacks.AdFactory createAdFactory() {
        return this;
    }

    @Override
    public AdLifecycleCallbacks.AdSplashRequest createSplashRequest() {
        return new AdRequestSender();
    }

    @Override
    public void createAds(Activity activity) {
        this.activity = activity;
        AdUnitIdConfig config = AdConfigManager.adUnitConfig;
        // One BannerAd is both videoAd and banner2; showAd(activity, BANNER) reaches it through
        // banner2.
        videoAd = banner2 = new BannerAd(activity);
        // One NativeAd fills the splash, banner, feed and float slots, so a call through any of
        // them acts on the same ad.
        bannerAd = splashAd = new NativeAd(activity, config.getSelfRenderUnitId());
        feedAd = splashAd;
        floatAd = splashAd;
        nativeAd = new NativeExpressAd(activity, config.getFeedUnitId(), true, feedListener);
        rewardAd = new PrivacyFloatView(activity);
        // The privacy window opens as soon as the units are built, before canInit() is checked.
        rewardAd.showPrivacyWindow();
        InterstitialAd insert = new InterstitialAd(activity, config.getInsertUnitId(), AdEnums.AdType.INTERSTITIAL);
        // One interstitial fills three slots, so they share a single loaded ad and a single
        // on-screen ad.
        interstitialAd = popupAd = insert;
        gameAd = insert;
        videoUnit = new VideoAd(activity);
        // Units are built on every create of the main activity; startAds runs only when canInit()
        // allows.
        if (canInit()) startAds(activity);
    }

    /**
     * Timer thread: counts the tick, asks for the timed ad (19) when due and refreshes the
     * self-render ad (17) every selfRenderRefreshSecond.
     */
    @Override
    public void onTimerTick() {
        // One tick per 5 s, so showCount * 5 is the seconds counted so far.
        HTMonitor.showCount++;
        if (HTMonitor.shouldShowAd()) MessageHandler.getInstance().postWhatDelayed(19, 0L);
        Integer refresh = AdConfigManager.adUnitConfig.getSelfRenderRefreshSecond();
        // Due when those seconds fall in the first 5 s of a refresh period: with refresh 30, ticks
        // 6, 12, 18 give 30, 60, 90, each % 30 = 0. A refresh under 5 fires every tick; null or 0
        // never does.
        if (refresh != null && refresh > 0 && HTMonitor.showCount * 5 % refresh < 5)
            MessageHandler.getInstance().postWhatDelayed(17, 0L);
    }

    /** 1 full-screen video, 2 the feed ad, 4 the interstitial; other types are dropped. */
    public void showComplexAd(Integer type) {
        // Before createAds, or after destroyAds, no units exist, so the request is only logged.
        if (activity == null) {
            AdLog.log(TAG, "no ads yet, drop complex ad " + type);
            return;
        }
        // A null type maps to 0 and falls to default.
        switch (type == null ? 0 : type) {
            case 1:
                videoUnit.showVideo(false);
                break;
            case 2:
                nativeAd.show();
                break;
            case 4:
                interstitialAd.show();
                break;
            default:
                AdLog.log(TAG, "unknown complex ad type " + type);
        }
    }

    /** The timed ad (message 19), counted under the AdType that the unit showing it tracks. */
    public void showInterstitial(Integer type) {
        // The request is counted and lastTrTime stamped even when showComplexAd then drops it.
        HTMonitor.requestCount++;
        HTMonitor.lastTrTime = System.currentTimeMillis();
        // 1 is VIDEO, 2 NATIVE_XXL, 4 INTERSTITIAL; any other type is counted under its number, a
        // null type as "null".
        AdEnums.AdType shown = type == null ? null : type == 1 ? AdEnums.AdType.VIDEO
                : type == 2 ? AdEnums.AdType.NATIVE_XXL : type == 4 ? AdEnums.AdType.INTERSTITIAL : null;
        if (activity != null) HTMonitor.addTrCount(activity, shown == null ? String.valueOf(type) : shown.name());
        showComplexAd(type);
    }

    public AdManager getSceneAdManager() {
        return this;
    }

    public void showAd(int type) {
        showComplexAd(type);
    }

    public void showAd(Activity activity, AdEnums.AdType type) {
        // Only BANNER is handled, and only once createAds has set banner2.
        if (type == AdEnums.AdType.BANNER && banner2 != null) banner2.show();
    }

    public boolean canShowAd(Integer type) {
        // Same types as showComplexAd, and false while AdStateHolder reports suppression.
        return type != null && (type == 1 || type == 2 || type == 4) && !AdStateHolder.isSuppressed();
    }

    public LayerInfo getLayerInfo() {
        return LAYER;
    }

    /**
     * Both layer getters return the same mutable LAYER, so a change through one shows in the
     * other.
     */
    public LayerInfo getBannerConfig() {
        return LAYER;
    }

    public BannerAd getBannerManager() {
        return banner2;
    }

    public BannerAd getBannerAd2() {
        return banner2;
    }

    public VideoAd getVideoAdManager() {
        return videoUnit;
    }

    public Context getContext() {
        return application;
    }

    @Override
    public void destroyAds(Activity activity) {
        super.destroyAds(activity);
        // With activity cleared, later complex ads are only logged.
        this.activity = null;
    }

    public boolean exit(Activity activity) {
        destroyAds(activity);
        // Units are torn down before finish(); the result is always true.
        activity.finish();
        return true;
    }

    public void preInit(Context context) {
        // initAd runs before the OAID fetch, whose completion only logs.
        initAd(context);
        AdTracker.getInstance().fetchOaid(new game.GameAdController() {
            @Override
            public void onComplete() {
                AdLog.log(TAG, "preInit done");
            }
        });
    }

    public void initMediation(Context context, IMediationConfigInitListener listener) {
        // The app id comes from the unit config, so that config must be loaded first.
        MiMoSdk.init(context, AdConfigManager.adUnitConfig.getAppId(), listener);
    }

    public static class LayerInfo {
        public boolean enabled = true;
        public int index = -1;

        public boolean isEnabled() {
            return enabled;
        }

        public int getIndex() {
            return index;
        }
    }
}
