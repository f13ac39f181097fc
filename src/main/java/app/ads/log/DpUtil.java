/*
 * Display-metric helpers: density-scaled dp to pixels, and the current screen width and height in
 * pixels.
 */
package app.ads.log;

import android.content.Context;
import android.util.DisplayMetrics;

public class DpUtil {
    public static int dpToPx(Context context, float dp) {
        // Rounded to nearest: 10 dp at density 2.75 gives 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
