/*
 * Single completion callback with no result value.
 */
package callback;

public interface DoneCallback {
    void onDone();
}
