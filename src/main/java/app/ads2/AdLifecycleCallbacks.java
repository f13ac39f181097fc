package app.ads2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ht.adsdk.core.config.AdConfigManager;

/**
 * Follows only the main activity (AdConfigManager.mainActivity): its creation builds the ad units,
 * and the rest of its lifecycle drives them and the splash request.
 */
public class AdLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Builds and drives the units; AdBase already holds every method but createAds.
     */
    public interface AdFactory {
        void createAds(Activity activity);

        void resumeAds(Activity activity);

        void pauseAds(Activity activity);

        void destroyAds(Activity activity);

        void onActivityShown(Activity activity);

        void onActivityHidden(Activity activity);
    }

    public interface AdSplashRequest {
        void onStart();

        void onStop();

        void destroy();

        void onAdRequest(Integer type);
    }

    public String mainActivity;
    public AdFactory factory;
    public AdSplashRequest splashRequest;
    /** Set by a pause of the main activity: only a resume after one resumes the units. */
    private boolean paused;

    public AdLifecycleCallbacks(String mainActivity, AdFactory factory, AdSplashRequest splashRequest) {
        this.mainActivity = mainActivity;
        this.factory = factory;
        this.splashRequest = splashRequest;
    }

    private boolean isMain(Activity activity) {
        // Matches the fully qualified class name exactly; a subclass or a null mainActivity never
        // matches.
        return activity.getClass().getName().equals(mainActivity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!isMain(activity)) return;
        // A new main activity starts unpaused, so its first resume does not call resumeAds.
        paused = false;
        factory.createAds(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!isMain(activity)) return;
        splashRequest.onStart();
        // Every start, a return from the background included, asks for the enter ad type.
        splashRequest.onAdRequest(AdConfigManager.adUnitConfig.getEnterAdType());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!isMain(activity)) return;
        // resumeAds follows only a pause, while onActivityShown runs on every resume.
        if (paused) factory.resumeAds(activity);
        paused = false;
        factory.onActivityShown(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!isMain(activity)) return;
        paused = true;
        factory.pauseAds(activity);
        factory.onActivityHidden(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop only notifies the splash request; the units stay paused.
        if (isMain(activity)) splashRequest.onStop();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (!isMain(activity)) return;
        // Units are destroyed before the splash request.
        factory.destroyAds(activity);
        splashRequest.destroy();
    }
}
