/*
 * Places a mediation SDK banner in the activity's decor view and drives its loading through
 * handler messages. The constructor calls init, which runs setupBanner to read the banner2 unit
 * config, inflate the container, build the SDK config and listeners, and attach the container with
 * its gravity and margins; only if that succeeds does it post message 6 after a delay. load and
 * resume call refresh, which clears the container and asks the SDK for an ad. The load listener
 * shows the first ad and sets loaded, or reposts message 6 after 12 s. hide destroys the shown ad
 * and clears loaded, so the next resume loads again.
 */
package ad.template;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ht.adsdk.AppResources;
import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.core.constants.AdEnums;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import app.ads.log.AdLog;
import app.ads.log.DpUtil;

import app.ads.schedule.MessageHandler;

import ads.tracker.AdTracker;

import state.AdStateHolder;

import app.ads.controller.InterstitialAdController;

import app.ads.AdManager;

public class BannerAd implements InterstitialAdController {
    public static final String TAG = "HT_AD_" + BannerAd.class.getSimpleName();
    public Activity activity;

    public MMAdConfig adConfig;
    public MMAdBanner.BannerAdListener bannerListener;
    public MMBannerAd.AdBannerActionListener actionListener;
    public MMBannerAd loadedAd;
    public FrameLayout bannerContainer;
    public MMAdBanner bannerAd;

    /**
     * enabled becomes true only at the end of setupBanner, after the container is attached; loaded
     * is true from a successful load until the next hide.
     */
    public boolean enabled, loaded;
    /**
     * Holds the action string the show tracker passes back; only the value "2" triggers the
     * follow-up in recordAction.
     */
    public String lastAction = "0";

    public BannerAd(Activity activity) {
        this.activity = activity;
        init();
    }

    @Override
    public void loadBanner() {
        // Does not load here; the request goes through the ad manager for the banner type.
        AdManager.getInstance().showAd(this.activity, AdEnums.AdType.BANNER);
    }

    @Override
    public void refresh() {
        // Drops the views of the previous banner before the new request; the results arrive in
        // bannerListener.
        bannerContainer.removeAllViews();
        bannerAd.load(adConfig, bannerListener);
    }

    @Override
    public void load() {
        // Messages 6 and 40: the first load, a retry, or a reload.
        if (enabled) refresh();
    }

    @Override
    public void show() {
        // Going through resume means show also reloads when nothing is loaded and honours the
        // suppression check.
        resume();
    }

    @Override
    public void pause() {
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void resume() {
        // Nothing happens while the banner is disabled or while AdStateHolder reports suppression.
        if (!enabled || AdStateHolder.isSuppressed()) return;
        if (!loaded) {
            refresh();
        }
        // 显示原生banner
        if (bannerContainer != null && bannerContainer.getVisibility() == View.GONE) {
            bannerContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (!enabled) return;
        // bannerContainer is non-null here, because enabled is only set after setupBanner has
        // created it.
        this.bannerContainer.setVisibility(View.GONE);
        if (this.loadedAd != null && !this.loadedAd.isDestroyed()) {
            this.loadedAd.destroy();
        }
        this.loaded = false;
        // Stores the close time in shared state for other code to read.
        AdStateHolder.lastCloseTime = System.currentTimeMillis();
    }

    public final ViewGroup getDecorView(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    public final void setupBanner() {

        // Without a banner2 unit id, or with showBanner2 off, the banner stays disabled and no
        // container is created.
        if (TextUtils.isEmpty(AdConfigManager.adUnitConfig.getBanner2UnitId()) || !AdConfigManager.adUnitConfig.getShowBanner2()) {
            this.enabled = false;
            return;
        }

        // Used twice: in the review-mode check below and to choose top or bottom gravity.
        String pos = AdConfigManager.adUnitConfig.getBanner2Pos();

        // 如果为Review审核模式，且不为底部1条广告的配置，则禁用banner广告
        if (AdConfigManager.isReviewingMode() && (!AdConfigManager.adUnitConfig.getOrientation().equals(1) || !pos.equals(AdUnitIdConfig.Pos.BOTTOM.name()))) {
            this.enabled = false;
            return;
        }

        // Inflated without a parent, so its placement comes only from the layout params built
        // below.
        this.bannerContainer = (FrameLayout) LayoutInflater.from(this.activity)
                .inflate(AppResources.Layout.com_ht_adsdk_layout_banner, null);

        adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;

        // 设置图片广告的宽高
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;

        // 设置bannerContainer
        adConfig.setBannerContainer(this.bannerContainer);
        adConfig.setBannerActivity(this.activity);

        // 创建并配置Banner实例
        bannerAd = new MMAdBanner(this.activity, AdConfigManager.adUnitConfig.getBanner2UnitId());

        bannerListener = new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                AdLog.log(TAG, "onAdLoadFailed, code=" + error.externalErrorCode + ", msg=" + error.errorMessage);
                // A load error retries through message 6 after 12 s, the same message init posts
                // for the first load.
                MessageHandler.getInstance().postWhatDelayed(6, 12000L);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                if (ads != null && ads.size() > 0) {
                    AdLog.log(TAG, "banner load success.");
                    // Only the first returned ad is shown. loaded is set after show, so resume
                    // stops reloading. An ad loaded before is destroyed first.
                    if (loadedAd != null && !loadedAd.isDestroyed()) loadedAd.destroy();
                    loadedAd = ads.get(0);
                    loadedAd.show(actionListener);
                    loaded = true;
                } else {
                    MessageHandler.getInstance().postWhatDelayed(6, 12000L);
                }
            }
        };

        actionListener = new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {
                AdLog.log(TAG, "banner click");
                // A click posts message 36 after 300 ms and reports the click with the banner2
                // unit id.
                MessageHandler.getInstance().postWhatDelayed(36, 300L);
                AdTracker.getInstance().trackAdClick(activity, AdEnums.AdType.BANNER, AdConfigManager.adUnitConfig.getBanner2UnitId(), null);
            }

            @Override
            public void onAdDismissed() {
                AdLog.log(TAG, "banner dismiss");
                // Dismissal runs hide, which clears loaded, so the next resume requests a fresh
                // ad.
                hide();
            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMessage) {
                // 渲染失败，一般不处理后续逻辑
                AdLog.log(TAG, "onRenderFail, code=" + errorCode + ", msg=" + errorMessage);
            }

            @Override
            public void onAdShow() {
                AdLog.log(TAG, "banner show");
                // The tracker hands an action string back to recordAction.
                AdTracker.getInstance().trackAdShowWithCallback(activity, AdEnums.AdType.BANNER, AdConfigManager.adUnitConfig.getBanner2UnitId(), null, this::recordAction);
            }

            private void recordAction(String action) {
                lastAction = action;
                // Other values are only stored; "2" stamps HTMonitor.trBaseline and posts message
                // 44 after 3 s.
                if ("2".equals(lastAction)) {
                    HTMonitor.trBaseline = System.currentTimeMillis();
                    MessageHandler.getInstance().postWhatDelayed(44, 3000L);
                }
            }
        };

        int width;
        // 条件满足时宽度自适应，否则取屏幕短边
        if (AdConfigManager.adUnitConfig.getOrientation().equals(1) || AdConfigManager.adUnitConfig.getBannerFullScreen()) {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // Uses the screen's short side, so a 1080 by 2340 display gives 1080 px in either
            // orientation.
            width = Math.min(dm.widthPixels, dm.heightPixels);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        String align = AdConfigManager.adUnitConfig.getBanner2Align();
        Integer offset = AdConfigManager.adUnitConfig.getBanner2Margin();

        int gravity;
        if (align.equals(AdUnitIdConfig.Align.LEFT.name())) {
            gravity = Gravity.START;
            // 左对齐时增加左边距
            if (offset > 0) {
                // Half the offset becomes the margin, so a margin of 20 gives 10 dp.
                params.leftMargin = DpUtil.dpToPx(this.activity, offset / 2F);
            }
        } else if (align.equals(AdUnitIdConfig.Align.RIGHT.name())) {
            gravity = Gravity.END;
            // 右对齐时增加右边距
            if (offset > 0) {
                params.rightMargin = DpUtil.dpToPx(this.activity, offset / 2F);
            }
        } else {
            gravity = Gravity.CENTER_HORIZONTAL;
            // 居中对齐时按偏移正负设置左或右边距
            if (offset > 0) {
                params.leftMargin = DpUtil.dpToPx(this.activity, offset / 2F);
            } else {
                // Zero and negative offsets land here: an offset of -30 gives a right margin of 15
                // dp, and 0 gives 0.
                params.rightMargin = DpUtil.dpToPx(this.activity, Math.abs(offset.floatValue()) / 2F);
            }
        }

        // Any position other than TOP, including BOTTOM, docks the banner at the bottom, for
        // example CENTER_HORIZONTAL combined with BOTTOM.
        if (pos.equals(AdUnitIdConfig.Pos.TOP.name())) {
            gravity |= Gravity.TOP;
        } else {
            gravity |= Gravity.BOTTOM;
        }
        params.gravity = gravity;

        // 添加到窗口
        ViewGroup decorView = getDecorView(this.activity);
        // The index from the manager's banner config sets where the container sits among the decor
        // view's children.
        decorView.addView(this.bannerContainer, AdManager.getInstance().getBannerConfig().getIndex(), params);

        // Set last, so every earlier return leaves the banner disabled and init posts no load.
        enabled = true;
    }

    @Override
    public void destroy() {
        // The activity reference is cleared before the enabled check, so it is released even when
        // no banner was set up.
        this.activity = null;

        if (!enabled) return;

        if (this.loadedAd != null && !this.loadedAd.isDestroyed()) {
            this.loadedAd.destroy();
        }
    }

    @Override
    public boolean init() {
        setupBanner();
        // The return value reports whether setupBanner enabled the banner.
        if (enabled) {
            // Never waits less than 5 s before the first load: a banner delay of 8 gives 8000 ms,
            // and 2 or less gives 5000 ms.
            long delay = Math.max(AdConfigManager.adUnitConfig.getBannerDelay(), 5) * 1000L;
            MessageHandler.getInstance().postWhatDelayed(6, delay);
        }
        return enabled;
    }
}
