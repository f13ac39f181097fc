/*
 * Runs the whole launch as one scripted walk under Robolectric. It starts BackendStub, launches
 * HTMainActivity and accepts the privacy dialog, then follows the started intent into
 * GameActivity. There it pauses and resumes the screen, then calls the banner, reward video, scene
 * and insert entry points in turn. Each step prints a line through say and moves the main looper
 * on through run, and snap saves the screen as PNG. The only assertion is the class of the next
 * activity; the rest is printed. It reuses click and waitFor from HTMainActivityTest.
 */
package com.ht.adsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.android.okhttp.gg.RostName;
import com.android.okhttp.gg.RustCall;
import com.ht.adsdk.ads.Ads;
import com.ht.adsdk.core.music.BackgroundMusicManager;
import com.ht.adsdk.ya.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendStub;

/**
 * The start command (README): a fresh install launched as the launcher does, against the backend
 * stand-in, through consent to the game screen, then what the game does. Prints each step and
 * saves target/launch.png and target/game.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * The fixed prefix lets these lines be picked out of the test output.
     */
    static void say(String step) {
        System.out.println("[start] " + step);
    }

    /**
     * Lets work posted from other threads reach the main looper: ten rounds of a real 30 ms sleep,
     * each followed by running the tasks already due. It then moves the looper clock forward by
     * millis so delayed messages up to that time run. For run(1500) that is about 300 ms of real
     * time plus 1500 ms of looper time.
     */
    static void run(long millis) throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws the activity's window, and the dialog's window centred on it when given. */
    static void snap(Activity a, Dialog dialog, String name) throws Exception {
        // Under the xhdpi 360x640 dp qualifiers the display metrics give 720 by 1280 pixels.
        int w = a.getResources().getDisplayMetrics().widthPixels, h = a.getResources().getDisplayMetrics().heightPixels;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        for (View v : dialog == null ? new View[]{a.getWindow().getDecorView()}
                : new View[]{a.getWindow().getDecorView(), dialog.getWindow().getDecorView()}) {
            // The activity's decor view is measured EXACTLY so it fills the bitmap. The dialog's
            // is measured AT_MOST so it keeps its own wrapped size.
            int mode = v == a.getWindow().getDecorView() ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
            v.measure(View.MeasureSpec.makeMeasureSpec(w, mode), View.MeasureSpec.makeMeasureSpec(h, mode));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            // Translations add up on the canvas. The full-size decor view shifts by zero, so the
            // dialog is still centred: a 600 px wide dialog on 720 px shifts by 60.
            canvas.translate((w - v.getMeasuredWidth()) / 2f, (h - v.getMeasuredHeight()) / 2f);
            v.draw(canvas);
        }
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/" + name)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("saved target/" + name);
    }

    /**
     * False while the music manager has no player yet, as well as when its player is stopped.
     */
    static boolean music() {
        MediaPlayer player = BackgroundMusicManager.getInstance().player;
        return player != null && player.isPlaying();
    }

    @Test
    public void start() throws Exception {
        // start returns the address the app will call, printed for the log.
        say("backend stand-in at " + BackendStub.start());
        // The host's media player prepares only what it has media info for: the bundled bgm.wav.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // setup runs create, start and resume. On a fresh install that leaves the privacy dialog
        // showing.
        HTMainActivity main = Robolectric.buildActivity(HTMainActivity.class).setup().get();
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        say("launch: privacy dialog showing=" + privacy.isShowing());
        snap(main, privacy, "launch.png");
        // The positive button is agreement. The launcher finishes only after its SDK start-up, so
        // waitFor polls for that.
        HTMainActivityTest.click(privacy, DialogInterface.BUTTON_POSITIVE);
        say("privacy agreed");
        HTMainActivityTest.waitFor(main::isFinishing);
        // The started intent is passed on to buildActivity, so GameActivity gets the same extras
        // as on a device.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        say("launcher finished=" + main.isFinishing() + ", next screen " + next.getComponent().getClassName());
        ActivityController<GameActivity> screen = Robolectric.buildActivity(GameActivity.class, next).setup();
        GameActivity game = screen.get();
        // Gives the background music time to start before its state is printed.
        run(1500);
        say("game screen up, music playing=" + music());
        // Pausing and resuming the controller drives the screen's lifecycle so the music state can
        // be printed at each stage.
        screen.pause();
        say("game screen paused, music playing=" + music());
        screen.resume();
        run(1500);
        say("game screen resumed, music playing=" + music());

        // The Ads calls are static and act on the game screen that is now up.
        Ads.showBanner();
        run(1500);
        say("Ads.showBanner() done");
        snap(game, null, "game.png");
        // The callback prints each reward event as it arrives; show asks for a reward video
        // through RostName.
        new RostName(game, new RustCall() {
            public void onRewardedAdLoaded() {
                say("reward: loaded");
            }

            public void onUserEarnedReward(String type, float count) {
                say("reward: earned " + count + " " + type);
            }

            public void onAdShowedFullScreenContent() {
                say("reward: shown");
            }

            public void onAdImpression() {
                say("reward: impression");
            }

            public void onAdDismissedFullScreenContent() {
                say("reward: dismissed");
            }

            public void onAdFailedToShowFullScreenContent(Object error) {
                say("reward: failed " + error);
            }
        }).show();
        run(1500);
        say("reward video asked through RostName");
        Ads.triggerScene("5");
        run(1500);
        say("Ads.triggerScene(\"5\") done");
        Ads.showInsert();
        run(1500);
        // The request count covers everything BackendStub recorded since it started, including the
        // launcher's config fetch.
        say("Ads.showInsert() done, backend saw " + BackendStub.requests.size() + " requests");
    }
}
