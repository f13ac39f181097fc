/*
 * Loads a feed template ad and shows it by adding its container to the activity's decor view,
 * either on top or at the layer index AdManager supplies. init builds the container, a config
 * asking for a 1080x1920 image, the listeners and layout params placed by the feed settings, and
 * sets inflated last. loadAd records showPending and starts one request at a time, and only when
 * no live ad is held. A successful load stores the first ad and calls show when a show is pending.
 * onAdShow sets shown and increments HTMonitor.pendingShows. hide detaches and destroys the ad,
 * and reverses that count only if shown was set. The AdStateListener receives show, click, dismiss
 * and position events.
 */
package ad.template;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.ht.adsdk.AppResources;
import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.core.constants.AdEnums;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

import ads.tracker.AdTracker;
import app.ads.AdManager;
import app.ads.schedule.MessageHandler;
import app.ads.controller.NativeAdController;
import listener.AdStateListener;
import app.ads.log.AdLog;
import app.ads.log.DpUtil;
import util.RandomUtil;

public class NativeExpressAd implements NativeAdController {

    private static final String TAG = "HT_AD_" + NativeExpressAd.class.getSimpleName();

    private String adUnitId;
    private MMAdConfig adConfig;
    private AdStateListener listener;
    private MMAdTemplate.TemplateAdListener templateListener;
    private MMTemplateAd templateAd;
    private MMAdTemplate template;
    private FrameLayout adContainer;
    private MMTemplateAd.TemplateAdInteractionListener interactionListener;
    private FrameLayout.LayoutParams layoutParams;
    private boolean directShow;

    /**
     * Set last in init and cleared by destroy. When false, show, loadAd and getChildIndex do
     * nothing.
     */
    private boolean inflated;
    /**
     * True from template.load until either load callback runs. loadAd refuses to start another
     * request meanwhile.
     */
    private boolean loading = false;
    /**
     * Holds the last flag passed to loadAd and is read when a load completes.
     */
    private boolean showPending = false;
    /**
     * Set by onAdShow and cleared by hide, so each pendingShows increment is matched by exactly
     * one decrement.
     */
    private boolean shown = false;
    private String adPosition = "0";

    private Activity activity;


    /**
     * @param directShow 是否直接添加到Activity的DecorView上展示
     */
    public NativeExpressAd(Activity activity, String adUnitId, boolean directShow, AdStateListener listener) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.listener = listener;
        this.directShow = directShow;
        init();
    }

    private void init() {
        // If the feed unit id is empty, inflated stays false and adContainer, template and
        // layoutParams stay null, so the guarded methods do nothing.
        if (TextUtils.isEmpty(AdConfigManager.adUnitConfig.getFeedUnitId())) {
            return;
        }
        adContainer = (FrameLayout) LayoutInflater.from(activity).inflate(AppResources.Layout.com_ht_adsdk_layout_native_express, null);

        adConfig = new MMAdConfig();
        // 模板广告的容器
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.setTemplateContainer(adContainer);

        template = new MMAdTemplate(activity, adUnitId);

        template.onCreate();
        templateListener = new MMAdTemplate.TemplateAdListener() {

            @Override
            public void onTemplateAdLoadError(final MMAdError error) {
                // Both callbacks clear loading, so the next loadAd can request again. A failed
                // load never shows anything.
                loading = false;
                AdLog.log(TAG, "nativeExpress load failed. code=" + error.errorCode + ", msg=" + error.errorMessage);
            }


            @Override
            public void onTemplateAdLoaded(final List<MMTemplateAd> ads) {
                loading = false;
                if (ads != null && ads.size() > 0) {
                    AdLog.log(TAG, "nativeExpress load success.");
                    // Only the first ad is kept. loadAd starts a request only when the held ad is
                    // null or destroyed, so nothing live is overwritten.
                    templateAd = ads.get(0);
                    if (showPending) {
                        // show() repeats its own checks, so a pending show still does nothing once
                        // the container is attached or after destroy.
                        show();
                    }
                } else {
                    AdLog.log(TAG, "加载广告失败，无广告填充");
                }
            }
        };

        interactionListener = new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdClicked() {
                AdLog.log(TAG, "nativeExpress click");
                // Hiding first detaches the view and reverses the show count before the listener
                // hears of the click.
                hide();
                listener.onAdClicked();
                AdTracker.getInstance().trackAdClick(activity, AdEnums.AdType.NATIVE_XXL, adUnitId, null);
            }

            @Override
            public void onAdDismissed() {
                AdLog.log(TAG, "nativeExpress dismiss");
                hide();
                listener.onAdDismissed();
            }

            @Override
            public void onAdLoaded() {
                AdLog.log(TAG, "nativeExpress render success");
            }

            @Override
            public void onAdRenderFailed() {
                AdLog.log(TAG, "nativeExpress onAdRenderFailed");
                // hide() destroys the ad and, after a show, resets shown and pendingShows.
                hide();
            }

            private void setPosition(String result) {
                adPosition = result;
            }

            @Override
            public void onAdShow() {
                AdLog.log(TAG, "nativeExpress show");
                shown = true;
                // This increment is undone in hide only because shown is set just above.
                HTMonitor.pendingShows.getAndIncrement();
                HTMonitor.updateElapsed(true);
                listener.onAdShow();

                if (directShow) {
                    // adPosition is set by the trackAdShowWithCallback callback below, so here it
                    // still holds the result of an earlier show, or "0" on the first one, in which case
                    // neither branch runs.
                    if ("1".equals(adPosition)) {
                        listener.onPositionShow();
                    } else if ("3".equals(adPosition)) {
                        listener.onPositionShow();
                        // Position "3" also posts message 39 after a random delay in the 2000 to
                        // 4000 ms range.
                        MessageHandler.getInstance().postWhatDelayed(39, RandomUtil.randomRange(2000, 4000));
                    }
                }

                // The show is tracked under the configured feed unit id, not under the adUnitId
                // field.
                AdTracker.getInstance().trackAdShowWithCallback(activity, AdEnums.AdType.NATIVE_XXL, AdConfigManager.adUnitConfig.getFeedUnitId(), null, result -> setPosition(result));

            }

            @Override
            public void onError(MMAdError error) {
                AdLog.log(TAG, "nativeExpress onError, code=" + error.errorCode + ",msg=" + error.errorMessage);
                // Any interaction error removes the ad, just as a render failure does.
                hide();
            }
        };

        int margin = DpUtil.dpToPx(activity, 10);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // The width is the shorter screen side minus a 10dp margin on each side. For example, with
        // a 30px margin a 1080x2340 screen gives 1080 - 60 = 1020px, and the height wraps its
        // content.
        layoutParams = new FrameLayout.LayoutParams(Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels) - margin * 2, FrameLayout.LayoutParams.WRAP_CONTENT);
        String position = AdConfigManager.adUnitConfig.getFeedPos();
        Integer offset = AdConfigManager.adUnitConfig.getFeedMargin();
        // An orientation of 1 selects vertical placement. In the horizontal branch, TOP and BOTTOM
        // map to start and end instead.
        boolean vertical = AdConfigManager.adUnitConfig.getOrientation().equals(1);
        // Example: with position CENTER, an offset of -40 gives a 20dp bottom margin, and an
        // offset of 0 gives no margin. TOP or BOTTOM with a negative offset also add no margin.
        if (vertical) {
            int gravity = Gravity.CENTER_VERTICAL;
            if (position.equals(AdUnitIdConfig.Pos.TOP.name())) {
                gravity = Gravity.TOP;
                if (offset > 0) {
                    layoutParams.topMargin = DpUtil.dpToPx(activity, offset / 2F);
                }
            } else if (position.equals(AdUnitIdConfig.Pos.BOTTOM.name())) {
                gravity = Gravity.BOTTOM;
                if (offset > 0) {
                    layoutParams.bottomMargin = DpUtil.dpToPx(activity, offset / 2F);
                }
            } else {
                if (offset > 0) {
                    layoutParams.topMargin = DpUtil.dpToPx(activity, offset / 2F);
                } else if (offset < 0) {
                    layoutParams.bottomMargin = DpUtil.dpToPx(activity, Math.abs(offset) / 2F);
                }
            }
            layoutParams.gravity = gravity | Gravity.CENTER_HORIZONTAL;
        } else {
            int gravity = Gravity.CENTER_HORIZONTAL;
            if (position.equals(AdUnitIdConfig.Pos.TOP.name())) {
                gravity = Gravity.START;
                if (offset > 0) {
                    layoutParams.leftMargin = DpUtil.dpToPx(activity, offset / 2F);
                }
            } else if (position.equals(AdUnitIdConfig.Pos.BOTTOM.name())) {
                gravity = Gravity.END;
                if (offset > 0) {
                    layoutParams.rightMargin = DpUtil.dpToPx(activity, offset / 2F);
                }
            } else {
                if (offset > 0) {
                    layoutParams.leftMargin = DpUtil.dpToPx(activity, offset / 2F);
                } else if (offset < 0) {
                    layoutParams.rightMargin = DpUtil.dpToPx(activity, Math.abs(offset) / 2F);
                }
            }
            // The horizontal branch always adds vertical centring, just as the vertical branch
            // always adds horizontal centring.
            layoutParams.gravity = gravity | Gravity.CENTER_VERTICAL;
        }
        inflated = true;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // A second call, or a call after a failed init, returns here without touching the
        // activity.
        if (!inflated) {
            return;
        }
        // Takes the shown ad off the screen, and no later callback reaches the cleared activity.
        hide();
        // Clearing inflated makes any later show or loadAd call, including one from a late load
        // callback, do nothing.
        inflated = false;

        // hide has already destroyed the held ad through detachAndDestroy, so this check normally
        // finds it destroyed.
        if (templateAd != null && !templateAd.isDestroyed()) {
            templateAd.destroy();
            templateAd.setDestroyed(true);
        }
        activity = null;
    }

    @Override
    public void resume() {

    }

    @Override
    public boolean isShown() {
        return shown;
    }

    @Override
    public boolean isReady() {
        // Reports whether setup succeeded, not whether an ad is loaded.
        return inflated;
    }

    @Override
    public void loadAd(boolean showWhenLoaded) {
        // The flag is recorded before the early returns, so a load already in flight still shows
        // when it arrives.
        this.showPending = showWhenLoaded;
        if (!inflated || loading) {
            return;
        }
        // While a live ad is held, no request starts and nothing is shown, even when
        // showWhenLoaded is true.
        if (templateAd != null && !templateAd.isDestroyed()) {
            return;
        }

        loading = true;
        template.load(adConfig, templateListener);

    }

    @Override
    public void hide() {
        detachAndDestroy();
        if (shown) {
            shown = false;
            HTMonitor.pendingShows.getAndDecrement();
            HTMonitor.lastTrTime = System.currentTimeMillis();
            HTMonitor.updateElapsed(false);
        }
    }

    @Override
    public void show() {
        // A non-null parent means the container is already attached. Adding a view that already
        // has a parent throws in Android.
        if (!inflated || adContainer.getParent() != null) {
            return;
        }
        if (templateAd != null && !templateAd.isDestroyed()) {
            if (directShow) {
                // In direct mode the container goes on top of the decor view's existing children.
                getRootView(activity).addView(adContainer, layoutParams);
                templateAd.showAd(interactionListener);
            } else {
                // When the layer is disabled or reviewing mode is on, nothing is attached, and the
                // loaded ad stays held for a later call.
                if (AdManager.getInstance().getLayerInfo().isEnabled() && !AdConfigManager.isReviewingMode()) {
                    getRootView(activity).addView(adContainer, AdManager.getInstance().getLayerInfo().getIndex(), layoutParams);
                    templateAd.showAd(interactionListener);
                }
            }
        } else {
            // With no live ad, a load is started with a show pending, and the load callback calls
            // show again.
            loadAd(true);
        }
    }

    private ViewGroup getRootView(Activity activity) {
        return ((ViewGroup) activity.getWindow().getDecorView());
    }

    @Override
    public int getChildIndex() {
        // Returns -1 before setup, after destroy or while the container is detached. Otherwise it
        // returns the container's position within its parent.
        if (inflated && adContainer != null) {
            ViewParent parent = adContainer.getParent();
            if (parent == null) {
                return -1;
            }
            return ((ViewGroup) parent).indexOfChild(adContainer);
        }
        return -1;
    }

    private void detachAndDestroy() {
        // After this step the held ad is destroyed, so the next show starts a fresh load rather
        // than reusing it.
        if (adContainer != null && adContainer.getParent() != null) {
            ((ViewGroup) adContainer.getParent()).removeView(adContainer);
        }
        if (templateAd != null && !templateAd.isDestroyed()) {
            templateAd.destroy();
            templateAd.setDestroyed(true);
        }
    }
}
