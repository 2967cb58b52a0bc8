package com.galsaren.json.pcbuilder;

import android.util.Log;
import android.widget.Toast;

/**
 * Helper class to increase toast duration
 */
public class ToastExpander {
	public static final String TAG = "ToastExpander";

	/**
	 * Invoke this to increase duration
	 * 
	 * @param aToast
	 *            Toast object
	 * @param timeout
	 *            duration in milliseconds
	 */
	public static void showFor(final Toast aToast, final long timeout) {

		aToast.setDuration(Toast.LENGTH_SHORT);

		// Shows the short toast again every 1750 ms while elapsed time is at most timeout. For
		// example, timeout 3500 shows it at about 0, 1750 and 3500 ms, then stops.
		Thread t = new Thread() {
			long timeElapsed = 0;

			@Override
			public void run() {
				try {
					while (timeElapsed <= timeout) {
						long start = System.currentTimeMillis();
						aToast.show();
						sleep(1750); // display toast every 1750 millisecs
						timeElapsed += (System.currentTimeMillis() - start);
					}
				} catch (InterruptedException e) {
					Log.e(TAG, e.toString());
				}
			}
		};
		t.start();
	}
}
