// Stand-in for the Xiaomi MiMo mediation SDK's loaded template ad: renders a placeholder into the template container.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StubAd;

public class MMTemplateAd {
    private final Context context;
    private final ViewGroup container;
    private View view;
    private boolean destroyed;

    MMTemplateAd(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        if (destroyed) {
            listener.onError(new MMAdError(-2, "ad destroyed"));
            return;
        }
        view = StubAd.view(context, "AD template", Color.rgb(40, 120, 200), listener::onAdClicked, listener::onAdDismissed);
        container.addView(view);
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    public void destroy() {
        destroyed = true;
        StubAd.remove(view);
    }

    public interface TemplateAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdLoaded();

        void onAdRenderFailed();

        void onAdShow();

        void onError(MMAdError error);
    }
}
