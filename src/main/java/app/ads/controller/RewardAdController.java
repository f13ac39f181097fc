/*
 * Reward slot contract: show the privacy window, show, hide, destroy.
 */
package app.ads.controller;

public interface RewardAdController {
    void showPrivacyWindow();

    void show();

    void hide();

    void destroy();
}
