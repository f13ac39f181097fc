// Stand-in for the Umeng common SDK (com.umeng.commonsdk.UMConfigure): init calls are logged, and
// the OAID is a random id created once and kept in this stand-in's own SharedPreferences.
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static final String TAG = "HT_AD_UMConfigure";

    public interface OnGetOaidListener {
        void onGetOaid(String oaid);
    }

    public static void preInit(Context ctx, String appKey, String channel) {
        Log.i(TAG, "preInit " + appKey + " " + channel);
    }

    public static void init(Context ctx, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i(TAG, "init " + appKey + " " + channel + " " + deviceType);
    }

    public static void getOaid(Context ctx, OnGetOaidListener listener) {
        SharedPreferences sp = ctx.getSharedPreferences("umeng_stand_in", Context.MODE_PRIVATE);
        String oaid = sp.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            sp.edit().putString("oaid", oaid).apply();
        }
        listener.onGetOaid(oaid);
    }
}
