// Stand-in for the Xiaomi MiMo mediation SDK's loaded banner: renders a placeholder into the banner container.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.StubAd;

public class MMBannerAd {
    private final Context context;
    private final ViewGroup container;
    private View view;
    private boolean destroyed;

    MMBannerAd(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public void show(AdBannerActionListener listener) {
        if (destroyed) {
            listener.onAdRenderFail(-2, "ad destroyed");
            return;
        }
        view = StubAd.view(context, "AD banner", Color.rgb(60, 160, 60), listener::onAdClicked, listener::onAdDismissed);
        container.addView(view);
        listener.onAdShow();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        StubAd.remove(view);
    }

    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int errorCode, String errorMessage);

        void onAdShow();
    }
}
