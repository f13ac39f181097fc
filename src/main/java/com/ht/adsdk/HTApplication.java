/*
 * Application entry that starts the ad SDK in onCreate and receives activity show and hide events,
 * which it only logs.
 */
package com.ht.adsdk;

import android.app.Activity;
import android.app.Application;

import com.ht.adsdk.ads.Ads;

import app.ads.AdManager;
import app.ads.listener.AdEventListener;
import app.ads.log.AdLog;
import app.ads.schedule.MessageHandler;

/**
 * Starts the SDK: manifest meta-data, lifecycle hooks, and the static API the game calls.
 */
public class HTApplication extends Application implements AdEventListener {
    public static final String TAG = "HT_AD_" + HTApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        // The order is fixed: initSdk runs first, then setup gets this application as both context
        // and event listener, then Ads.init hands the manager and the message handler to the
        // static API.
        AdManager.getInstance().initSdk(this);
        AdManager.getInstance().setup(this, this);
        Ads.init(AdManager.getInstance(), MessageHandler.getInstance());
    }

    @Override
    public void onActivityShown(Activity activity) {
        // Logs only the simple class name, at debug level.
        AdLog.debug(TAG, "shown: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityHidden(Activity activity) {
        AdLog.debug(TAG, "hidden: " + activity.getClass().getSimpleName());
    }
}
