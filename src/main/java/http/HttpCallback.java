package http;

/**
 * Answer of NetworkClient.execute, delivered on the main looper.
 */
public interface HttpCallback {
    /**
     * Gets every status code, including 4xx and 5xx. Only transport errors reach onFailure.
     */
    void onResponse(HttpRequest request, HttpResponse response);

    void onFailure(HttpRequest request, Exception e);
}
