/*
 * Process-wide singleton holding one listener; doReward and doFailed forward to it and do nothing
 * while none is set.
 */
package com.android.wathl.ir;

/**
 * Reward results of channel type 2, handed to the listener the game registered.
 */
public class irTest {
    private static final irTest INSTANCE = new irTest();
    /**
     * setListener replaces any earlier listener, and passing null unregisters it.
     */
    private Listener listener;

    public interface Listener {
        void onReward(String id);

        void onFailed();
    }

    public static irTest getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener l) {
        listener = l;
    }

    public void doReward(String id) {
        if (listener != null) {
            listener.onReward(id);
        }
    }

    public void doFailed() {
        if (listener != null) {
            listener.onFailed();
        }
    }
}
