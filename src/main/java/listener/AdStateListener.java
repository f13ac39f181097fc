/*
 * Four callbacks for an ad's click, dismissal, show and position show.
 */
package listener;

public interface AdStateListener {
    void onAdClicked();

    void onAdDismissed();

    void onAdShow();

    void onPositionShow();
}
