package util;

import android.content.Context;

public class SplashLogoUtil {
    public static final String LOGO_NAME = "com_ht_adsdk_splash_logo";

    /**
     * The splash logo drawable of this package, 0 when the app ships none.
     */
    public static int getLogoResId(Context ctx) {
        // Looked up by name on every call. The drawable must be named exactly LOGO_NAME.
        return ctx.getResources().getIdentifier(LOGO_NAME, "drawable", ctx.getPackageName());
    }
}
