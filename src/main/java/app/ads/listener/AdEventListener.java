/*
 * Called when an activity is shown or hidden; HTApplication only logs both.
 */
package app.ads.listener;

import android.app.Activity;

public interface AdEventListener {
    void onActivityShown(Activity activity);

    void onActivityHidden(Activity activity);
}
