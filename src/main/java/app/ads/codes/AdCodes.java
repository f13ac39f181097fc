/*
 * Shared integer codes and, in the nested interface, string keys that the ad code reads and writes
 * by name. Each CODE_n constant holds the number in its own name. They are not declared in numeric
 * order, and there is no CODE_5, so code must not assume the values are consecutive.
 */
package app.ads.codes;

public interface AdCodes {
    int CODE_1 = 1;
    int CODE_2 = 2;
    int CODE_3 = 3;
    int CODE_4 = 4;
    int CODE_7 = 7;
    int CODE_6 = 6;
    int CODE_8 = 8;
    int CODE_9 = 9;
    int CODE_10 = 10;
    int CODE_11 = 11;
    int CODE_12 = 12;
    int CODE_13 = 13;
    int CODE_14 = 14;
    int CODE_15 = 15;
    int CODE_16 = 16;
    int CODE_17 = 17;
    int CODE_19 = 19;
    int CODE_18 = 18;
    int CODE_20 = 20;
    int CODE_25 = 25;
    int CODE_22 = 22;
    int CODE_21 = 21;
    int CODE_23 = 23;
    int CODE_24 = 24;
    int CODE_27 = 27;
    int CODE_26 = 26;
    int CODE_28 = 28;
    int CODE_30 = 30;
    int CODE_29 = 29;
    int CODE_31 = 31;
    int CODE_32 = 32;
    int CODE_43 = 43;
    int CODE_36 = 36;
    int CODE_33 = 33;
    int CODE_34 = 34;
    int CODE_35 = 35;
    int CODE_37 = 37;
    int CODE_38 = 38;
    int CODE_40 = 40;
    int CODE_39 = 39;
    int CODE_41 = 41;
    int CODE_42 = 42;
    int CODE_47 = 47;
    int CODE_45 = 45;
    int CODE_44 = 44;
    int CODE_46 = 46;
    int CODE_101 = 101;
    int CODE_103 = 103;
    int CODE_104 = 104;
    int CODE_105 = 105;
    int CODE_102 = 102;



    /**
     * String keys for ad extra data. Use these constants rather than spelling the keys out,
     * because some values differ from their names: IS_SELF_RENDER_KEY is "isSelfRender2" and
     * IS_BANNER_KEY is "isBanner2".
     */
    interface AdExtraKeys
    {
        String COUNTDOWN_KEY = "countdown";
        String AD_TYPE_KEY = "adType";
        String SCENE_KEY = "scene";
        String AD_UNIT_ID_KEY = "adUnitId";
        String IS_SELF_RENDER_KEY = "isSelfRender2";
        String IS_BANNER_KEY = "isBanner2";
    }
}
