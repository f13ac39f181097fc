package app.ads.log;

import android.app.Application;
import android.text.TextUtils;

import com.ht.adsdk.core.config.AdConfigManager;

public class AdConfigChecker {
    public static final String TAG = "HT_AD_AdConfigChecker";

    /**
     * True when the manifest meta-data has been loaded: the main activity and the channel are set.
     */
    public static boolean check(Application app) {
        // Empty counts as missing just like null, and both values go to the warning log.
        if (TextUtils.isEmpty(AdConfigManager.mainActivity) || TextUtils.isEmpty(AdConfigManager.channel)) {
            AdLog.warn(TAG, "meta-data not loaded: mainActivity=" + AdConfigManager.mainActivity
                    + ", channel=" + AdConfigManager.channel);
            return false;
        }
        return true;
    }
}
