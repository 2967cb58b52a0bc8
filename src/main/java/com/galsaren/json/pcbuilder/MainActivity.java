/*
 * Lists products read from a stored JSON file and lets the user filter them by title and pick one.
 * DownloadJSON fills arraylist off the main thread, then onPostExecute binds the list through
 * ListViewAdapter wrapped in an animation adapter. The search action sets canAddItem and rebuilds
 * the menu, so onPrepareOptionsMenu adds a text field whose watcher rebuilds searchResults on
 * every change. Picking a row writes its fields to the default shared preferences, starts gridview
 * and finishes this activity.
 */
package com.galsaren.json.pcbuilder;

import android.annotation.SuppressLint;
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

import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import valmevel.androidL.dialog.AndroidLDialog;

@SuppressLint("NewApi")
public class MainActivity extends Activity {
	/**
	 * These values are both the JSON field names read during parsing and the keys of each product
	 * map; the preference keys written on a tap are the same literal strings.
	 */
	static String TITLE = "title";
	static String USE = "use";
	static String COST = "cost";
	static String URL = "url";
	static String BRAND = "brand";
	static String RETAIL = "retail";
	ListViewAdapter adapter;
	ConnectionDetector cd;
	EditText search;
	AlertDialog.Builder builder;
	AndroidLDialog dialog;
	String searchString;
	int textLength;
	private MenuItem refreshMenuItem;
	ProgressDialog pd;
	ListView listview;
	JSONObject jsonobject;
	JSONArray jsonarray;
	ArrayList<HashMap<String, String>> arraylist;
	ArrayList<HashMap<String, String>> data;
	ArrayList<HashMap<String, String>> searchResults;
	HashMap<String, String> map;
	String TITLEPRO = null;
	String URLPRO = null;
	String COSTPRO = null;
	/**
	 * resultp holds the product map of the last row tapped.
	 */
	HashMap<String, String> resultp = new HashMap<String, String>();
	SharedPreferences gfx1;
	/**
	 * update selects the load mode in DownloadJSON: 1 only reads the stored file, and 0 downloads
	 * first and then reads. It starts at 1, and a refresh sets it to 0, where it stays.
	 */
	int update = 1;
	/**
	 * canAddItem is true while the search field is shown. menuReset makes the next menu preparation
	 * rebuild the plain main menu.
	 */
	Boolean canAddItem = false;
	Boolean menuReset = false;

	private void exec() {
		new DownloadJSON().execute();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_main);
		ActionBar ab = getActionBar();
		ab.setIcon(R.drawable.blank);
		ab.setTitle("");
		// The platform's action bar title view is found by resource name. A result of 0 means
		// there is no such id, and a null view means it is not in this window, so styling is
		// skipped in either case.
		int actionBarTitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
		if (actionBarTitleId > 0) {
			TextView title = (TextView) findViewById(actionBarTitleId);
			if (title != null) {
				title.setTextSize(17);
				title.setTextColor(Color.BLACK);
				title.setTypeface(Typeface.create("sans-serif-light",
						Typeface.NORMAL));
			}
		}
		ab.setDisplayHomeAsUpEnabled(true);
		// The first load runs with update still at 1, so it reads the stored file without
		// downloading.
		exec();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Connectivity is checked on every menu preparation, and without it the search item is
		// disabled for this pass.
		cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (!isInternetPresent) {
			menu.findItem(R.id.action_search).setEnabled(false);
		}
		if (canAddItem) {
			menu.findItem(R.id.action_search).setVisible(false);
			menu.findItem(R.id.action_refresh).setVisible(false);
			LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new search_text layout is inflated on every preparation while searching, and its
			// first child is taken as the query field.
			RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.search_text, null);
			search = (EditText) rl.getChildAt(0);
			ImageView closeButton = (ImageView) rl.findViewById(R.id.closesearch);
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// the full list is shown again
					searchResults = null;
					// Clearing searchResults and rebinding to arraylist makes taps resolve against
					// the full list again.
					adapter = new ListViewAdapter(MainActivity.this, arraylist);
					SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
					animationAdapter.setAbsListView(listview);
					listview.setAdapter(animationAdapter);
					// Setting menuReset before invalidating makes the next preparation drop the
					// added search item and reinflate the main menu with search and refresh
					// visible.
					menuReset = true;
					canAddItem = false;
					invalidateOptionsMenu();
				}
			});
			search.addTextChangedListener(filterTextWatcher);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {
					// Positions refer to whichever list is bound: if a filter gives two matches,
					// position 1 is the second match, not arraylist entry 1.
					resultp = (searchResults != null ? searchResults : arraylist).get(position);
					Intent intent = new Intent(MainActivity.this,
							gridview.class);
					gfx1 = PreferenceManager
							.getDefaultSharedPreferences(MainActivity.this);
					SharedPreferences.Editor edit = gfx1.edit();
					edit.putString("title", resultp.get(TITLE));
					edit.putString("cost", resultp.get(COST));
					edit.putString("url", resultp.get(URL));
					edit.putString("use", resultp.get(USE));
					edit.putString("brand", resultp.get(BRAND));
					edit.putString("retail", resultp.get(RETAIL));
					// commit writes synchronously, so gridview can read the values as soon as it
					// starts.
					edit.commit();
					startActivity(intent);
					finish();

				}
			});
			// The arguments are no group, item id 1 and order 1. SHOW_AS_ACTION_ALWAYS keeps
			// the field visible right away.
			menu
					.add(Menu.NONE, 1, 1, "Search")
					.setIcon(R.drawable.ic_action_search)
					.setActionView(rl)
					.setShowAsAction(
							MenuItem.SHOW_AS_ACTION_ALWAYS);
		} else {
			canAddItem = false;
		}

		// When menuReset is set, the menu is emptied and rebuilt from R.menu.main, which removes
		// the hidden items and the added field. The flag is cleared either way, so the reset
		// happens once.
		if (menuReset) {
			menu.clear();
			getMenuInflater().inflate(R.menu.main, menu);
			menuReset = false;
		} else {
			menuReset = false;
		}
		return super.onPrepareOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bRet = true;

		// Handled items return true, and any other item defers to the superclass.
		switch (item.getItemId()) {
		case R.id.action_refresh:
			cd = new ConnectionDetector(getApplicationContext());
			Boolean isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				// update 0 makes the task fetch a new copy from the URL before reading the file.
				update = 0;
				exec();
			} else {
				Toast.makeText(getApplicationContext(),
						"No network connection Detected", Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.action_search:
			// Only the flag is set here; the search field is built when invalidateOptionsMenu
			// leads to onPrepareOptionsMenu.
			canAddItem = true;
			invalidateOptionsMenu();
			break;
		default:
			bRet = super.onOptionsItemSelected(item);

			break;
		}

		return bRet;
	}

	/**
	 * Rebuilds the filtered list from scratch on each text change, so deleting characters widens
	 * the results again.
	 */
	private TextWatcher filterTextWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			ListView listview = (ListView) findViewById(R.id.listview);
			EditText search = (EditText) findViewById(R.id.search_text);
			searchString = search.getText().toString();
			// The query is measured without whitespace, so "gtx 7" gives 4.
			textLength = searchString.replaceAll("\\s", "").length();
			// Copying and then clearing leaves searchResults as a new empty list, detached from
			// any list bound earlier.
			searchResults = new ArrayList<HashMap<String, String>>(arraylist);
			searchResults.clear();
			for (int i = 0; i < arraylist.size(); i++) {
				String productTitle = arraylist.get(i).get("title");
				System.out.println("player name " + productTitle);
				// The match ignores case and whitespace, so "gtx 770" finds "GTX770". This length
				// check uses the query length without its spaces.
				if (textLength <= productTitle.length()) {
					if (productTitle
							.toLowerCase()
							.replaceAll("\\s","")
							.contains(
									s.toString().toLowerCase()
											.replaceAll("\\s",""))) {
						searchResults.add(arraylist.get(i));
						System.out.println("the array list is "
								+ String.valueOf(arraylist.get(i)));
						// The list is rebound on each match, so after the loop it shows
						// searchResults with every match.
						adapter = new ListViewAdapter(MainActivity.this,
								searchResults);
						SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(
								adapter);
						animationAdapter.setAbsListView(listview);
						listview.setAdapter(animationAdapter);
					}
				}
			}
			// With no match the empty list is bound as well, so results from the previous query do
			// not stay on screen.
			if (searchResults.isEmpty()) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"No Products Found", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				adapter = new ListViewAdapter(MainActivity.this,
						searchResults);
				SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(
						adapter);
				animationAdapter.setAbsListView(listview);
				listview.setAdapter(animationAdapter);
			}
			// In either branch, adapter now refers to the one built for searchResults.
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

	/**
	 * Loads products off the main thread: onPreExecute shows the progress dialog, doInBackground
	 * fills arraylist, and onPostExecute binds the list and closes the dialog.
	 */
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown with no title or message, and its content is then replaced with
			// the pbar layout.
			pd = ProgressDialog.show(MainActivity.this, null, null);
			pd.setContentView(R.layout.pbar);

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// arraylist is replaced before loading, so each run starts from an empty list.
				arraylist = new ArrayList<HashMap<String, String>>();
				if (update == 1) {
					jsonobject = JSONfunctions.getjsonfromfile("nvidiagfx7xx",getApplicationContext());
				} else {
					if (update == 0) {
						JSONfunctions.downloadandstorejson("https://downloads.example/nvidiagfx7xx.txt","nvidiagfx7xx", getApplicationContext());
						jsonobject = JSONfunctions.getjsonfromfile("nvidiagfx7xx", getApplicationContext());
					}
				}
			} catch (Exception e) {
				// Failures are only logged.
				Log.d("error","array");
			}
			// nothing was read, leave the list empty
			if (jsonobject == null) {
				return null;
			}

			try {
				jsonarray = jsonobject.getJSONArray("nvidiagfx7xx");
				// Each element must have title, use, cost, url and brand. If one is missing,
				// getString throws, the outer catch ends the loop, and the elements already parsed
				// stay in arraylist.
				for (int i = 0; i < jsonarray.length(); i++) {
					map = new HashMap<String, String>();
					jsonobject = jsonarray.getJSONObject(i);
					map.put(TITLE, jsonobject.getString(TITLE));
					map.put(USE, jsonobject.getString(USE));
					map.put(COST, jsonobject.getString(COST));
					map.put(URL, jsonobject.getString(URL));
					map.put(BRAND, jsonobject.getString(BRAND));
					try{
					// retail is optional: when it is absent the value becomes "na" and the element
					// is still added.
					map.put(RETAIL, jsonobject.getString(RETAIL));
					}catch(Exception e){
						map.put(RETAIL, "na");
						Log.e("error", "egg");
			            e.printStackTrace();
					}
					arraylist.add(map);
				}
			} catch (JSONException e) {
				Log.d("Error","JSON");
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// onPostExecute runs on the main thread, so the view updates happen here and not in
			// doInBackground.
			listview = (ListView) findViewById(R.id.listview);
			adapter = new ListViewAdapter(MainActivity.this, arraylist);
			SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(
					adapter);
			animationAdapter.setAbsListView(listview);
			listview.setAdapter(animationAdapter);
			// This listener indexes arraylist directly; search mode replaces it with one that
			// follows searchResults.
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					resultp = arraylist.get(position);
					Intent intent = new Intent(MainActivity.this,
							gridview.class);
					gfx1 = PreferenceManager
							.getDefaultSharedPreferences(MainActivity.this);
					SharedPreferences.Editor edit = gfx1.edit();
					edit.putString("title", resultp.get(TITLE));
					edit.putString("cost", resultp.get(COST));
					edit.putString("url", resultp.get(URL));
					edit.putString("use", resultp.get(USE));
					edit.putString("brand", resultp.get(BRAND));
					edit.putString("retail", resultp.get(RETAIL));
					edit.commit();
					startActivity(intent);
					finish();

				}
			});
			// The dialog is closed only after the list has been bound.
			pd.cancel();
		}
	}

}
