/*
 * A single completion hook, onComplete, for game code to implement.
 */
package game;

public interface GameAdController {
    void onComplete();
}
