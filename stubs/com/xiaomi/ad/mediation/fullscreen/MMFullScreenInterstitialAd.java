// Stand-in for the Xiaomi MiMo mediation SDK's loaded full-screen ad: a full-screen placeholder on the activity's decor view.
package com.xiaomi.ad.mediation.fullscreen;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.StubAd;

public class MMFullScreenInterstitialAd {
    private FullScreenInterstitialAdInteractionListener listener;
    private View view;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        view = StubAd.view(activity, "AD full screen", Color.rgb(120, 60, 160), listener::onAdClicked, () -> {
            destroy();
            listener.onAdClosed();
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShown();
    }

    public void destroy() {
        StubAd.remove(view);
        view = null;
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown();

        void onAdClicked();

        void onAdClosed();
    }
}
