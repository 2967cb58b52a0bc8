package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener. The stand-in serves no ads, so only a failed load is
 * ever reported.
 */
public abstract class AdListener {

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}
}
