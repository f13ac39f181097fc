package com.android.okhttp.gg;

/**
 * End events of a full-screen ad; error is null when no detail is known.
 */
public interface Testfffa {
    void onAdDismissedFullScreenContent();

    /**
     * The error is typed Object, so a listener has to check it before use.
     */
    void onAdFailedToShowFullScreenContent(Object error);
}
