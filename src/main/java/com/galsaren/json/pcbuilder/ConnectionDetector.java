package com.galsaren.json.pcbuilder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network. The constructor keeps the context that the
 * static check then uses, so callers construct one before calling it.
 */
public class ConnectionDetector {
	private static Context _context;

	public ConnectionDetector(Context context) {
		_context = context;
	}

	public static boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
