package app.ads.controller;

/**
 * A full-screen or banner unit that also carries the banner calls BannerAd implements.
 */
public interface InterstitialAdController extends VideoAdController {
    void loadBanner();

    void refresh();

    boolean isEnabled();

    /**
     * InterstitialAd's init() loads and returns whether a unit id is set.
     */
    boolean init();
}
