/*
 * Shows a list of mid-tower cabinets read from a stored JSON file, lets the user filter it by
 * title from a search field in the action bar, and hands the chosen entry to the gridview screen.
 * DownloadJSON fills arraylist off the UI thread, and onPostExecute binds it to the ListView with
 * a click handler. A click copies the entry's fields into the default SharedPreferences under keys
 * ending in "cab", starts gridview and finishes. Search mode is driven by the canAddItem and
 * menuReset flags, which onPrepareOptionsMenu reads on each pass started by invalidateOptionsMenu.
 * filterTextWatcher rebuilds searchResults, and the search-mode click handler reads positions from
 * that list while it is non-null.
 */
package com.galsaren.json.pcbuilder.cabinet;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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

public class midtower extends Activity {
	/**
	 * Full list of cabinet entries. Each DownloadJSON run replaces it, and both the filter and the
	 * default click handler index into it.
	 */
	ArrayList<HashMap<String, String>> arraylist;
	ListViewAdapter adapter;
	JSONObject jsonobject;
	JSONArray jsonarray;
	ProgressDialog pd;
	AlertDialog.Builder builder;
	ListView listview;
	HashMap<String, String> map;
	EditText search;
	/**
	 * Filtered entries. It is null while the full list is shown, and the close button resets it to
	 * null.
	 */
	ArrayList<HashMap<String, String>> searchResults;
	String searchString;
	int textLength;
	HashMap<String, String> resultp = new HashMap<String, String>();
	ConnectionDetector cd;
	AndroidLDialog dialog;
	/**
	 * 1 means read only the stored file; 0 means download, store, then read. A refresh sets 0, and
	 * nothing in this class sets it back to 1.
	 */
	int update = 1;
	/**
	 * Set by the search action; the next menu pass then adds the search field to the action bar.
	 */
	Boolean canAddItem = false;
	/**
	 * One-shot request for the next menu pass to clear the menu and inflate the default one.
	 */
	Boolean menuReset = false;
	// HashMap keys of a cabinet entry
	static String TITLECAB2 = "title";
	static String USECAB2 = "use";
	static String COSTCAB2 = "cost";
	static String URLCAB2 = "url";
	static String BRANDCAB2 = "brand";
	static String RETAILCAB = "retail";
	
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_main);
		ActionBar ab = getActionBar();
		ab.setIcon(R.drawable.blank);
		ab.setTitle("");
		// Looks up the platform's action bar title view by resource name. If the id is 0 or no
		// view is found, the title keeps its default styling.
		int actionBarTitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");

		if (actionBarTitleId > 0) {
		    TextView title = (TextView) findViewById(actionBarTitleId);
		    if (title != null) {
		    	title.setTextSize(17);
		    	title.setTextColor(Color.BLACK);
		    	title.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));		        
		    }
		}
		// Execute DownloadJSON AsyncTask
		new DownloadJSON().execute();
	}

	// DownloadJSON AsyncTask
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			pd = ProgressDialog.show(midtower.this, null,null);
			// Replaces the dialog body with the pbar layout. onPostExecute cancels this same pd
			// once the list is bound.
			pd.setContentView(R.layout.pbar);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Create an array
			try {
				// A fresh list on each run, so a refresh replaces the entries instead of appending
				// duplicates.
				arraylist = new ArrayList<HashMap<String, String>>();
				if (update == 1) {
					jsonobject = JSONfunctions.getjsonfromfile("midtower",
							getApplicationContext());
				} else if (update == 0) {
					// The download is stored under the name "midtower", and the same name is then
					// read back. Any exception from either path is only logged.
					JSONfunctions
							.downloadandstorejson(
									"https://pcbuilder.example/midtower.txt",
									"midtower",
									

									getApplicationContext());
					// Read the stored JSON back from the file
					jsonobject = JSONfunctions.getjsonfromfile("midtower",
							getApplicationContext());
				}
			} catch (Exception e) {
				Log.d("error", "array");
			}
			// nothing was read, leave the list empty
			if (jsonobject == null) {
				// onPostExecute still runs after this return and binds the empty list.
				return null;
			}
			try {
				// Locate the array name in JSON
				jsonarray = jsonobject.getJSONArray("midtower");

				// Each array element becomes one map whose keys match the static key constants
				// used by the click handlers.
				for (int i = 0; i < jsonarray.length(); i++) {
					map = new HashMap<String, String>();
					jsonobject = jsonarray.getJSONObject(i);
					// Retrieve JSON Objects
					map.put("title", jsonobject.getString("title"));
					map.put("use", jsonobject.getString("use"));
					map.put("cost", jsonobject.getString("cost"));
					map.put("url", jsonobject.getString("url"));
					map.put("brand", jsonobject.getString("brand"));
					// getString throws when "retail" is missing, so such entries get "na" and are
					// still listed.
					try {
						map.put("retail", jsonobject.getString("retail"));
					} catch (Exception e) {
						map.put("retail", "na");
						Log.e("error", "egg");
						e.printStackTrace();
					}
					arraylist.add(map);
				}
			} catch (JSONException e) {
				// A missing title, use, cost, url or brand ends the loop here. Entries added
				// before the failing one stay in the list.
				Log.d("Error", "JSON");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// Locate the listview in listview_main.xml
			listview = (ListView) findViewById(R.id.listview);
			// Pass the results into ListViewAdapter.java
			adapter = new ListViewAdapter(midtower.this, arraylist);
			// Wraps the adapter so rows swing in from the bottom. setAbsListView attaches the
			// animation to this ListView.
			SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
			animationAdapter.setAbsListView(listview);
			
			// Set the adapter to the ListView
			listview.setAdapter(animationAdapter);
			// Positions index arraylist directly, which matches only while the unfiltered list is
			// shown. Search mode installs its own handler.
			listview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// Get the position
					resultp = arraylist
							.get(position);
					// Pass the selected cabinet to gridview through the preferences
					Intent cab2 = new Intent(midtower.this, gridview.class);
					// The intent carries no extras; the selection travels through the default
					// preferences instead.
					SharedPreferences cab1 = PreferenceManager
							.getDefaultSharedPreferences(midtower.this);
					SharedPreferences.Editor edit = cab1.edit();
					edit.putString("titlecab", resultp.get(TITLECAB2));
					edit.putString("costcab", resultp.get(COSTCAB2));
					edit.putString("urlcab", resultp.get(URLCAB2));
					edit.putString("usecab", resultp.get(USECAB2));
					edit.putString("brandcab", resultp.get(BRANDCAB2));
					edit.putString("retailcab", resultp.get(RETAILCAB));
					// commit writes synchronously, so the values are stored before gridview
					// starts.
					edit.commit();
					// Start gridview class
					startActivity(cab2);

					// Closes this list, so returning from gridview does not land back on it.
					finish();

				}
			});
			// Close the progressdialog
			pd.cancel();

		}
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// With no connection the search item is disabled for this pass.
		cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent == false) {
			menu.findItem(R.id.action_search).setEnabled(false);
		}

		if (canAddItem) {
			// In search mode the search and refresh items are hidden, and a new item whose action
			// view is the search layout takes their place.
			menu.findItem(R.id.action_search).setVisible(false);
			menu.findItem(R.id.action_refresh).setVisible(false);
			// Set an EditText view to get user input
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			RelativeLayout rl = (RelativeLayout) inflater.inflate(
					R.layout.search_text, null);
			// Relies on the EditText being the first child of the search_text layout.
			search = (EditText) rl.getChildAt(0);
			final ImageView closeButton = (ImageView) rl.findViewById(R.id.closesearch);
			closeButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// the full list is shown again
					searchResults = null;
					// Rebinds the full arraylist to undo any filtering.
					adapter = new ListViewAdapter(midtower.this, arraylist);
					SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
					animationAdapter.setAbsListView(listview);
					listview.setAdapter(animationAdapter);
					// menuReset makes the next menu pass clear the menu and inflate the default one
					// again, which removes the search field.
					menuReset = true;
					canAddItem = false;
					invalidateOptionsMenu();
				}
			});
			search.addTextChangedListener(filterTextWatcher);
			// Replaces the default click handler, so positions map into searchResults while a
			// filter is active.
			listview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Get the position
					resultp = (searchResults != null ? searchResults : arraylist)
							.get(position);
					// Pass the selected cabinet to gridview through the preferences
					Intent cab2 = new Intent(midtower.this, gridview.class);
					SharedPreferences cab1 = PreferenceManager
							.getDefaultSharedPreferences(midtower.this);
					SharedPreferences.Editor edit = cab1.edit();
					edit.putString("titlecab", resultp.get(TITLECAB2));
					edit.putString("costcab", resultp.get(COSTCAB2));
					edit.putString("urlcab", resultp.get(URLCAB2));
					edit.putString("usecab", resultp.get(USECAB2));
					edit.putString("brandcab", resultp.get(BRANDCAB2));
					edit.putString("retailcab", resultp.get(RETAILCAB));
					edit.commit();
					// Start gridview class
					startActivity(cab2);
					finish();
				}
			});

			// Item id 1 shows the inflated search layout and is always displayed in the action
			// bar.
			menu.add(Menu.NONE, 1, 1, "Search").setIcon(R.drawable.ic_action_search)
					.setActionView(rl)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		} else {
			canAddItem = false;
		}

		// menuReset is a one-shot flag and is reset on every pass.
		if (menuReset == true) {
			// Clearing after the branch above throws away any item added in this pass and restores
			// the default menu.
			menu.clear();
			getMenuInflater().inflate(R.menu.main, menu);
			menuReset = false;
		} else {
			menuReset = false;
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_search:
			// Only sets the flag; the search field appears when the invalidated menu is prepared
			// again.
			canAddItem = true;
			invalidateOptionsMenu();
			return true;

		case R.id.action_refresh:
			cd = new ConnectionDetector(getApplicationContext());
			Boolean isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				// From now on every load in this activity downloads before reading.
				update = 0;
				// A new task instance is needed because an AsyncTask can execute only once.
				new DownloadJSON().execute();
			} else {
				Toast.makeText(getApplicationContext(),
						"No network connection Detected", Toast.LENGTH_LONG)
						.show();
			}
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private TextWatcher filterTextWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Get the list view
			ListView listview = (ListView) findViewById(R.id.listview);
			// Reads the field by id from the activity view rather than through the search field
			// member.
			EditText search = (EditText) findViewById(R.id.search_text);
			searchString = search.getText().toString();
			// An empty or all-space query gives length 0. Every title then contains "", so all
			// entries match again, now held in searchResults.
			textLength = searchString.replaceAll("\\s", "").length();
			// Copying and then clearing leaves an empty list that is refilled below.
			searchResults = new ArrayList<HashMap<String, String>>(arraylist);
			searchResults.clear();
			for (int i = 0; i < arraylist.size(); i++) {
				String productTitle = arraylist.get(i).get("title");
				System.out.println("player name " + productTitle);
				// Matching ignores case and all whitespace. For example, typing "nzx t" matches
				// "NZXT H510", because "nzxt" is in "nzxth510". The length check counts the typed
				// text without its spaces.
				if (textLength <= productTitle.length()) {
					if (productTitle
							.toLowerCase()
							.replaceAll("\\s", "")
							.contains(
									s.toString().toLowerCase()
											.replaceAll("\\s", ""))) {
						// The adapter and list binding are rebuilt on every match. With 3 matches
						// this happens three times, and the last binding stays.
						searchResults.add(arraylist.get(i));
						System.out.println("the array list is "
								+ String.valueOf(arraylist.get(i)));

						// Pass the results into ListViewAdapter.java
						adapter = new ListViewAdapter(getApplicationContext(),
								searchResults);
						// Set the adapter to the ListView
						SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(
								adapter);
						animationAdapter.setAbsListView(listview);
						listview.setAdapter(animationAdapter);
					}
				}
			}
			// With no match, a centered toast is shown and an empty list is bound, so the previous
			// results do not remain visible.
			if (searchResults.isEmpty()) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"No Products Found", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				adapter = new ListViewAdapter(getApplicationContext(),
						searchResults);
				SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(
						adapter);
				animationAdapter.setAbsListView(listview);
				listview.setAdapter(animationAdapter);
			}
			// Notifies whichever adapter was bound last, whether it came from the match loop or
			// the empty-result branch.
			adapter.notifyDataSetChanged();
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Logs only; filtering happens in onTextChanged.
			System.out.println("before changed");
		}

		public void afterTextChanged(Editable s) {
			// Logs only.
			System.out.println("after changed");
		}
	};
}
