package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request. It carries nothing: no ad is ever served.
 */
public class AdRequest {
	/** The code an ad service reports when it has no ad to serve. */
	public static final int ERROR_CODE_NO_FILL = 3;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
