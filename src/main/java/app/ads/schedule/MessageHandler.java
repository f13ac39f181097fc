/*
 * Runs ad actions on the main thread when delayed messages arrive. postMessageDelayed and
 * postWhatDelayed both queue onto one Handler bound to the main Looper. Its callback maps each
 * message code to a call on one of AdManager's ads, on Ads, or to a Toast, so a caller on any
 * thread can schedule work that touches views.
 */
package app.ads.schedule;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.ads.Ads;

import app.ads.AdManager;

import adapi.AdHandler;

/**
 * 等待调度器
 */
public class MessageHandler implements AdHandler {

    /**
     * Callers reach the shared instance through getInstance; constructing another one creates a
     * separate Handler and queue.
     */
    public static final MessageHandler INSTANCE = new MessageHandler();

    public Handler handler;

    public MessageHandler() {
        // Bound to the main Looper, so every case below runs on the UI thread whichever thread
        // posted it.
        handler = new Handler(Looper.getMainLooper(), (msg) -> {
            // A code with no case falls through the switch and does nothing.
            switch (msg.what) {
                case 17:
                    AdManager.getInstance().getFeedAd().refresh();

                    break;
                case 6:
                    AdManager.getInstance().getVideoAd().load();

                    break;
                case 40:
                    AdManager.getInstance().getBannerAd2().load();

                    break;
                case 38:
                    AdManager.getInstance().getGameAd().load();

                    break;
                case 39:
                    // Code 39 shows two ads in one step, the second banner first and then the game
                    // ad.
                    AdManager.getInstance().getBannerAd2().show();
                    AdManager.getInstance().getGameAd().show();

                    break;
                case 31:
                    AdManager.getInstance().getSplashAd().setEnabled(false);

                    break;
                case 29:
                    AdManager.getInstance().getFloatAd().show();

                    break;
                case 41:
                    AdManager.getInstance().getFloatAd().hide();

                    break;
                case 36:
                    AdManager.getInstance().getVideoAd().show();

                    break;
                case 44:
                    AdManager.getInstance().getVideoAd().hide();

                    break;
                case 30:
                    AdManager.getInstance().getPopupAd().show();

                    break;
                case 42:
                    AdManager.getInstance().getPopupAd().hide();

                    break;
                case 37:
                    AdManager.getInstance().getFeedAd().show();

                    break;
                case 43:
                    AdManager.getInstance().getSplashAd().hide();

                    break;
                case 46:
                    AdManager.getInstance().getFloatAd().destroy();

                    break;
                case 47:
                    AdManager.getInstance().getPopupAd().destroy();

                    break;
                case 33:
                    AdManager.getInstance().getInterstitialAd().destroy();

                    break;
                case 32:
                    AdManager.getInstance().getInterstitialAd().hide();

                    break;
                case 27:
                    // Codes 27 and 28 read their argument from the message's Bundle, so they need
                    // postMessageDelayed with "adType" or "scene" set. Sent through
                    // postWhatDelayed, the Bundle is empty, so adType reads as 0 and scene as
                    // null.
                    Ads.showComplexAd(msg.getData().getInt("adType"));

                    break;
                case 19:
                    AdManager.getInstance().showInterstitial(AdConfigManager.adUnitConfig.getTimingAdType());

                    break;
                case 28:
                    Toast.makeText(AdManager.getInstance().getContext(), "触发场景: [" + msg.getData().getString("scene") + "]", Toast.LENGTH_SHORT).show();

                    break;
            }

            // Returning true marks every message as handled, unknown codes included, so the
            // Handler's own handleMessage is never reached.
            return true;
        });
    }

    public static MessageHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void postMessageDelayed(Message msg, long delay) {
        // delay is in milliseconds from now; a delay of 0 still waits for the next turn of the
        // main loop.
        handler.sendMessageDelayed(msg, delay);
    }

    @Override
    public void postWhatDelayed(int what, long delay) {
        handler.sendEmptyMessageDelayed(what, delay);
    }
}
