/*
 * Immutable pair of method and path; NetworkClient.execute appends the path to its base URL and
 * sends the method by name.
 */
package http;

import com.ht.adsdk.core.api.enums.HttpMethod;

public class HttpRequest {
    private final HttpMethod method;
    private final String path;

    public HttpRequest(HttpMethod method, String path) {
        this.method = method;
        this.path = path;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }
}
