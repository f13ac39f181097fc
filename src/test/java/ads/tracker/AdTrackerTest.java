/*
 * Robolectric tests that drive AdTracker and HTMonitor and check what reaches BackendStub, the
 * analytics event list and stored preferences. Tracker, monitor and config are static or
 * singletons, so setUp resets their shared state, and helpers wait for requests to arrive at the
 * stub before asserting on their JSON bodies. Clock-based checks advance ShadowSystemClock instead
 * of sleeping.
 */
package ads.tracker;

import static com.ht.adsdk.HTMainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.core.constants.AdEnums.AdShowResult;
import com.ht.adsdk.core.constants.AdEnums.AdType;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;


import app.ads.log.AdInitHelper;
import app.ads.log.AdSdkStatus;
import backend.BackendStub;
import revenue.AdRevenue;

/** AdTracker against the backend and analytics stand-ins, and HTMonitor's counters. */
@RunWith(RobolectricTestRunner.class)
public class AdTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity act = Robolectric.buildActivity(Activity.class).get();
    private final AdTracker tracker = AdTracker.getInstance();
    /**
     * Set by the show callback; it stays null until the tracking answer is delivered, and tests
     * wait on that.
     */
    private String extra;

    /**
     * Started once for the class; setUp only clears what it recorded.
     */
    @BeforeClass
    public static void backend() {
        BackendStub.start();
    }

    /**
     * Zeroes HTMonitor's counters and reloads config so results do not depend on which tests ran
     * before.
     */
    @Before
    public void setUp() {
        BackendStub.requests.clear();
        BackendStub.failNext = 0;
        AdConfigManager.init(app);
        HTMonitor.showCount = 0;
        HTMonitor.pendingShows.set(0);
        HTMonitor.inFlightCount.set(0);
    }

    /** Body of the first request to path, waiting for it. */
    private JSONObject sent(String path) throws Exception {
        // Requests are recorded as path, one space, then the JSON body; for "/track/event" (12
        // characters) the body starts at index 13.
        waitFor(() -> BackendStub.requests.stream().anyMatch(r -> r.startsWith(path + " ")));
        for (String r : BackendStub.requests)
            if (r.startsWith(path + " "))
                return new JSONObject(r.substring(path.length() + 1));
        return null;
    }

    @Test
    public void showWithCallbackPostsEventDurationAndSecondsSinceStart() throws Exception {
        HTMonitor.start();
        long start = HTMonitor.sessionStart;
        ShadowSystemClock.advanceBy(Duration.ofMillis(10_500));
        tracker.trackAdShowWithCallback(act, AdType.BANNER, "p1", null, p -> extra = p);
        JSONObject body = sent("/track/event");
        waitFor(() -> extra != null);
        assertEquals("1", extra);
        // The event name is the ad type followed by the show phrase.
        assertEquals("BANNER_show", body.getString("event"));
        assertEquals("p1", body.getString("placementId"));
        assertTrue(body.has("reviewing"));
        // Whole seconds: the 10,500 ms that passed give 10 for both duration and trCd.
        assertEquals(10, body.getLong("duration"));
        assertEquals(10, body.getLong("trCd"));
        // After reporting, the session start has moved to the current time.
        assertEquals(start + 10_500, HTMonitor.sessionStart);
    }

    @Test
    public void clickSendsRevenueAndFailedShowEndSendsNothing() throws Exception {
        // A failed show end posts nothing, so the click is the only request recorded.
        tracker.trackAdShowEnd(act, AdType.VIDEO, "v", AdShowResult.fail, null);
        tracker.trackAdClick(act, AdType.VIDEO, "v", new AdRevenue() {
            public Double getEcpm() { return 2.5; }
            public Double getRevenue() { return 0.0025; }
            public String getCurrency() { return "CNY"; }
            public String getEcpmPrecision() { return "exact"; }
        });
        JSONObject body = sent("/track/event");
        assertEquals("VIDEO_click", body.getString("event"));
        assertEquals(2.5, body.getDouble("ecpm"), 0);
        assertFalse(body.has("duration"));
        assertEquals(1, BackendStub.requests.size());
    }

    @Test
    public void trackingOffSendsNothing() throws Exception {
        // Restored in finally so a failing test cannot leave tracking off for the others.
        AdSdkStatus.trackingEnabled = false;
        try {
            tracker.trackAdShowWithCallback(act, AdType.BANNER, "p1", null, p -> extra = p);
            // Gives a background send time to start, then runs anything it posted to the main
            // looper before checking that nothing happened.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            AdSdkStatus.trackingEnabled = true;
        }
        assertTrue(BackendStub.requests.isEmpty());
        assertNull(extra);
    }

    @Test
    public void failedPostGivesZero() {
        // The stub fails the next request, and the callback then gets "0".
        BackendStub.failNext = 1;
        tracker.trackAdShowWithCallback(act, AdType.SPLASH, "s", null, p -> extra = p);
        waitFor(() -> extra != null);
        assertEquals("0", extra);
    }

    @Test
    public void failuresGoToAnalytics() {
        MobclickAgent.events.clear();
        tracker.trackAdFailed(act, "p7", "-404");
        tracker.trackNetworkLost(act);
        assertEquals("[um_ad_failed_p7 -404, um_network_lost]", MobclickAgent.events.toString());
    }

    @Test
    public void fetchOaidStoresIt() {
        boolean[] completed = {false};
        // The completion runs before fetchOaid returns, since the flag is read on the next line
        // without waiting.
        tracker.fetchOaid(() -> completed[0] = true);
        assertTrue(completed[0]);
        String oaid = AdInitHelper.getString(app, "KEY_OAID", null);
        assertFalse(oaid.isEmpty());
        assertEquals(oaid, AdConfigManager.oaid);
    }

    @Test
    public void monitorStartStampsClocksAndCoolDown() {
        // With a 10 s scene cool-down the elapsed counter starts at -5 and reads 2 higher after
        // 2,500 ms.
        AdConfigManager.adUnitConfig.setSceneCoolDownSecond(10);
        HTMonitor.start();
        assertTrue(HTMonitor.initialized);
        assertEquals(ShadowSystem.currentTimeMillis(), HTMonitor.startTime);
        assertEquals(HTMonitor.startTime, HTMonitor.trBaseline);
        assertEquals(-5, HTMonitor.elapsedSeconds);
        ShadowSystemClock.advanceBy(Duration.ofMillis(2_500));
        HTMonitor.updateElapsed(true);
        assertEquals(-3, HTMonitor.elapsedSeconds);
    }

    @Test
    public void shouldShowAdByModel() {
        AdConfigManager.adUnitConfig.setTimingInterPeriod(10);  // every 2 ticks of 5 s
        AdConfigManager.adUnitConfig.setTimingAdModel(3);
        // Model 3 counts shows: with a 2-tick period, showCount 2 is due, and a pending show
        // blocks it.
        HTMonitor.showCount = 2;
        assertTrue(HTMonitor.shouldShowAd());
        HTMonitor.pendingShows.set(1);
        assertFalse(HTMonitor.shouldShowAd());
        HTMonitor.pendingShows.set(0);
        // Model 1, same period: 3 is off-cycle and 4 is due.
        AdConfigManager.adUnitConfig.setTimingAdModel(1);
        HTMonitor.showCount = 3;
        assertFalse(HTMonitor.shouldShowAd());
        HTMonitor.showCount = 4;
        assertTrue(HTMonitor.shouldShowAd());
        // Model 2 goes by time since start: due only once the 10 s period has passed.
        AdConfigManager.adUnitConfig.setTimingAdModel(2);
        HTMonitor.start();
        assertFalse(HTMonitor.shouldShowAd());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        assertTrue(HTMonitor.shouldShowAd());
        // a period under one tick of 5 s shows on every tick in models 3 and 1
        AdConfigManager.adUnitConfig.setTimingInterPeriod(4);
        AdConfigManager.adUnitConfig.setTimingAdModel(3);
        HTMonitor.showCount = 1;
        assertTrue(HTMonitor.shouldShowAd());
        AdConfigManager.adUnitConfig.setTimingAdModel(1);
        assertTrue(HTMonitor.shouldShowAd());
    }

    @Test
    public void pendingAndIdle() {
        // With negative counters, hasPending reports none and leaves pendingShows at 0 while
        // isIdle holds; one increment of inFlightCount then counts as pending.
        HTMonitor.inFlightCount.set(-2);
        HTMonitor.pendingShows.set(-1);
        assertFalse(HTMonitor.hasPending());
        assertEquals(0, HTMonitor.pendingShows.get());
        assertTrue(HTMonitor.isIdle());
        HTMonitor.inFlightCount.incrementAndGet();
        assertTrue(HTMonitor.hasPending());
        assertFalse(HTMonitor.isIdle());
    }

    @Test
    public void addTrCountCountsStoresAndPosts() throws Exception {
        // Counters are read first so the check holds whatever earlier tests added.
        int before = HTMonitor.getTrCount("BANNER");
        long total = HTMonitor.trTotal;
        HTMonitor.addTrCount(act, "BANNER");
        assertEquals(before + 1, HTMonitor.getTrCount("BANNER"));
        // The running total is stored under KEY_TR_TOTAL and a /track/tr post names the placement
        // type.
        assertEquals(Long.valueOf(total + 1), AdInitHelper.getLong(app, "KEY_TR_TOTAL", 0L));
        assertEquals("BANNER", sent("/track/tr").getString("placementType"));
    }
}
