package network;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ht.adsdk.core.api.enums.HttpMethod;
import com.ht.adsdk.core.config.AdConfigManager;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import app.ads.log.AdLog;
import app.ads.log.ServerHosts;
import http.HttpCallback;
import http.HttpRequest;
import http.HttpResponse;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP client of the SDK over okhttp3. Paths are relative to the backend base URL: the system
 * property "ht.server.url" when set, otherwise https:// plus the gateway ServerHosts picks for the
 * channel. Every answer is delivered on the main looper.
 */
public class NetworkClient {
    public static final String TAG = "HT_AD_" + NetworkClient.class.getSimpleName();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    // the default gateway type of ServerHosts
    private static final int GW_TYPE = 1;
    private static final NetworkClient INSTANCE = new NetworkClient();

    private OkHttpClient httpClient;
    private String urlPath;

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any existing client. getHttpClient calls it lazily when no client exists yet.
     */
    public synchronized void init() {
        httpClient = new OkHttpClient();
    }

    public synchronized OkHttpClient getHttpClient() {
        if (httpClient == null)
            init();
        return httpClient;
    }

    /**
     * The next request computes the base URL again (the channel or the setting may have changed).
     */
    public synchronized void clearUrlPath() {
        urlPath = null;
    }

    private synchronized String getUrlPath() {
        // Computed once and cached until clearUrlPath. The system property, when set, overrides
        // the gateway host.
        if (urlPath == null)
            urlPath = System.getProperty("ht.server.url", "https://" + ServerHosts.getHost(GW_TYPE, AdConfigManager.channel));
        return urlPath;
    }

    /**
     * Posts params as a JSON object. A 2xx answer gives onSuccess(body), anything else onFailure.
     */
    public void post(String path, Map<String, ?> params, RemoteConfigCallback cb) {
        // A Map of params becomes one flat JSON object, sent as UTF-8 JSON.
        RequestBody body = RequestBody.create(new JSONObject(params).toString(), JSON);
        // Path is joined to the base URL with no slash added, so callers start it with "/".
        Request req = new Request.Builder().url(getUrlPath() + path).post(body).build();
        getHttpClient().newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                AdLog.d(TAG, "post " + path + " fail: " + e);
                // The message is the IOException's text, e.g. as produced by String.valueOf.
                onMain(() -> cb.onFailure(String.valueOf(e)));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The code is read before the response is closed, because only the captured values
                // are used on the main looper.
                int code = response.code();
                String text;
                // The body is read fully on OkHttp's thread and closed here. The lambda then gets
                // the text, not the open response.
                try (Response r = response) {
                    text = r.body().string();
                }
                onMain(() -> {
                    // Only 2xx counts as success. Any other code reaches onFailure as "HTTP
                    // <code>", with the body dropped.
                    if (code >= 200 && code < 300)
                        cb.onSuccess(text);
                    else
                        cb.onFailure("HTTP " + code);
                });
            }
        });
    }

    /**
     * Runs a GET or a POST (empty JSON body) and hands over the status code and the raw body.
     */
    public void execute(HttpRequest request, HttpCallback cb) {
        // OkHttp rejects a GET with a body and a POST without one, so GET gets null and POST gets
        // "{}".
        RequestBody body = request.getMethod() == HttpMethod.POST ? RequestBody.create("{}", JSON) : null;
        Request req = new Request.Builder().url(getUrlPath() + request.getPath())
                .method(request.getMethod().name(), body).build();
        getHttpClient().newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                onMain(() -> cb.onFailure(request, e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                HttpResponse res;
                try (Response r = response) {
                    // All bytes are read and the response is closed before the main-looper hop,
                    // whatever the status.
                    res = new HttpResponse(r.code(), r.body().bytes());
                }
                onMain(() -> cb.onResponse(request, res));
            }
        });
    }

    private static void onMain(Runnable r) {
        // A new Handler on the main looper each time. Delivery waits for the main thread to run
        // its queue.
        new Handler(Looper.getMainLooper()).post(r);
    }
}
