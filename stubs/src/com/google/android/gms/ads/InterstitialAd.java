package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's interstitial. No ad is ever served: a load is reported to the
 * listener as failed, once a listener is set, and show() shows nothing.
 */
public class InterstitialAd {
	private AdListener listener;
	private boolean loadRequested;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loadRequested = true;
		reportFailure();
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
		reportFailure();
	}

	public void show() {
	}

	private void reportFailure() {
		if (loadRequested && listener != null) {
			loadRequested = false;
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		}
	}
}
