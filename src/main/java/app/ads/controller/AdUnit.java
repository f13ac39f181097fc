/*
 * Ad unit contract with a single release call, destroy().
 */
package app.ads.controller;

public interface AdUnit {
    void destroy();
}
