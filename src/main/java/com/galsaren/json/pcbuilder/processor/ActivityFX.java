/*
 * Shows a list of processor entries read from JSON, with a title search and a tap that hands the
 * chosen entry to gridview. onCreate starts DownloadJSON, which reads the cached "amdproc" file,
 * or downloads and stores it first after a refresh. It turns each array element into a string map
 * in arraylist, and onPostExecute binds that list to the ListView through an animated adapter. The
 * search field is built in onPrepareOptionsMenu once the search action sets canAddItem, and its
 * TextWatcher rebuilds searchResults. The selected entry reaches gridview as six keys in the
 * default SharedPreferences, and then this activity finishes.
 */
package com.galsaren.json.pcbuilder.processor;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class ActivityFX extends Activity {
	ConnectionDetector cd;

	AlertDialog.Builder builder;
	AndroidLDialog dialog;
	ArrayList<HashMap<String, String>> arraylist;
	ArrayList<HashMap<String, String>> data;
	/**
	 * Null means no filter is active; the search click listener uses this to choose between the
	 * filtered list and arraylist.
	 */
	ArrayList<HashMap<String, String>> searchResults;
	EditText search;
	String searchString;
	int textLength;


	JSONArray jsonarray;
	JSONObject jsonobject;
	/**
	 * These values must equal the literal map keys written in doInBackground, because clicks read
	 * each entry back through them.
	 */
	static String TITLEFX = "title";
	static String USEFX = "use";
	static String COSTFX = "cost";
	static String URLFX = "url";
	static String BRANDFX = "brand";
	static String RETAILPRO = "retail";

	ListView listview;

	ListViewAdapter adapter;

	HashMap<String, String> map;
	HashMap<String, String> resultp = new HashMap<String, String>();

	ProgressDialog pd;
	/**
	 * Value 1 reads only the stored file, and 0 downloads before reading. Only refresh assigns it,
	 * so after one refresh every later load in this activity downloads again.
	 */
	int update = 1;
	/**
	 * Set by the search action so that the next menu preparation swaps search and refresh for the
	 * inline search field.
	 */
	Boolean canAddItem = false;
	/**
	 * Set by the close button so that the next preparation clears the menu and inflates the
	 * original items again.
	 */
	Boolean menuReset = false;

	private MenuItem refreshMenuItem;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_main);
		ActionBar ab = getActionBar();
		ab.setTitle("");
		ab.setIcon(R.drawable.blank);
		new DownloadJSON().execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Connectivity is checked on each preparation; offline, search stays visible but disabled.
		cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (!isInternetPresent) {
			menu.findItem(R.id.action_search).setEnabled(false);
		}
		if (canAddItem) {
			menu.findItem(R.id.action_search).setVisible(false);
			menu.findItem(R.id.action_refresh).setVisible(false);

			LayoutInflater layoutInflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			RelativeLayout rl = (RelativeLayout) layoutInflator.inflate(
					R.layout.search_text, null);
			// Assumes the first child of the search layout is the EditText.
			search = (EditText) rl.getChildAt(0);
			ImageView closeButton = (ImageView) rl.findViewById(R.id.closesearch);
			closeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// the full list is shown again
					searchResults = null;
					adapter = new ListViewAdapter(ActivityFX.this, arraylist);
					SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
					animationAdapter.setAbsListView(listview);
					listview.setAdapter(animationAdapter);
					// Clearing canAddItem skips the search branch on the next pass, and menuReset
					// drops the added search item.
					menuReset = true;
					canAddItem = false;
					invalidateOptionsMenu();

				}
			});
			search.addTextChangedListener(filterTextWatcher);
			// Replaces the listener from onPostExecute, because positions in a filtered list do
			// not match indexes in arraylist.
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					resultp = (searchResults != null ? searchResults : arraylist).get(position);
					Intent amdfx = new Intent(ActivityFX.this, gridview.class);
					SharedPreferences prefs =
							PreferenceManager.getDefaultSharedPreferences(ActivityFX.this);
					SharedPreferences.Editor edit = prefs.edit();
					edit.putString("titleintel", resultp.get(TITLEFX));
					edit.putString("costintel", resultp.get(COSTFX));
					edit.putString("urlintel", resultp.get(URLFX));
					edit.putString("useintel", resultp.get(USEFX));
					edit.putString("brandintel", resultp.get(BRANDFX));
					edit.putString("retailintel", resultp.get(RETAILPRO));
					edit.commit();
					startActivity(amdfx);
					// Finishing removes this list from the back stack, so leaving gridview does
					// not return here.
					finish();


				}
			});
			// Item id 1 carries the inflated search layout as its action view, always shown in the
			// action bar.
			menu.add(Menu.NONE, 1, 1, "Search")
					.setIcon(R.drawable.ic_action_search)
					.setActionView(rl)
					.setShowAsAction(
							MenuItem.SHOW_AS_ACTION_ALWAYS);
		} else {
			canAddItem = false;
		}
		// When this is true canAddItem is already false, so clearing and inflating again restores
		// the menu as onCreateOptionsMenu built it.
		if (menuReset) {
			menu.clear();
			getMenuInflater().inflate(R.menu.main, menu);
			menuReset = false;
		} else {
			menuReset = false;
		}
		return super.onPrepareOptionsMenu(menu);
	}

	private TextWatcher filterTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			ListView listview = (ListView) findViewById(R.id.listview);
			EditText search = (EditText) findViewById(R.id.search_text);
			searchString = search.getText().toString();
			// Counts the typed text without whitespace, matching the whitespace-free comparison
			// below.
			textLength = searchString.replaceAll("\\s", "").length();
			// The copy is cleared at once, so each keystroke starts from a new empty list instead
			// of changing one an adapter already holds.
			searchResults = new ArrayList<HashMap<String, String>>(
					arraylist);
			searchResults.clear();
			for (int i = 0; i < arraylist.size(); i++) {
				String productTitle = arraylist.get(i).get(TITLEFX);
				System.out.println("player name " + productTitle);

				// Compares the typed length without spaces. Typing "a b" (length 2) skips any title
				// shorter than 2 characters.
				if (textLength <= productTitle.length()) {
					// compare the String in EditText with Names in the
					// ArrayList
					if (productTitle.toLowerCase()
							.replaceAll("\\s", "")
							.contains(s.toString().toLowerCase().replaceAll("\\s", ""))) {
						// if player name exists the result to ArrayList
						searchResults.add(arraylist.get(i));
						System.out.println("the array list is "
								+ arraylist.get(i));
						// Rebuilt on every match, but each adapter wraps the same searchResults
						// list, so the last one also shows matches added after it. For example,
						// with titles "FX 8350" and "A10", typing "fx8" compares "fx8350" with
						// "fx8" and matches only the first.
						adapter = new ListViewAdapter(getApplicationContext(), searchResults);
						SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(
								adapter);
						animationAdapter.setAbsListView(listview);
						listview.setAdapter(animationAdapter);
					}
				}
			}

			// With no matches an empty adapter is set, so rows from the previous text do not stay
			// on screen.
			if (searchResults.isEmpty()) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"No Products Found", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				adapter = new ListViewAdapter(getApplicationContext(), searchResults);
				SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(
						adapter);
				animationAdapter.setAbsListView(listview);
				listview.setAdapter(animationAdapter);
			}
			// adapter is set here either by a match or by the empty branch above.
			adapter.notifyDataSetChanged();
		}


		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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
			cd = new ConnectionDetector(getApplicationContext());
			Boolean isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				// Switches this and later loads to downloading before reading the file.
				update = 0;
				new DownloadJSON().execute();
			} else {
				Toast.makeText(getApplicationContext(),
						"No network connection Detected", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.action_search:
			// Only raises the flag; the search field is built when the menu is prepared again.
			canAddItem = true;
			invalidateOptionsMenu();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	private class DownloadJSON extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog uses the custom progress layout and is cancelled at the end of
			// onPostExecute.
			pd = ProgressDialog.show(ActivityFX.this, null, null);
			pd.setContentView(R.layout.pbar);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// A new list for each run makes a refresh replace the entries instead of appending
				// to them.
				arraylist = new ArrayList<HashMap<String, String>>();
				if (update == 1) {
					jsonobject = JSONfunctions.getjsonfromfile("amdproc",ActivityFX.this.getApplicationContext());
				} else if (update == 0) {
					String urlString = "https://files.example/u/00000000/amdproc.txt";
					JSONfunctions.downloadandstorejson(new String(urlString),
							"amdproc", getApplicationContext());
					jsonobject = JSONfunctions.getjsonfromfile(
							"amdproc", getApplicationContext());
				}
			} catch (Exception e) {
				Log.d("error", "array");
			}
			// nothing was read, leave the list empty
			if (jsonobject == null) {
				return null;
			}
			try {

				// The root object must hold the entries under the "amdproc" key.
				jsonarray = jsonobject.getJSONArray("amdproc");

				for (int i = 0; i < jsonarray.length(); i++) {
					map = new HashMap<String, String>();
					// jsonobject is reused for each element, so after the loop it holds the last
					// entry, not the root.
					jsonobject = jsonarray.getJSONObject(i);
					// Retrive JSON Objects
					map.put("title", jsonobject.getString("title"));
					map.put("use", jsonobject.getString("use"));
					map.put("cost", jsonobject.getString("cost"));
					map.put("url", jsonobject.getString("url"));
					map.put("brand", jsonobject.getString("brand"));

					// "retail" is optional; entries without it get "na" so the later
					// SharedPreferences write has a value.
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
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// listview is first assigned here, and the search branch of onPrepareOptionsMenu uses
			// it afterwards.
			listview = (ListView) findViewById(R.id.listview);
			adapter = new ListViewAdapter(ActivityFX.this, arraylist);

			SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(
					adapter);
			animationAdapter.setAbsListView(listview);
			listview.setAdapter(animationAdapter);

			// This listener reads from the unfiltered list; opening the search field replaces it
			// with one that prefers searchResults.
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					resultp = arraylist.get(position);
					Intent amdfx = new Intent(ActivityFX.this, gridview.class);
					SharedPreferences prefs =
							PreferenceManager.getDefaultSharedPreferences(ActivityFX.this);
					SharedPreferences.Editor edit = prefs.edit();
					edit.putString("titleintel", resultp.get(TITLEFX));
					edit.putString("costintel", resultp.get(COSTFX));
					edit.putString("urlintel", resultp.get(URLFX));
					edit.putString("useintel", resultp.get(USEFX));
					edit.putString("brandintel", resultp.get(BRANDFX));
					edit.putString("retailintel", resultp.get(RETAILPRO));
					edit.commit();
					startActivity(amdfx);
					finish();
				}
			});
			pd.cancel();
		}
	}
}
