package com.android.wathl;

/**
 * Reward results of channel type 1, handed to the listener the game registered.
 */
public class ALTest1 {
    private static Listener listener;

    public interface Listener {
        void onReward(String id);

        void onFailed(String id);
    }

    /**
     * One listener at a time: a new call replaces it and null clears it.
     */
    public static void setListener(Listener l) {
        listener = l;
    }

    /**
     * Without a listener the result is dropped, not queued.
     */
    public static void doReward(String id) {
        if (listener != null) {
            listener.onReward(id);
        }
    }

    public static void doFailed(String id) {
        if (listener != null) {
            listener.onFailed(id);
        }
    }
}
