/*
 * Shows a template ad inside a draggable floating window whose side, vertical edge and offset come
 * from the self-render settings in the ad config. init builds the container, the mediation
 * template and both listeners, then creates the window hidden. It sets loaded only when every step
 * succeeds, and every later method checks loaded first. loadAd requests an ad only while loaded,
 * resumed and not told to skip by AdStateHolder. The load callback swaps in the new ad, reveals
 * the window and renders into the container. Dismissal runs through hide, which empties the
 * container, destroys the ad, hides the window and stamps AdStateHolder.lastHideTime.
 */
package ad.template;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ht.adsdk.AppResources;
import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.core.constants.AdEnums;
import com.lzf.easyfloat.enums.SidePattern;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

import ads.tracker.AdTracker;
import app.ads.schedule.MessageHandler;
import app.ads.log.AdLog;
import app.ads.log.DpUtil;
import state.AdStateHolder;
import resources.FloatWindow;

import app.ads.controller.SplashAdController;

public class NativeAd implements SplashAdController {

    private static final String TAG = "HT_AD_" + NativeAd.class.getSimpleName();

    private FrameLayout container;
    private String adUnitId;
    private MMAdConfig adConfig;
    private MMAdTemplate.TemplateAdListener templateListener;
    private MMAdTemplate template;
    /**
     * True only once init has finished building the window. pause, resume, destroy, hide, isReady
     * and loadAd all check it first.
     */
    private boolean loaded;
    /**
     * Starts true, so the first loadAd after a successful init can proceed without an earlier
     * resume().
     */
    private boolean resumed = true;

    private Activity activity;

    private MMTemplateAd templateAd;

    private MMTemplateAd.TemplateAdInteractionListener interactionListener;

    /**
     * Receives the string that the show tracker's callback returns after each impression.
     */
    private String adPosition = "0";

    public NativeAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        init();
        // Message 17 is posted with no delay, and only when init succeeded.
        if (this.loaded) {
            MessageHandler.getInstance().postWhatDelayed(17, 0L);
        }
    }

    private void init() {
        // An empty unit id, showSelfRender off or reviewing mode leave loaded false. Everything
        // guarded by loaded then does nothing.
        if (TextUtils.isEmpty(this.adUnitId) || !AdConfigManager.adUnitConfig.getShowSelfRender() || AdConfigManager.isReviewingMode()) {
            this.loaded = false;
            return;
        }

        // The layout is inflated without a parent, so it only gains layout params once FloatWindow
        // takes it as its layout.
        container = (FrameLayout) LayoutInflater.from(activity).inflate(AppResources.Layout.com_ht_adsdk_layout_native, null);

        adConfig = new MMAdConfig();
        // 模板广告的容器
        adConfig.setTemplateContainer(container);
        template = new MMAdTemplate(activity, adUnitId);
        // onCreate runs once, right after the template is built and before any load.
        template.onCreate();
        templateListener = new MMAdTemplate.TemplateAdListener() {

            @Override
            public void onTemplateAdLoadError(final MMAdError error) {
                AdLog.log(TAG, "native load failed. code=" + error.externalErrorCode + ", msg=" + error.errorMessage);
            }


            @Override
            public void onTemplateAdLoaded(final List<MMTemplateAd> ads) {
                // A null or empty list is ignored, so the ad already held stays in place.
                if (ads != null && ads.size() > 0) {
                    AdLog.log(TAG, "native load success.");
                    // The earlier ad is destroyed before it is replaced, so at most one live ad is
                    // held at a time.
                    if (templateAd != null && !templateAd.isDestroyed()) {
                        templateAd.destroy();
                    }
                    templateAd = ads.get(0);
                    showLoaded();
                }
            }
        };

        interactionListener = new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdClicked() {
                AdLog.log(TAG, "native click");
                // A click posts message 37 after 300 ms and reports the click under this unit id.
                MessageHandler.getInstance().postWhatDelayed(37, 300L);
                AdTracker.getInstance().trackAdClick(activity, AdEnums.AdType.NATIVE_ZXR, adUnitId, null);
            }

            @Override
            public void onAdDismissed() {
                AdLog.log(TAG, "native dismiss");
                // Going through hide() means a dismissal also hides the window and records the
                // hide time.
                hide();
            }

            @Override
            public void onAdLoaded() {
                AdLog.log(TAG, "native render success");
            }

            @Override
            public void onAdRenderFailed() {
                AdLog.log(TAG, "native onAdRenderFailed");
            }

            private void setPosition(String result) {
                adPosition = result;
            }

            @Override
            public void onAdShow() {
                AdLog.log(TAG, "native show");
                AdTracker.getInstance().trackAdShowWithCallback(activity, AdEnums.AdType.NATIVE_ZXR, adUnitId, null, result -> setPosition(result));

            }

            @Override
            public void onError(MMAdError error) {
                AdLog.log(TAG, "native onError, code=" + error.externalErrorCode + ",msg=" + error.errorMessage);
            }
        };

        String align = AdConfigManager.adUnitConfig.getSelfRenderAlign();
        String pos = AdConfigManager.adUnitConfig.getSelfRenderPos();
        Integer offset = AdConfigManager.adUnitConfig.getSelfRenderMarginY();

        // The align picks the left or right side and the pos picks the vertical edge. Any other
        // value keeps left and vertically centred.
        int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        if (align.equals(AdUnitIdConfig.Align.RIGHT.name())) {
            gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            if (pos.equals(AdUnitIdConfig.Pos.TOP.name())) {
                gravity = Gravity.RIGHT | Gravity.TOP;
            } else if (pos.equals(AdUnitIdConfig.Pos.BOTTOM.name())) {
                gravity = Gravity.RIGHT | Gravity.BOTTOM;
            }
        } else {
            if (pos.equals(AdUnitIdConfig.Pos.TOP.name())) {
                gravity = Gravity.LEFT | Gravity.TOP;
            } else if (pos.equals(AdUnitIdConfig.Pos.BOTTOM.name())) {
                gravity = Gravity.LEFT | Gravity.BOTTOM;
            }
        }

        // The vertical offset is half the configured margin in dp: 40 gives 20dp.
        int y = DpUtil.dpToPx(activity, offset / 2F);

        // The window is created once, and "native" is the tag that every later FloatWindow call
        // uses to find it. Gravity is passed with an x offset of 0 and the halved margin as y.
        FloatWindow.with(activity).setLayout(container)
                .setDragEnable(true)
                .setTag("native")
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setGravity(gravity, 0, y)
                .show();

        // 浮窗先隐藏，广告加载完成后再显示
        FloatWindow.hide("native");

        this.loaded = true;
    }

    /**
     * Called only from the load callback, which has just set templateAd, so it is non-null here.
     */
    private void showLoaded() {
        if (!FloatWindow.isShow("native")) {
            FloatWindow.show("native");
        }
        templateAd.showAd(interactionListener);
    }

    @Override
    public void refresh() {
        // refresh and load are identical. Both go through the loaded, resumed and skip gates in
        // loadAd.
        loadAd();
    }

    @Override
    public void load() {
        loadAd();
    }

    @Override
    public void show() {
        // Shows the live ad's window again, or loads one, which shows it when it arrives.
        if (templateAd != null && !templateAd.isDestroyed()) {
            FloatWindow.show("native");
        } else {
            loadAd();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The same gate as pause(): no loads until enabled or resumed again.
        this.resumed = enabled;
    }

    @Override
    public boolean isDismissed() {
        // This controller never reports itself dismissed.
        return false;
    }

    @Override
    public void pause() {
        if (this.loaded) {
            this.resumed = false;
        }
    }

    @Override
    public void resume() {
        // Before a successful init, pause and resume change nothing, while setEnabled writes
        // resumed in every case.
        if (this.loaded) {
            this.resumed = true;
        }
    }

    @Override
    public void destroy() {
        // The activity is released even when init failed. The window and container are left as
        // they are, and only the ad is destroyed.
        this.activity = null;
        if (!this.loaded) {
            return;
        }
        if (templateAd != null && !templateAd.isDestroyed()) {
            templateAd.destroy();
        }
    }

    @Override
    public void hide() {
        if (!this.loaded) return;
        // Views are removed from the container before the ad is destroyed, so nothing rendered
        // stays in the hidden window.
        container.removeAllViews();
        if (templateAd != null && !templateAd.isDestroyed()) {
            templateAd.destroy();
        }
        FloatWindow.hide("native");
        AdStateHolder.lastHideTime = System.currentTimeMillis();
    }

    @Override
    public boolean isReady() {
        // Reports whether setup succeeded, not whether an ad is currently loaded.
        return this.loaded;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void loadAd() {
        if (this.loaded) {
            // Each passing call starts a new request. When it returns, the callback destroys and
            // replaces any ad held at that time.
            if (this.resumed && !AdStateHolder.shouldSkipLoad()) {
                template.load(adConfig, templateListener);
            }
        }
    }
}
