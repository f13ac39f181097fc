/*
 * Wraps one full-screen interstitial unit of the mediation SDK behind the controller interfaces,
 * holding at most one loaded ad and one shown ad. load() fetches an ad into loadedAd unless a load
 * is running or an ad is already waiting. show() moves loadedAd into shownAd and displays it; with
 * nothing loaded it sets showPending and loads, and the load callback then calls show() again.
 * Closing the ad clears shownAd and stamps HTMonitor.lastTrTime, and destroy() clears the activity
 * so later show() calls return at once.
 */
package ad.template;

import android.app.Activity;
import android.text.TextUtils;

import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.core.constants.AdEnums;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreen.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreen.MMFullScreenInterstitialAd;

import ads.tracker.AdTracker;
import app.ads.controller.GameAdController;
import app.ads.controller.InterstitialAdController;
import app.ads.log.AdLog;

/**
 * Full-screen ad (the interstitial, popup and game slot; also the full-screen video). show() with
 * nothing loaded loads first and shows when the load answers.
 */
public class InterstitialAd implements InterstitialAdController, GameAdController {
    private static final String TAG = "HT_AD_" + InterstitialAd.class.getSimpleName();

    /**
     * Not final because destroy() sets it to null, and that null is what stops show().
     */
    private Activity activity;
    private final String unitId;
    private final AdEnums.AdType type;
    /**
     * Built once from the constructor's activity and unit id; every load() reuses it.
     */
    private final MMAdFullScreenInterstitial loader;
    /**
     * loadedAd is a fetched ad not yet shown; shownAd is the one on screen, set by show() and
     * cleared on close, hide() or destroy().
     */
    private MMFullScreenInterstitialAd loadedAd, shownAd;
    /**
     * loading blocks overlapping requests; showPending records a show() that came before any ad
     * was loaded.
     */
    private boolean loading, showPending;

    public InterstitialAd(Activity activity, String unitId, AdEnums.AdType type) {
        this.activity = activity;
        this.unitId = unitId;
        this.type = type;
        loader = new MMAdFullScreenInterstitial(activity, unitId);
    }

    @Override
    public void load() {
        // At most one request in flight and one ad buffered; a call while either holds is ignored.
        if (loading || loadedAd != null) return;
        loading = true;
        loader.load(new MMAdConfig(), new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                loading = false;
                loadedAd = ad;
                // Completes a show() that found nothing loaded; show() clears the flag before it
                // displays.
                if (showPending) show();
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                loading = false;
                // A failed load cancels the waiting show(), so a later, unrelated load does not
                // pop the ad up.
                showPending = false;
                AdLog.log(TAG, type + " load failed. code=" + error.errorCode + ", msg=" + error.errorMessage);
            }
        });
    }

    @Override
    public void show() {
        // Only one ad on screen at a time, and after destroy() the null activity blocks every
        // show.
        if (activity == null || shownAd != null) return;
        if (loadedAd == null) {
            showPending = true;
            // load() returns at once while a load runs, so repeated show() calls only keep the
            // flag set.
            load();
            return;
        }
        showPending = false;
        // The buffered ad is handed over and the buffer emptied, so the next load() can fetch a
        // replacement.
        shownAd = loadedAd;
        loadedAd = null;
        shownAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown() {
                AdTracker.getInstance().trackAdShow(activity, type, unitId, null);
            }

            @Override
            public void onAdClicked() {
                AdTracker.getInstance().trackAdClick(activity, type, unitId, null);
            }

            @Override
            public void onAdClosed() {
                // Frees the on-screen slot so the next show() can run.
                shownAd = null;
                HTMonitor.lastTrTime = System.currentTimeMillis();
            }
        });
        shownAd.showAd(activity);
    }

    @Override
    public void hide() {
        // Only the shown ad is destroyed; a buffered loadedAd and a pending show stay as they are.
        if (shownAd != null) shownAd.destroy();
        shownAd = null;
    }

    @Override
    public void destroy() {
        hide();
        activity = null;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void loadBanner() {
    }

    @Override
    public void refresh() {
        // Loads only and shows nothing; does nothing while an ad is loading or buffered.
        load();
    }

    @Override
    public boolean isEnabled() {
        // A null or empty unit id counts as disabled.
        return !TextUtils.isEmpty(unitId);
    }

    @Override
    public boolean init() {
        // The load is started before the check, and the return value only reports isEnabled().
        load();
        return isEnabled();
    }
}
