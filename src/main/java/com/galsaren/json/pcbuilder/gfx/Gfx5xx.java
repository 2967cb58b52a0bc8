/*
 * Shows a list of graphics-card products read from a stored JSON file, which can be refreshed from
 * the network, with an action-bar search field that filters the list by title. onCreate starts
 * DownloadJSON: its background step fills arraylist from the "nvidiagfx5xx" array, and its post
 * step binds that list to the list view through ListViewAdapter wrapped in an animation adapter.
 * The search action sets canAddItem and invalidates the menu, so onPrepareOptionsMenu adds an
 * EditText whose TextWatcher rebuilds searchResults on every change. Closing the search restores
 * the full list. Tapping a row saves that item's fields to default shared preferences, opens the
 * gridview activity and finishes this one.
 */
package com.galsaren.json.pcbuilder.gfx;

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

public class Gfx5xx extends Activity {
	/**
	 * Map keys under which each product's fields are stored and read back when a row is tapped.
	 */
	static String TITLE5XX = "title";
	static String USE5XX = "use";
	static String COST5XX = "cost";
	static String URL5XX = "url";
	static String BRAND5XX = "brand";
	static String RETAILGFX = "retail";
	ListViewAdapter adapter;
	AlertDialog.Builder builder;
	ArrayList<HashMap<String, String>> data;
	AndroidLDialog dialog;
	ProgressDialog pd;
	/**
	 * Full product list, replaced by every DownloadJSON run and read by the search filter and both
	 * click listeners.
	 */
	ArrayList<HashMap<String, String>> arraylist;
	JSONObject jsonobject;
	JSONArray jsonarray;
	ListView listview;
	HashMap<String, String> map;
	EditText search;
	String TITLEPRO = null;
	String URLPRO = null;
	String COSTPRO = null;
	HashMap<String, String> resultp = new HashMap<String, String>();
	/**
	 * Selects how DownloadJSON loads: 1 reads only the stored file, 0 downloads first and then
	 * reads. It starts at 1, and only refresh sets it, to 0, so every later load downloads.
	 */
	int update = 1;
	/**
	 * canAddItem asks the next menu preparation to show the search field. menuReset asks it to remove
	 * the field again.
	 */
	Boolean canAddItem = false;
	Boolean menuReset = false;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_main);
		@SuppressLint("NewApi")
		ActionBar ab = this.getActionBar();
		ab.setIcon(R.drawable.blank);
		ab.setTitle("");
		TextView title = null;
		// Looks up the platform's action bar title view by name; if the id is 0 or no view is
		// found, the title keeps its default style.
		int actionBarTitleId = Resources.getSystem().getIdentifier(
				"action_bar_title", "id", "android");
		if (actionBarTitleId > 0) {
			title = (TextView) findViewById(actionBarTitleId);
			if (title != null) {
				title.setTextSize(17);
				title.setTextColor(Color.BLACK);

				title.setTypeface(Typeface.create("sans-serif-light",
						Typeface.NORMAL));
			}
		}

		// Load the product list in the background
		new DownloadJSON().execute();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Rebuilds the filtered list from scratch on each change, comparing the query with each title
	 * in lower case and with all whitespace removed.
	 */
	private TextWatcher filterTextWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			ListView listview = (ListView)findViewById(R.id.listview);
			EditText search = (EditText) findViewById(R.id.search_text);
			searchString = search.getText().toString();
			textLength = searchString.replaceAll("\\s", "").length();
			// Copying and then clearing yields a fresh empty list, so results from the previous
			// keystroke are dropped.
			searchResults = new ArrayList<HashMap<String, String>>(
					arraylist);
			searchResults.clear();
			for (int i = 0; i < arraylist.size(); i++) {
				String productTitle = arraylist.get(i).get("title");
				System.out.println("player name " + productTitle);
				// Titles shorter than the query, spaces left out, are skipped before
				// comparing. For example, the query "gtx 5" counts 4, so the title "GTX5"
				// (length 4) is kept.
				if (textLength <= productTitle.length()) {
					if (productTitle
							.toLowerCase()
							.replaceAll("\\s", "")
							.contains(s.toString().toLowerCase().replaceAll("\\s",""))) {

						searchResults.add(arraylist.get(i));
						System.out.println("the array list is "
								+ arraylist.get(i));
						// A new adapter is bound after each match, so the last one bound holds
						// every match found so far.
						adapter = new ListViewAdapter(getApplicationContext(),
								searchResults);
						SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(
								adapter);
						animationAdapter.setAbsListView(listview);
						listview.setAdapter(animationAdapter);

					}

				}

			}
			// With no matches, an empty adapter is bound so the list view clears instead of
			// keeping the previous results.
			if (searchResults.isEmpty()) {
				Toast toast = Toast.makeText(getApplicationContext(),"No Products Found", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				adapter = new ListViewAdapter(getApplicationContext(),
						searchResults);
				SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(
						adapter);
				animationAdapter.setAbsListView(listview);
				listview.setAdapter(animationAdapter);
			}
			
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
	 * A null searchResults means no filter is active; the search-mode click listener uses that to
	 * choose which list a position indexes.
	 */
	int textLength;
	String searchString;
	ArrayList<HashMap<String, String>> searchResults;

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The search item is disabled whenever the connection check reports no internet.
		cd = new ConnectionDetector(getApplicationContext());

		Boolean isInternetPresent = cd.isConnectingToInternet();
		    if (!isInternetPresent) {
		        MenuItem item = menu.findItem(R.id.action_search);
		        item.setEnabled(false);
		}
		    // In search mode the search and refresh items are hidden and a layout is inflated
		    // whose first child is used as the query field.
		    if (canAddItem) {
		    	menu.findItem(R.id.action_search).setVisible(false);
		    	menu.findItem(R.id.action_refresh).setVisible(false);
		    	RelativeLayout rl=(RelativeLayout)((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.search_text, null);
		        search = (EditText)rl.getChildAt(0);
		        ImageView closeButton =(ImageView) rl.findViewById(R.id.closesearch);
		        closeButton.setOnClickListener(new OnClickListener() {
		            public void onClick(View v){
		            	// the full list is shown again
		            	searchResults = null;
		            	adapter = new ListViewAdapter(Gfx5xx.this, arraylist);
		            	SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
		            	animationAdapter.setAbsListView(listview);
		            	listview.setAdapter(animationAdapter);
		            	// Both flags are set before invalidating so the next menu preparation
		            	// clears the added field and rebuilds the standard menu.
		            	menuReset = true;
		            	canAddItem = false;
		            	invalidateOptionsMenu();
		            }
		        });
		        search.addTextChangedListener(filterTextWatcher);
		        // Replaces the list's click listener so that, while a filter is active, a tapped
		        // position is looked up in the filtered results rather than the full list.
		        listview.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id)
					{
						// Get the position
						resultp = (searchResults != null ? searchResults : arraylist).get(position);
						// The selected product is passed to the next activity through default
						// shared preferences, not through intent extras.
						Intent d = new Intent(Gfx5xx.this, gridview.class);
						final SharedPreferences gfx2;
						gfx2 = PreferenceManager.getDefaultSharedPreferences(Gfx5xx.this);
						SharedPreferences.Editor edit = gfx2.edit();
						edit.putString("title", resultp.get(TITLE5XX));
						edit.putString("cost", resultp.get(COST5XX));
						edit.putString("url", resultp.get(URL5XX));
						edit.putString("use", resultp.get(USE5XX));
						edit.putString("brand", resultp.get(BRAND5XX));
						
						// The same values are also stored under keys ending in 5xx. Retail is
						// stored only under its plain key.
						edit.putString("title5xx", resultp.get(TITLE5XX));
						edit.putString("cost5xx", resultp.get(COST5XX));
						edit.putString("url5xx", resultp.get(URL5XX));
						edit.putString("use5xx", resultp.get(USE5XX));
						edit.putString("brand5xx", resultp.get(BRAND5XX));
						edit.putString("retail", resultp.get(RETAILGFX));
						// commit writes synchronously, so the values are saved before the next
						// activity starts.
						edit.commit();
						startActivity(d);
						// Finishing removes this activity from the back stack once the next one is
						// launched.
						finish();
						
					}
				});
		     // Adds the inflated layout as the action view of a menu item with id 1, always shown
		     // in the action bar.
		     menu.add(Menu.NONE, 1, 1, "Search").setIcon(R.drawable.ic_action_search).setActionView(rl).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		    }else{
		    	canAddItem = false;
		    }
		    // menuReset is set only by the close button. Clearing the menu and inflating it again
		    // removes the added search item and brings back the hidden ones.
		    if(menuReset){
		    	menu.clear();
		    	getMenuInflater().inflate(R.menu.main, menu);
		    	menuReset = false;
		    }else{
		    	menuReset = false;
		    }
		    
		return super.onPrepareOptionsMenu(menu);
	}
	private MenuItem refreshMenuItem;
	ConnectionDetector cd;
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Stays true for items handled here; other items take the superclass result.
		boolean result = true;

		switch (menuItem.getItemId()) {
	      
		case R.id.action_refresh:
			cd = new ConnectionDetector(getApplicationContext());
			Boolean isInternetPresent = cd.isConnectingToInternet();

			if (isInternetPresent) {
				// Switches loading to download-then-read before starting a new load.
				update = 0;
				new DownloadJSON().execute();
			} else {
				Toast.makeText(getApplicationContext(),
						"No network connection Detected", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.action_search:
			canAddItem = true;
			invalidateOptionsMenu();
			 break;
		default:
			result = super.onOptionsItemSelected(menuItem);
			break;
		}

		return result;
	}

	/**
	 * Loads and parses the product data off the UI thread. A progress dialog is shown before the
	 * load and cancelled once the list is bound.
	 */
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			pd = ProgressDialog.show(Gfx5xx.this, null, null);
			// Replaces the dialog's default content with a custom progress layout.
			pd.setContentView(R.layout.pbar);
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// A new list is created on every run, so a refresh never appends to the previous
				// products.
				arraylist = new ArrayList<HashMap<String, String>>();
				if (update == 1) {
					jsonobject = JSONfunctions.getjsonfromfile(
							"nvidiagfx5xx",getApplicationContext());
				} else if (update == 0) {
					JSONfunctions
							.downloadandstorejson(
									"https://pcbuilder-data.example/nvidiagfx5xx.txt",
									"nvidiagfx5xx", getApplicationContext());
					jsonobject = JSONfunctions.getjsonfromfile(
							"nvidiagfx5xx",getApplicationContext());
				}
			} catch (Exception e) {
				// Any read or download failure is only logged, and the parsing below runs with
				// whatever jsonobject holds.
				Log.d("error", "array");
			}
			// nothing was read, leave the list empty
			if (jsonobject == null) {
				return null;
			}
			try {
				// Each element must have title, use, cost, url and brand. A missing one throws
				// JSONException, which ends the loop and keeps the items already added.
				jsonarray = jsonobject.getJSONArray("nvidiagfx5xx");
				for (int i = 0; i < jsonarray.length(); i++) {
					map = new HashMap<String, String>();
					jsonobject = jsonarray.getJSONObject(i);
					map.put("title", jsonobject.getString("title"));
					map.put("use", jsonobject.getString("use"));
					map.put("cost", jsonobject.getString("cost"));
					map.put("url", jsonobject.getString("url"));
					map.put("brand", jsonobject.getString("brand"));
					try{
					// Retail is optional: if it is missing, the value "na" is stored instead.
					map.put("retail", jsonobject.getString("retail"));
					}catch(Exception e){
						
						map.put("retail", "na");
						Log.e("error","egg");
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
			
			// The list view is looked up here and kept in a field that the search filter and the
			// menu code later use.
			listview = (ListView) findViewById(R.id.listview);

			
			adapter = new ListViewAdapter(Gfx5xx.this, arraylist);
			SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(
					adapter);
			animationAdapter.setAbsListView(listview);
			listview.setAdapter(animationAdapter);
			
			// This listener indexes the full list; it is replaced once search mode is entered.
			listview.setOnItemClickListener(new OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id)
				{
					// Get the position
					resultp = arraylist.get(position);
					Intent d = new Intent(Gfx5xx.this, gridview.class);
					final SharedPreferences gfx2;
					gfx2 = PreferenceManager.getDefaultSharedPreferences(Gfx5xx.this);
					SharedPreferences.Editor edit = gfx2.edit();
					edit.putString("title", resultp.get(TITLE5XX));
					edit.putString("cost", resultp.get(COST5XX));
					edit.putString("url", resultp.get(URL5XX));
					edit.putString("use", resultp.get(USE5XX));
					edit.putString("brand", resultp.get(BRAND5XX));
					
					edit.putString("title5xx", resultp.get(TITLE5XX));
					edit.putString("cost5xx", resultp.get(COST5XX));
					edit.putString("url5xx", resultp.get(URL5XX));
					edit.putString("use5xx", resultp.get(USE5XX));
					edit.putString("brand5xx", resultp.get(BRAND5XX));
					edit.putString("retail", resultp.get(RETAILGFX));
					edit.commit();
					startActivity(d);
					finish();
					
				}
			});

			// Dismisses the progress dialog only after the list is bound, so the user sees the
			// finished list.
			pd.cancel();
			
		}
		
	}
	
}
