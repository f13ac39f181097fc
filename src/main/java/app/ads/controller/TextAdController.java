/*
 * Text ad contract with a single release call, destroy().
 */
package app.ads.controller;

public interface TextAdController {
    void destroy();
}
