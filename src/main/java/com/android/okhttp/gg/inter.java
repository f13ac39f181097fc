/*
 * Gives an interstitial-style API over Ads: loadAd reports success at once, and show triggers ad
 * scene "7".
 */
package com.android.okhttp.gg;

import android.app.Activity;

import com.ht.adsdk.ads.Ads;

public class inter {

  private Activity activity;
//  负责向应用程序提供广告事件通知。
  private uadCallTest callback;

  public inter(Activity activity,uadCallTest callbackk) {
    this.activity = activity;
    callback= callbackk;
  }



  public void loadAd(String adUnitId, Testbbba variable) {
    // The callback is not null-checked, so passing null to the constructor makes this throw.
    callback.onInterstitialAdLoaded();
  }


  public void show() {
    Ads.triggerScene("7");
  }


  public void destroy() {

  }

  public ResponseInfo getResponseInfo() {
    return null;
  }
}
