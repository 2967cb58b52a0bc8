/*
 * Shows a list of hard-drive products read from a stored JSON file, with refresh and search
 * actions in the action bar. onCreate starts DownloadJSON, which fills arraylist off the UI thread
 * (downloading and storing the file first when update is 0), and onPostExecute binds that list to
 * the ListView through an animated adapter. Choosing search sets canAddItem and invalidates the
 * menu, so onPrepareOptionsMenu swaps in a search field whose TextWatcher filters arraylist into
 * searchResults. Tapping a row copies its fields into default SharedPreferences under keys ending
 * in "hdd", opens gridview and finishes this activity.
 */
package com.galsaren.json.pcbuilder.storage;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class hdd extends Activity {
	/**
	 * Row last tapped; its values are copied into SharedPreferences before gridview starts.
	 */
	HashMap<String, String> resultp = new HashMap<String, String>();
	/**
	 * Null while the full list is shown; the watcher fills it, and the search-mode click listener
	 * reads from it when it is non-null so a tapped position matches the filtered rows.
	 */
	ArrayList<HashMap<String, String>> searchResults;

	// List view
	ListView listview;

	// Listview Adapter
	ListViewAdapter adapter;

	// Search EditText
	EditText search;
	String searchString;
	/**
	 * Set by the close button so the next onPrepareOptionsMenu clears the menu and re-inflates the
	 * main one, removing the search field.
	 */
	Boolean menuReset = false;
	/**
	 * True after the search action is chosen; onPrepareOptionsMenu then hides search and refresh
	 * and adds the search field.
	 */
	Boolean canAddItem = false;
	
	// ArrayList for Listview
	ArrayList<HashMap<String, String>> arraylist;

	// used for search
	int textLength;

	// JSON Node names
	static String TITLEHDD = "title";
	/**
	 * Map keys for each row; they equal the JSON field names read in doInBackground.
	 */
	static String USEHDD = "use";
	static String COSTHDD = "cost";
	static String URLHDD = "url";
	static String BRANDHDD = "brand";
	static String RETAILHDD = "retail";

	// JSON objects
	JSONObject jsonobject;
	JSONArray jsonarray;

	ConnectionDetector cd;

	/**
	 * 1 makes DownloadJSON read the stored file only; the refresh action sets 0 so the next run
	 * downloads and stores the file before reading it.
	 */
	int update = 1;

	ArrayList<HashMap<String, String>> data;
	HashMap<String, String> map;
	ProgressDialog pd;

	AlertDialog.Builder builder;

	AndroidLDialog dialog;

	private MenuItem refreshMenuItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_main);
		
		ActionBar ab = getActionBar();
		ab.setIcon(R.drawable.blank); 
		ab.setTitle("");
		
		// Looks up the platform's action bar title view by name; getIdentifier returns 0 when no
		// such id exists, and the styling is then skipped.
		int actionBarTitle = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
		if(actionBarTitle > 0) 
		{
		    TextView title = (TextView)findViewById(actionBarTitle);
		    if(title != null){
		        title.setTextSize(17.0f);
		        title.setTextColor(Color.BLACK);
		        title.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
		    }
		}
		
		// The list is loaded from the stored file on every create, because update starts at 1.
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
		// Disable search when there is no connection
		cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		// Without a connection the search item stays in the menu but is disabled.
		if (isInternetPresent == false) {
			menu.findItem(R.id.action_search).setEnabled(false);
		}

		if (canAddItem == true) {
			menu.findItem(R.id.action_search).setVisible(false);
			menu.findItem(R.id.action_refresh).setVisible(false);
			LayoutInflater inflater0 = (LayoutInflater) this
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			RelativeLayout rl = (RelativeLayout) inflater0.inflate(
					R.layout.search_text, null);
			// The cast relies on the EditText being the first child of the search_text layout.
			search = (EditText) rl.getChildAt(0);
			

			ImageView closeButton = (ImageView) rl.findViewById(R.id.closesearch);
			closeButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// the full list is shown again
					searchResults = null;
					// Closing the search rebinds the unfiltered arraylist and clears
					// searchResults, so later taps index the full list again.
					adapter = new ListViewAdapter(hdd.this, arraylist);
					SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
					animationAdapter.setAbsListView(listview);
					listview.setAdapter(animationAdapter);
					menuReset = true;
					canAddItem = false;
					// Triggers onPrepareOptionsMenu, where menuReset now restores the main menu.
					invalidateOptionsMenu();
				}
			});

			search.addTextChangedListener(filterTextWatcher);
			// Replaces the listener set in onPostExecute; that one always indexes arraylist, which
			// would open the wrong row while a filter is shown.
			listview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					resultp = (searchResults != null ? searchResults : arraylist).get(position);

					Intent searchGo = new Intent(hdd.this, gridview.class);
					
					SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(hdd.this);
					Editor edit = sharedPrefs.edit();
					edit.putString("titlehdd", resultp.get(TITLEHDD));
					edit.putString("costhdd", resultp.get(COSTHDD));
					edit.putString("urlhdd", resultp.get(URLHDD));
					edit.putString("usehdd", resultp.get(USEHDD));
					edit.putString("brandhdd", resultp.get(BRANDHDD));
					edit.putString("retailhdd", resultp.get(RETAILHDD));
					edit.commit();
					startActivity(searchGo);
					finish();
				}
			});

			// The search layout becomes the action view of a new item with id 1, so the field sits
			// in the action bar.
			menu.add(Menu.NONE, 1, 1, "Search")
					.setIcon(R.drawable.ic_action_search)
					.setActionView(rl)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		} else {
			canAddItem = false;
		}
		// Clearing and re-inflating drops the added search item and brings back the hidden search
		// and refresh items.
		if (menuReset == true) {
			menu.clear();
			getMenuInflater().inflate(R.menu.main, menu);
			menuReset = false;
		} else {
			menuReset = false;
		}
		return super.onPrepareOptionsMenu(menu);
	}

	private TextWatcher filterTextWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The views are looked up by id on every change rather than taken from the fields.
			ListView listview = (ListView) findViewById(R.id.listview);
			EditText search = (EditText) findViewById(R.id.search_text);
			searchString = search.getText().toString();
			textLength = searchString.replaceAll("\\s", "").length();
			// Copying then clearing yields an empty list; matches are added to it below.
			searchResults = new ArrayList<HashMap<String, String>>(arraylist);
			searchResults.clear();
			for (int i = 0; i < arraylist.size(); i++) {
				String productTitle = arraylist.get(i).get("title");
				System.out.println("player name " + productTitle);

				// Matching ignores case and whitespace: "wd blue" matches "WD Blue 1TB", because
				// "wdblue" occurs in "wdblue1tb". The length check compares the typed text without
				// its spaces with the title. An empty query matches every title.
				if (textLength <= productTitle.length()) {
					if (productTitle.toLowerCase()
							.replaceAll("\\s", "")
							.contains(s.toString().toLowerCase().replaceAll("\\s", ""))) {
						searchResults.add(arraylist.get(i));
						System.out.println("the array list is "
								+ arraylist.get(i));
						// The adapter is rebuilt after each match, so with three matches three
						// adapters are built and the last one shows all three.
						adapter = new ListViewAdapter(getApplicationContext(),
								searchResults);
						SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
								adapter);
						swingBottomInAnimationAdapter.setAbsListView(listview);
						listview.setAdapter(swingBottomInAnimationAdapter);
					}
				}
			}
			// When nothing matched, the list is bound to the empty results so no stale rows stay
			// visible, and a toast reports it.
			if (!searchResults.isEmpty()) {
			} else {
				
					Toast toast = Toast.makeText(getApplicationContext(),
							"No Products Found", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				adapter = new ListViewAdapter(getApplicationContext(),
						searchResults);
				SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
						adapter);
				swingBottomInAnimationAdapter.setAbsListView(listview);
				listview.setAdapter(swingBottomInAnimationAdapter);
			}
			// adapter always exists here, because either a match or the empty branch has just
			// assigned it.
			adapter.notifyDataSetChanged();

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			System.out.println("before changed");
		}

		public void afterTextChanged(Editable s) {
			System.out.println("after changed");
		}

	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_refresh:
			// Refresh downloads only when a connection is present; otherwise it shows a toast and
			// keeps the current list.
			cd = new ConnectionDetector(getApplicationContext());
			Boolean isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				// From now on every DownloadJSON run in this activity downloads first, since
				// nothing shown sets update back to 1.
				update = 0;
				new DownloadJSON().execute();
			} else {
				Toast.makeText(getApplicationContext(),
						"No network connection Detected", Toast.LENGTH_LONG).show();
			}
			return true;
		case R.id.action_search:
			// The search field is built in onPrepareOptionsMenu, which invalidateOptionsMenu
			// causes to run.
			canAddItem = true;
			invalidateOptionsMenu();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	// Download JSON file AsyncTask
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			pd = ProgressDialog.show(hdd.this, null,
					null);
			pd.setContentView(R.layout.pbar);

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Create an array
			try{
			// The list is replaced before reading, so a failed read or parse leaves it empty or
			// partly filled rather than keeping old rows.
			arraylist = new ArrayList<HashMap<String, String>>();
			if (update == 1)
			// Load the stored JSON
			{
				// The stored copy is named "allhdd", the same name the download step writes to.
				jsonobject = JSONfunctions
						.getjsonfromfile("allhdd", getApplicationContext());
			} else if (update == 0) {
				// download the JSON and store it
				JSONfunctions
						.downloadandstorejson(
								"https://files.example/pcbuilder/allhdd.txt",
								"allhdd", getApplicationContext());

				// load the JSON from the storage
				jsonobject = JSONfunctions.getjsonfromfile("allhdd",
						getApplicationContext());
			}
			} catch(Exception e){
				// Read or download failures are only logged; the null check below then ends the
				// task.
				Log.d("error", "array");
			}
			// nothing was read, leave the list empty
			if (jsonobject == null) {
				return null;
			}
			try {
				// Locate the array name in JSON
				jsonarray = jsonobject.getJSONArray("allhdd");

				for (int i = 0; i < jsonarray.length(); i++) {
					map = new HashMap<String, String>();
					jsonobject = jsonarray.getJSONObject(i);
					// Retrive JSON Objects
					map.put("title", jsonobject.getString("title"));
					map.put("use", jsonobject.getString("use"));
					map.put("cost", jsonobject.getString("cost"));
					map.put("url", jsonobject.getString("url"));
					map.put("brand", jsonobject.getString("brand"));
					// Retail is optional: a missing value is stored as "na" and the loop goes on.
					try{
					map.put("retail", jsonobject.getString("retail"));
					} catch(Exception e){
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
			adapter = new ListViewAdapter(hdd.this, arraylist);
			// The animation wrapper needs the ListView set on it before it is given to the list.
			SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
					adapter);
			swingBottomInAnimationAdapter.setAbsListView(listview);
			listview.setAdapter(swingBottomInAnimationAdapter);
			listview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Indexes arraylist directly; this listener is only active while the full list
					// is shown.
					resultp = arraylist.get(position);

					Intent searchGo = new Intent(hdd.this, gridview.class);
					
					SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(hdd.this);
					Editor edit = sharedPrefs.edit();
					edit.putString("titlehdd", resultp.get(TITLEHDD));
					edit.putString("costhdd", resultp.get(COSTHDD));
					edit.putString("urlhdd", resultp.get(URLHDD));
					edit.putString("usehdd", resultp.get(USEHDD));
					edit.putString("brandhdd", resultp.get(BRANDHDD));
					edit.putString("retailhdd", resultp.get(RETAILHDD));
					// commit writes synchronously, so the values are saved before gridview starts.
					edit.commit();
					startActivity(searchGo);
					// Finishing removes this list from the back stack once a drive is chosen.
					finish();

				}

			});

			// Close the progressdialog
			pd.cancel();
		}
	}
}
