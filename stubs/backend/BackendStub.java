// Stand-in for the SDK's backend host (track gateway, CDN and the city look-up): a small HTTP server
// on 127.0.0.1 that answers from stubs/backend/backend.json.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import network.NetworkClient;

public class BackendStub {
    /** path + " " + body of each request, in arrival order. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    /** Test hook: the next failNext requests answer 500. */
    public static volatile int failNext = 0;
    /** Test hook: a one-shot answer body for a path ("/gmconfig/" for any CDN file). */
    public static final Map<String, String> nextAnswers = new ConcurrentHashMap<>();

    private static String url;
    private static JSONObject data;

    /**
     * Starts the server once on a free port and points the SDK's settings (ht.server.url,
     * ht.city.url) at it. Returns the base URL.
     */
    public static synchronized String start() {
        if (url != null)
            return url;
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/backend.json")), StandardCharsets.UTF_8));
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", BackendStub::handle);
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (Exception e) {
            throw new RuntimeException("backend stand-in failed to start", e);
        }
        System.setProperty("ht.server.url", url);
        System.setProperty("ht.city.url", url + "/city");
        NetworkClient.getInstance().clearUrlPath();
        return url;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(path + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String key = path.startsWith("/gmconfig/") && path.endsWith(".json") ? "/gmconfig/" : path;
        String body = nextAnswers.remove(key);
        if (body == null)
            body = answer(key);
        int code = body == null ? 404 : 200;
        if (failNext > 0) {
            failNext--;
            code = 500;
        }
        byte[] bytes = (body == null || code != 200 ? "{}" : body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String answer(String key) {
        try {
            switch (key) {
                case "/track/getConfig":
                    return data.getJSONObject("getConfig").toString();
                case "/track/event":
                    return new JSONObject().put("extraParam", data.getString("extraParam")).toString();
                case "/track/tr":
                    return "{}";
                case "/gmconfig/":
                    return data.getJSONObject("cdn").toString();
                case "/city":
                    return new JSONObject().put("data", new JSONObject().put("city", data.getString("city"))).toString();
                default:
                    return null;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
