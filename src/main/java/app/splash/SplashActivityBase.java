/*
 * Shows a launch screen that, in landscape, loads a full-screen splash ad into splashContainer and
 * then moves on to the main activity. In portrait it skips the ad and shows a logo strip below the
 * container. initViews must run first because it stores the orientation and the views that
 * loadSplashAd and proceedToMain read. Every ad outcome, and onResume, goes through proceedToMain,
 * which uses the resumed flag so the hand-off only happens while the activity is resumed.
 * finishSplash starts the main activity before closing this one.
 */
package app.splash;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ht.adsdk.HTMainActivity;
import com.ht.adsdk.core.CoreResources;
import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.constants.AdEnums;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import base.BaseActivity;

import app.ads.log.AdLog;
import app.ads.log.DpUtil;
import util.SplashLogoUtil;

import ads.tracker.AdTracker;

public abstract class SplashActivityBase extends BaseActivity implements MMAdSplash.SplashAdInteractionListener {
    /**
     * Passed to the ad config as the splash load timeout, in milliseconds.
     */
    public static final int SPLASH_TIMEOUT_MS = 3000;
    public static final String TAG = "HT_AD_" + HTMainActivity.class.getSimpleName();
    public FrameLayout splashContainer;
    public ViewGroup logoContainer;
    public ViewGroup.LayoutParams logoLayoutParams;
    public ViewGroup.LayoutParams containerLayoutParams;
    public MMAdSplash splashAd;
    public int orientation;
    /**
     * Set once onResume has run and cleared in onPause; proceedToMain also sets it when it is
     * called too early, so that the next onResume completes the hand-off.
     */
    public boolean resumed;

    public void initViews() {
        this.orientation = getResources().getConfiguration().orientation;
        this.splashContainer = findViewById(CoreResources.Id.com_ht_adsdk_main_splash_container);
        this.logoContainer = findViewById(CoreResources.Id.com_ht_adsdk_main_splash_logo);

        // The orientation read at startup is locked in, so the layout sizes below cannot go stale
        // on rotation.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏展示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            int logoResId = SplashLogoUtil.getLogoResId(this);
            if (logoResId > 0) {
                ImageView imageView = findViewById(CoreResources.Id.com_ht_adsdk_main_splash_logo_img);
                imageView.setImageResource(logoResId);
                View logoWrapper = findViewById(CoreResources.Id.com_ht_adsdk_main_splash_logo_wrapper);
                logoWrapper.setVisibility(View.VISIBLE);
            }

            final int width = DpUtil.getScreenWidth(this);
            final int height = DpUtil.getScreenHeight(this);
            containerLayoutParams = splashContainer.getLayoutParams();
            logoLayoutParams = logoContainer.getLayoutParams();

            containerLayoutParams.width = width;
            // The container and logo share the screen height in an 85/15 split: a height of 2000
            // px gives a 1700 px container and a 300 px logo strip.
            containerLayoutParams.height = (int) (height * 0.85);

            logoLayoutParams.height = (int) (height * 0.15);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            logoContainer.setVisibility(View.GONE);
        }
    }

    public void finishSplash() {
        startMainActivity();
        finish();
    }

    public void loadSplashAd() {
        AdLog.debug(TAG, "loadSplashAd");

        // 竖屏不加载开屏广告
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            proceedToMain(false);
            return;
        }

        final MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.splashAdTimeOut = SPLASH_TIMEOUT_MS;
        // The ad renders into splashContainer, so initViews must already have set it or the ad has
        // no view to use.
        adConfig.setSplashActivity(this);

        adConfig.setSplashContainer(splashContainer);
        splashAd = new MMAdSplash(this, AdConfigManager.adUnitConfig.getSplashUnitId());
        splashAd.onCreate();
        // This activity is the listener, so each load result comes back through onAdShow,
        // onAdSkip, onAdDismissed or onError.
        splashAd.load(adConfig, this);
    }

    public void proceedToMain(boolean delayed) {
        // When not yet resumed, the request is only recorded; the next onResume sees the flag and
        // finishes with no delay.
        if (!resumed) {
            // 未进入过onResume
            resumed = true;
            return;
        }

        if (delayed) {
            // Waits 1000 ms before leaving.
            splashContainer.postDelayed(this::finishSplash, 1000L);
        } else {
            finishSplash();
        }
    }

    @Override
    public void onAdClicked() {
        AdLog.debug(TAG, "splash click");
        AdTracker.getInstance().trackAdClick(this, AdEnums.AdType.SPLASH, AdConfigManager.adUnitConfig.getSplashUnitId(), null);
    }

    @Override
    public void onAdDismissed() {
        // Dismiss, skip and error all leave after the one-second delay in proceedToMain.
        proceedToMain(true);
    }

    @Override
    public void onAdShow() {
        AdLog.debug(TAG, "splash show");
        AdTracker.getInstance().trackAdShow(this, AdEnums.AdType.SPLASH, AdConfigManager.adUnitConfig.getSplashUnitId(), null);
    }

    @Override
    public void onAdSkip() {
        proceedToMain(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(MMAdError error) {
        AdLog.debug(TAG, "onError, code=" + error.errorCode + ",externalCode=" + error.externalErrorCode + ", msg=" + error.errorMessage);
        proceedToMain(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag makes an ad event that arrives while paused wait for the next
        // onResume.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only true when proceedToMain ran before this resume, so a first resume with nothing
        // pending just sets the flag.
        if (resumed) {
            proceedToMain(false);
        }
        resumed = true;
    }
}
