/*
 * Drives HTMainActivity through each launch branch under Robolectric. It covers not being task
 * root, a first launch with the agreement refused or accepted, a returning user and a failing
 * mediation init. It also covers storage denied with data unzip, data already unzipped, and the
 * landscape splash ad. Returning launches are set up by storing KEY_PRIVACY before the activity is
 * built. BackendStub starts once for the class, while the init failure counter and request log are
 * cleared before each test. The helpers run the main looper and read the next started intent from
 * the shadow activity.
 */
package com.ht.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ht.adsdk.core.CoreResources;
import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.ya.GameActivity;
import com.xiaomi.ad.mediation.MiMoSdk;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.log.AdInitHelper;
import app.ads.log.AgreementUrls;
import app.ads.log.DpUtil;
import backend.BackendStub;

/** The launch paths of HTMainActivity, started as the launcher starts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HTMainActivityTest {
    /**
     * Sent back as the names in the denied permission answer.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        BackendStub.start();
    }

    @Before
    public void reset() {
        // Clears the queued init failures so one test's count does not carry into the next.
        MiMoSdk.failInits = 0;
        // Clearing the log keeps sent and the request checks limited to this test.
        BackendStub.requests.clear();
    }

    /**
     * Polls up to 200 times with a real 20 ms sleep, about 4 s, running the main looper each round
     * so posts from background threads get handled. On timeout it returns quietly, so the caller's
     * assertions report the failure.
     */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // BooleanSupplier callers cannot take a checked exception, so the interrupt is
                // wrapped.
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Idling after the click runs whatever the button's handler posted before the caller asserts.
     */
    static void click(AlertDialog d, int button) {
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system's answer to requestPermissions: the user denied storage. */
    private static void deny(Activity a) {
        // Built the way the framework delivers a permission result: the asked names and one grant
        // result per name.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED});
        // The dispatch method is hidden, so it is called by reflection. 100 is the request code
        // the activity receives with the result.
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, 100), ClassParameter.from(Intent.class, answer));
    }

    /**
     * setup runs create, start and resume, as a launcher start does.
     */
    private HTMainActivity launch() {
        return Robolectric.buildActivity(HTMainActivity.class).setup().get();
    }

    /**
     * Storing the accepted flag before launch makes the activity treat this as a returning user
     * and skip the agreement dialog.
     */
    private HTMainActivity returning() {
        AdInitHelper.putBoolean(app, "KEY_PRIVACY", true);
        return launch();
    }

    /**
     * Waits for the launcher to finish, then reads started intents until one names a component.
     */
    private static void assertGameStarted(HTMainActivity a) {
        waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        // Permission request intents sit in the same queue with no component, so they are passed
        // over.
        while (next.getComponent() == null) // permission requests
            next = shadowOf(a).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /**
     * A request matches only when it carries both the event text and "stub-splash".
     */
    private static boolean sent(String text) {
        return BackendStub.requests.stream().anyMatch(r -> r.contains(text) && r.contains("stub-splash"));
    }

    @Test
    public void notTaskRootOnlyFinishes() {
        ActivityController<HTMainActivity> c = Robolectric.buildActivity(HTMainActivity.class);
        // Must be set before create, since the task-root check happens there.
        shadowOf(c.get()).setIsTaskRoot(false);
        HTMainActivity a = c.create().get();
        assertTrue(a.isFinishing());
        // A null handler shows the activity left before setting up its delayed work.
        assertNull(a.handler);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void firstLaunchShowsAgreementAndRefusingCloses() {
        HTMainActivity a = launch();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        // The dialog's view is a TextView whose text carries URL spans: the first is the user
        // protocol and the second the privacy policy.
        Spanned text = (Spanned) ((TextView) shadowOf(d).getView()).getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(AgreementUrls.getUserProtocolUrl(), links[0].getURL());
        assertEquals(AgreementUrls.getPrivacyPolicyUrl(), links[1].getURL());
        // Refusing finishes the launcher, starts nothing and stores no acceptance.
        click(d, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(AdInitHelper.isPrivacyAccepted(app));
    }

    @Test
    public void firstLaunchAgreeingStartsSdkThenGame() {
        HTMainActivity a = launch();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(AdInitHelper.isPrivacyAccepted(app));
        assertGameStarted(a);
        // Both values come from the config fetched from BackendStub. pendingConfig is a fixed
        // prefix followed by the package name.
        assertEquals("stub-app-id", AdConfigManager.adUnitConfig.getAppId());
        assertEquals("mi_gamecenter:" + app.getPackageName(), AdConfigManager.pendingConfig);
        assertTrue(BackendStub.requests.stream().anyMatch(r -> r.startsWith("/track/getConfig")));
    }

    @Test
    public void returningUserSkipsDialogAndShowsPortraitLogo() {
        HTMainActivity a = returning();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // In portrait the logo area shows under the splash.
        assertEquals(View.VISIBLE, a.findViewById(CoreResources.Id.com_ht_adsdk_main_splash_logo_wrapper).getVisibility());
        int h = DpUtil.getScreenHeight(a);
        // The splash gets 85 percent of the height and the logo 15 percent, each truncated. With h
        // = 470 that is 399 and 70, one pixel short of the whole.
        assertEquals((int) (h * 0.85), a.splashContainer.getLayoutParams().height);
        assertEquals((int) (h * 0.15), a.logoContainer.getLayoutParams().height);
        assertGameStarted(a);
    }

    @Test
    public void failedMediationInitRetriesThreeTimesThenGoesOn() {
        // Four init failures are queued for the mediation SDK.
        MiMoSdk.failInits = 4;
        HTMainActivity a = returning();
        // The first attempt fails, so one retry is already scheduled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.initRetryCount);
        // Each 3 s of looper time runs the next retry; the launcher stays open throughout.
        for (int i = 0; i < 3; i++) {
            assertFalse(a.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        // Four attempts use up all four failures and the retry count stops at 3. The launch then
        // goes on to the game anyway.
        assertEquals(3, a.initRetryCount);
        assertEquals(0, MiMoSdk.failInits);
        assertGameStarted(a);
    }

    @Test
    public void storageDeniedTwiceThenUnzipsAndGoesOn() {
        // Type 1 turns on the data unzip path, which asks for storage first.
        AdConfigManager.unzipDataType = 1;
        HTMainActivity a = returning();
        waitFor(() -> shadowOf(a).getLastRequestedPermission() != null);
        // The intro view is shown while the permission is being asked.
        assertEquals(View.VISIBLE, a.permissionIntroView.getVisibility());
        Object asked = shadowOf(a).getLastRequestedPermission();
        deny(a);
        // After the first denial a dialog appears, and its positive button asks again with a new
        // request.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertNotSame(asked, shadowOf(a).getLastRequestedPermission());
        deny(a);
        // Tasks run one at a time so the progress container is caught while the unzip is under
        // way. A full idle could run past the step that hides it again.
        for (int i = 0; i < 100 && a.progressContainer.getVisibility() != View.VISIBLE; i++)
            shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, a.progressContainer.getVisibility());
        assertGameStarted(a);
        assertEquals(View.GONE, a.progressContainer.getVisibility());
        assertTrue(AdInitHelper.isDataUnzipped(app));
        // The unzipped data lands under the app's files directory.
        assertTrue(new File(app.getFilesDir(), "data/readme.txt").exists());
    }

    @Test
    public void unzippedDataSkipsPermissionAndUnzip() {
        AdConfigManager.unzipDataType = 1;
        // A stored unzip flag makes the launcher skip both the permission request and the unzip,
        // so no data directory appears.
        AdInitHelper.putBoolean(app, "KEY_UNZIP_DATA", true);
        HTMainActivity a = returning();
        assertGameStarted(a);
        assertNull(shadowOf(a).getLastRequestedPermission());
        assertFalse(new File(app.getFilesDir(), "data").exists());
    }

    /**
     * Waits until the splash ad view is attached. In landscape the logo area is gone and the first
     * child of the splash container is the ad.
     */
    private static ViewGroup landscapeSplash(HTMainActivity a) {
        waitFor(() -> a.splashContainer.getChildCount() > 0);
        assertEquals(View.GONE, a.logoContainer.getVisibility());
        return (ViewGroup) a.splashContainer.getChildAt(0);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeSplashTracksShowAndClickThenLeavesOneSecondAfterDismiss() {
        HTMainActivity a = returning();
        // Child 0 of the ad is its clickable body; clicking it leads to the SPLASH_click report.
        landscapeSplash(a).getChildAt(0).performClick();
        waitFor(() -> sent("SPLASH_click"));
        assertTrue(sent("SPLASH_show"));
        assertTrue(sent("SPLASH_click"));
        // Three seconds of looper time after the click nothing has started; one more second and
        // the game has.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertGameStarted(a);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeSkipWhilePausedWaitsForResume() {
        // The controller is kept so the test can pause and resume the launcher.
        ActivityController<HTMainActivity> c = Robolectric.buildActivity(HTMainActivity.class);
        AdInitHelper.putBoolean(app, "KEY_PRIVACY", true);
        HTMainActivity a = c.setup().get();
        ViewGroup ad = landscapeSplash(a);
        c.pause();
        // Child 1 is the skip control. It is clicked while paused, and the game starts only once
        // the launcher resumes.
        ad.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(a).getNextStartedActivity());
        c.resume();
        assertGameStarted(a);
    }
}
