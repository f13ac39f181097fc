/*
 * Gives a rewarded-ad style API on top of Ads: loadAd reports a load at once, and show plays a
 * reward video on the UI thread. Outside review mode it first fires the full reward sequence on
 * the callback.
 */
package com.android.okhttp.gg;

import android.app.Activity;

import com.ht.adsdk.ads.Ads;

import java.util.ArrayList;

/**
 * The callback is static, so the most recently constructed instance's callback receives every
 * event, including those from the static doReward and doFailure, until destroy clears it.
 */
public class RostName {
    private Activity activity;
//  负责向应用程序提供广告事件通知。
    private static RustCall callback;

    public RostName(Activity activity, RustCall callbackk) {
        this.activity = activity;
        callback= callbackk;
    }

    /**
     * Both arguments are ignored; the load is reported as soon as a callback is set.
     */
    public void loadAd(String adUnitId, Testbbba variable) {
        if (callback != null) {
            callback.onRewardedAdLoaded();
        }
    }


    /**
     * Callbacks fire in a fixed order: shown, impression, reward of 1.0 of type "Reward", then
     * dismissed.
     */
    public static void doReward() {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            callback.onUserEarnedReward("Reward", 1.0f);
            callback.onAdDismissedFullScreenContent();
        }
    }

    public static void doFailure() {
        if (callback != null) {
            // The error argument is always null, so listeners must not read it.
            callback.onAdFailedToShowFullScreenContent(null);
        }
    }

    public void show() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(Ads.isReview()){
                    ArrayList<Object> testArr = new ArrayList<>();
                    testArr.add(8);
                    Ads.showRewardVideo(testArr);
                }else{
                    // The reward is granted before the video starts, so the user gets it however
                    // the video ends.
                    RostName.doReward();
                    ArrayList<Object> testArr = new ArrayList<>();
                    testArr.add(8);
                    Ads.showRewardVideo(testArr);
                }
            }
        });
    }


    /**
     * Does nothing; any options passed in are dropped.
     */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions serverSideVerificationOptions) {

    }

    public void destroy() {
        callback = null;
    }

    /**
     * Always returns null.
     */
    public ResponseInfo getResponseInfo() {
        return null;
    }
}
