/*
 * Tests AdConfigManager, which keeps its configuration in static fields. Values come from manifest
 * meta-data, the bundled asset, stored preferences and three answers from the local BackendStub
 * server: remote config, city look-up and a CDN file. setUp clears the stub's request log and
 * failure counter and re-inits the manager before each test. Asynchronous tests pass a callback
 * that sets done, wait with waitFor, then check the fields and stored keys.
 */
package com.ht.adsdk.core.config;

import static org.junit.Assert.assertArrayEquals;
import static com.ht.adsdk.HTMainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.ads.log.AdInitHelper;
import app.ads.log.AdSdkStatus;
import backend.BackendStub;

/** AdConfigManager's jobs: meta-data, channel, bundled config, remote config, city and CDN. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {
    /**
     * Its package's meta-data bundle is the one meta() edits and loadMetaData reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by completion callbacks; JUnit makes a new instance per test, so it starts false, but a
     * test that fetches twice must reset it by hand.
     */
    private boolean done;

    @BeforeClass
    public static void backend() {
        // Starts the server only once; it also sets the ht.server.url and ht.city.url properties
        // so the manager's requests reach it.
        BackendStub.start();
    }

    @Before
    public void setUp() {
        // Without this, requested() and a leftover 500 from an earlier test would leak into the
        // next one.
        BackendStub.requests.clear();
        BackendStub.failNext = 0;
        AdConfigManager.init(app);
    }

    private boolean requested(String path) {
        // The stub logs each request as path, a space, then body, so "/city" matches "/city {}"
        // but not "/city2 ...".
        return BackendStub.requests.stream().anyMatch(r -> r.startsWith(path + " "));
    }

    private Bundle meta() {
        // This is Robolectric's live bundle, so puts and removes here take effect at the next
        // loadMetaData call.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    @Test
    public void loadMetaDataReadsManifest() {
        // loaded by HTApplication at startup
        assertEquals("com.ht.adsdk.ya.GameActivity", AdConfigManager.mainActivity);
        assertEquals("CHANNEL_PLACEHOLDER", AdConfigManager.channel);
        assertEquals(Long.valueOf(123), AdConfigManager.htAppId);
        assertFalse(AdConfigManager.isDevMode);
        // isDevMode is derived from UMENG_CHANNEL, so it flips only after reloading.
        meta().putString("UMENG_CHANNEL", "dev");
        AdConfigManager.loadMetaData(app);
        assertTrue(AdConfigManager.isDevMode);
    }

    @Test
    public void missingRequiredKeyThrowsWithItsName() {
        meta().remove("MAIN_ACTIVITY");
        try {
            AdConfigManager.loadMetaData(app);
            // fail() throws an AssertionError, which is not a RuntimeException, so a missing throw
            // is not swallowed by the catch.
            fail();
        } catch (RuntimeException e) {
            assertEquals("please set MAIN_ACTIVITY", e.getMessage());
        }
    }

    @Test
    public void updateChannelTakesSubChannel() {
        meta().putString("TT_SUB_CHANNEL", "toutiao_7");
        AdConfigManager.channel = "toutiao";
        AdConfigManager.updateChannel(app);
        assertEquals("toutiao_7", AdConfigManager.channel);
        // TT_SUB_CHANNEL is still set, yet it is ignored once the channel is not "toutiao".
        AdConfigManager.channel = "kuaishou";
        AdConfigManager.updateChannel(app);
        assertEquals("kuaishou", AdConfigManager.channel);
    }

    @Test
    public void loadLocalStateReadsAssetAndStoredState() {
        // Written before loading so loadLocalState picks them up beside the asset's values (splash
        // unit, 90 interval, scene "5").
        AdInitHelper.putString(app, "KEY_CITY", "Shanghai");
        AdInitHelper.putLong(app, "KEY_TR_TOTAL", 7L);
        AdConfigManager.loadLocalState(app, false);
        AdUnitIdConfig c = AdConfigManager.adUnitConfig;
        assertEquals("stub-splash", c.getSplashUnitId());
        assertEquals(Integer.valueOf(90), c.getTimingInterPeriod());
        assertTrue(c.getSceneConfig().has("5"));
        assertEquals("Shanghai", AdConfigManager.city);
        assertEquals(7L, HTMonitor.trTotal);
        assertEquals(Integer.valueOf(13), AdConfigManager.versionCode);
        assertEquals("", AdConfigManager.imei);
    }

    @Test
    public void otherChannelDecodesNothing() {
        // For this channel the loaded config leaves the unit id and timing model null.
        AdConfigManager.channel = "xiaomi";
        AdUnitIdConfig c = AdConfigManager.loadAdUnitConfig(app);
        assertNull(c.getSplashUnitId());
        assertNull(c.getTimingAdModel());
    }

    @Test
    public void fetchRemoteConfigAppliesAnswer() {
        // Passing true lets a failed fetch force reviewing on (see
        // failedFetchForcesReviewingOnlyWhenAsked); here the fetch succeeds, and its answer
        // replaces the interval 90 with 60.
        AdConfigManager.fetchRemoteConfig(app, () -> done = true, true);
        waitFor(() -> done);
        assertTrue(done);
        AdUnitIdConfig c = AdConfigManager.adUnitConfig;
        assertFalse(AdConfigManager.isReviewing);
        assertFalse(AdInitHelper.getBoolean(app, "KEY_REVIEWING", true));
        assertTrue(AdInitHelper.getBoolean(app, "KEY_SKIP_ANTI_ADDICT", false));
        assertEquals(Integer.valueOf(60), c.getTimingInterPeriod());
        assertEquals("feed-remote", c.getFeedUnitId());
        assertEquals("stub-banner", c.bannerUnitId);  // main-unit override off
        assertTrue(c.getSceneConfig().has("7"));
    }

    @Test
    public void mainUnitOverrideAndBannerFallback() {
        // The finally resets these global flags even if parsing throws, so later tests see them
        // off.
        AdSdkStatus.mainUnitOverrideEnabled = true;
        AdSdkStatus.adSuppressEnabled = true;
        try {
            // adExtraConfig is a JSON object encoded as a string inside the outer JSON; its
            // bannerWidth 320 ends up as banner2Width 320.0.
            AdConfigManager.parseRemoteConfig(app, null, "{\"KEY_REVIEWING\":false,"
                    + "\"adExtraConfig\":\"{\\\"bannerUnitId\\\":\\\"b9\\\",\\\"bannerWidth\\\":320}\"}");
        } finally {
            AdSdkStatus.mainUnitOverrideEnabled = false;
            AdSdkStatus.adSuppressEnabled = false;
        }
        assertEquals("b9", AdConfigManager.adUnitConfig.bannerUnitId);
        assertEquals(320.0, AdConfigManager.adUnitConfig.banner2Width, 0);
        assertTrue(AdConfigManager.isAdSuppressed);
    }

    @Test
    public void failedFetchForcesReviewingOnlyWhenAsked() {
        AdConfigManager.isReviewing = false;
        // The stub answers 500 to the next request only; with false the failure leaves isReviewing
        // false.
        BackendStub.failNext = 1;
        AdConfigManager.fetchRemoteConfig(app, () -> done = true, false);
        waitFor(() -> done);
        assertTrue(done);
        assertFalse(AdConfigManager.isReviewing);
        // The same flag is reused for the second fetch, so it must start false again.
        done = false;
        BackendStub.failNext = 1;
        AdConfigManager.fetchRemoteConfig(app, () -> done = true, true);
        waitFor(() -> done);
        assertTrue(AdConfigManager.isReviewing);
        assertTrue(AdInitHelper.getBoolean(app, "KEY_REVIEWING", false));
    }

    @Test
    public void changedCityIsStoredAndRefetches() {
        // The stored city differs from the look-up answer (Hangzhou), so the new city is stored
        // and remote config is fetched again.
        AdInitHelper.putString(app, "KEY_CITY", "Beijing");
        AdConfigManager.updateCity(app, true);
        waitFor(() -> requested("/track/getConfig"));
        assertEquals("Hangzhou", AdConfigManager.city);
        assertEquals("Hangzhou", AdInitHelper.getString(app, "KEY_CITY", null));
    }

    @Test
    public void sameCityDoesNotRefetch() throws InterruptedException {
        AdInitHelper.putString(app, "KEY_CITY", "Hangzhou");
        // Clearing it lets waitFor tell when the look-up has finished.
        AdConfigManager.city = null;
        AdConfigManager.updateCity(app, true);
        waitFor(() -> AdConfigManager.city != null);
        // Gives a late config request time to show up before asserting none was made.
        Thread.sleep(300);
        assertEquals("Hangzhou", AdConfigManager.city);
        assertTrue(requested("/city"));
        assertFalse(requested("/track/getConfig"));
    }

    @Test
    public void cdnConfigAppliedAndFailureCallsBack() {
        // This first CDN fetch fails, yet the callback still runs and the interval keeps its
        // earlier value 90.
        BackendStub.failNext = 1;
        AdConfigManager.fetchConfigFromCdn(app, () -> done = true);
        waitFor(() -> done);
        assertTrue(done);
        assertEquals(Integer.valueOf(90), AdConfigManager.adUnitConfig.getTimingInterPeriod());
        done = false;
        AdConfigManager.fetchConfigFromCdn(app, () -> done = true);
        waitFor(() -> done);
        // The file name matches channel CHANNEL_PLACEHOLDER and htAppId 123 joined by an
        // underscore.
        assertTrue(requested("/gmconfig/CHANNEL_PLACEHOLDER_123.json"));
        assertEquals(Integer.valueOf(45), AdConfigManager.adUnitConfig.getTimingInterPeriod());
    }

    @Test
    public void adIdsSplitCommaLists() {
        // "i1, i2," yields i1 and i2: spaces are trimmed and the empty trailing item is dropped.
        // The full-screen unit is then appended last.
        AdConfigManager.adUnitConfig.setInsertUnitId("i1, i2,");
        assertArrayEquals(new String[]{"i1", "i2", "stub-inter-full"}, AdConfigManager.getInterAdIds());
        assertArrayEquals(new String[]{"stub-reward"}, AdConfigManager.getRewardAdIds());
        assertArrayEquals(new String[]{"stub-splash"}, AdConfigManager.getSplashAdIds());
        assertArrayEquals(new String[]{"stub-feed"}, AdConfigManager.getFeedAdIds());
    }
}
