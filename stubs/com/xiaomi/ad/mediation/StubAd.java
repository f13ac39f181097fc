// Stand-in for the Xiaomi MiMo mediation SDK's ad rendering: a plain coloured placeholder view with a close mark,
// and load answers delivered on the main looper (an empty unit id is a load error).
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

public class StubAd {
    /** Test hook: while above 0, each load fails and decrements it. */
    public static int failLoads;

    public static void load(String unitId, Runnable loaded, Consumer<MMAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(unitId) || failLoads > 0 && failLoads-- > 0) failed.accept(new MMAdError(-1, "no fill"));
            else loaded.run();
        });
    }

    /** A solid view showing word; a tap runs onClick, the "×" mark runs onClose. */
    public static View view(Context context, String word, int color, Runnable onClick, Runnable onClose) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(color);
        TextView text = new TextView(context);
        text.setText(word);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setMinHeight(120);
        text.setOnClickListener(v -> onClick.run());
        root.addView(text, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(v -> onClose.run());
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return root;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }
}
