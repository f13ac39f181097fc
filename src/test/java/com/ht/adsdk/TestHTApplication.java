package com.ht.adsdk;

import android.os.SystemClock;

import java.time.Instant;

/**
 * The host's part of every run (robolectric.properties): the manifest's application, on a
 * Robolectric clock first set to the present, so that the SDK's times compare as on a device.
 */
public class TestHTApplication extends HTApplication {
    @Override
    public void onCreate() {
        // The clock is set before super.onCreate() so the SDK's first time reads already see the
        // present.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        super.onCreate();
    }
}
