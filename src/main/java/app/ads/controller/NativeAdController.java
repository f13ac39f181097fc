/*
 * Native unit contract: lifecycle calls, a load that can show on arrival, visibility state, and a
 * child index.
 */
package app.ads.controller;

public interface NativeAdController {
    void refresh();

    void pause();

    void resume();

    void destroy();

    boolean isShown();

    boolean isReady();

    void loadAd(boolean showWhenLoaded);

    void hide();

    void show();

    int getChildIndex();
}
