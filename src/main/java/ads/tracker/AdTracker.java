/*
 * Reports ad and app events in two ways: some go straight to the analytics SDK through
 * MobclickAgent, while ad click, show and show-end events become a parameter map posted to
 * "/track/event" through NetworkClient. The click, show and show-end methods all pass through
 * trackAdEvent, which builds the event name and hands off to postTrackEvent. postTrackEvent reads
 * the shared timing fields and counters in HTMonitor and resets one of them. It can also pass an
 * extraParam string from the response back through ExtraParamListener. The single shared instance
 * holds the Application, which setApplication must supply before fetchOaid runs.
 */
package ads.tracker;

import android.app.Activity;
import android.app.Application;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.core.constants.AdEnums;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import app.ads.codes.AdEvents;
import app.ads.log.AdInitHelper;
import app.ads.log.AdLog;
import app.ads.log.AdSdkStatus;
import app.ads.log.JsonUtil;
import revenue.AdRevenue;
import game.GameAdController;
import network.NetworkClient;
import network.RemoteConfigCallback;

import org.json.JSONObject;

public class AdTracker {
    public static final String TAG = "HT_AD_" + AdTracker.class.getSimpleName();

    /**
     * Created when the class loads and returned by getInstance.
     */
    public static final AdTracker INSTANCE = new AdTracker();

    /**
     * Null until setApplication is called; fetchOaid and saveOaid take their context from it.
     */
    public Application application;

    public void trackAdClick(Activity activity, AdEnums.AdType adType, String adPlacementId, AdRevenue adRevenue) {
        trackAdEvent(activity, adType, AdEnums.AdEvent.EVENT_AD_CLICK, adPlacementId, adRevenue, null);
    }

    public void trackAdShow(Activity activity, AdEnums.AdType adType, String adPlacementId, AdRevenue adRevenue) {
        this.trackAdShowWithCallback(activity, adType, adPlacementId, adRevenue, null);
    }

    public void trackAdShowWithCallback(Activity activity, AdEnums.AdType adType, String adPlacementId, AdRevenue adRevenue, ExtraParamListener listener) {
        trackAdEvent(activity, adType, AdEnums.AdEvent.EVENT_AD_SHOW, adPlacementId, adRevenue, listener);
    }

    public void trackEvent(Activity activity, String event) {
        MobclickAgent.onEvent(activity.getApplicationContext(), event);
    }

    public void trackAdShowEnd(Activity activity, AdEnums.AdType adType, String adPlacementId, AdEnums.AdShowResult status, AdRevenue adRevenue) {
        // A failed show sends no show-end event; status must be non-null because equals is called
        // on it.
        if (!status.equals(AdEnums.AdShowResult.fail)) {
            trackAdEvent(activity, adType, AdEnums.AdEvent.EVENT_AD_SHOW_END, adPlacementId, adRevenue, null);
        }
    }

    public void trackAdFailed(Activity activity, String adPlacementId, String livecode) {
        // The name is the AD_FAILED constant, an underscore and the placement id, so a null id
        // gives a name ending in "_null"; livecode goes out as the event's value.
        String event = AdEvents.AD_FAILED + "_" + adPlacementId;
        AdLog.log(TAG, event);
        MobclickAgent.onEvent(activity.getApplicationContext(), event, livecode);
    }

    public void trackNetworkLost(Activity activity) {
        MobclickAgent.onEvent(activity.getApplicationContext(), AdEvents.NETWORK_LOST);
    }

    public final void trackAdEvent(Activity activity, AdEnums.AdType adType, AdEnums.AdEvent event, String adPlacementId, AdRevenue adRevenue, ExtraParamListener listener) {
        String action = event.getPhrase();
        // A type named X whose event phrase is "show" gives "X_show"; this goes into the "event"
        // param, while action keeps the bare phrase.
        String umEventName = adType.name() + "_" + action;
        postTrackEvent(adType, umEventName, action, adPlacementId, adRevenue, listener);
    }

    public void onActivityPaused(Activity activity) {
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public final void postTrackEvent(AdEnums.AdType adType, String event, String action,
                                     String adPlacementId, AdRevenue adRevenue, ExtraParamListener listener) {
        // Tracking is skipped entirely while it is disabled
        if (!AdSdkStatus.isTrackingEnabled()) return;
        Map<String, Object> params = new HashMap<>();
        params.put("reviewing", AdConfigManager.isReviewingMode());
        params.put("event", event);
        params.put("placementType", adType.name());
        if (action != null) {
            params.put("action", action);
        }
        if (adPlacementId != null) {
            params.put("placementId", adPlacementId);
        }
        if (adRevenue != null) {
            params.put("ecpm", adRevenue.getEcpm());
            params.put("revenue", adRevenue.getRevenue());
            params.put("currency", adRevenue.getCurrency());
            params.put("ecpmPrecision", adRevenue.getEcpmPrecision());
        }
        long now = System.currentTimeMillis();
        // Only show events measure the gap since the previous show and then restart it, so each
        // duration covers one show to the next.
        if (action != null && action.equals(AdEnums.AdEvent.EVENT_AD_SHOW.getPhrase())) {
            // A zero start means timing has not begun, so neither a duration is sent nor the start
            // reset.
            if (HTMonitor.sessionStart > 0) {
                // Integer division truncates to whole seconds: 10,999 ms since sessionStart gives
                // 10.
                params.put("duration", (now - HTMonitor.sessionStart) / 1000);
                HTMonitor.sessionStart = now;
            }
        }
        if (HTMonitor.lastResumeTime > 0) {
            params.put("online", (now - HTMonitor.lastResumeTime) / 1000);
        }
        // trCd is always sent; the counters are read from HTMonitor as they stand and are not
        // incremented here.
        params.put("trCd", (now - HTMonitor.trBaseline) / 1000);
        params.put("trTotalCnt", HTMonitor.trTotal);
        params.put("trPlacementCnt", HTMonitor.getTrCount(adType.name()));
        // The post is asynchronous and a given listener hears back either way, with "0" when the
        // request fails.
        NetworkClient.getInstance().post("/track/event", params, new RemoteConfigCallback() {
            @Override
            public void onFailure(String msg) {
                if (listener != null) {
                    listener.onExtraParam("0");
                }
            }

            @Override
            public void onSuccess(String json) {
                if (listener != null) {
                    JSONObject jsonObject = JsonUtil.parse(json);
                    // Also falls back to "0" when the response has no extraParam key.
                    listener.onExtraParam(jsonObject.optString("extraParam", "0"));
                }
            }
        });
    }

    public void fetchOaid(GameAdController target) {
        // Needs application set first; the OAID arrives later in the callback, and
        // target.onComplete is called without waiting for it.
        UMConfigure.getOaid(application.getApplicationContext(), oaid -> {
            saveOaid(oaid);
        });
        target.onComplete();
    }

    private void saveOaid(String oaid) {
        // The OAID is kept in AdConfigManager for the running app and also stored under "KEY_OAID"
        // through AdInitHelper.
        AdConfigManager.oaid = oaid;
        AdInitHelper.putString(application.getApplicationContext(), "KEY_OAID", oaid);
        AdLog.log(TAG, "oaid: " + oaid);
    }

    public static AdTracker getInstance() {
        return INSTANCE;
    }

    public interface ExtraParamListener {
        void onExtraParam(String param);
    }
}
