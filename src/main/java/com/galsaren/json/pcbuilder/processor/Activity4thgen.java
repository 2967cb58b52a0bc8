/*
 * Loads a processor list from a stored JSON file (downloading it first on a refresh), shows it in
 * an animated list, lets the user filter it through a search field in the action bar, and passes a
 * tapped item to the gridview screen. onCreate starts DownloadJSON, whose background step fills
 * arraylist and whose onPostExecute binds the list and its click handler. The search item sets
 * canAddItem and invalidates the menu so onPrepareOptionsMenu builds the search field; typing runs
 * filterTextWatcher, which rebuilds searchResults, and the close button clears searchResults and
 * sets menuReset to bring back the default menu. A tap writes the item's six values to the default
 * SharedPreferences under the "…intel" keys, starts gridview and finishes this activity.
 */
package com.galsaren.json.pcbuilder.processor;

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

public class Activity4thgen extends Activity {

	JSONArray jsonarray;
	JSONObject jsonobject;
	ListViewAdapter adapter;
	HashMap<String, String> map;
	ListView listview;
	ProgressDialog pd;
	AlertDialog.Builder builder;
	AndroidLDialog dialog;
	ConnectionDetector cd;
	ArrayList<HashMap<String, String>> data;
	ArrayList<HashMap<String, String>> searchResults;
	/**
	 * The map of the last tapped item, taken from searchResults or arraylist depending on which
	 * list is showing.
	 */
	HashMap<String, String> resultp = new HashMap<String, String>();
	EditText search;
	String searchString;
	int textLength;
	private MenuItem refreshMenuItem;
	/**
	 * These six keys match the map keys written in doInBackground, so the click handlers can read
	 * each value back with them.
	 */
	static String TITLEPRO = "title";
	static String USEPRO = "use";
	static String COSTPRO = "cost";
	static String URLPRO = "url";
	static String BRANDPRO = "brand";
	static String RETAILPRO = "retail";
	// 1 loads the stored JSON file, 0 downloads it again first
	int update = 1;

	// canAddItem shows the search field in the action bar, menuReset restores the default menu
	Boolean canAddItem = false;
	Boolean menuReset = false;

	/**
	 * Every parsed item in file order; a new list is made on each DownloadJSON run, and it is the
	 * source the filter searches.
	 */
	ArrayList<HashMap<String, String>> arraylist;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_main);

		ActionBar ab = getActionBar();
		ab.setIcon(R.drawable.blank);
		ab.setTitle("");
		// The platform's own action bar title id is looked up by name; getIdentifier gives 0 when
		// it is not found, hence the check.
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

		// Execute DownloadJSON AsyncTask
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
		// Runs on every invalidateOptionsMenu, so the connection is checked again on each redraw;
		// without one, only the search item is disabled.
		cd = new ConnectionDetector(getApplicationContext());

		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (!isInternetPresent) {
			menu.findItem(R.id.action_search).setEnabled(false);
		}
		// canAddItem is set true only by the search item; the default items are then hidden and
		// the search field is added as an action view.
		if (canAddItem) {
			menu.findItem(R.id.action_search).setVisible(false);
			menu.findItem(R.id.action_refresh).setVisible(false);

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			RelativeLayout rl = (RelativeLayout) inflater.inflate(
					R.layout.search_text, null);

			// The EditText is taken as the first child of the search_text layout's root.
			search = (EditText) rl.getChildAt(0);

			ImageView closeButton = (ImageView) rl.findViewById(R.id.closesearch);
			closeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// the full list is shown again
					searchResults = null;
					// Binding the full arraylist again makes list positions match arraylist, which
					// the click handler relies on once searchResults is null.
					adapter = new ListViewAdapter(Activity4thgen.this, arraylist);
					SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
					animationAdapter.setAbsListView(listview);
					listview.setAdapter(animationAdapter);
					// close the search field and restore the default menu
					menuReset = true;
					canAddItem = false;
					invalidateOptionsMenu();

				}
			});

			search.addTextChangedListener(filterTextWatcher);

			// Replaces the listener set in onPostExecute so that positions are looked up in the
			// filtered list whenever one exists.
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView,
						View view, final int position, long id) {

					// Before any text is typed the list still shows the full list
					resultp = (searchResults != null ? searchResults : arraylist).get(position);

					Intent b = new Intent(Activity4thgen.this,
							gridview.class);

					// Store the selected item for the grid view

					final SharedPreferences prefs = PreferenceManager
							.getDefaultSharedPreferences(Activity4thgen.this);
					SharedPreferences.Editor editing = prefs.edit();
					editing.putString("titleintel",
							resultp.get(Activity4thgen.TITLEPRO));
					editing.putString("costintel", resultp.get(Activity4thgen.COSTPRO));
					editing.putString("urlintel", resultp.get(Activity4thgen.URLPRO));
					editing.putString("useintel", resultp.get(Activity4thgen.USEPRO));
					editing.putString("brandintel", resultp.get(Activity4thgen.BRANDPRO));
					editing.putString("retailintel", resultp.get(Activity4thgen.RETAILPRO));

					// commit writes synchronously, so the values are stored before gridview starts
					// and reads them.
					editing.commit();

					// Start the grid view activity
					startActivity(b);

					// The activity is removed from the back stack, so going back from the grid
					// view does not return here.
					finish();

				}

			});

			// Added with item id 1 and order 1; the RelativeLayout with the field and close button
			// is shown in place of a plain icon.
			menu.add(Menu.NONE, 1, 1, "Search").setIcon(R.drawable.ic_action_search)
					.setActionView(rl)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		} else {
			canAddItem = false;
		}

		// The close button sets menuReset and clears canAddItem, so this pass drops every item,
		// the search field included, and inflates the default menu again; the flag is cleared
		// either way, so the reset happens once.
		if (menuReset) {
			menu.clear();
			getMenuInflater().inflate(R.menu.main, menu);

			menuReset = false;
		} else {
			menuReset = false;
		}

		return super.onPrepareOptionsMenu(menu);
	} // onPrepareOptions ends here

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		switch (item.getItemId()) {
		case R.id.action_search:

			// The flag is read by onPrepareOptionsMenu during the redraw that
			// invalidateOptionsMenu requests.
			canAddItem = true;
			invalidateOptionsMenu();

			return true;

		case R.id.action_refresh:

			cd = new ConnectionDetector(getApplicationContext());
			Boolean isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				// update stays 0 afterwards, so this run and any later one download the file
				// before reading it.
				update = 0;
				new DownloadJSON().execute();
			} else {
				Toast.makeText(getApplicationContext(),
						"No network connection Detected", Toast.LENGTH_LONG)
						.show();
			}

			return true;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	} // This is for onOptionsItemSelected(MenuItem item)

	private TextWatcher filterTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			ListView listview = (ListView) findViewById(R.id.listview);
			EditText search = (EditText) findViewById(R.id.search_text);

			searchString = search.getText().toString();
			// Counts only non-whitespace characters of the typed text.
			textLength = searchString.replaceAll("\\s", "").length();
			// Copying and then clearing leaves an empty list, so each keystroke builds its results
			// from scratch.
			searchResults = new ArrayList<HashMap<String, String>>(arraylist);

			searchResults.clear();

			// For example, typing "I5" against "Core i5 4690" and "Core i7 4790": the first
			// becomes "corei54690", which contains "i5", so only it is added.
			for (int i = 0; i < arraylist.size(); i++) {

				String productTitle = arraylist.get(i).get("title");
				System.out.println("player name " + productTitle);

				// Neither the length check nor the match counts whitespace in the typed text. For
				// example, "i 7" counts 2 characters, so the title "i7" is found.
				if (textLength <= productTitle.length()) {
					// Whitespace-insensitive, case-insensitive match on the title
					if (productTitle.toLowerCase()
							.replaceAll("\\s", "")
							.contains(s.toString().toLowerCase().replaceAll("\\s", ""))) {
						searchResults.add(arraylist.get(i));

						 System.out.println("the array list is "+arraylist.get(i));

						// A new adapter is bound after each match; the binding after the last
						// match holds every match found.
						adapter = new ListViewAdapter(getApplicationContext(),
								searchResults);
						SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(
								adapter);
						animationAdapter.setAbsListView(listview);
						listview.setAdapter(animationAdapter);

					}
				}
			}
			// With no match a toast is shown and an empty list is bound, so earlier results do not
			// stay on screen.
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
			// Notifies whichever adapter was bound last in this pass.
			adapter.notifyDataSetChanged();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

			System.out.println("before changed");
		}

		@Override
		public void afterTextChanged(Editable s) {

			System.out.println("after changed");

		}

	}; // This is for filterTextWatcher

	// DownloadJSON AsyncTask
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		/**
		 * The dialog uses the pbar layout instead of a title and message, and onPostExecute
		 * cancels it.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			pd = ProgressDialog.show(Activity4thgen.this, null, null);
			pd.setContentView(R.layout.pbar);

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				// A fresh list on each run keeps a refresh from appending duplicates to the
				// previous items.
				arraylist = new ArrayList<HashMap<String, String>>();
				// update 1 reads the copy stored as "intelproc"; update 0 first downloads the URL
				// into that same stored file, then reads it.
				if (update == 1) {
					jsonobject = JSONfunctions.getjsonfromfile("intelproc",
							getApplicationContext());
				} else if (update == 0) {
					JSONfunctions
							.downloadandstorejson(
									"https://downloads.example/intelproc.txt",
									"intelproc", getApplicationContext());
					jsonobject = JSONfunctions.getjsonfromfile("intelproc",
							getApplicationContext());
				}

			} catch (Exception e) {
				// A failure here is only logged; parsing then goes on with whatever jsonobject
				// already holds.
				Log.d("error", "array");
			}
			// nothing was read, leave the list empty
			if (jsonobject == null) {
				return null;
			}
			try {
				// The data must be an object holding its items in an array under the key
				// "intelproc".
				jsonarray = jsonobject.getJSONArray("intelproc");

				for (int i = 0; i < jsonarray.length(); i++) {
					map = new HashMap<String, String>();

					// jsonobject is reused for each element of the array.
					jsonobject = jsonarray.getJSONObject(i);

					// Retrieve JSON Objects

					map.put("title", jsonobject.getString("title"));
					map.put("use", jsonobject.getString("use"));
					map.put("cost", jsonobject.getString("cost"));
					map.put("url", jsonobject.getString("url"));
					map.put("brand", jsonobject.getString("brand"));

					// The retail value is optional
					try {

						// A missing retail value is stored as "na" instead of ending the parse.
						map.put("retail", jsonobject.getString("retail"));

					} catch (Exception e) {
						map.put("retail", "na");
						Log.e("error", "egg");
						e.printStackTrace();

					}

					arraylist.add(map);

				}

			} catch (JSONException e) {
				// Items parsed before the error stay in arraylist and are still shown.
				Log.d("Error", "JSON");
			}
			return null;
		}

		/**
		 * Runs on the UI thread after doInBackground, so the list views can be touched here.
		 */
		@Override
		protected void onPostExecute(Void args) {
			// Locate the listview in listview_main.xml
			listview = (ListView) findViewById(R.id.listview);
			// Pass the results into ListViewAdapter.java
			adapter = new ListViewAdapter(Activity4thgen.this, arraylist);
			// Binds the Adapter to the ListView
			SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(
					adapter);
			animationAdapter.setAbsListView(listview);
			listview.setAdapter(animationAdapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView,
						View view, final int position, long id) {

					// This listener resolves positions against the full arraylist; the search
					// listener replaces it while the search field is open.
					resultp = arraylist.get(position);

					Intent b = new Intent(Activity4thgen.this,
							gridview.class);

					// Store the selected item for the grid view

					final SharedPreferences prefs = PreferenceManager
							.getDefaultSharedPreferences(Activity4thgen.this);
					SharedPreferences.Editor edit = prefs.edit();
					edit.putString("titleintel", resultp.get(Activity4thgen.TITLEPRO)); 
					edit.putString("costintel", resultp.get(Activity4thgen.COSTPRO)); 
					edit.putString("urlintel", resultp.get(Activity4thgen.URLPRO)); 
					edit.putString("useintel", resultp.get(Activity4thgen.USEPRO)); 
					edit.putString("brandintel", resultp.get(Activity4thgen.BRANDPRO)); 
					edit.putString("retailintel", resultp.get(Activity4thgen.RETAILPRO)); 
					
					edit.commit();

					// Start the grid view activity
					startActivity(b);

					finish();

				}

			});
			// Close the progressdialog
			pd.cancel();

		}
	}

}
