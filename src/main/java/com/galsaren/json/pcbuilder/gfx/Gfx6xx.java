/*
 * Shows a list of graphics cards read from a JSON document, lets the user filter it by title from
 * an action-bar search box, and hands the tapped row to the gridview screen through default shared
 * preferences. onCreate starts DownloadJSON, whose background step fills arraylist from a stored
 * file (downloading it first after a refresh), and onPostExecute binds that list to the ListView
 * through ListViewAdapter wrapped in a swing-in animation adapter. The search button sets
 * canAddItem and invalidates the menu so onPrepareOptionsMenu inserts the search layout, and the
 * close icon sets menuReset so the next prepare rebuilds the menu. arraylist, searchResults,
 * adapter and listview are fields shared by the task, the menu callbacks and the text watcher, and
 * the search branch uses listview, which is only assigned once onPostExecute has run.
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

/**
 * Each loaded row is a map with the keys title, use, cost, url, brand and retail, held in
 * arraylist in the order the JSON array gives them.
 */
public class Gfx6xx extends Activity {

	// Declare Variables
	JSONObject jsonobject;
	JSONArray jsonarray;
	ListView listview;
	ListViewAdapter adapter;
	ProgressDialog pd;
	ArrayList<HashMap<String, String>> arraylist;
	HashMap<String, String> map;
	ArrayList<HashMap<String, String>> data;
	/**
	 * These key names match the ones doInBackground puts into each row, so the click handlers read
	 * a row's fields through them.
	 */
	static String TITLE6XX = "title";
	static String USE6XX = "use";
	static String COST6XX = "cost";
	static String URL6XX = "url";
	static String BRAND6XX = "brand";

	/**
	 * The retail value is "na" for an entry whose JSON has no readable retail field.
	 */
	static String RETAILGFX = "retail";
	private MenuItem refreshMenuItem;
	// Connection detector class
	ConnectionDetector cd;
	AlertDialog.Builder builder;
	EditText search;
	String searchString;
	String TITLEPRO = null;
	String URLPRO = null;
	String COSTPRO = null;
	/**
	 * Holds the row most recently tapped; each click replaces it before its values are written
	 * out.
	 */
	HashMap<String, String> resultp = new HashMap<String, String>();
	/**
	 * onCreate's load runs with 1, which reads the stored file only; refresh sets 0 so the task
	 * downloads first, and nothing sets it back to 1.
	 */
	int update = 1;
	int textLength;
	/**
	 * Matches for the current search text; set to null when the search is closed, so the
	 * search-mode click handler then falls back to arraylist.
	 */
	ArrayList<HashMap<String, String>> searchResults;

	/**
	 * Both flags are read by onPrepareOptionsMenu: canAddItem asks for the search box, menuReset
	 * asks for the normal menu to be rebuilt.
	 */
	Boolean canAddItem = false;
	Boolean menuReset = false;
	private TextWatcher filterTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// These local lookups shadow the fields with the same names for the rest of this
			// method.
			ListView listview = (ListView) findViewById(R.id.listview);
			EditText search = (EditText) findViewById(R.id.search_text);

			searchString = search.getText().toString();
			textLength = searchString.replaceAll("\\s", "").length();
			// Copying arraylist and clearing the copy at once yields a fresh empty list, so the
			// list held by the previous adapter is left as it was.
			searchResults = new ArrayList<HashMap<String, String>>(arraylist);

			searchResults.clear(); // Clear the array list

			// Rows are tested in order, so matches keep the order of arraylist.
			for (int i = 0; i < arraylist.size(); i++) {
				final String productTitle = arraylist.get(i).get("title");
				System.out.println("player name " + productTitle);
				// Titles shorter than the typed text are skipped before matching, and the length
				// leaves out spaces. Typing "gtx 660" counts 6 chars, so "GTX660" (6 chars) is
				// matched.
				if (textLength <= productTitle.length()) {
					// Both sides are lowercased and stripped of whitespace before the contains
					// test: "Nvidia GTX 660" becomes "nvidiagtx660" and the query "GTX 66" becomes
					// "gtx66", which it contains.
					if (productTitle
							.toLowerCase()
							.replaceAll("\\s", "")
							.contains(
									s.toString().toLowerCase()
											.replaceAll("\\s", "")))

					{
						searchResults.add(arraylist.get(i)); // add matched
																// products

						System.out.println("the array list is "
								+ arraylist.get(i));
						// A new adapter is built after every match over the same growing list, so
						// once the loop ends the list view shows every match.
						adapter = new ListViewAdapter(getApplicationContext(),
								searchResults);

						SwingBottomInAnimationAdapter animationAdapter1 = new SwingBottomInAnimationAdapter(
								adapter);
						animationAdapter1.setAbsListView(listview);
						listview.setAdapter(animationAdapter1); // set the

						// adapter after
						// search

					}
				}
			}
			// With no match, a toast is shown and an adapter over the empty list is set, so the
			// list view empties instead of keeping old rows.
			if (searchResults.isEmpty() == true) {
				Toast toast1 = Toast.makeText(getApplicationContext(),
						"No Products Found", Toast.LENGTH_SHORT);
				toast1.setGravity(Gravity.CENTER, 0, 0);
				toast1.show();

				adapter = new ListViewAdapter(getApplicationContext(),
						searchResults);

				SwingBottomInAnimationAdapter animationAdapternothing = new SwingBottomInAnimationAdapter(
						adapter);
				animationAdapternothing.setAbsListView(listview);
				listview.setAdapter(animationAdapternothing); // set the adapter
																// after search
			}
			adapter.notifyDataSetChanged(); // notify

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
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_main);

		ActionBar ab = getActionBar();
		ab.setIcon(R.drawable.blank);
		ab.setTitle("");
		// Looks up the platform's action bar title view; the id is 0 when the system has none, and
		// the styling is then skipped.
		int titleId = Resources.getSystem().getIdentifier("action_bar_title",
				"id", "android");

		if (titleId > 0) {
			TextView tv = (TextView) findViewById(titleId);
			if (tv != null) {
				tv.setTextSize(17);
				tv.setTextColor(Color.BLACK);
				tv.setTypeface(Typeface.create("sans-serif-light",
						Typeface.NORMAL));
			}
		}
		// Execute JSON in background thread
		new DownloadJSON().execute();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu items for use in the action bar
		getMenuInflater().inflate(R.menu.main, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		/**
		 * canAddItem is set to true when the search button in the action bar
		 * is clicked. When it is true, the search and refresh buttons are
		 * hidden, the search view is swapped in and a text change listener is
		 * added to its edit text so the list is filtered as the user types.
		 */
		// check if we have a connection
		cd = new ConnectionDetector(getApplicationContext());
		// Checked on every menu preparation, so the search button is disabled whenever no
		// connection is reported at that moment.
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent == false) {
			menu.findItem(R.id.action_search).setEnabled(false);

		}

		if (canAddItem == true) {

			menu.findItem(R.id.action_search).setVisible(false);
			menu.findItem(R.id.action_refresh).setVisible(false);

			LayoutInflater inflater = (LayoutInflater) Gfx6xx.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new search layout is inflated each time this branch runs; its first child is taken
			// as the edit text, so the layout must keep that view first.
			RelativeLayout rl = (RelativeLayout) inflater.inflate(
					R.layout.search_text, null);
			search = (EditText) rl.getChildAt(0);
			ImageView closeButton = (ImageView) rl.findViewById(R.id.closesearch);

			closeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// the full list is shown again
					searchResults = null;
					// Rebinds the full list; the menuReset flag and invalidate call then make the
					// next onPrepareOptionsMenu clear and reinflate the menu.
					adapter = new ListViewAdapter(Gfx6xx.this, arraylist);
					SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
					animationAdapter.setAbsListView(listview);
					listview.setAdapter(animationAdapter);
					menuReset = true;
					canAddItem = false;
					invalidateOptionsMenu();

				}
			});

			// The watcher is attached to the edit text of the layout just inflated, so filtering
			// follows whichever search box is currently shown.
			search.addTextChangedListener(filterTextWatcher);

			// Replaces the listener set in onPostExecute, because while a filter is active the
			// tapped position indexes into searchResults, not arraylist.
			listview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view,
						int position, long id) {

					// Get the position
					resultp = (searchResults != null ? searchResults : arraylist).get(position);

					Intent c = new Intent(Gfx6xx.this, gridview.class);
					// The row is written under the plain keys and again under 6xx-suffixed keys
					// before gridview starts, and this activity is then finished.
					SharedPreferences gfx2 = PreferenceManager
							.getDefaultSharedPreferences(Gfx6xx.this);
					SharedPreferences.Editor edit = gfx2.edit();
					edit.putString("title", resultp.get(TITLE6XX));
					edit.putString("cost", resultp.get(COST6XX));
					edit.putString("url", resultp.get(URL6XX));
					edit.putString("use", resultp.get(USE6XX));
					edit.putString("brand", resultp.get(BRAND6XX));

					edit.putString("title6xx", resultp.get(TITLE6XX));
					edit.putString("cost6xx", resultp.get(COST6XX));
					edit.putString("url6xx", resultp.get(URL6XX));
					edit.putString("use6xx", resultp.get(USE6XX));
					edit.putString("brand6xx", resultp.get(BRAND6XX));

					edit.putString("retail", resultp.get(RETAILGFX));

					// commit writes synchronously, so the values are stored before startActivity
					// runs.
					edit.commit();

					startActivity(c);
					finish();
				}
			});

			// Item id 1 holds the search layout as its action view; the menuReset branch below removes
			// it by rebuilding the menu.
			menu.add(Menu.NONE, 1, 1, "Search")
					.setIcon(R.drawable.ic_action_search)
					.setActionView(rl)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		} else {

			canAddItem = false;
		}
		// menuReset is set only by the close icon. The menu is cleared and reinflated so the added
		// search item goes away and the normal buttons return.
		if (menuReset == true) {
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
		// Stays true for the two items handled here; other items take the superclass result.
		boolean result = true;
		Boolean isInternetPresent = false;
		switch (item.getItemId()) {

		case R.id.action_refresh:

			// Connection detector class
			cd = new ConnectionDetector(getApplicationContext());
			isInternetPresent = cd.isConnectingToInternet();

			// Check for network connection
			if (isInternetPresent) {

				// With update at 0 the task downloads the file, stores it, and then reads it back
				// like a normal load.
				update = 0;
				new DownloadJSON().execute();

			} else {
				Toast.makeText(getApplicationContext(),
						"No network connection Detected", Toast.LENGTH_LONG).show();

			}
			break;
		case R.id.action_search:

			// Only sets the flag; invalidateOptionsMenu makes the system call onPrepareOptionsMenu
			// again, which builds the search box.
			canAddItem = true;
			invalidateOptionsMenu();

			break;
		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;

	}

	// DownloadJSON AsyncTask
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog shows the pbar layout until onPostExecute cancels it.
			pd = ProgressDialog.show(Gfx6xx.this, null, null);

			pd.setContentView(R.layout.pbar);

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Create an array

			try {
				// A new list is made on each run, so a refresh replaces the rows instead of
				// appending to them.
				arraylist = new ArrayList<HashMap<String, String>>();
				// Retrieve JSON objects from the stored file, downloading it first on refresh
				if (update == 1) {
					jsonobject = JSONfunctions.getjsonfromfile(
							"nvidiagfx6xx", getApplicationContext());
				} else if (update == 0) {
					JSONfunctions.downloadandstorejson(
							"https://data.example/u/00000000/nvidiagfx6xx.txt",
							"nvidiagfx6xx", getApplicationContext());
					jsonobject = JSONfunctions.getjsonfromfile(
							"nvidiagfx6xx", getApplicationContext());
				}
			} catch (Exception e) {
				// Any read failure is only logged; the null check below decides whether parsing
				// goes on.
				Log.d("error", "array");
			}
			// nothing was read, leave the list empty
			if (jsonobject == null) {
				// Returning here leaves arraylist empty; onPostExecute still runs and binds that
				// empty list.
				return null;
			}

			try {
				// Locate the array
				jsonarray = jsonobject.getJSONArray("nvidiagfx6xx");

				for (int i = 0; i < jsonarray.length(); i++) {
					map = new HashMap<String, String>();
					jsonobject = jsonarray.getJSONObject(i);
					// Retrive JSON Objects
					map.put("title", jsonobject.getString("title"));
					map.put("use", jsonobject.getString("use"));
					map.put("cost", jsonobject.getString("cost"));
					map.put("url", jsonobject.getString("url"));
					map.put("brand", jsonobject.getString("brand"));
					try {
						// retail is optional per entry: a missing or unreadable value becomes "na"
						// and the row is still added.
						map.put("retail", jsonobject.getString("retail"));
					} catch (Exception e) {
						map.put("retail", "na");
						Log.e("error", "egg");
						e.printStackTrace();
					}

					// Set the JSON Objects into the array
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
			// Locate the listview in listview_main.xml
			listview = (ListView) findViewById(R.id.listview);
			// Pass the results into ListViewAdapter.java
			adapter = new ListViewAdapter(Gfx6xx.this,
					arraylist);

			SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(
					adapter);
			animationAdapter.setAbsListView(listview);
			// Set the adapter to the ListView

			listview.setAdapter(animationAdapter);
			listview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view,
						int position, long id) {

					// Get the position
					resultp = arraylist.get(position);

					Intent c = new Intent(Gfx6xx.this, gridview.class);
					SharedPreferences gfx2 = PreferenceManager
							.getDefaultSharedPreferences(Gfx6xx.this);
					SharedPreferences.Editor edit = gfx2.edit();
					edit.putString("title", resultp.get(TITLE6XX));
					edit.putString("cost", resultp.get(COST6XX));
					edit.putString("url", resultp.get(URL6XX));
					edit.putString("use", resultp.get(USE6XX));
					edit.putString("brand", resultp.get(BRAND6XX));

					edit.putString("title6xx", resultp.get(TITLE6XX));
					edit.putString("cost6xx", resultp.get(COST6XX));
					edit.putString("url6xx", resultp.get(URL6XX));
					edit.putString("use6xx", resultp.get(USE6XX));
					edit.putString("brand6xx", resultp.get(BRAND6XX));

					edit.putString("retail", resultp.get(RETAILGFX));

					edit.commit();

					startActivity(c);
					finish();
				}
			});
			// Cancels the dialog opened in onPreExecute once the list is bound.
			pd.cancel();
		}
	}

}
