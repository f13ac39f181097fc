// Stand-in for the Xiaomi game-center SDK client: i(Context) answers the game-center config string,
// here built from the installed package; no network.
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.util.Log;

public class Client {

    public static String i(Context ctx) {
        String config = "mi_gamecenter:" + ctx.getPackageName();
        Log.d("HT_AD_Client", "game center config=" + config);
        return config;
    }
}
