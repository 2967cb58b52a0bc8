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

/**
 * Shows the product list read from the stored "amdgfxr7" JSON file, lets the user filter it by
 * title, and passes the tapped item to gridview through the default SharedPreferences before
 * closing.
 */
public class amdr7 extends Activity {

	// All static variables
	static String TITLER7 = "title";
	static String USER7 = "use";
	static String COSTR7 = "cost";
	static String URLR7 = "url";
	static String BRANDR7 = "brand";
	static String RETAILGFX = "retail";


	ArrayList<HashMap<String, String>> arraylist;

	JSONObject jsonobject;
	JSONArray jsonarray;
	ListViewAdapter adapter;
	ProgressDialog pd;
	ConnectionDetector cd;
	ListView listview;
	EditText search;
	String searchString;
	int textLength;
	HashMap<String, String> map;

	ArrayList<HashMap<String, String>> data;
	ArrayList<HashMap<String, String>>searchResults;
	AlertDialog.Builder builder;
	AndroidLDialog dialog;
	private MenuItem refreshMenuItem;
	String TITLEPRO = null;
	String URLPRO = null;
	String COSTPRO = null;
	HashMap<String, String> resultp = new HashMap<String, String>();
	/**
	 * 1 reads only the stored file; 0 downloads and stores the file first. Refresh sets it to 0
	 * and nothing sets it back, so every later load downloads too.
	 */
	int update = 1;
	
	/**
	 * True asks the next onPrepareOptionsMenu to swap the search and refresh items for a search
	 * text field.
	 */
	Boolean canAddItem = false;
	/**
	 * True asks the next onPrepareOptionsMenu to throw away the search field and re-inflate the
	 * default menu, once.
	 */
	Boolean menuReset = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_main);

		// Clear the action bar icon and title and style the title view

		ActionBar ab = getActionBar();
		ab.setIcon(R.drawable.blank);
		ab.setTitle("");
		int actionBarTitleId = Resources.getSystem().getIdentifier(
				"action_bar_title", "id", "android");
		if (actionBarTitleId > 0) {
			TextView title = (TextView) findViewById(actionBarTitleId);
			if (title != null) {
				title.setTextSize(17.0f);
				title.setTextColor(Color.BLACK);
				title.setTypeface(Typeface.create("sans-serif-light",
						Typeface.NORMAL));
			}
		}

		// Execute DownloadJSON AsyncTask

		new DownloadJSON().execute();
	}

	// Action Bar Menu

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	//Prepare menu for search widget
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		
		// Checked each time the menu is prepared, so search is enabled again once a connection
		// appears.
		cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet(); 
		if (isInternetPresent == false) {
			menu.findItem(R.id.action_search).setEnabled(false);
		}
		
		if(canAddItem) {
			
			//Load search view
			
			menu.findItem(R.id.action_search).setVisible(false);
			menu.findItem(R.id.action_refresh).setVisible(false);
		    LayoutInflater inflater = (LayoutInflater)  this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.search_text, null); 
		    search = (EditText) rl.getChildAt(0); 
		    
		    //Reset everything

		    ImageView closeButton = (ImageView) rl.findViewById(R.id.closesearch);
		    closeButton.setOnClickListener(new View.OnClickListener() {
			   
				@Override
				public void onClick(View v) {
					  // the full list is shown again
					  searchResults = null;
					  adapter = new ListViewAdapter(amdr7.this, arraylist);
					  SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
					  animationAdapter.setAbsListView(listview);
					  listview.setAdapter(animationAdapter);
					  // Both flags are needed: menuReset makes the next prepare rebuild the default
					  // menu, and clearing canAddItem stops the field from being added again.
					  menuReset = true;
					  canAddItem = false;
					  invalidateOptionsMenu(); 
				}
			});
		    
		    //Filter the list as the user types

		    search.addTextChangedListener(filterTextWatcher);
	      
		    //Clicks now select from the filtered results
	        listview.setOnItemClickListener(new OnItemClickListener() {

				// While searching, the list shows searchResults, so the position must be looked up
				// there and not in arraylist.
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Both key sets below get the same values, so a reader of either set sees the
					// same item.
					resultp = (searchResults != null ? searchResults : arraylist).get(position);
					Intent amdgfx = new Intent(amdr7.this, gridview.class);
					
					SharedPreferences prefs = PreferenceManager
							.getDefaultSharedPreferences(amdr7.this);
					SharedPreferences.Editor editor = prefs.edit();
		
					editor.putString("title", resultp.get(amdr7.TITLER7));
					editor.putString("cost", resultp.get(amdr7.COSTR7));
					editor.putString("url", resultp.get(amdr7.URLR7));
					editor.putString("use", resultp.get(amdr7.USER7));
					editor.putString("brand", resultp.get(amdr7.BRANDR7));
					
					// Storing the same data under a second set of keys
		
					editor.putString("titler7", resultp.get(amdr7.TITLER7));
					editor.putString("costr7", resultp.get(amdr7.COSTR7));
					editor.putString("urlr7", resultp.get(amdr7.URLR7));
					editor.putString("user7", resultp.get(amdr7.USER7));
					editor.putString("brandr7", resultp.get(amdr7.BRANDR7));
		
					// Storing retail in the prefs - for accessing it later

					editor.putString("retail", resultp.get(amdr7.RETAILGFX));
		
					// commit() writes synchronously, so the values are stored before the next
					// activity starts.
					editor.commit();
					startActivity(amdgfx);
					// Finishing removes this list from the back stack.
					finish();
					
				}
	        	
	        });
	        
		    menu.add(Menu.NONE, 1, 1, "Search").setIcon(R.drawable.ic_action_search).setActionView(rl).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		  
		}
		else {
			canAddItem = false;
			}
		// Clearing and re-inflating drops the search item added above. The flag resets so this
		// happens only on the prepare that follows closing.
		if(menuReset) {
			menu.clear();
			getMenuInflater().inflate(R.menu.main, menu);
			menuReset = false;
			
		}
		else {
			menuReset = false;
		}
		return super.onPrepareOptionsMenu(menu);
	
		
	}
	// Handle action bar item clicks
	// as we have a button
	// SO that user can refresh cloud data
	// Refresh checks if internet enabled
	// If not shows a toast.

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handledItemSelection = true;
		int id = item.getItemId();

		switch (id){
		case R.id.action_refresh:
			// Chck if connection availble
			cd = new ConnectionDetector(getApplicationContext());
			Boolean isInternetPresent = cd.isConnectingToInternet(); 
			
			
			if(isInternetPresent) {
				// Switches the load to download mode.
				update = 0;
				new DownloadJSON().execute();
			}
			else {
				Toast.makeText(
						getApplicationContext(),
						"No network connection Detected", Toast.LENGTH_LONG)
						.show();
			}
			break;
			
		case R.id.action_search:
			//Process event search menu item clicked
			canAddItem = true;
			invalidateOptionsMenu();
			break;
			
		
		default:
			handledItemSelection = super.onOptionsItemSelected(item);
			break;
	}
		return handledItemSelection;
	}

	// Loads the list from the stored file, downloading it first on refresh

	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			pd = ProgressDialog.show(amdr7.this,
					null, null);
			pd.setContentView(R.layout.pbar);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Create an array to populate data
				arraylist = new ArrayList<HashMap<String, String>>();
				// A failed read or download is only logged; with nothing read, the list stays empty.
				if(update == 1) {
					jsonobject = JSONfunctions.getjsonfromfile("amdgfxr7", getApplicationContext());
				}
				else if(update == 0) {
					//This is update version
					JSONfunctions.downloadandstorejson("https://files.example/amdgfxr7.txt", "amdgfxr7", getApplicationContext());
					jsonobject = JSONfunctions.getjsonfromfile("amdgfxr7", getApplicationContext());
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
				jsonarray = jsonobject.getJSONArray("amdgfxr7");
				for (int i = 0; i < jsonarray.length(); i++) {
					map = new HashMap<String, String>();
					// jsonobject is replaced by each element in turn.
					jsonobject = jsonarray.getJSONObject(i);
					// Retrive JSON Objects
					map.put("title", jsonobject.getString("title"));
					map.put("use", jsonobject.getString("use"));
					map.put("cost", jsonobject.getString("cost"));
					map.put("url", jsonobject.getString("url"));
					map.put("brand", jsonobject.getString("brand"));
					// retail is optional, and a missing value becomes "na" so later reads always
					// find the key.
					try {
						map.put("retail", jsonobject.getString("retail"));
					} catch(Exception e) {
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
			// Locate the listview in listview_main.xml
			listview = (ListView) findViewById(R.id.listview);
			// Pass the results into ListViewAdapter.java
			adapter = new ListViewAdapter(amdr7.this, arraylist);
            SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
            animationAdapter.setAbsListView(listview);
			// Set the adapter to the ListView
			listview.setAdapter(animationAdapter);

			// sets up click listener -
			// the selected item is passed on through Prefs
			listview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					resultp = arraylist.get(position);
					Intent amdgfx = new Intent(amdr7.this, gridview.class);
					
					SharedPreferences prefs = PreferenceManager
							.getDefaultSharedPreferences(amdr7.this);
					SharedPreferences.Editor editor = prefs.edit();

					editor.putString("title", resultp.get(amdr7.TITLER7));
					editor.putString("cost", resultp.get(amdr7.COSTR7));
					editor.putString("url", resultp.get(amdr7.URLR7));
					editor.putString("use", resultp.get(amdr7.USER7));
					editor.putString("brand", resultp.get(amdr7.BRANDR7));
					
					// Storing the same data under a second set of keys

					editor.putString("titler7", resultp.get(amdr7.TITLER7));
					editor.putString("costr7", resultp.get(amdr7.COSTR7));
					editor.putString("urlr7", resultp.get(amdr7.URLR7));
					editor.putString("user7", resultp.get(amdr7.USER7));
					editor.putString("brandr7", resultp.get(amdr7.BRANDR7));

					// Storing retail in the prefs - for accessing it later

					editor.putString("retail", resultp.get(amdr7.RETAILGFX));

					editor.commit();
					startActivity(amdgfx);
					finish();
				}
			});
			// The dialog closes only after the adapter and click listener are in place.
			pd.cancel();
		}

		
	}
	
	

	// TextWatcher filter 
	// We remove any white space, and make it lower case whilst processing.
	private TextWatcher filterTextWatcher = new TextWatcher() {
	// Matching items are collected into searchResults
	 
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			ListView listview = (ListView) findViewById(R.id.listview);
			EditText search = (EditText) findViewById(R.id.search_text);
			// Both sides are lower-cased and stripped of whitespace before matching. For example,
			// typing "r7 2" becomes "r72", which is found in a title "R7 260" stripped to "r7260".
			searchString = search.getText().toString();
			textLength = searchString.replaceAll("\\s", "").length();
			// This copies the list and then clears it, so it starts empty on every keystroke.
			searchResults = new ArrayList<HashMap<String,String>> (arraylist);
			searchResults.clear();
			for (int i = 0; i < arraylist.size(); i++) {
				String productTitle = arraylist.get(i).get("title");
				System.out.println("player name " + productTitle);
				// The length check uses the typed text without its spaces, so typing "a b c"
				// (length 3) still finds a title "abc".
				if (textLength <= productTitle.length()) {
					if (productTitle.toLowerCase()
							.replaceAll("\\s", "").contains(s.toString().toLowerCase().replaceAll("\\s", ""))) {
						searchResults.add(arraylist.get(i));
						System.out.println("the array list is "+ arraylist.get(i));
						// The adapter is rebuilt on every match, so the last one built shows all
						// matches.
						adapter = new ListViewAdapter(getApplicationContext(), searchResults);
						SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
						animationAdapter.setAbsListView(listview);
						listview.setAdapter(animationAdapter);
					}
				}
			}
			// With no match, the list is shown empty and a toast says so.
			if(searchResults.isEmpty()) {
				Toast toast = Toast.makeText(getApplicationContext(), "No Products Found", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				adapter = new ListViewAdapter(
						getApplicationContext(), searchResults);
				SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
				animationAdapter.setAbsListView(listview);
				listview.setAdapter(animationAdapter);
			}
			// adapter is always set by this point, from a match or from the empty-result branch.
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
	};
	}
