/*
 * Ads is a static facade that throttles ad requests and routes them to the AdManager and AdHandler
 * stored by init, which must run first because the show methods use both without null checks.
 * Insert, full-video and reward-video requests share one lastShowTime, so any one of them blocks
 * the others for 1 s. triggerScene counts hits per scene on a single background thread and asks
 * ComplexAdConfig which ad type that count maps to. Scene "0" is then shown directly, and other
 * scenes are posted to the handler. Reward outcomes flow back through AdsListener and the native
 * callbacks.
 */
package com.ht.adsdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.HTMonitor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

import app.ads.log.AdInitHelper;
import app.ads.log.AdLog;
import app.ads.log.ComplexAdConfig;

import adapi.AdHandler;
import app.ads.AdManager;

/**
 * 内部使用，广告通用接口
 */
public class Ads {

    private static final String TAG = "HT_AD_" + Ads.class.getSimpleName();
    private static AdManager mAdManager;
    /**
     * Counts insert requests that passed the cooldown; showInsert uses it for the first-show and
     * every-Nth rules.
     */
    private static int insertCount = 0;
    private static int fullVideoCount = 0; // 全屏视频计数器
    private static int rewardVideoCount = 0;
    /**
     * Shared by showInsert, showFullVideo and showRewardVideo for their 1 s debounce.
     */
    private static long lastShowTime = 0;
    /**
     * Debounce timestamp for triggerScene, set on the calling thread.
     */
    private static long lastTriggerTime = 0;

    /**
     * Set by showRewardVideo to the caller's arguments just before a rewarded video is shown.
     */
    public static ArrayList<Object> rewardArgs;
    /**
     * Updated on every triggerScene call, including calls dropped by the debounce.
     */
    private static String currScene;
    /**
     * Per-scene trigger counts, touched only inside executor tasks; a cooldown skip rolls a count
     * back by one.
     */
    private static final Map<String, Integer> triggerSceneMap = new HashMap<>();
    // One thread, so scene tasks run in turn over triggerSceneMap and the cooldown fields.
    private static final ScheduledThreadPoolExecutor sThreadPoolExecutor = new ScheduledThreadPoolExecutor(1, new SdkThreadFactory());
    private static AdHandler mHTHandler;

    /**
     * Makes daemon threads so the executor does not keep the process alive, and logs uncaught task
     * exceptions through AdLog.
     */
    public static class SdkThreadFactory implements ThreadFactory {
        private SdkThreadFactory() {
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HT:Ads:shared");
            thread.setDaemon(true);
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.setUncaughtExceptionHandler((t, e) -> AdLog.exception("Caught unhandled exception", e));
            return thread;
        }
    }

    /**
     * Must be called before any other method, since both values are kept in static fields that the
     * other methods dereference.
     */
    static public void init(AdManager ads, AdHandler handler) {
        mAdManager = ads;
        mHTHandler = handler;
    }

    static public boolean exit(Activity activity) {
        return mAdManager.exit(activity);
    }

    static public String getChannel() {
        return AdConfigManager.channel;
    }

    static public boolean isReview() {
        return AdConfigManager.isReviewingMode();
    }

    static public void showBanner() {
        AdLog.d(TAG, "showBanner by ads.");
        mAdManager.getBannerManager().show();
    }

    /**
     * Returns false while within getInsertCoolDownSecond of HTMonitor.lastTrTime. For example,
     * with a 30 s cooldown and the last show 10,000 ms ago, 10 <= 30 blocks it. A cooldown of zero
     * or below turns the check off. When a show is allowed, pending shows are reset to 0.
     */
    private static boolean insertCoolDown() {
        if (AdConfigManager.adUnitConfig.getInsertCoolDownSecond() > 0 && (System.currentTimeMillis() - HTMonitor.lastTrTime) / 1000 <= AdConfigManager.adUnitConfig.getInsertCoolDownSecond()) {
            return false;
        }
        if (HTMonitor.pendingShows.get() > 0) {
            HTMonitor.pendingShows.set(0);
        }
        return true;
    }

    static public void showInsert() {
        AdLog.d(TAG, "showInsert by ads.");
        // Calls under 1000 ms after the last insert, full-video or reward request are dropped. The
        // timestamp is set before the cooldown check, so a call blocked by the cooldown still
        // restarts the 1 s window.
        if (System.currentTimeMillis() - lastShowTime < 1000) {
            return;
        }
        lastShowTime = System.currentTimeMillis();
        if (insertCoolDown()) {
            // Only allowed requests count. For example, with getFullVideoTimesInsert 3, the 3rd,
            // 6th and 9th inserts use the full-video type, and the 1st becomes a video when
            // getRewardFirstInsert is set.
            insertCount++;
            HTMonitor.sceneId = 0;
            // 首次插屏可按配置改为展示视频广告
            if (insertCount == 1 && AdConfigManager.adUnitConfig.getRewardFirstInsert()) {
                mAdManager.getVideoAdManager().showVideo(false);
            } else if (AdConfigManager.adUnitConfig.getFullVideoTimesInsert() > 0 && insertCount % AdConfigManager.adUnitConfig.getFullVideoTimesInsert() == 0) {
                mAdManager.showComplexAd(AdConfigManager.adUnitConfig.getFullVideoTimesInsertAdType());
            } else {
                mAdManager.showComplexAd(AdConfigManager.adUnitConfig.getInsertAdType());
            }
        }
    }

    static public void showFullVideo() {
        AdLog.d(TAG, "showFullVideo by ads.");
        if (System.currentTimeMillis() - lastShowTime < 1000) {
            return;
        }
        lastShowTime = System.currentTimeMillis();
        // Uses the same cooldown against lastTrTime as showInsert, but keeps its own counter.
        if (insertCoolDown()) {
            fullVideoCount++;
            HTMonitor.sceneId = 0;
            // 首次全屏视频可按配置改为展示视频广告
            if (fullVideoCount == 1 && AdConfigManager.adUnitConfig.getRewardFirstFullVideo()) {
                mAdManager.getVideoAdManager().showVideo(false);
            } else {
                mAdManager.showComplexAd(AdConfigManager.adUnitConfig.getFullVideoAdType());
            }
        }
    }

    static public void showComplexAd(Integer type) {
        AdLog.d(TAG, "showComplexAd by ads: " + type);
        mAdManager.showComplexAd(type);
    }

    static public void showRewardVideo(ArrayList<Object> arrayList) {
        AdLog.d(TAG, "showRewardVideo by ads.");
        if (System.currentTimeMillis() - lastShowTime < 1000) {
            // A debounced reward request still gets a failure callback at once.
            AdsListener.showRewardVideoFailure(arrayList);
            return;
        }
        lastShowTime = System.currentTimeMillis();
        // Counts every request past the debounce, including skipped ones. With getSkipRewardCount
        // 2, calls 1 and 2 report failure and call 3 shows the video.
        rewardVideoCount++;
        HTMonitor.sceneId = 0;
        // 前N次激励视频直接回调失败
        if (rewardVideoCount > AdConfigManager.adUnitConfig.getSkipRewardCount()) {
            rewardArgs = arrayList;
            mAdManager.getVideoAdManager().showVideo(true);
        } else {
            AdsListener.showRewardVideoFailure(arrayList);
        }
    }

    static public void showRewardNotReadyTip() {
        mAdManager.getVideoAdManager().showRewardNotReadyTip();
    }

    static public void triggerScene(String scene) {
        AdLog.d(TAG, "triggerScene by ads.");
        currScene = scene;
        // Calls within 300 ms are dropped, but only after currScene has been set.
        if (System.currentTimeMillis() - lastTriggerTime < 300) {
            return;
        }
        lastTriggerTime = System.currentTimeMillis();

        // In dev mode, every scene except "0" is also posted as message 28 carrying the scene
        // name.
        if (AdConfigManager.isDevMode && !scene.equals("0")) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("scene", scene);
            message.setData(bundle);
            message.what = 28;
            mHTHandler.postMessageDelayed(message, 0);
        }

        sThreadPoolExecutor.execute(() -> {
            // The count is raised before asking ComplexAdConfig, so the first trigger of a scene
            // passes times 1.
            Integer stored = triggerSceneMap.get(scene);
            Integer times = stored == null ? 0 : stored;
            times += 1;
            triggerSceneMap.put(scene, times);
            int adType = ComplexAdConfig.getComplexAdValue(scene, times, triggerSceneMap);
            AdLog.d(TAG, "getComplexAdTypeByScene, scene: " + scene + ", times: " + times + ", adType: " + adType);
            // When adType is 0, nothing is shown, but the count stays raised.
            if (adType != 0) {
                if (scene.equals("0")) {
                    // Under timing model 2, scene "0" waits times × 5 s after lastTrTime. For
                    // example, the 3rd hit needs 15,000 ms; otherwise the count is rolled back and
                    // the same times is tried again.
                    if (AdConfigManager.adUnitConfig.getTimingAdModel() == 2 && System.currentTimeMillis() - HTMonitor.lastTrTime < times * 5000L) {
                        triggerSceneMap.put(scene, times - 1);
                    } else if (HTMonitor.pendingShows.get() <= 0) {
                        mAdManager.getSceneAdManager().showAd(adType);
                        // Restarts the cooldown clock, so the next non-zero scene waits the full
                        // getSceneCoolDownSecond.
                        if (AdConfigManager.adUnitConfig.getTimingAdModel() == 2 && AdConfigManager.adUnitConfig.getSceneCoolDownSecond() > 0) {
                            HTMonitor.lastTickTime = System.currentTimeMillis();
                            HTMonitor.elapsedSeconds = 0;
                            AdLog.d(TAG, "scene cd duration reset");
                        }
                    }
                } else {
                    // Non-zero scenes clear pendingShows before the cooldown check.
                    if (HTMonitor.pendingShows.get() > 0) {
                        HTMonitor.pendingShows.set(0);
                    }
                    if (AdConfigManager.adUnitConfig.getSceneCoolDownSecond() > 0) {
                        // Cooldown adds up whole seconds and keeps the remainder for the next
                        // gap, so three gaps of 1.9 s add up to 5.
                        long duration = (System.currentTimeMillis() - HTMonitor.lastTickTime) / 1000;
                        HTMonitor.elapsedSeconds += duration;
                        HTMonitor.lastTickTime += duration * 1000;
                        if (HTMonitor.elapsedSeconds < AdConfigManager.adUnitConfig.getSceneCoolDownSecond()) {
                            // Rolling the count back keeps a skipped trigger from using up its
                            // place in the ad sequence.
                            triggerSceneMap.put(scene, times - 1);
                            AdLog.d(TAG, "skip trigger by scene cd, duration: " + HTMonitor.elapsedSeconds);
                            return;
                        }
                        HTMonitor.elapsedSeconds = 0;
                        AdLog.d(TAG, "scene cd duration reset");
                    }
                    // The show itself is posted to the handler as message 27 carrying adType,
                    // rather than run on this executor thread.
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("adType", adType);
                    message.setData(bundle);
                    message.what = 27;
                    mHTHandler.postMessageDelayed(message, 0);
                }
            }
        });
    }

    static public Long getEnterAppTimes() {
        // Reads a stored counter through AdInitHelper with default 0; mAdManager must already be
        // set.
        return AdInitHelper.getLong(mAdManager.getContext().getApplicationContext(), "KEY_ENTER_APP_TIMES", 0L);
    }

    static public String getCurrScene() {
        return currScene;
    }

    /**
     * Implemented in native code; AdsListener calls these for type 999 results.
     */
    static public native void showRewardVideoComplete();
    static public native void showRewardVideoFailure();

    /**
     * Native; the GameRewardDialog claim button calls it with its rewardId.
     */
    static public native void showGameNewReward(int rewardId);

    public static void pause() {
        // The controller is found by reflection, so a missing class or a missing public static
        // pause method only logs an error.
        try {
            Class<?> cls = Class.forName("com.ht.adsdk.ya.GameController");
            Method method = cls.getMethod("pause");
            method.invoke(null);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException |
                 InvocationTargetException e) {
            AdLog.e("tryPause fail. msg=" + e.getMessage());
        }
    }

    public static void sendAdMessage(int what) {
        // Posts a bare message code with no delay; init must have set the handler.
        mHTHandler.postWhatDelayed(what, 0);
    }
}
