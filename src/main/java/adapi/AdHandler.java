/*
 * Posts a Message, or a bare what code, to run after the given delay.
 */
package adapi;

import android.os.Message;

public interface AdHandler {
    void postMessageDelayed(Message msg, long delay);

    void postWhatDelayed(int what, long delay);
}
