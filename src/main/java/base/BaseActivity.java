package base;

import android.app.Activity;
import android.content.Intent;

import com.ht.adsdk.core.config.AdConfigManager;

public class BaseActivity extends Activity {

    /**
     * Starts the game activity named by the MAIN_ACTIVITY meta-data.
     */
    public void startMainActivity() {
        // The class is looked up in this app's package; a null or unknown name makes startActivity
        // fail.
        startActivity(new Intent().setClassName(this, AdConfigManager.mainActivity));
    }
}
