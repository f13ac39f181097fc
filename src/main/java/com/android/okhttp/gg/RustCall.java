/*
 * Rewarded-ad callback: adds load and reward events to the inherited ones.
 */
package com.android.okhttp.gg;

public abstract interface RustCall extends bastnale, Testfffa
{
	abstract public void onRewardedAdLoaded();
	abstract public void onUserEarnedReward(String type, float count);
}
