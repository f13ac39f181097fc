package app.ads.log;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * Never null: null or malformed text gives an empty object.
     */
    public static JSONObject parse(String json) {
        // An empty string also fails to parse and gives an empty object.
        if (json == null)
            return new JSONObject();
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            AdLog.d("HT_AD_JsonUtil", "parse fail: " + json);
            return new JSONObject();
        }
    }
}
