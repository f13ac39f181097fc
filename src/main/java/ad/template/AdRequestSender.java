/*
 * Turns a splash ad request into a handler message: when the ad manager allows the given type, it
 * posts message 27 with no delay, carrying the type under the key adType in its bundle, while the
 * start, stop and destroy hooks do nothing.
 */
package ad.template;

import android.os.Bundle;
import android.os.Message;

import app.ads.AdManager;

import app.ads.schedule.MessageHandler;

import app.ads2.AdLifecycleCallbacks;

public class AdRequestSender implements AdLifecycleCallbacks.AdSplashRequest {

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onAdRequest(Integer type) {
        // Types the manager refuses are dropped without sending a message.
        if (!AdManager.getInstance().canShowAd(type)) return;

        // 发送携带广告类型的消息
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("adType", type);
        msg.setData(bundle);
        msg.what = 27;
        MessageHandler.getInstance().postMessageDelayed(msg, 0L);
    }
}
