/*
 * Feed slot contract: refresh its content, show it, destroy it.
 */
package app.ads.controller;

public interface FeedAdController {
    void refresh();

    void show();

    void destroy();
}
