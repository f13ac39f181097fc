/*
 * Maps the ad layouts and one view id from the app's generated R class to constants in the SDK
 * package.
 */
package com.ht.adsdk;

import com.PelvoVan.TalkingJuan.R;

/**
 * The ad views' resources, by the names the code uses.
 */
public class AppResources {
    public static class Id {
        /**
         * Id of the privacy button view.
         */
        public static final int com_ht_adsdk_btn_privacy = R.id.com_ht_adsdk_btn_privacy;
    }

    /**
     * Layouts of the banner, native, native express and privacy views.
     */
    public static class Layout {
        public static final int com_ht_adsdk_layout_banner = R.layout.com_ht_adsdk_layout_banner;
        public static final int com_ht_adsdk_layout_native = R.layout.com_ht_adsdk_layout_native;
        public static final int com_ht_adsdk_layout_native_express = R.layout.com_ht_adsdk_layout_native_express;
        public static final int com_ht_adsdk_layout_privacy = R.layout.com_ht_adsdk_layout_privacy;
    }
}
