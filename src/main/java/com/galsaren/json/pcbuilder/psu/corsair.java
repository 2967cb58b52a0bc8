/*
 * Shows a list of entries (title, use, cost, url, brand, retail) read from a stored JSON file and
 * hands the picked entry to the gridview screen through default shared preferences. onCreate
 * starts a DownloadJSON task, which fills arraylist in the background and binds it to the list
 * through an animated adapter. The refresh menu item sets update to 0 first, so the task downloads
 * and stores the file before reading it. Choosing search sets canAddItem and invalidates the menu,
 * so onPrepareOptionsMenu builds a search field whose text watcher filters arraylist into
 * searchResults; its close button restores the full list.
 */
package com.galsaren.json.pcbuilder.psu;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galsaren.json.pcbuilder.ConnectionDetector;
import com.galsaren.json.pcbuilder.JSONfunctions;
import com.galsaren.json.pcbuilder.ListViewAdapter;
import com.galsaren.json.pcbuilder.R;
import com.galsaren.json.pcbuilder.gridview;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import valmevel.androidL.dialog.AndroidLDialog;

public class corsair extends Activity {
	// Declare Variables
	JSONObject jsonobject;
	/**
	 * Holds the "allpsu" array of the last file read; each element becomes one map in arraylist.
	 */
	JSONArray jsonarray;
	ListView listview;
	ListViewAdapter adapter;
	AndroidLDialog dialog ;
	ProgressDialog pd;
	EditText search;
	ConnectionDetector cd;
	AlertDialog.Builder builder;
	/**
	 * Full list of entries, replaced by a new list on each DownloadJSON run; row positions index
	 * into it when no filter is active.
	 */
	ArrayList<HashMap<String, String>> arraylist;
	ArrayList<HashMap<String, String>> data;
	/**
	 * Null while the full list is shown, otherwise the current filter matches; the search-mode
	 * click handler picks whichever is active.
	 */
	ArrayList<HashMap<String, String>> searchResults;
	HashMap<String, String> map;
	HashMap<String, String> resultp = new HashMap<String, String>();
	/**
	 * These key values must stay equal to the literal keys that doInBackground puts into each map,
	 * since the click handlers read the maps through these fields.
	 */
	static String TITLEPSU = "title";
	static String USEPSU = "use";
	static String COSTPSU = "cost";
	static String URLPSU = "url";
	static String BRANDPSU = "brand";
	static String RETAILPSU = "retail";
	/**
	 * 1 reads only the stored file, 0 downloads and stores it first; only the refresh item assigns
	 * it, setting it to 0, so every later run downloads.
	 */
	int update = 1;
	/**
	 * Length of the query with all whitespace removed.
	 */
	int textLength;

	String searchString;
	/**
	 * Set by the search item; while true, onPrepareOptionsMenu hides search and refresh and adds
	 * the search field instead.
	 */
	Boolean canAddItem = false;
	Boolean menuReset =false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_main);

		ActionBar ab = getActionBar();
		ab.setIcon(R.drawable.blank);
		ab.setTitle("");

		// Looks up the platform's own action bar title view by name; a result of 0 or a missing
		// view skips the styling.
		int actionBarTitleId = Resources.getSystem().getIdentifier(
				"action_bar_title", "id", "android");
		if (actionBarTitleId > 0) {
			TextView title = (TextView) findViewById(actionBarTitleId);
			if (title != null) {
				title.setTextSize(17);
				title.setTextColor(Color.BLACK);
				title.setTypeface(Typeface.create("sans-serif-light",
						Typeface.NORMAL));
			}
		}
		// The list stays empty until this task finishes on the main thread.
		new DownloadJSON().execute();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Connectivity is checked each time the menu is prepared, so the search item is disabled
		// only while no connection is found.
		cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (!isInternetPresent) {
			menu.findItem(R.id.action_search).setEnabled(false);
		}

		if (canAddItem) {
			menu.findItem(R.id.action_search).setVisible(false);
			menu.findItem(R.id.action_refresh).setVisible(false);
			RelativeLayout rl = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.search_text, null);
			// The search_text layout is expected to have the EditText as its first child.
			search = (EditText) rl.getChildAt(0);
			ImageView closeButton =(ImageView) rl.findViewById(R.id.closesearch);
			closeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// the full list is shown again
					searchResults = null;
					// Rebinds the adapter to the unfiltered arraylist, so row positions match
					// arraylist again.
					adapter = new ListViewAdapter(corsair.this, arraylist);
					SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
					animationAdapter.setAbsListView(listview);
					listview.setAdapter(animationAdapter);
					menuReset=true;
					canAddItem = false;
					invalidateOptionsMenu();

					
				}
			});
			

			search.addTextChangedListener(filterTextWatcher);
			// Replaces the listener set in onPostExecute, so that while a filter is active a
			// position indexes into searchResults rather than arraylist.
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					resultp = (searchResults != null ? searchResults : arraylist).get(position);

					Intent psu = new Intent(corsair.this, gridview.class);
					SharedPreferences prefspsu = PreferenceManager.getDefaultSharedPreferences(corsair.this);
					SharedPreferences.Editor editorpsu = prefspsu.edit();
					editorpsu.putString("titlepsu", resultp.get(corsair.TITLEPSU));
					editorpsu.putString("costpsu", resultp.get(corsair.COSTPSU));
					editorpsu.putString("urlpsu", resultp.get(corsair.URLPSU));
					editorpsu.putString("usepsu", resultp.get(corsair.USEPSU));
					editorpsu.putString("brandpsu", resultp.get(corsair.BRANDPSU));
					editorpsu.putString("retailpsu", resultp.get(corsair.RETAILPSU));
					// commit writes synchronously, so the six values are saved before the next
					// screen starts and this one finishes.
					editorpsu.commit();
					startActivity(psu);
					finish();

				}
			});


			// Item id 1 carries the search layout as its action view and is always shown in the
			// action bar.
			menu.add(Menu.NONE, 1, 1, "Search")
			.setIcon(R.drawable.ic_action_search)
			.setActionView(rl)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);	
		}
		else{
			canAddItem=false;
		}
		// menuReset is set only by the close button, which also clears canAddItem. Because of that,
		// this branch rebuilds the default menu rather than the search view.
		if (menuReset){
			// Clearing and reinflating drops the added search item, leaving only the items from
			// R.menu.main.
			menu.clear();
			getMenuInflater().inflate(R.menu.main, menu);
			menuReset=false;
		}else{
			menuReset=false;
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean handled;
		switch (item.getItemId()) {
		case R.id.action_refresh:
			cd = new ConnectionDetector(getApplicationContext());
			Boolean isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				// Switches the task to download mode; the flag is not set back to 1.
				update = 0;
				new DownloadJSON().execute();
			}
			else{
				Toast.makeText(getApplicationContext(),
						"No network connection Detected", Toast.LENGTH_LONG)
						.show();
			}
			handled = true;
			break;
		case R.id.action_search:
			canAddItem = true;
			invalidateOptionsMenu();
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	// Loads the PSU list from the stored file, or downloads it first on refresh
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Blocks the screen with a custom progress layout; onPostExecute cancels it.
			pd = ProgressDialog.show(corsair.this, null, null);
			pd.setContentView(R.layout.pbar);	

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Create an array
				arraylist = new ArrayList<HashMap<String, String>>();
				if (update == 1) {
					// Retrieve JSON Objects

					jsonobject = JSONfunctions.getjsonfromfile("allpsu",
							getApplicationContext());
				} else if (update == 0) {
					// Fetches the file and stores it under "allpsu", then reads the stored copy
					// back in the same way as the update == 1 path.
					JSONfunctions
					.downloadandstorejson(
							"https://files.example/allpsu.txt",
							"allpsu", getApplicationContext());
					jsonobject = JSONfunctions.getjsonfromfile("allpsu",
							getApplicationContext());
				}
			} catch (Exception e) {
				Log.d("error", "array");
			}
			// nothing was read, leave the list empty
			if (jsonobject == null) {
				return null;
			}

			try {
				// Locate the array name in JSON
				jsonarray = jsonobject.getJSONArray("allpsu");

				for (int i = 0; i < jsonarray.length(); i++) {	
					map = new HashMap<String, String>();							
					// jsonobject is reused to hold each element in turn.
					jsonobject = jsonarray.getJSONObject(i);							
					// Retrive JSON Objects
					map.put("title", jsonobject.getString("title"));
					map.put("use", jsonobject.getString("use"));
					map.put("cost", jsonobject.getString("cost"));									
					map.put("url", jsonobject.getString("url"));
					map.put("brand", jsonobject.getString("brand"));
					// retail is optional: an entry without it gets "na" instead of stopping the
					// loop.
					try {
						map.put("retail", jsonobject.getString("retail"));
					}
					catch (Exception e) {
						map.put("retail", "na");
						Log.e("error", "egg");
						e.printStackTrace();
					}


					// Set the JSON Objects into the array
					arraylist.add(map);
				}
			} catch (JSONException e) {
				Log.d("Error", "JSON");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// Locate the listview in listview_main.xml
			listview = (ListView) findViewById(R.id.listview);
			// Pass the results into ListViewAdapter.java
			adapter = new ListViewAdapter(corsair.this,
					arraylist);

			// Wraps the adapter for the swing-in animation; setAbsListView links it to the list
			// before it is set as the list's adapter.
			SwingBottomInAnimationAdapter animationAdapter = 
					new SwingBottomInAnimationAdapter(adapter);

			// Assign the AnimationAdapter to the ListView

			animationAdapter.setAbsListView(listview);

			// Set the adapter to the ListView
			listview.setAdapter(animationAdapter);

			// Rows index straight into arraylist here, since no filter exists yet.
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					resultp = arraylist.get(position);

					Intent psu = new Intent(corsair.this, gridview.class);
					SharedPreferences prefspsu = PreferenceManager.getDefaultSharedPreferences(corsair.this);
					SharedPreferences.Editor editorpsu = prefspsu.edit();
					editorpsu.putString("titlepsu", resultp.get(corsair.TITLEPSU));
					editorpsu.putString("costpsu", resultp.get(corsair.COSTPSU));
					editorpsu.putString("urlpsu", resultp.get(corsair.URLPSU));
					editorpsu.putString("usepsu", resultp.get(corsair.USEPSU));
					editorpsu.putString("brandpsu", resultp.get(corsair.BRANDPSU));
					editorpsu.putString("retailpsu", resultp.get(corsair.RETAILPSU));
					editorpsu.commit();
					startActivity(psu);
					finish();

				}
			});
			// Close the progressdialog
			pd.cancel();
		}
	}


	/**
	 * Rebuilds searchResults from arraylist on every keystroke instead of narrowing the previous
	 * results.
	 */
	private TextWatcher filterTextWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			ListView listview = (ListView) findViewById(R.id.listview);
			EditText search = (EditText) findViewById(R.id.search_text);
			// Reads the query from the view with id search_text, not from the search field kept in
			// the search member.
			searchString=search.getText().toString();
			textLength=searchString.replaceAll("\\s", "").length();
			// Copying and then clearing leaves an empty list to collect this keystroke's matches.
			searchResults=new ArrayList<HashMap<String,String>>(arraylist);
			searchResults.clear();
			for(int i=0;i<arraylist.size();i++){
				String productTitle=arraylist.get(i).get("title");
				System.out.println("player name "+productTitle);
				// The query length leaves out its spaces and is compared with the raw title length,
				// so a title shorter than that is never matched.
				if(textLength<=productTitle.length()){
					// Matching ignores case and all whitespace; for example, query "AB 650"
					// becomes "ab650", which is contained in "ab650gold" from the title "Ab650
					// Gold".
					if(productTitle.toLowerCase().replaceAll("\\s","").contains(s.toString().toLowerCase().replaceAll("\\s",""))){
						searchResults.add(arraylist.get(i));
						System.out.println("the array list is "+ arraylist.get(i));
						// The adapter is rebuilt after each match, so after the loop it shows
						// every match found.
						adapter=new ListViewAdapter(getApplicationContext(), searchResults);
						SwingBottomInAnimationAdapter animationAdapter = 
								new SwingBottomInAnimationAdapter(adapter);
						animationAdapter.setAbsListView(listview);
						listview.setAdapter(animationAdapter);
					}
				}
			}
			// With no match, a centred toast appears and the list is bound to the empty results.
			if(searchResults.isEmpty()){
				Toast toast= Toast.makeText(getApplicationContext(), "No Products Found",Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				adapter=new ListViewAdapter(getApplicationContext(), searchResults);
				SwingBottomInAnimationAdapter animationAdapter = 
						new SwingBottomInAnimationAdapter(adapter);
				animationAdapter.setAbsListView(listview);
				listview.setAdapter(animationAdapter);
			}

			// adapter was reassigned in this call in both cases above, since either a match or the
			// empty branch sets it.
			adapter.notifyDataSetChanged();

		}

		// Only logs; filtering happens in onTextChanged.
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			System.out.println("before changed");
		}

		// Only logs; no work is done after the text changes.
		public void afterTextChanged(Editable s) {
			System.out.println("after changed");
		}
	};


}
