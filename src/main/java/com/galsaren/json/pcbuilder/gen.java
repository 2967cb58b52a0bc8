/*
 * Opens a product address in a browser after confirmation, but only when a connection is reported;
 * otherwise it toasts an error. The dialog is kept in a static field so the button listener can
 * reach and cancel it, and it cannot be dismissed by a back press or an outside touch.
 */
package com.galsaren.json.pcbuilder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import valmevel.androidL.dialog.AndroidLDialog;

public class gen
{
	static AndroidLDialog dialog;
	public static void ng(final String url , final Context context)
	{
		new ConnectionDetector(context);
		Boolean isInternetPresent = ConnectionDetector.isConnectingToInternet();
		if (isInternetPresent) {
			
		dialog = new AndroidLDialog.Builder(context)
		.Title("Leaving Application..")
	    .Message("You are being redirected to Newegg Product webpage .")
	    .setPositiveButton("Cancel.", new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            // The button labelled Cancel sits in the positive slot and closes the dialog;
	            // Proceed sits in the negative slot.
	            gen.dialog.cancel();
	        }
	    })
	    .setNegativeButton("Proceed.", new View.OnClickListener() {

	        @Override
	        public void onClick(View v) {
	        	 // url is the ng argument captured by this listener; the system picks the handler
	        	 // for ACTION_VIEW on it.
	        	 Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                 context.startActivity(browserIntent);

	        }
	    })
	    .show();
		// Applied after show, so only the buttons can act on the dialog, not Back or an outside
		// touch.
		dialog.setCancelable(false);
		}
		else
		{
			Toast.makeText(context, "Oops! No Internet Connection Detected.", Toast.LENGTH_LONG).show();
		}
	}
}
