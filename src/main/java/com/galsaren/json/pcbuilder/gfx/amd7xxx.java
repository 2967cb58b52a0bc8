/*
 * Loads a list of product entries, each with title, use, cost, url, brand and retail, from a
 * stored JSON file on a background task. It shows them in an animated list and lets the user
 * filter them by title from a search field placed in the action bar. arraylist holds the full list
 * and searchResults the filtered subset, or null when no filter is active. The canAddItem and
 * menuReset flags, followed by invalidateOptionsMenu, decide what onPrepareOptionsMenu builds.
 * Tapping an entry copies its fields into the default SharedPreferences, starts gridview and
 * finishes this activity.
 */
package com.galsaren.json.pcbuilder.gfx;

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

public class amd7xxx extends Activity {
	ProgressDialog pd;
	ListView listview;
	ListViewAdapter adapter;
	EditText search;
	String searchString;
	int textLength;
	AndroidLDialog dialog;
	/**
	 * These key names match both the JSON field names read in doInBackground and the preference
	 * keys written on a tap.
	 */
	static String TITLE7XXX = "title";
	static String USE7XXX = "use";
	static String COST7XXX = "cost";
	static String URL7XXX = "url";
	static String BRAND7XXX = "brand";
	static String RETAILGFX = "retail";
	/**
	 * Full list, replaced on every load; row positions index into it while no filter is active.
	 */
	ArrayList<HashMap<String, String>> arraylist;
	/**
	 * Null while the full list is shown, otherwise the subset the list currently displays, in the
	 * same row order.
	 */
	ArrayList<HashMap<String, String>> searchResults;
	HashMap<String, String> resultp = new HashMap<String, String>();
	ArrayList<HashMap<String, String>> data;
	HashMap<String, String> map;
	JSONObject jsonobject;
	JSONArray jsonarray;
	/**
	 * 1 reads only the stored file, as on the first load; refresh sets it to 0 so the file is
	 * downloaded and stored first, and it stays 0 for every later load.
	 */
	int update = 1;
	/**
	 * canAddItem is set by the search action and asks the next menu preparation for the search
	 * field; menuReset is set by the close button and asks it to restore the default menu.
	 */
	Boolean canAddItem = false, menuReset = false;
	ConnectionDetector cd;
	AlertDialog.Builder builder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_main);
		ActionBar ab = getActionBar();
		ab.setIcon(R.drawable.blank);
		ab.setTitle("");
		// Looks up the platform's action bar title view by name; getIdentifier returns 0 when no
		// such id exists, hence the guard.
		int actionBarTitleId = Resources.getSystem().getIdentifier(
				"action_bar_title", "id", "android");
		if (actionBarTitleId > 0) {
			TextView title = (TextView) findViewById(actionBarTitleId);
			if (title != null) {
				title.setTextSize(17);
				title.setTextColor(Color.BLACK);
				title.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
			}
		}
		// The first load runs with update still at 1, so it reads the stored file without a
		// network connection.
		new DownloadJSON().execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	// highlight search text to put on the action bar on click

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The connection is checked on each menu preparation, so the search item is only disabled
		// while offline.
		cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (!isInternetPresent) {
			menu.findItem(R.id.action_search).setEnabled(false);
		}
		// The search and refresh items are hidden and an extra item whose action view is the
		// search field is added.
		if (canAddItem) {
			menu.findItem(R.id.action_search).setVisible(false);
			menu.findItem(R.id.action_refresh).setVisible(false);
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			RelativeLayout rl = (RelativeLayout) inflater.inflate(
					R.layout.search_text, null);
			// Relies on the EditText being the first child of the inflated layout.
			search = (EditText) rl.getChildAt(0);
			ImageView closeButton = (ImageView) rl.findViewById(R.id.closesearch);
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// the full list is shown again
					searchResults = null;
					adapter = new ListViewAdapter(amd7xxx.this, arraylist);
					SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
					animationAdapter.setAbsListView(listview);
					listview.setAdapter(animationAdapter);
					// menuReset makes the next menu preparation clear the search field and restore the
					// normal menu.
					menuReset = true;
					canAddItem = false;
					invalidateOptionsMenu();

				}

			});
			search.addTextChangedListener(filterTextWatcher);
			// Replaces the listener set in onPostExecute so that taps resolve against whichever
			// list is displayed.
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Example: if a filter leaves two entries and row 1 is tapped, the entry comes
					// from searchResults.get(1), not from arraylist.get(1).
					resultp = (searchResults != null ? searchResults : arraylist).get(position);
					Intent amdgfx3 = new Intent(amd7xxx.this, gridview.class);
					SharedPreferences gfx2 = PreferenceManager
							.getDefaultSharedPreferences(amd7xxx.this);
					SharedPreferences.Editor edit = gfx2.edit();
					edit.putString("title", resultp.get(amd7xxx.TITLE7XXX));
					edit.putString("cost", resultp.get(amd7xxx.COST7XXX));
					edit.putString("url", resultp.get(amd7xxx.URL7XXX));
					edit.putString("use", resultp.get(amd7xxx.USE7XXX));
					edit.putString("brand", resultp.get(amd7xxx.BRAND7XXX));
					edit.putString("retail", resultp.get(amd7xxx.RETAILGFX));
					// commit writes synchronously, so the values are stored before the next
					// activity is started.
					edit.commit();
					startActivity(amdgfx3);
					finish();
				}

			});
			// Item id 1 and order 1; this item exists only until the menu is cleared and
			// reinflated.
			menu.add(Menu.NONE, 1, 1, "Search")
					.setIcon(R.drawable.ic_action_search)
					.setActionView(rl)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		} else {
			canAddItem = false;
		}
		// menuReset is cleared after each preparation, so the reset happens only once per close click.
		if (menuReset) {
			// Clearing drops the added search item, and reinflating brings back the default search
			// and refresh items.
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
		// Handle action bar item clicks here.
		boolean result;
		switch (item.getItemId()) {
		case R.id.action_refresh:
			cd = new ConnectionDetector(getApplicationContext());
			Boolean isInternetPresent = cd.isConnectingToInternet();
			// Offline, only a toast is shown and the current list stays as it is.
			if (isInternetPresent) {
				update = 0;
				new DownloadJSON().execute();
			} else {
				Toast.makeText(getApplicationContext(),
						"No network connection Detected",
						Toast.LENGTH_LONG).show();
			}
			result = true;
			break;
		case R.id.action_search:
			// The search field itself is built in onPrepareOptionsMenu, which
			// invalidateOptionsMenu triggers.
			canAddItem = true;
			invalidateOptionsMenu();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * onPreExecute shows a progress dialog, doInBackground fills arraylist off the UI thread, and
	 * onPostExecute binds the list and dismisses the dialog.
	 */
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		private DownloadJSON() {
			super();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			pd = ProgressDialog.show(amd7xxx.this, null, null);
			pd.setContentView(R.layout.pbar);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Create an array to populate the data
			try {
				// A fresh list on each run, so a refresh replaces entries instead of appending
				// duplicates.
				arraylist = new ArrayList<HashMap<String, String>>();
				if (update == 1) {
					jsonobject = JSONfunctions.getjsonfromfile("amdgfx7xxx",
							getApplicationContext());

				} else if (update == 0) {
					String url = "https://data.example/amdgfx7xxx.txt";
					String filename = "amdgfx7xxx";
					JSONfunctions.downloadandstorejson(url, filename,
							getApplicationContext());
					jsonobject = JSONfunctions.getjsonfromfile("amdgfx7xxx",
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
				// Expects a top-level object holding the array under the key "amdgfx7xxx".
				jsonarray = jsonobject.getJSONArray("amdgfx7xxx");
				for (int i = 0; i < jsonarray.length(); i++) {
					map = new HashMap<String, String>();
					// jsonobject is reused for the current element.
					jsonobject = jsonarray.getJSONObject(i);
					// Retrive data from json nodes
					map.put("title", jsonobject.getString("title"));
					// getString throws when a key is missing, which ends the loop at that element;
					// entries already added are kept.
					map.put("use", jsonobject.getString("use"));
					map.put("cost", jsonobject.getString("cost"));
					map.put("url", jsonobject.getString("url"));
					map.put("brand", jsonobject.getString("brand"));
					// retail is optional: a missing value becomes "na" and the loop continues.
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
				Log.d("Error", "JSON");
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// listview is first assigned here, after the first load completes; the close button
			// and the search use this field.
			listview = (ListView) findViewById(R.id.listview);
			adapter = new ListViewAdapter(amd7xxx.this, arraylist);
			SwingBottomInAnimationAdapter animationAdapter1 = new SwingBottomInAnimationAdapter(
					adapter);
			animationAdapter1.setAbsListView(listview);
			listview.setAdapter(animationAdapter1);
			// This listener indexes arraylist directly, since no filter is active when it is set.
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					resultp = arraylist.get(position);
					Intent amdgfx3 = new Intent(amd7xxx.this, gridview.class);
					SharedPreferences gfx2 = PreferenceManager
							.getDefaultSharedPreferences(amd7xxx.this);
					SharedPreferences.Editor edit = gfx2.edit();
					edit.putString("title", resultp.get(amd7xxx.TITLE7XXX));
					edit.putString("cost", resultp.get(amd7xxx.COST7XXX));
					edit.putString("url", resultp.get(amd7xxx.URL7XXX));
					edit.putString("use", resultp.get(amd7xxx.USE7XXX));
					edit.putString("brand", resultp.get(amd7xxx.BRAND7XXX));
					edit.putString("retail", resultp.get(amd7xxx.RETAILGFX));
					edit.commit();
					startActivity(amdgfx3);
					finish();
				}

			});

			// Dismisses the dialog opened in onPreExecute.
			pd.cancel();
		}
	}

	/**
	 * On each text change it rebuilds searchResults from arraylist and rebinds the list.
	 */
	private TextWatcher filterTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			ListView listview = (ListView) findViewById(R.id.listview);
			EditText search = (EditText) findViewById(R.id.search_text);
			searchString = search.getText().toString();
			// Counts the query without whitespace, for example "R9 290" gives 5.
			textLength = searchString.replaceAll("\\s", "").length();
			// Copying and then clearing leaves an empty list ready for the matches.
			searchResults = new ArrayList<HashMap<String, String>>(arraylist);
			searchResults.clear();
			for (int i = 0; i < arraylist.size(); i++) {
				String productTitle = arraylist.get(i).get("title");
				System.out.println("player name " + productTitle);

				// Titles shorter than the query, spaces left out, are skipped before matching.
				if (textLength <= productTitle.length()) {
					// Matching ignores case and whitespace: query "R9 29" becomes "r929", which is
					// found in "r9290x", the form taken by the title "R9 290X".
					if (productTitle.toLowerCase()
							.replaceAll("\\s", "")
							.contains(s.toString().toLowerCase().replaceAll("\\s", ""))) {

						searchResults.add(arraylist.get(i));
						System.out.println("the array list is "
								+ arraylist.get(i));
						// The adapter is rebuilt after each match, so the last rebuild shows all
						// matches.
						adapter = new ListViewAdapter(getApplicationContext(),
								searchResults);
						SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(
								adapter);
						animationAdapter.setAbsListView(listview);
						listview.setAdapter(animationAdapter);
					}

				}

			}
			// With no match, an empty adapter is bound so the earlier rows disappear, and a toast
			// is shown.
			if (searchResults.isEmpty()) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"No Products Found", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				adapter = new ListViewAdapter(getApplicationContext(),
						searchResults);
				SwingBottomInAnimationAdapter animationAdapter1 = new SwingBottomInAnimationAdapter(
						adapter);
				animationAdapter1.setAbsListView(listview);
				listview.setAdapter(animationAdapter1);
			}
			// adapter is the most recently built adapter: the filtered one, the empty one, or the
			// earlier one when nothing was rebuilt.
			adapter.notifyDataSetChanged();

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Only logs; all filtering happens in onTextChanged.
			System.out.println("before changed");
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only logs as well.
			System.out.println("after changed");
		}
	};

}
