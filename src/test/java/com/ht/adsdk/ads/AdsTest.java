/*
 * Tests the static Ads facade on a GameActivity screen. It checks how insert, full video, reward
 * video and scene calls choose between the native ad and the full screen view under counts,
 * cooldowns and debounce windows. It also checks how AdsListener routes results to ALTest1,
 * irTest, RostName or the engine, plus the banner, pause, exit and reward dialog paths. Ads keeps
 * counters and timestamps in static fields, so setUp rewrites them by reflection, and pass moves
 * Robolectric's system clock. settle waits for Ads' thread pool and drains the main looper before
 * each check, and ads are found by the text of their views.
 */
package com.ht.adsdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.okhttp.gg.RostName;
import com.android.okhttp.gg.RustCall;
import com.android.okhttp.gg.Testbbba;
import com.android.okhttp.gg.inter;
import com.android.wathl.ALTest1;
import com.android.wathl.ir.irTest;
import com.ht.adsdk.core.CoreResources;
import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.core.view.GameRewardDialog;
import com.ht.adsdk.ya.GameActivity;
import com.ht.adsdk.ya.GameController;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.ads.AdManager;
import backend.BackendStub;
import engine.ShadowAds;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Replaced by restart, so tests must read the screen through this field rather than keep an
     * old copy.
     */
    private ActivityController<GameActivity> controller;
    private Activity game;
    private AdUnitIdConfig cfg;
    /**
     * Callback events in arrival order, compared as a whole list by the tests.
     */
    private final List<String> log = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        BackendStub.start();
        // preInit fills AdConfigManager.adUnitConfig, which cfg then edits directly.
        AdManager.getInstance().preInit(RuntimeEnvironment.getApplication());
        cfg = AdConfigManager.adUnitConfig;
        // Review mode is the default here; tearDown puts it back after the test that turns it off.
        AdConfigManager.isReviewing = true;
        AdConfigManager.isDevMode = false;
        AdConfigManager.isAdSuppressed = false;
        // Ads keeps these across tests, while Robolectric's clock restarts at the present.
        set("lastShowTime", -100_000L);
        set("lastTriggerTime", -100_000L);
        // Zeroed counters make every counting test start from its first show.
        for (String f : new String[]{"insertCount", "fullVideoCount", "rewardVideoCount"}) set(f, 0);
        ((Map<?, ?>) get("triggerSceneMap")).clear();
        // ShadowAds.calls records what reached the engine, so each test starts with it empty.
        ShadowAds.calls.clear();
        HTMonitor.pendingShows.set(0);
        // The game screen is opened after the reset; the tests below count cooldowns from the
        // moment it came up.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
    }

    @After
    public void tearDown() {
        // Closing destroys the screen so the next test's screen starts fresh.
        controller.close();
        AdConfigManager.isReviewing = true;
    }

    @Test
    public void insertShowsVideoFirstThenEveryNthTypeElseInsertType() throws Exception {
        // With these settings the first insert is a full screen video. After that, every second
        // counted insert uses type 2, the native ad as asserted, and the rest use type 4, the full
        // screen view.
        cfg.setRewardFirstInsert(true);
        cfg.setFullVideoTimesInsert(2);
        cfg.setFullVideoTimesInsertAdType(2);
        cfg.setInsertAdType(4);
        Ads.showInsert();
        Ads.showInsert(); // within 1 s: dropped, not counted
        settle();
        assertEquals(1, views("AD full screen").size());
        assertFalse(AdManager.getInstance().getNativeAd().isShown());
        // One second gets past the insert debounce.
        pass(1);
        Ads.showInsert();
        settle();
        assertTrue(AdManager.getInstance().getNativeAd().isShown());
        pass(1);
        Ads.showInsert();
        settle();
        assertEquals(2, views("AD full screen").size());
    }

    @Test
    public void fullVideoWaitsCoolDownSinceStartAndLastCloseThenVideoFirstThenItsType() throws Exception {
        // A 20 s cooldown counted from the screen start and from the last close. Nothing shows at
        // 0 s, a full screen video at 21 s, nothing 5 s after its close, and the type 2 native ad
        // 21 s after the close.
        cfg.setInsertCoolDownSecond(20);
        cfg.setRewardFirstFullVideo(true);
        cfg.setFullVideoAdType(2);
        Ads.showFullVideo(); // the game screen has just come up
        settle();
        assertEquals(0, views("AD full screen").size());
        pass(21);
        Ads.showFullVideo();
        settle();
        close("AD full screen");
        pass(5);
        Ads.showFullVideo();
        settle();
        assertFalse(AdManager.getInstance().getNativeAd().isShown());
        pass(16);
        Ads.showFullVideo();
        settle();
        assertTrue(AdManager.getInstance().getNativeAd().isShown());
    }

    @Test
    public void rewardVideoFailsWithinSkipCountAndDebounceElsePaysTheEngine() throws Exception {
        // With a skip count of 1 the first call fails; the second falls inside the 1 s debounce
        // and fails too. The third shows the video, and closing it reports completion to the
        // engine.
        cfg.setSkipRewardCount(1);
        Ads.showRewardVideo(args(999)); // within the skip count
        Ads.showRewardVideo(args(999)); // within 1 s
        pass(1);
        Ads.showRewardVideo(args(999));
        settle();
        assertEquals(2, ShadowAds.calls.size());
        close("AD reward video");
        assertEquals(Arrays.asList("showRewardVideoFailure", "showRewardVideoFailure", "showRewardVideoComplete"), ShadowAds.calls);
        Ads.showRewardNotReadyTip();
        assertEquals("视频还没准备好，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The first argument picks the receiver. 1 goes to ALTest1 with the id and 2 to irTest, while
     * 8 reaches the RostName callback as "failed" and 999 reaches the engine.
     */
    @Test
    public void listenerHandsEachTypeToItsFacade() {
        ALTest1.setListener(new ALTest1.Listener() {
            public void onReward(String id) { log.add("1 reward " + id); }
            public void onFailed(String id) { log.add("1 failed " + id); }
        });
        irTest.getInstance().setListener(new irTest.Listener() {
            public void onReward(String id) { log.add("2 reward " + id); }
            public void onFailed() { log.add("2 failed"); }
        });
        new RostName(game, recorder());
        AdsListener.showRewardVideoComplete(args(1, "a"));
        AdsListener.showRewardVideoFailure(args(1, "b"));
        AdsListener.showRewardVideoComplete(args(2, "c"));
        AdsListener.showRewardVideoFailure(args(2));
        AdsListener.showRewardVideoFailure(args(8));
        AdsListener.showRewardVideoFailure(args(999));
        assertEquals(Arrays.asList("1 reward a", "1 failed b", "2 reward c", "2 failed", "failed"), log);
        assertEquals(Arrays.asList("showRewardVideoFailure"), ShadowAds.calls);
    }

    @Test
    public void rostNameRewardsBeforeTheVideoOutsideReview() {
        // Outside review, loadAd and show report their whole event sequence at once, with no video
        // opened.
        AdConfigManager.isReviewing = false;
        RostName ad = new RostName(game, recorder());
        ad.loadAd("unit", new Testbbba());
        ad.show();
        // The reward entry is the type "Reward" followed by the float count 1.0.
        assertEquals(Arrays.asList("loaded", "shown", "impression", "Reward 1.0", "dismissed"), log);
    }

    @Test
    public void rostNameInReviewRewardsOnlyAfterTheVideo() throws Exception {
        // In review, show opens the video and nothing is reported until it is closed. A second
        // show within 1 s reports failure.
        RostName ad = new RostName(game, recorder());
        ad.show();
        settle();
        assertTrue(log.isEmpty());
        close("AD reward video");
        ad.show(); // within 1 s
        assertEquals(Arrays.asList("shown", "impression", "Reward 1.0", "dismissed", "failed"), log);
    }

    @Test
    public void interLoadsAndShowTriggersScene7() {
        inter ad = new inter(game, () -> log.add("loaded"));
        ad.loadAd("unit", new Testbbba());
        ad.show();
        assertEquals(Arrays.asList("loaded"), log);
        // After show the current scene is "7".
        assertEquals("7", Ads.getCurrScene());
    }

    @Test
    public void sceneTypeByCountAndDebounce() throws Exception {
        // Scene "5" gives type 2, the native ad, at count 1, and type 4, the full screen view, at
        // count 2, its highest key, which also resets the count. Dev mode shows a toast naming the
        // scene.
        cfg.setSceneConfig(new JSONObject("{\"5\":{\"1\":2,\"2\":4}}"));
        cfg.setSceneCoolDownSecond(0);
        AdConfigManager.isDevMode = true;
        Ads.triggerScene("5");
        // The dropped trigger still sets the current scene to "6", as the next asserts show.
        Ads.triggerScene("6"); // within 300 ms: dropped
        settle();
        assertEquals("触发场景: [5]", ShadowToast.getTextOfLatestToast());
        assertEquals("6", Ads.getCurrScene());
        assertTrue(AdManager.getInstance().getNativeAd().isShown());
        trigger(1, "5"); // count 2 = highest key: type 4, count reset
        assertEquals(1, views("AD full screen").size());
    }

    @Test
    public void sceneCoolDownCountsFromStartAndFromEachShow() throws Exception {
        cfg.setSceneConfig(new JSONObject("{\"5\":{\"1\":2,\"2\":4}}"));
        // Nothing shows 14 s after the restart and the native ad shows at 15 s. The trigger
        // refused 9 s after that show leaves the count at 1, so the one at 10 s is count 2 and
        // shows the full screen view.
        cfg.setSceneCoolDownSecond(10);
        restart(); // the cooldown clock starts 5 s back
        trigger(14, "5");
        assertFalse(AdManager.getInstance().getNativeAd().isShown());
        trigger(1, "5");
        assertTrue(AdManager.getInstance().getNativeAd().isShown());
        trigger(9, "5");
        assertEquals(0, views("AD full screen").size());
        trigger(1, "5"); // count 2
        assertEquals(1, views("AD full screen").size());
    }

    @Test
    public void sceneZeroInMode2WaitsLongerEachTime() throws Exception {
        // Scene "0" gives type 4 at count 1 and type 2 at count 2. Nothing shows at 4 s and the
        // full screen view shows at 6 s. A trigger 1 s later is refused, and the native ad shows 5
        // s after the first show.
        cfg.setSceneConfig(new JSONObject("{\"0\":{\"1\":4,\"2\":2}}"));
        cfg.setTimingAdModel(2);
        trigger(4, "0"); // the first needs 5 s since the game screen came up
        assertEquals(0, views("AD full screen").size());
        trigger(2, "0");
        assertEquals(1, views("AD full screen").size());
        trigger(1, "0"); // the second needs 10 s
        assertFalse(AdManager.getInstance().getNativeAd().isShown());
        trigger(4, "0");
        assertTrue(AdManager.getInstance().getNativeAd().isShown());
    }

    @Test
    public void splashRequestDropsRefusedTypeAndShowsOthersThroughMessage27() {
        // Request type 3 shows nothing while type 4 brings up the full screen view.
        AdManager.getInstance().lifecycleCallbacks.splashRequest.onAdRequest(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, views("AD full screen").size());
        AdManager.getInstance().lifecycleCallbacks.splashRequest.onAdRequest(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, views("AD full screen").size());
    }

    @Test
    public void gameCallsReachBannerGameControllerAndExit() throws Exception {
        // Each preInit raises the enter-app count by one.
        long times = Ads.getEnterAppTimes();
        AdManager.getInstance().preInit(RuntimeEnvironment.getApplication());
        assertEquals(times + 1, (long) Ads.getEnterAppTimes());
        int paused = GameController.pauseCount;
        Ads.pause();
        assertEquals(paused + 1, GameController.pauseCount);
        Ads.showBanner();
        settle();
        assertTrue(visible("AD banner"));
        // After message 44 the banner text is no longer shown.
        Ads.sendAdMessage(44);
        settle();
        assertFalse(visible("AD banner"));
        assertTrue(Ads.exit(game));
        assertTrue(game.isFinishing());
    }

    @Test
    public void rewardDialogCannotBeCancelledAndClaimTellsTheEngine() {
        // The dialog shows the given message; back is ignored, and claiming closes it and passes
        // the amount 7 to the engine.
        GameRewardDialog dialog = new GameRewardDialog(game, "Gift", 7);
        dialog.show();
        assertEquals("Gift", ((TextView) dialog.findViewById(CoreResources.Id.tv_message)).getText().toString());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(CoreResources.Id.btn_claim).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("showGameNewReward 7"), ShadowAds.calls);
    }

    /** Opens the game screen again, so that it starts with the config set since. */
    private void restart() {
        // A full teardown and a new screen, so its start time and config reflect what the test set
        // since setUp.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
    }

    /**
     * Logs each callback as a short word, and the reward as its type then count.
     */
    private RustCall recorder() {
        return new RustCall() {
            public void onRewardedAdLoaded() { log.add("loaded"); }
            public void onUserEarnedReward(String type, float count) { log.add(type + " " + count); }
            public void onAdShowedFullScreenContent() { log.add("shown"); }
            public void onAdImpression() { log.add("impression"); }
            public void onAdDismissedFullScreenContent() { log.add("dismissed"); }
            public void onAdFailedToShowFullScreenContent(Object error) { log.add("failed"); }
        };
    }

    /**
     * A mutable ArrayList, the argument type the Ads and AdsListener calls take.
     */
    private static ArrayList<Object> args(Object... a) {
        return new ArrayList<>(Arrays.asList(a));
    }

    /**
     * Advances Robolectric's system clock by whole seconds, the unit the cooldowns here are set
     * in.
     */
    private static void pass(int seconds) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
    }

    /**
     * Moves the clock, fires the scene and waits for its work, so each call is one step of a timed
     * trace.
     */
    private static void trigger(int afterSeconds, String scene) throws Exception {
        pass(afterSeconds);
        Ads.triggerScene(scene);
        settle();
    }

    /**
     * Waits for Ads' executor, then runs what reached the main looper. Once a waiting task holds
     * each of the pool's threads, every task handed in before has finished.
     */
    private static void settle() throws Exception {
        ThreadPoolExecutor ex = (ThreadPoolExecutor) get("sThreadPoolExecutor");
        // One party per core thread plus the test thread: with a core size of 2 the barrier has 3
        // parties.
        CyclicBarrier all = new CyclicBarrier(ex.getCorePoolSize() + 1);
        for (int i = 0; i < ex.getCorePoolSize(); i++) ex.execute(() -> {
            try {
                all.await();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // If the pool's threads do not all reach the barrier within 5 s, await throws and the test
        // fails.
        all.await(5, TimeUnit.SECONDS);
        // Runs what the pool's tasks posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The close control is the second child of the parent of the first view showing the text. The
     * idle runs its handlers.
     */
    private void close(String word) {
        ((ViewGroup) views(word).get(0).getParent()).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * isShown also needs every ancestor visible, so text inside a hidden banner container counts
     * as not visible.
     */
    private boolean visible(String word) {
        for (View v : views(word)) if (v.isShown()) return true;
        return false;
    }

    /**
     * Depth-first search from the game window's decor view.
     */
    private List<View> views(String word) {
        List<View> out = new ArrayList<>();
        collect(game.getWindow().getDecorView(), word, out);
        return out;
    }

    private static void collect(View v, String word, List<View> out) {
        // contentEquals needs the whole text to match, not just part of it.
        if (v instanceof TextView && word.contentEquals(((TextView) v).getText())) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), word, out);
        }
    }

    /**
     * The fields are static, so the receiver is null.
     */
    private static Object get(String name) throws Exception {
        Field f = Ads.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static void set(String name, Object value) throws Exception {
        Field f = Ads.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
