// Stand-in for the Xiaomi MiMo mediation SDK's template ad loader: one ad per load, answered on the main looper.
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StubAd;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
    private final Context context;
    private final String unitId;

    public MMAdTemplate(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        StubAd.load(unitId, () -> listener.onTemplateAdLoaded(
                Collections.singletonList(new MMTemplateAd(context, config.templateContainer))), listener::onTemplateAdLoadError);
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }
}
