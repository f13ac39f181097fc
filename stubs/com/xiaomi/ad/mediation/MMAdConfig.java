// Stand-in for the Xiaomi MiMo mediation SDK's MMAdConfig: holds the request settings and the containers ads render into.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth, imageHeight, viewWidth, viewHeight;
    public int splashAdTimeOut;
    public Activity splashActivity, bannerActivity;
    public ViewGroup splashContainer, bannerContainer, templateContainer;

    public void setSplashActivity(Activity activity) { splashActivity = activity; }

    public void setSplashContainer(ViewGroup container) { splashContainer = container; }

    public void setBannerActivity(Activity activity) { bannerActivity = activity; }

    public void setBannerContainer(ViewGroup container) { bannerContainer = container; }

    public void setTemplateContainer(ViewGroup container) { templateContainer = container; }
}
