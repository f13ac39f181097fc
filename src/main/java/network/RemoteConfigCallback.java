package network;

/**
 * Answer of NetworkClient.post, delivered on the main looper.
 */
public interface RemoteConfigCallback {
    /**
     * A failure message is either "HTTP <code>" or the text of the IOException.
     */
    void onSuccess(String body);

    void onFailure(String msg);
}
