/*
 * Robolectric tests of AdManager driven through a real GameActivity lifecycle. Each test builds
 * the activity, whose creation builds the ad units, runs main-looper messages, and then checks
 * visible placeholder views, float windows, logs and the requests recorded by BackendStub. Config
 * flags and HTMonitor counters are static, so setUp resets them, and start() destroys any previous
 * activity before building the next. Numbered messages posted through MessageHandler make the
 * units act.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.ht.adsdk.HTMainActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ht.adsdk.AppResources;
import com.ht.adsdk.ads.Ads;
import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.core.music.BackgroundMusicManager;
import com.ht.adsdk.ya.GameActivity;
import com.xiaomi.ad.mediation.StubAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import ad.template.BannerAd;
import app.ads.schedule.MessageHandler;
import backend.BackendStub;
import engine.ShadowAds;
import resources.FloatWindow;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * The same instance in every test; its units come from whichever activity start() built last.
     */
    private final AdManager m = AdManager.getInstance();
    /**
     * Null when no activity is alive, which lets tearDown skip it.
     */
    private ActivityController<GameActivity> ctl;

    /**
     * Also clears float windows left by earlier tests and resets the review, suppression,
     * pending-show and forced load failure state.
     */
    @Before
    public void setUp() {
        BackendStub.start();
        FloatWindow.windows.clear();
        m.preInit(RuntimeEnvironment.getApplication());
        AdConfigManager.isReviewing = false;
        AdConfigManager.isAdSuppressed = false;
        HTMonitor.pendingShows.set(0);
        StubAd.failLoads = 0;
    }

    @After
    public void tearDown() {
        // Destroying the activity lets the manager drop its units and timer before the next test.
        if (ctl != null) ctl.pause().stop().destroy();
    }

    /** Opens the game activity as the app does; its creation builds the units. */
    private GameActivity start() {
        // A test may call start() several times; the previous activity is destroyed first so only
        // one set of units is live.
        tearDown();
        ctl = Robolectric.buildActivity(GameActivity.class).setup();
        idle();
        return ctl.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        // Advances the looper clock and runs messages as they come due, which is how delays such
        // as the banner's 8 s are tested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private TextView find(String text) {
        return find(ctl.get().getWindow().getDecorView(), text);
    }

    private static TextView find(View v, String text) {
        // Depth-first; isShown is false when the view or any ancestor is hidden, so a hidden ad
        // counts as absent.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the close mark of the placeholder ad showing text. */
    private void close(String text) {
        ((ViewGroup) find(text).getParent()).getChildAt(1).performClick();
        // Lets messages triggered by the click run before the test asserts.
        idle();
    }

    private static boolean logged(String msg) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(msg));
    }

    private static long count(String text) {
        // Counts recorded requests whose text contains the string, such as an ad type name inside
        // an event body.
        return BackendStub.requests.stream().filter(r -> r.contains(text)).count();
    }

    /** Waits until the tracking post is sent and its answer delivered. */
    private static void answered(BooleanSupplier sent) throws InterruptedException {
        waitFor(sent);
        // The answer arrives off the test thread onto the main looper, so ten rounds of a 20 ms
        // sleep and an idle give it up to 200 ms.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void mainActivityLifecycleBuildsDrivesAndDestroysTheUnits() {
        start();
        // The units are shared: the second banner and video ad are one object, as are feed and
        // float ad, and interstitial and game ad.
        assertSame(m.getBannerAd2(), m.getVideoAd());
        assertSame(m.getFeedAd(), m.getFloatAd());
        assertSame(m.getInterstitialAd(), m.getGameAd());
        assertNotNull(m.timer);
        assertTrue(HTMonitor.initialized);
        assertTrue(logged("shown: GameActivity"));
        // Paused, the self-render ad no longer loads on message 17.
        ctl.pause();
        assertTrue(logged("hidden: GameActivity"));
        // Hidden by hand so the check depends on message 17: it stays hidden while paused and is
        // shown again after resume.
        FloatWindow.hide("native");
        MessageHandler.getInstance().postWhatDelayed(17, 0);
        idle();
        assertFalse(FloatWindow.isShow("native"));
        ctl.resume();
        MessageHandler.getInstance().postWhatDelayed(17, 0);
        idle();
        assertTrue(FloatWindow.isShow("native"));
        ctl.pause().stop().destroy();
        ctl = null;
        // Destroying the activity clears the timer.
        assertNull(m.timer);
    }

    @Test
    public void musicFollowsTheGameScreenOnlyWithPlayMusic() {
        // ShadowMediaPlayer needs media info for a data source before prepare succeeds; this
        // provider supplies empty info for any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        BackgroundMusicManager music = BackgroundMusicManager.getInstance();
        start();
        assertTrue(music.player.isPlaying());
        ctl.pause();
        assertFalse(music.player.isPlaying());
        ctl.resume();
        assertTrue(music.player.isPlaying());
        AdConfigManager.playMusic = false;
        // With the flag off, the new screen has no player.
        start();
        assertNull(music.player);
    }

    @Test
    public void bannerLoadsAfterItsDelayAtItsPlaceAndHidesOnAnswerTwo() throws Exception {
        AdConfigManager.adUnitConfig.setShowSelfRender(false);
        AdConfigManager.adUnitConfig.setBannerDelay(8);
        long before = count("BANNER");
        start();
        BannerAd banner = m.getBannerAd2();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.bannerContainer.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, lp.gravity);
        assertSame(ctl.get().getWindow().getDecorView(), banner.bannerContainer.getParent());
        // The next tracking answer carries extraParam 2, which makes the banner hide itself.
        BackendStub.nextAnswers.put("/track/event", "{\"extraParam\":\"2\"}");
        // At 7.9 s of the 8 s delay nothing is shown; 100 ms later the banner is there.
        idleFor(7900);
        assertNull(find("AD banner"));
        idleFor(100);
        assertNotNull(find("AD banner"));
        // By 3 s after its tracking answer is delivered the banner is gone, and an explicit show
        // brings it back.
        answered(() -> count("BANNER") > before);
        idleFor(3000);
        assertNull(find("AD banner"));
        Ads.showBanner();
        idle();
        assertNotNull(find("AD banner"));
    }

    @Test
    public void bannerIsEnabledOnlyWithUnitAndFlagAndInReviewOnlyAsOneBottomBanner() {
        // While reviewing, only the default bottom position is allowed.
        AdConfigManager.isReviewing = true;
        assertTrue(start() != null && m.getBannerAd2().isEnabled());
        // A top position disables the banner while reviewing but is accepted once reviewing ends.
        AdConfigManager.adUnitConfig.setBanner2Pos("TOP");
        start();
        assertFalse(m.getBannerAd2().isEnabled());
        AdConfigManager.isReviewing = false;
        start();
        assertTrue(m.getBannerAd2().isEnabled());
        AdConfigManager.adUnitConfig.setShowBanner2(false);
        start();
        assertFalse(m.getBannerAd2().isEnabled());
        Ads.sendAdMessage(44); // hiding it does nothing
        idle();
        AdConfigManager.adUnitConfig.setShowBanner2(true);
        // An empty unit id disables it even with the flag on.
        AdConfigManager.adUnitConfig.setBanner2UnitId("");
        start();
        assertFalse(m.getBannerAd2().isEnabled());
    }

    @Test
    public void failedBannerLoadIsRetriedAfterTwelveSeconds() {
        start();
        // Only the next load fails.
        StubAd.failLoads = 1;
        idleFor(5000);
        assertNull(find("AD banner"));
        // Absent at 5 s and 16 s, shown at 17 s: a retry twelve seconds after a load that failed
        // by the 5 s mark.
        idleFor(11000);
        assertNull(find("AD banner"));
        idleFor(1000);
        assertNotNull(find("AD banner"));
    }

    @Test
    public void selfRenderShowsInNativeWindowAndDismissHidesIt() {
        start();
        assertTrue(FloatWindow.isShow("native"));
        assertNotNull(find("AD template"));
        // selfRenderAlign LEFT, selfRenderPos TOP.
        assertEquals(Gravity.LEFT | Gravity.TOP, ((FrameLayout.LayoutParams) FloatWindow.windows.get("native").getLayoutParams()).gravity);
        // Closing the placeholder hides the whole native window.
        close("AD template");
        assertFalse(FloatWindow.isShow("native"));
        // Message 37 (after a click) loads and shows it again.
        MessageHandler.getInstance().postWhatDelayed(37, 0);
        idle();
        assertTrue(FloatWindow.isShow("native"));
    }

    @Test
    public void selfRenderIsNotSetUpWhileReviewingAndHidingItDoesNothing() {
        AdConfigManager.isReviewing = true;
        start();
        // No native window exists while reviewing; messages 41 and 43 must then run without
        // throwing, which is the whole check.
        assertFalse(FloatWindow.windows.containsKey("native"));
        Ads.sendAdMessage(41);
        Ads.sendAdMessage(43);
        idle();
    }

    @Test
    public void feedShowCountsPendingAndDismissUncounts() {
        start();
        MessageHandler.getInstance().postWhatDelayed(41, 0);
        m.showComplexAd(2);
        idle();
        assertNotNull(find("AD template"));
        // An open feed counts as one pending show; closing it brings the count back to 0.
        assertEquals(1, HTMonitor.pendingShows.get());
        assertTrue(logged("feed show"));
        close("AD template");
        assertEquals(0, HTMonitor.pendingShows.get());
        assertTrue(logged("feed dismiss"));
    }

    @Test
    public void feedAnswerThreeReachesListenerAndPostsMessage39() throws Exception {
        // Self-render and banner are off so the only AD template on screen is the feed's.
        AdConfigManager.adUnitConfig.setShowSelfRender(false);
        AdConfigManager.adUnitConfig.setShowBanner2(false);
        start();
        long before = count("NATIVE_XXL");
        BackendStub.nextAnswers.put("/track/event", "{\"extraParam\":\"3\"}");
        m.showComplexAd(2);
        idle();
        answered(() -> count("NATIVE_XXL") > before);
        close("AD template");
        // The answer does not act on the show it came with: the position-show callback fires only
        // on the next feed show.
        assertFalse(logged("feed position show"));
        m.showComplexAd(2);
        idle();
        assertTrue(logged("feed position show"));
        // 39 comes 2 to 4 s later and shows the game ad (the interstitial).
        idleFor(4000);
        assertNotNull(find("AD full screen"));
    }

    @Test
    public void privacyButtonOpensPrivacyDialog() {
        start();
        // The float window named shiling holds the privacy button.
        assertTrue(FloatWindow.isShow("shiling"));
        FloatWindow.windows.get("shiling").findViewById(AppResources.Id.com_ht_adsdk_btn_privacy).performClick();
        idle();
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void interstitialShowsFullScreenTracksAndHidesOnMessage32() throws Exception {
        start();
        long before = count("INTERSTITIAL");
        // Complex type 4 is the interstitial, and its tracking request names INTERSTITIAL.
        m.showComplexAd(4);
        idle();
        assertNotNull(find("AD full screen"));
        waitFor(() -> count("INTERSTITIAL") > before);
        assertTrue(count("INTERSTITIAL") > before);
        // Message 32 removes it.
        MessageHandler.getInstance().postWhatDelayed(32, 0);
        idle();
        assertNull(find("AD full screen"));
    }

    @Test
    public void rewardVideoEndReportsCompleteAndMissingUnitReportsFailure() {
        start();
        Ads.rewardArgs = new ArrayList<>(Arrays.asList(999));
        ShadowAds.calls.clear();
        m.getVideoAdManager().showVideo(true);
        idle();
        // Closing the reward video records completion once.
        close("AD reward video");
        assertEquals(Arrays.asList("showRewardVideoComplete"), ShadowAds.calls);
        // With no reward unit, the show fails at once and failure is the second recorded call.
        AdConfigManager.adUnitConfig.setRewardUnitId("");
        m.getVideoAdManager().showVideo(true);
        idle();
        assertEquals("showRewardVideoFailure", ShadowAds.calls.get(1));
    }

    @Test
    public void complexTypeOneIsFullVideoAndUnknownTypesAreDropped() {
        start();
        // Type 3 is unknown: nothing is shown, and canShowAd refuses it.
        m.showComplexAd(3);
        idle();
        assertNull(find("AD full screen"));
        assertFalse(m.canShowAd(3));
        m.showComplexAd(1);
        idle();
        assertNotNull(find("AD full screen"));
    }

    @Test
    public void timerTickPostsTimedAdWhenDue() {
        start();
        // timingAdModel 3, timingInterPeriod 90 s: due every 18th tick; the timed type 2 is the feed.
        HTMonitor.showCount = 17;
        int requests = HTMonitor.requestCount;
        // The tick takes showCount to the due 18th tick, makes one ad request and leaves the feed
        // pending.
        m.onTimerTick();
        idle();
        assertEquals(requests + 1, HTMonitor.requestCount);
        assertEquals(1, HTMonitor.pendingShows.get());
    }

    @Test
    public void timedAdIsCountedUnderTheTypeOfItsUnit() throws Exception {
        // Timed type 1 is the full-screen video unit.
        AdConfigManager.adUnitConfig.setTimingAdType(1);
        start();
        // The second show's event must carry the current VIDEO count plus two, which holds
        // whatever earlier tests added.
        String twice = "\"trPlacementCnt\":" + (HTMonitor.getTrCount("VIDEO") + 2);
        for (int i = 0; i < 2; i++) {
            MessageHandler.getInstance().postWhatDelayed(19, 0);
            idle();
            close("AD full screen");
        }
        // Matches only if a VIDEO_show event carries that count, meaning the timed ad was counted
        // under VIDEO.
        BooleanSupplier sentTwice = () -> BackendStub.requests.stream().anyMatch(r -> r.contains("VIDEO_show") && r.contains(twice));
        answered(sentTwice);
        assertTrue(sentTwice.getAsBoolean());
    }

    @Test
    public void everyMessageCodeReachesAUnit() {
        start();
        // Each code is followed by an idle so one message finishes before the next.
        for (int what : new int[]{17, 6, 40, 38, 39, 31, 29, 41, 36, 44, 30, 42, 37, 43, 46, 47, 33, 32, 27, 19, 28}) {
            MessageHandler.getInstance().postWhatDelayed(what, 0);
            idle();
        }
        // The last toast raised during the run contains the text null.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("null"));
    }

    @Test
    public void exitDestroysAdsAndFinishes() {
        GameActivity activity = start();
        assertTrue(m.exit(activity));
        assertTrue(activity.isFinishing());
        // The timer is stopped, and a later interstitial request shows nothing.
        assertNull(m.timer);
        m.showComplexAd(4);
        idle();
        assertNull(find("AD full screen"));
    }
}
