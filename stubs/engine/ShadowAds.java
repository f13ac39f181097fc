// Stand-in for the game engine's native side of Ads (its JNI methods): records what the engine was told.
package engine;

import com.ht.adsdk.ads.Ads;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ads.log.AdLog;

@Implements(Ads.class)
public class ShadowAds {
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    @Implementation
    protected static void showRewardVideoComplete() {
        tell("showRewardVideoComplete");
    }

    @Implementation
    protected static void showRewardVideoFailure() {
        tell("showRewardVideoFailure");
    }

    @Implementation
    protected static void showGameNewReward(int rewardId) {
        tell("showGameNewReward " + rewardId);
    }

    private static void tell(String call) {
        AdLog.log("HT_AD_Engine", call);
        calls.add(call);
    }
}
