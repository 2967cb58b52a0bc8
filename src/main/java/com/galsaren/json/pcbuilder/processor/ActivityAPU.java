/*
 * Downloads a JSON list of processor parts in the background, shows it in an animated list, lets
 * the user filter it by title from a search box placed in the action bar, and passes the tapped
 * part to a detail screen through shared preferences. onCreate styles the action bar and starts
 * DownloadJSON, whose doInBackground fills arraylist with one map per entry and whose
 * onPostExecute binds that list and installs the click handler. The flags canAddItem and menuReset
 * steer the invalidateOptionsMenu passes that swap the normal menu for the search box and back.
 * searchResults holds the filtered entries while a search is active and is set to null whenever
 * the full list is shown, so a tapped position can be matched to the right entry.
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

public class ActivityAPU extends Activity{

	// Declare Variables
	ProgressDialog pd;
	ConnectionDetector cd;
	JSONObject jsonobject;
	JSONArray jsonarray;
	ListView listview;
	ListViewAdapter adapter;
	EditText search;
	/**
	 * Full parsed list; each download run replaces it with a new list.
	 */
	ArrayList<HashMap<String, String>> arraylist;
	HashMap<String, String> map;
	/**
	 * Filtered subset built by filterTextWatcher, or null while the full list is on screen.
	 */
	ArrayList<HashMap<String, String>> searchResults;
	ArrayList<HashMap<String, String>> data;
	String searchString;
	int textLength;
	HashMap<String, String> resultp = new HashMap<String, String>();
	/**
	 * Set when the search item is picked, so the next onPrepareOptionsMenu pass builds the search
	 * box.
	 */
	Boolean canAddItem = false;
	Boolean menuReset = false;
	AndroidLDialog dialog;
	AlertDialog.Builder builder;
	
	// json tags
	
	static String TITLEAPU = "title";
	/**
	 * These values equal the map keys written in doInBackground, so the click handler reads
	 * entries back with them.
	 */
	static String USEAPU = "use";
	static String COSTAPU = "cost";
	static String URLAPU = "url";
	static String BRANDAPU = "brand";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_main);
		
		// custom action bar, with logo changer
		ActionBar ab = getActionBar();
		ab.setIcon(R.drawable.blank);
		ab.setTitle("");
		
		// access to bar title to edit font
		int actionBarTitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        // getIdentifier returns 0 when the platform has no such id, and findViewById may still
        // return null, so styling is skipped in either case.
        if (actionBarTitleId > 0) {
            TextView title = (TextView) findViewById(actionBarTitleId);
            if (title != null) {
                title.setTextSize(17);
                title.setTextColor(Color.BLACK);
                title.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
            }
        }
        
        // listview and adapter are only assigned in onPostExecute, so they stay null until the
        // first download ends.
        new DownloadJSON().execute();
	}
	
	private MenuItem refreshMenuItem;
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.main, menu);
			return super.onCreateOptionsMenu(menu);
		}
		
		@Override
	    public boolean onPrepareOptionsMenu(Menu menu) {
			
			cd = new ConnectionDetector(getApplicationContext());
	        
	        // Check if device has Internet connection
	        Boolean isInternetPresent = ConnectionDetector.isConnectingToInternet();
	        
	        // if no network is available disable the search button
	        if (!isInternetPresent) {
	
	        	// The search item is only disabled, not hidden, so search cannot be opened
	        	// offline.
	        	MenuItem refreshMenuItem = menu.findItem(R.id.action_search);
	        	refreshMenuItem.setEnabled(false);

	        }
			// set the menu item visibility for search text
			if (canAddItem) {
				
				menu.findItem(R.id.action_search).setVisible(false);

				menu.findItem(R.id.action_refresh).setVisible(false);
				
				RelativeLayout rl = (RelativeLayout) ((LayoutInflater)
						getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.search_text,null);
				// getChildAt(0) relies on the EditText being the first child of the search layout.
				search = (EditText) rl.getChildAt(0);
				
				ImageView closeButton = (ImageView)rl.findViewById(R.id.closesearch);
				closeButton.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// the full list is shown again
						searchResults = null;
						adapter = new ListViewAdapter(ActivityAPU.this, arraylist);
						SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
						animationAdapter.setAbsListView(listview);
						listview.setAdapter(animationAdapter);
						// Ask for a menu rebuild. With canAddItem false and menuReset true, the next
						// pass resets the menu.
						menuReset = true;
						canAddItem = false;
						invalidateOptionsMenu();
					}});
				search.addTextChangedListener(filterTextWatcher);					
				
				// canAddItem stays true in this branch, so every later menu pass rebuilds and
				// re-adds this box until the close button clears the flag.
				menu.add(Menu.NONE, 1, 1, "Search").
					setIcon(R.drawable.ic_action_search).
					setActionView(rl).
					setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					
				
			} else {
				
				canAddItem = false;
			}
			
			// On the reset pass canAddItem is already false, so clearing and re-inflating the menu
			// drops the added search item and restores the normal items.
			if (menuReset) {
				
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

			case R.id.action_refresh:

				cd = new ConnectionDetector(getApplicationContext());

				// Check if device has Internet connection
				Boolean isInternetPresent = ConnectionDetector.isConnectingToInternet();

				if (isInternetPresent) {

					// Clearing before the new download empties the visible list at once; this
					// needs adapter to exist, which only holds after an earlier download finished.
					arraylist.clear();
					adapter.notifyDataSetChanged();
					
					new DownloadJSON().execute();

				} else {

					Toast.makeText(getApplicationContext(),
							"No network connection Detected",
							Toast.LENGTH_LONG).show();
				}
				break;

			case R.id.action_search:
				
				// Only sets the flag; the search box itself is built in the onPrepareOptionsMenu
				// pass that invalidateOptionsMenu triggers.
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
				// Shown on the UI thread before the background work and cancelled at the end of
				// onPostExecute.
				pd = ProgressDialog.show(ActivityAPU.this, 
						"PC CONSTRUCTOR", "Loading Pc Parts...");
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					// A new list is made before the fetch, so even if nothing is downloaded
					// onPostExecute binds an empty list rather than null.
					arraylist = new ArrayList<HashMap<String, String>>();
					jsonobject = JSONfunctions.getJSONfromURL("https://pcparts.example/u/00000000/apuproc.txt");
				} catch (Exception e) {
					Log.d("error", "array");
				}
				// nothing was downloaded, leave the list empty
				if (jsonobject == null) {
					return null;
				}
				try {
					// A missing key or field throws JSONException, ending the loop but keeping the
					// entries added so far; if the third object lacks "cost", arraylist keeps the
					// first two.
					jsonarray = jsonobject.getJSONArray("AMDproc");
					for (int i = 0; i < jsonarray.length(); i++) {
						map = new HashMap<String, String>();
						// jsonobject is reused for each element, so after the loop it holds the
						// last element, not the downloaded root.
						jsonobject = jsonarray.getJSONObject(i);
						map.put("title", jsonobject.getString("title"));
						map.put("use", jsonobject.getString("use"));
						map.put("cost", jsonobject.getString("cost"));
						map.put("url", jsonobject.getString("url"));
						map.put("brand", jsonobject.getString("brand"));
						try{
							// "retail" is optional; any failure to read it stores "na" and the
							// entry is still added.
							map.put("retail", jsonobject.getString("retail"));
						} catch (Exception egg){
							
							map.put("retail", "na");
							Log.e("error", "egg");
							egg.printStackTrace();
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
				// the full list is shown again
				searchResults = null;
				listview = (ListView) findViewById(R.id.listview);
				adapter = new ListViewAdapter(ActivityAPU.this, arraylist);
				SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
				animationAdapter.setAbsListView(listview);
				listview.setAdapter(animationAdapter);
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// the list may be showing filtered search results
						ArrayList<HashMap<String, String>> shown = searchResults != null ? searchResults : arraylist;
						// position indexes whichever list the adapter shows; after filtering to
						// two matches, position 1 is searchResults.get(1), not arraylist.get(1).
						resultp = shown.get(position);
						Intent amdapu = new Intent(ActivityAPU.this, gridview.class);
						
						// save the clicked values
						
						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ActivityAPU.this);
						SharedPreferences.Editor edit = prefs.edit();
						// The detail screen reads the chosen part from these preference keys.
						edit.putString("titleintel", resultp.get(TITLEAPU));
						edit.putString("costintel", resultp.get(COSTAPU));
						edit.putString("urlintel", resultp.get(URLAPU));
						edit.putString("useintel", resultp.get(USEAPU));
						edit.putString("brandintel", resultp.get(BRANDAPU));
						edit.putString("retailintel", resultp.get("retail"));
						// commit writes synchronously, so the values are stored before the detail
						// activity starts.
						edit.commit();
						
							// call detail activity					
						startActivity(amdapu);
						// Finishing removes this screen, so going back from the detail screen does
						// not return to it.
						finish();
					}
				});
				// Close progress bar
				pd.cancel();
			}
		}
		
		private TextWatcher filterTextWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				 // These locals hide the fields of the same names and are looked up by id on each
				 // keystroke.
				 ListView listview = (ListView) findViewById(R.id.listview);
				 EditText search = (EditText)findViewById(R.id.search_text);
				 
				 searchString= search.getText().toString();
				 // Counts characters without whitespace; "ryzen 5" gives 6.
				 textLength = searchString.replaceAll("\\s", "").length();	 
				 
			   // create the temporary array to store the searched Items	
				 searchResults = new ArrayList<HashMap<String, String>>(arraylist);
				 searchResults.clear();
				 for (int i = 0; i < arraylist.size(); i++) {
						String productTitle = arraylist.get(i).get("title");
						System.out.println("player name " + productTitle);
				// checks whether the title contains the typed text, ignoring case and whitespace
					if (textLength <= productTitle.length()) {
						if (productTitle.toLowerCase().replaceAll("\\s", "").contains(s.toString().toLowerCase().replaceAll("\\s", ""))) {
							searchResults.add(arraylist.get(i));
						System.out.println("the array list is " + String.valueOf(arraylist.get(i)));
						// A new adapter is built on each match; it refers to the growing
						// searchResults, so the one built last shows every match.
						adapter = new ListViewAdapter(getApplicationContext(), searchResults);
						SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
						animationAdapter.setAbsListView(listview);
						listview.setAdapter(animationAdapter);
					}
				}
			}
				
				// alerts the user if there are no products to be represented
				if (searchResults.isEmpty()) {
					// With no matches the per-match branch never ran, so an adapter over the empty
					// list is set here; otherwise the previous results would stay on screen.
					Toast toast = Toast.makeText(getApplicationContext(),"No Products Found", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					adapter = new ListViewAdapter(getApplicationContext(), searchResults);
					SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
					animationAdapter.setAbsListView(listview);
					listview.setAdapter(animationAdapter);
				}
				
				// Applies to whichever adapter was set last in this call.
				adapter.notifyDataSetChanged();
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				// Only the onTextChanged callback filters; this one and afterTextChanged just log.
				System.out.println("before changed");
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				System.out.println("after changed");
			}
		};
		
}
