/*
 * Maps the SDK's main-screen view ids, the main and reward-dialog layouts and two colors from the
 * app's generated R class to constants in the SDK package.
 */
package com.ht.adsdk.core;

import com.PelvoVan.TalkingJuan.R;

/**
 * The SDK's own resources, by the names the code uses.
 */
public class CoreResources {
    /**
     * Views of the main screen: the splash container, the splash logo with its wrapper and image,
     * the permission intro and the progress bar container; plus tv_message and btn_claim.
     */
    public static class Id {
        public static final int com_ht_adsdk_main_splash_container = R.id.com_ht_adsdk_main_splash_container;
        public static final int com_ht_adsdk_main_splash_logo = R.id.com_ht_adsdk_main_splash_logo;
        public static final int com_ht_adsdk_main_splash_logo_wrapper = R.id.com_ht_adsdk_main_splash_logo_wrapper;
        public static final int com_ht_adsdk_main_splash_logo_img = R.id.com_ht_adsdk_main_splash_logo_img;
        public static final int com_ht_adsdk_main_permission_intro = R.id.com_ht_adsdk_main_permission_intro;
        public static final int com_ht_adsdk_main_progressbar_container = R.id.com_ht_adsdk_main_progressbar_container;
        public static final int tv_message = R.id.tv_message;
        public static final int btn_claim = R.id.btn_claim;
    }

    /**
     * The main activity layout and the game reward dialog layout.
     */
    public static class Layout {
        public static final int com_ht_adsdk_activity_main = R.layout.com_ht_adsdk_activity_main;
        public static final int com_ht_adsdk_dialog_game_reward = R.layout.com_ht_adsdk_dialog_game_reward;
    }

    /**
     * The black and blue colors.
     */
    public static class Color {
        public static final int com_ht_adsdk_black = R.color.com_ht_adsdk_black;
        public static final int com_ht_adsdk_blue = R.color.com_ht_adsdk_blue;
    }
}
