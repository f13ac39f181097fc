/*
 * Lifecycle contract of a full-screen unit; InterstitialAd implements it through
 * InterstitialAdController.
 */
package app.ads.controller;

public interface VideoAdController {
    void load();

    void show();

    void hide();

    void pause();

    void resume();

    void destroy();
}
