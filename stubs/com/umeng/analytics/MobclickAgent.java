// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): logs each event and keeps it in
// a list instead of sending it.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {
    /** Every event so far, as "id" or "id value". */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void onEvent(Context ctx, String eventId) {
        Log.i("HT_AD_MobclickAgent", "onEvent " + eventId);
        events.add(eventId);
    }

    public static void onEvent(Context ctx, String eventId, String value) {
        Log.i("HT_AD_MobclickAgent", "onEvent " + eventId + " " + value);
        events.add(eventId + " " + value);
    }
}
