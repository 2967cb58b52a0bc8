/*
 * Decides at startup whether the local listing files must be fetched before the grid opens. When
 * the monitor file is missing from app storage and a connection is reported, DownloadAll fetches
 * every listing in the background behind a progress dialog and then opens gridview. With no
 * connection it shows an alert and a button back to MainChoose. When the monitor file already
 * exists it goes straight to gridview, so that file serves as the marker of a finished first
 * download.
 */
package com.galsaren.json.pcbuilder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class databasedownloader extends Activity {

	/**
	 * Shared between onPreExecute, which shows it, and onPostExecute, which cancels it.
	 */
	ProgressDialog pd;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloading);
		// Constructed before the connectivity check, which is then called on the class rather than
		// on this instance.
		new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = ConnectionDetector.isConnectingToInternet();
		 if(getActionBar()!=null){
			    getActionBar().hide();
			}
		// The presence of this file is the test for a completed first run, because DownloadAll
		// writes it after every other listing.
		File checkfile = new File(getFilesDir(), "monitor");
			if(!checkfile.exists())
			{
				if(isInternetPresent)
				{
					Toast.makeText(getApplicationContext(), "This process only loads a few basic listings , please update individual listings with corresponding refresh buttons to stay updated with the latest products.", Toast.LENGTH_LONG).show();
//					first time
					new DownloadAll().execute();
				}
				else
				{
					// The back button is shown and wired only when the first download cannot
					// start.
					Button gb=(Button)findViewById(R.id.goback);
					gb.setVisibility(View.VISIBLE);
					gb.setOnClickListener( new View.OnClickListener() {
					    public void onClick(View arg0) {
					       startActivity(new Intent(databasedownloader.this, MainChoose.class));
					        finish();
					    }

					});

			          // The alert appears on this activity while the back button stays available.
			          Crouton.makeText(this, "First Time Requires Internet.", Style.ALERT).show();
				}
			}
			else
			{
				// finish removes this screen, so pressing Back from the grid does not return here.
				startActivity(new Intent(this,gridview.class));
				finish();
			}
			
	}
	
	/**
	 * Runs the downloads off the UI thread, with the progress dialog opened before the work and
	 * closed after it.
	 */
	private class DownloadAll extends AsyncTask <Void , Integer , Void>
	{

		TextView x;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown with no title or message; its content is replaced with the pbara layout right
			// after it appears.
			pd = ProgressDialog.show(databasedownloader.this, null, null);
		    pd.setContentView(R.layout.pbara);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Maps each local file name to the address it is fetched from; the key is passed as
			// the name, the same name that onCreate looks up in getFilesDir for monitor.
			HashMap<String,String> map = new HashMap<String,String>();
			map.put("allhdd", "https://drive.google.com/uc?export=download&id=0BxaJbttFzXBwTXpiOVN3OFVRTlE");
			map.put("allmemory", "https://drive.google.com/uc?export=download&id=0BxaJbttFzXBwbmhuczZfSGZrSDA");
			map.put("allpsu", "https://drive.google.com/uc?export=download&id=0BxaJbttFzXBwbW56SXVxOVNIN1U");
			map.put("allssd", "https://drive.google.com/uc?export=download&id=0BxaJbttFzXBwZnZvcVJmUzJyTjg");
			map.put("amdgfx7xxx", "https://drive.google.com/uc?export=download&id=0BxaJbttFzXBwTGU4QzZUMVdtS2s");
			map.put("amdgfxr7", "https://drive.google.com/uc?export=download&id=0BxaJbttFzXBwZkxMX1RKQTdZRzg");
			map.put("amdgfxr9", "https://drive.google.com/uc?export=download&id=0BxaJbttFzXBwZzBpTEZ6VVdzd1U");
			map.put("amdmobo", "https://drive.google.com/uc?export=download&id=0BxaJbttFzXBwcWdETm5EYkNUT2c");
			map.put("amdproc", "https://drive.google.com/uc?export=download&id=0BxaJbttFzXBwR252bnlrNnhEVHM");
			map.put("nvidiagfx7xx", "https://drive.google.com/uc?export=download&id=0BxaJbttFzXBwN3dDNUdWUVU0dW8");
			map.put("fulltowercabinets", "https://drive.google.com/uc?export=download&id=0BxaJbttFzXBwY1RYa25VWlN1c0E");
			map.put("midtower", "https://drive.google.com/uc?export=download&id=0BxaJbttFzXBwQkpkdW9idGVfTlk");
			map.put("miniitxcabinets", "https://drive.google.com/uc?export=download&id=0BxaJbttFzXBwMjAtSHRGenNZUVE");
			map.put("diskdrive", "https://drive.google.com/uc?export=download&id=0BxaJbttFzXBwcnlENXB0V3lDTWM");
			map.put("firepro", "https://drive.google.com/uc?export=download&id=0BxaJbttFzXBwdldZR0RFa21tLXc");
			map.put("nvidiagfx5xx", "https://drive.google.com/uc?export=download&id=0BxaJbttFzXBwMmZYUklQdUoxRnc");
			map.put("nvidiagfx6xx", "https://drive.google.com/uc?export=download&id=0BxaJbttFzXBwUWxoZ1puZ2xaSEU");
			map.put("quaddro", "https://drive.google.com/uc?export=download&id=0BxaJbttFzXBwX3pkd0FkN0N0Zlk");
			map.put("intelmobo", "https://drive.google.com/uc?export=download&id=0BxaJbttFzXBwSmxHOTNPdzR6NFU");
			map.put("intelproc", "https://drive.google.com/uc?export=download&id=0BxaJbttFzXBwUTZNUzJYUVFoU3M");
			map.put("monitor", "https://drive.google.com/uc?export=download&id=0BxaJbttFzXBwWUpwdnNCbGZYNE0");
				// HashMap iteration order is unspecified, so listings download in no fixed order.
				// The monitor file is the one onCreate checks for, so it is stored last.
				Set<String> keySet = map.keySet();
				Iterator<String> iterator = keySet.iterator();
				// The downloads run one after another on this single thread, so the total wait is
				// the sum of all twenty-one.
				while (iterator.hasNext()) {
				 String key = iterator.next();
				 // Skipped here and fetched once after the loop, so the marker file appears only
				 // after the other twenty have been attempted.
				 if (!key.equals("monitor")) {
				 JSONfunctions.downloadandstorejson(map.get(key), key, getApplicationContext());
				 }
				}
				JSONfunctions.downloadandstorejson(map.get("monitor"), "monitor", getApplicationContext());
					
				
			
			return null;
		}
		@Override
		protected void onPostExecute(Void args)
		{
			// Runs on the UI thread once doInBackground returns; no result is passed back, so the
			// grid opens whatever each download did.
			pd.cancel();
			startActivity(new Intent(databasedownloader.this , gridview.class));
			finish();
		}
		
	}

}
