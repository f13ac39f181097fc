// Stand-in for the game engine's controller: Ads.pause() reaches its static pause() by reflection.
package com.ht.adsdk.ya;

import android.util.Log;

public class GameController {
    public static int pauseCount;

    public static void pause() {
        pauseCount++;
        Log.d("HT_AD_GameController", "game paused, count=" + pauseCount);
    }
}
