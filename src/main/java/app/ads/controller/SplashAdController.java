package app.ads.controller;

/**
 * The self-render unit: it is the feed, float, banner and splash slot at once.
 */
public interface SplashAdController extends FeedAdController, VideoAdController {
    boolean isDismissed();

    boolean isReady();

    /**
     * Takes the milliseconds left in the countdown.
     */
    void onTick(long millisUntilFinished);

    void loadAd();

    void setEnabled(boolean enabled);
}
