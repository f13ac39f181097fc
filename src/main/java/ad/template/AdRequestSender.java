package ad.template;

import android.os.Bundle;
import android.os.Message;

import adruntime.AdRuntime;

import app.ads.schedule.MessageHandler;

import adcontroller.FeedAdController;

public class AdRequestSender implements FeedAdController {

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
        // Types the runtime refuses are dropped without sending a message.
        if (!AdRuntime.getInstance().canShowAd(type)) return;

        // 发送携带广告类型的消息
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("adType", type);
        msg.setData(bundle);
        msg.what = 27;
        // A zero delay still queues message 27 behind any messages already pending.
        MessageHandler.getInstance().postMessageDelayed(msg, 0L);
    }
}
