/*
 * Shared ad constants: the ad formats, the tracked events, each paired with a short lowercase
 * phrase, and the success or failure of a show.
 */
package com.ht.adsdk.core.constants;

public class AdEnums {
    public enum AdType {
        SPLASH, BANNER, NATIVE_ZXR, NATIVE_XXL, INTERSTITIAL, VIDEO
    }

    public enum AdEvent {
        EVENT_AD_CLICK("click"), EVENT_AD_SHOW("show"), EVENT_AD_SHOW_END("show_end");

        private final String phrase;

        AdEvent(String phrase) {
            this.phrase = phrase;
        }

        public String getPhrase() {
            return phrase;
        }
    }

    public enum AdShowResult {
        success, fail
    }
}
