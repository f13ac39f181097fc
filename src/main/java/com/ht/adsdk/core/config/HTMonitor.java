package com.ht.adsdk.core.config;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import network.NetworkClient;
import network.RemoteConfigCallback;

import app.ads.log.AdLog;
import app.ads.log.AdInitHelper;

public class HTMonitor {


    public static final String TAG = "HT_AD_" + HTMonitor.class.getSimpleName();


    public static boolean initialized;


    public static Map<String, Integer> trCounts;


    public static String getTag(){
        return TAG;
    }


    public static AtomicInteger inFlightCount = new AtomicInteger(0);

    public static AtomicInteger pendingShows = new AtomicInteger(0);

    public static long lastTrTime = 0;

    public static long startTime = 0;

    public static long sessionStart = 0;

    public static long lastSnapshot = 0;

    //更新时间
    public static long lastTickTime = 0;


    public static long lastResumeTime = 0;
    //运行时间
    public static long elapsedSeconds = 0;

    public static int showCount = 0;

    public static int requestCount = 0;

    public static Integer sceneId = 0;


    public static long trBaseline = 0;

    public static long trTotal = 0;

    public static long initStartTime = 0;

    //开始监控：记录各时钟并开始场景冷却计时
    public static void start() {
        long now = System.currentTimeMillis();
        startTime = sessionStart = lastTrTime = trBaseline = lastResumeTime = now;
        initialized = true;
        startCoolDown();
    }

    public static int getTrCount(String type) {
        // Before the first addTrCount the map is null, and every type reads as 0.
        if (trCounts == null) return 0;
        Integer c = trCounts.get(type);
        return c != null ? c : 0;
    }

    //场景冷却时间大于 0 时开始计时
    public static void startCoolDown() {
        AdLog.d(TAG, "init" + " getSceneCoolDownSecond: " + AdConfigManager.adUnitConfig.getSceneCoolDownSecond());
        if (AdConfigManager.adUnitConfig.getSceneCoolDownSecond() > 0) {
            lastTickTime = System.currentTimeMillis();
            // Starting at -5 means five accumulated seconds pass before elapsedSeconds reaches 0.
            elapsedSeconds = -5;
        }
    }


    //判断当前是否空闲
    public static boolean isIdle() {
        // Negative counts also read as idle.
        return inFlightCount.get() <= 0;
    }


    //判断是否满足展示条件
    public static boolean shouldShowAd() {
        if (AdConfigManager.adUnitConfig.getTimingAdModel().equals(3)){
            // A timingInterPeriod of 30 gives 30000/5000 = 6, so a show is due at counts 6, 12, 18 and
            // so on. Below 5 s the interval is one count, every tick.
            long showInterval = Math.max(1, AdConfigManager.adUnitConfig.getTimingInterPeriod()*1000 / 5000L);
            return pendingShows.get() == 0 && showCount > 0 && showCount % showInterval == 0;
        }

        // Model 3 has already returned, so only models 1 and 2 wait here until showCount*5000
        // reaches timingInterPeriod*1000. With timingInterPeriod 30, showCount must reach 6.
        if ((showCount * 5000L) < AdConfigManager.adUnitConfig.getTimingInterPeriod()*1000) return false;//如果没有准备好返回false

        if (AdConfigManager.adUnitConfig.getTimingAdModel()==1){
            long showInterval = Math.max(1, AdConfigManager.adUnitConfig.getTimingInterPeriod()*1000 / 5000L);
            return pendingShows.get() == 0 && showCount % showInterval == 0;
        }

        if (AdConfigManager.adUnitConfig.getTimingAdModel()==2){
            // Model 2 skips the modulo and waits timingInterPeriod seconds since lastTrTime.
            return pendingShows.get() == 0 && (System.currentTimeMillis() - lastTrTime) >= AdConfigManager.adUnitConfig.getTimingInterPeriod()*1000;
        }

        return false;
    }


    //将负数计数归零，并判断是否有进行中的计数
    public static boolean hasPending() {

        // Only inFlightCount decides the result; pendingShows is just reset when it goes negative.
        if (inFlightCount.get() < 0) {
            inFlightCount.set(0); // 修复为 0
        }
        if (pendingShows.get() < 0) {
            pendingShows.set(0); // 修复为 0
        }


        return inFlightCount.get() > 0;
    }

    //更新累计运行时间（increase 为 true 时累加经过的秒数）
    public static void updateElapsed(boolean increase) {
        if (AdConfigManager.adUnitConfig.getSceneCoolDownSecond() > 0 && lastTickTime > 0) {
            if (increase) {
                // Whole seconds are counted and the remainder is kept for the next call, so calls
                // 1.8 s apart add 1, then 2. With increase false only the baseline moves, so that
                // span is never counted.
                long delta = System.currentTimeMillis() - lastTickTime;
                elapsedSeconds += delta / 1000;
                lastTickTime += delta / 1000 * 1000;
            } else {
                lastTickTime = System.currentTimeMillis();
            }
        }
    }


    //增加某种类型trCounts数值
    public static void addTrCount(Activity context, String type) {
        if (trCounts == null) {
            trCounts = new HashMap<>();
            trCounts.put(type, 1);
        } else {
            Integer c = trCounts.get(type);
            trCounts.put(type, c != null ? c + 1 : 1);
        }
        trTotal++;
        // The total is saved on every call, and context must be non-null.
        AdInitHelper.putLong(context.getApplicationContext(), "KEY_TR_TOTAL", trTotal);

        Map<String, Object> params = new HashMap<>();
        params.put("placementType", type);


        // The local counts are already incremented; a failed post is only logged and not undone.
        NetworkClient.getInstance().post("/track/tr", params, new RemoteConfigCallback() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailure(String reason) {
                AdLog.d(getTag(), "addTrCount fail: " + reason);
            }

        });
    }


}
