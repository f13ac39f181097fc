/*
 * Game slot contract: load, show and destroy; InterstitialAd implements it.
 */
package app.ads.controller;

public interface GameAdController {
    void load();

    void show();

    void destroy();
}
