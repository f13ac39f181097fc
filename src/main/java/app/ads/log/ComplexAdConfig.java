/*
 * Looks up an int in the scene config of AdConfigManager.adUnitConfig, where the object under
 * adIdKey maps numeric string keys to values. When the requested key is the largest key present,
 * it also resets the entry for adIdKey in the caller's modMap to 0.
 */
package app.ads.log;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import com.ht.adsdk.core.config.AdConfigManager;

public class ComplexAdConfig {

    /**
     * Returns 0 when there is no scene config, no object under adIdKey, no key equal to key, key is
     * 0 or less, or anything throws.
     */
    public static Integer getComplexAdValue(String adIdKey, Integer key, Map<String, Integer> modMap) {
        try {
            if (AdConfigManager.adUnitConfig.getSceneConfig() == null || !AdConfigManager.adUnitConfig.getSceneConfig().has(adIdKey))
                return 0;

            JSONObject jsonObject = AdConfigManager.adUnitConfig.getSceneConfig().optJSONObject(adIdKey);

            if (jsonObject == null)
                return 0;

            Iterator<String> it = jsonObject.keys();

            int maxKey = 0;
            int keyTemp = 0;
            String keyStr;
            int keyInt;

            while (it.hasNext()) {
                keyStr = it.next();
                // Every key must parse as an int; a non-numeric key throws, and the catch turns
                // that into a 0 result.
                keyInt = Integer.parseInt(keyStr);

                // key is unboxed here, so a null key throws and also yields 0.
                if (keyInt == key) {
                    keyTemp = keyInt;
                }

                if (keyInt > maxKey) {
                    maxKey = keyInt;
                }
            }

            // Keys "1", "3", "5" with key 5: keyTemp 5 equals maxKey 5, so modMap gets adIdKey to
            // 0 and the value under "5" is returned. With key 3, modMap is left unchanged.
            if (keyTemp > 0) {
                if (keyTemp >= maxKey) {
                    modMap.put(adIdKey, 0);
                }

                return jsonObject.optInt(String.valueOf(keyTemp));
            }
        } catch (Exception e) {
            AdLog.logError("getComplexAd fail.", e);
        }

        return 0;
    }
}
