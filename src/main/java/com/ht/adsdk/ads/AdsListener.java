/*
 * Dispatches reward-video outcomes by the Integer type code in args[0]: codes 1, 2 and 8 go to
 * their own classes, and 999 goes to the native callbacks on Ads. Null or empty args, or any other
 * code, do nothing.
 */
package com.ht.adsdk.ads;

import com.android.okhttp.gg.RostName;
import com.android.wathl.ALTest1;
import com.android.wathl.ir.irTest;

import java.util.ArrayList;

/**
 * 内部使用，广告事件接口，事件依赖具体渠道SDK
 */
public class AdsListener {

    public static void showRewardVideoComplete(ArrayList<Object> args) {
        if (args != null && args.size() > 0) {
           // args[0] must be an Integer or the cast fails, and types 1 and 2 also need a String at
           // args[1].
           int type = (int) args.get(0);
            if(type == 1){
                ALTest1.doReward((String) args.get(1));
            }else if(type == 2){
                irTest.getInstance().doReward((String)args.get(1));
            }else if(type == 8){
                RostName.doReward();
            }
            if (type == 999) {
                Ads.showRewardVideoComplete();
            }
        }
    }

    public static void showRewardVideoFailure(ArrayList<Object> args) {
        if (args != null && args.size() > 0) {
            int type = (int) args.get(0);
            if(type == 1){
                // Type 1 failure still reads args[1], while type 2 failure passes nothing on.
                ALTest1.doFailed((String)args.get(1));
            }else if(type == 2){
                irTest.getInstance().doFailed();
            }else if(type == 8){
                RostName.doFailure();
            }
            if (type == 999) {
                Ads.showRewardVideoFailure();
            }
        }
    }


}
