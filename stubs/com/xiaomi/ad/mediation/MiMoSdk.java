// Stand-in for the Xiaomi MiMo mediation SDK's init entry: answers on the main looper, fails for an empty appId.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoSdk {
    /** Test hook: while above 0, each init fails and decrements it. */
    public static int failInits;

    public static void init(Context context, String appId, IMediationConfigInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId) || failInits > 0) {
                if (failInits > 0) failInits--;
                listener.onFailed(-100);
            } else {
                listener.onSuccess();
            }
        });
    }
}
