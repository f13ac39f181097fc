// Stand-in for the Xiaomi MiMo mediation SDK's loaded reward video: a full-screen placeholder on the activity's decor
// view; closing it counts as watched, so it reports the reward, then the close.
package com.xiaomi.ad.mediation.rewardvideo;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.StubAd;

public class MMRewardVideoAd {
    private RewardVideoAdInteractionListener listener;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        View[] view = new View[1];
        view[0] = StubAd.view(activity, "AD reward video", Color.rgb(200, 60, 60), listener::onAdClicked, () -> {
            StubAd.remove(view[0]);
            listener.onAdReward();
            listener.onAdClosed();
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view[0], new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShown();
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown();

        void onAdClicked();

        void onAdReward();

        void onAdClosed();
    }
}
