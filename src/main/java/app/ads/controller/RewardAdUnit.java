/*
 * Reward unit contract with a single release call, destroy().
 */
package app.ads.controller;

public interface RewardAdUnit {
    void destroy();
}
