/*
 * Shows a list of cabinets read from a stored JSON file, lets the user refresh it from the network
 * or filter it by title, and passes the tapped row on to the gridview screen. onCreate starts
 * DownloadJSON, which fills arraylist in the background. Its onPostExecute binds arraylist to the
 * ListView through ListViewAdapter, wrapped in a swing-in animation adapter. The search action
 * sets canAddItem and invalidates the menu, so onPrepareOptionsMenu adds an EditText whose watcher
 * rebuilds the list from arraylist; the close icon restores the full list. Tapping a row copies
 * its fields into default SharedPreferences, starts gridview and finishes this activity.
 */
package com.galsaren.json.pcbuilder.cabinet;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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

public class minitower extends Activity {
	
	JSONObject jsonobject;
	JSONArray jsonarray;
	ListView listview;
	ListViewAdapter adapter;
	ProgressDialog pd;
	ArrayList<HashMap<String, String>> arraylist;
	HashMap<String, String> map;
	/**
	 * Holds the row map last tapped; its values are copied into preferences before leaving the
	 * screen.
	 */
	HashMap<String, String> resultp = new HashMap<String, String>();
    public static boolean onrotation = true;
	ArrayList<HashMap<String,String>> data;
	/**
	 * Each of these keys matches a key that DownloadJSON puts into every row map, so the click
	 * handlers can read a row's fields back out with them.
	 */
	static String TITLECAB1 = "title";
	static String USECAB1 = "use";
	static String COSTCAB1 = "cost";
	static String URLCAB1 = "url";
	static String BRANDCAB1 = "brand";
	static String RETAILCAB = "retail";
	/**
	 * Chooses what DownloadJSON reads: 1 reads the stored file, 0 downloads and stores it first.
	 * Only refresh changes it, to 0, so every later run downloads as well.
	 */
	int update = 1;
	/**
	 * Stays null while no filter is active. The search-mode click handler uses it whenever it is
	 * non-null, so positions match the filtered list on screen.
	 */
	ArrayList<HashMap<String, String>> searchResults;
	String searchString;
	EditText search;
	int textLength;
	/**
	 * Asks the next onPrepareOptionsMenu to build the search field; it is set by the search action
	 * and cleared by the close icon.
	 */
	Boolean canAddItem = false;
	AlertDialog.Builder builder;
	AndroidLDialog dialog;
	private MenuItem refreshMenuItem;
	Boolean menuReset = false;
	ConnectionDetector cd;
	/**
	 * Refilters arraylist on every keystroke and rebinds the ListView to the matches.
	 */
	private TextWatcher filterTextWatcher = new TextWatcher() {
	    
	    public void onTextChanged(CharSequence s, int start, int before, int count) {
	    	ListView listview = (ListView) findViewById(R.id.listview);
	    	EditText search = (EditText) findViewById(R.id.search_text);
	    	
	    	searchString = search.getText().toString();
	    	// The length ignores whitespace. For example, "mini itx" gives 7, and its stripped
	    	// form "miniitx" matches the title "Mini ITX Case" through the stripped, lower-cased
	    	// "miniitxcase".
	    	textLength = searchString.replaceAll("\\s", "").length();

	    	// Copying and then clearing leaves an empty list, so each keystroke starts from no
	    	// results.
	    	searchResults = new ArrayList<HashMap<String, String>>(arraylist);
	    	searchResults.clear();

	    	for (int i = 0; i < arraylist.size(); i++) {
	    	    String productTitle = arraylist.get(i).get("title");
	    	   System.out.println("player name " + productTitle);
	    	    // Skips titles with fewer characters than the stripped query, since they cannot
	    	    // contain it.
	    	    if (textLength <= productTitle.length()) {
	    	        if (productTitle.toLowerCase().replaceAll("\\s", "").contains(s.toString().toLowerCase().replaceAll("\\s", ""))) {
	    	            searchResults.add(arraylist.get(i));
	    	            System.out.println("the array list is " + arraylist.get(i));
	    	            // A new adapter is bound after each match, so the adapter left in place
	    	            // after the loop shows all the matches found.
	    	            adapter = new ListViewAdapter(getApplicationContext(), searchResults);
	    	      
	    	        	SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
	    				animationAdapter.setAbsListView(listview);

	    	          listview.setAdapter(animationAdapter);
	    	            
	    	        }
	    	    }
	    	}
            
	    	// With no matches, a toast is shown and an empty adapter is bound, so the list goes
	    	// blank instead of keeping old results.
	    	if(searchResults.isEmpty()){
	     	   Toast toast= Toast.makeText(getApplicationContext(), "No Products Found",  Toast.LENGTH_SHORT);
        	    toast.setGravity(Gravity.CENTER, 0, 0);
        	    toast.show();
        	    adapter = new ListViewAdapter(getApplicationContext(), searchResults);
      	      
	        	SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
				animationAdapter.setAbsListView(listview);

          listview.setAdapter(animationAdapter);
        	}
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_main);
        ActionBar ab = getActionBar();
		 ab.setIcon(R.drawable.blank);
		 ab.setTitle("");
		 // Looks up the platform's action bar title view by its system id name. It styles the view
		 // only if both the id and the view exist on this device.
		 int actionBarTitle = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");  
		 if (actionBarTitle > 0) {  
		     TextView title = (TextView) findViewById(actionBarTitle);
		     if (title != null) { 
		     title.setTextSize(17);
		     title.setTextColor(Color.BLACK);
		     title.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
		}
		 }
        // update is still 1 here, so the first load reads the stored file without going to the
        // network.
        new DownloadJSON().execute();
    }
 
	@Override
	public void onConfigurationChanged(Configuration newconfig){
		super.onConfigurationChanged(newconfig);
	    // onrotation is static, so once any configuration change reaches this activity, the flag
	    // stays false for later instances too.
	    this.onrotation = false;
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
   @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Connectivity is checked each time the menu is prepared, so the search action is disabled
        // while offline.
        cd = new ConnectionDetector(getApplicationContext());
		 Boolean isInternetPresent = cd.isConnectingToInternet();
		
		if (!isInternetPresent) {
        	menu.findItem(R.id.action_search).setEnabled(false); 
        }
        // In search mode the search and refresh actions are hidden and replaced by an inflated
        // search field.
        if (canAddItem) {
            menu.findItem(R.id.action_search).setVisible(false);
            menu.findItem(R.id.action_refresh).setVisible(false);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.search_text, null);
           
            // The EditText is expected to be the layout's first child.
            search = (EditText) rl.getChildAt(0);
            final ImageView closeButton = (ImageView) rl.findViewById(R.id.closesearch);
            closeButton.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				// the full list is shown again
    				searchResults = null;
    				adapter = new ListViewAdapter(minitower.this, arraylist);
    				SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
    				animationAdapter.setAbsListView(listview);
    				listview.setAdapter(animationAdapter);
    				menuReset = true;
    				canAddItem = false;
    				invalidateOptionsMenu();
    				
    			}
    		});
            search.addTextChangedListener(filterTextWatcher);
            // Replaces the listener set in onPostExecute so that taps resolve against the filtered
            // list while searching.
            listview.setOnItemClickListener(new OnItemClickListener() {

    			@Override
    			public void onItemClick(AdapterView<?> parent, View view,
    					int position, long id) {
    				// Get the position
    				resultp = (searchResults != null ? searchResults : arraylist).get(position);

    				Intent cab = new Intent(minitower.this, gridview.class);
    				
    				SharedPreferences cab1 = PreferenceManager.getDefaultSharedPreferences(minitower.this);
    				SharedPreferences.Editor edit = cab1.edit();
    				
    				edit.putString("titlecab", resultp.get(TITLECAB1));
    				edit.putString("costcab", resultp.get(COSTCAB1));
    				edit.putString("urlcab", resultp.get(URLCAB1));
    				edit.putString("usecab", resultp.get(USECAB1));
    				edit.putString("brandcab", resultp.get(BRANDCAB1));
    				edit.putString("retailcab", resultp.get(RETAILCAB));
    				// commit writes synchronously, so the values are stored before the next
    				// activity is started.
    				edit.commit();
    				
    				startActivity(cab);
    				finish();
    			}

    		});
            // Adds a menu item whose action view is the inflated search layout, kept visible in
            // the action bar.
            menu.add(Menu.NONE, 1, 1, "Search")
           .setIcon(R.drawable.ic_action_search)
           .setActionView(rl)
           .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        

    }
        else
        {
        	canAddItem = false;
        }
        // menuReset is set only by the close icon. Clearing and reinflating the menu drops the added
        // Search item and restores the original actions.
        if (menuReset) {
			menu.clear();
			 getMenuInflater().inflate(R.menu.main, menu);
			menuReset = false;
		}  else {
			menuReset = false;
		}
        return super.onPrepareOptionsMenu(menu);
    }
    
    
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
       // Handle presses on the action bar items
       switch (item.getItemId()) {
         
       
           case R.id.action_refresh:
        	    cd = new ConnectionDetector(getApplicationContext());
    	         Boolean isInternetPresent = cd.isConnectingToInternet();
    	
    	        if (isInternetPresent) {
        		// Switches DownloadJSON to download-then-read mode, both for this run and for any
        		// later one.
        		update = 0;
   		     new DownloadJSON().execute();
   		     return true;
    	        } else {         Toast.makeText(getApplicationContext(), "No network connection Detected", Toast.LENGTH_LONG).show();}
   		
   		// When offline, the toast is shown and the method falls through to return true, so the
   		// press counts as handled.
   		break;
          
   		  
           case R.id.action_search:
           	// The search field itself is built later, in onPrepareOptionsMenu, when
           	// invalidateOptionsMenu triggers it.
           	canAddItem = true; 
            	invalidateOptionsMenu();
           	return true;
      
           default:
               return super.onOptionsItemSelected(item);
       }
       return true;
   }

	
	
	
	/**
	 * Loads the cabinet JSON off the main thread, turns each entry into a string map in arraylist,
	 * then binds the list on the main thread.
	 */
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog

pd = ProgressDialog.show(minitower.this, null, null);
// The dialog is shown without a title or message and then takes the pbar layout as its content.
pd.setContentView(R.layout.pbar);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Create an array
			try{
			// A fresh list is created on each run, so a refresh replaces the rows instead of
			// appending to them.
			arraylist = new ArrayList<HashMap<String, String>>();
			// Read the JSON from the stored file
			if(update == 1) {
			jsonobject = JSONfunctions
					.getjsonfromfile("miniitxcabinets", getApplicationContext());
			} else if (update == 0) {

			// Saves the remote file under the same name that the read below uses, so the list is
			// always built from the stored copy.
			JSONfunctions.downloadandstorejson("https://downloads.example/miniitxcabinets.txt", "miniitxcabinets",getApplicationContext());

	        // Read the freshly stored JSON back from the file
	        jsonobject = JSONfunctions
	            	.getjsonfromfile("miniitxcabinets", getApplicationContext());
			}
			} catch (Exception e) {
			// Read failures are only logged; the code then goes on with whatever jsonobject holds.
			Log.d("error", "array");
			}
			// nothing was read, leave the list empty
			if (jsonobject == null) {
				// Returning here leaves arraylist empty, so onPostExecute binds an empty list.
				return null;
			}
			try {
				// Locate the array name in JSON
				jsonarray = jsonobject.getJSONArray("MiniItxCabinets");
				

				// Converts each array entry into a map under the same keys as the static
				// constants.
				for (int i = 0; i < jsonarray.length(); i++) {
					map = new HashMap<String, String>();
					
					// jsonobject is reused for the current entry, so after the loop it holds the
					// last element rather than the file's root object.
					jsonobject = jsonarray.getJSONObject(i);
					// Retrive JSON Objects
					map.put("title", jsonobject.getString("title"));
					map.put("use", jsonobject.getString("use"));
					map.put("cost", jsonobject.getString("cost"));
					map.put("url", jsonobject.getString("url"));
					map.put("brand", jsonobject.getString("brand"));
					// retail is optional; a missing value is stored as "na", so later lookups get
					// a string.
					try{
						map.put("retail", jsonobject.getString("retail"));
					} catch (Exception e){
						map.put("retail", "na");
						Log.e("error", "egg");
						e.printStackTrace();
					}
					
					// Set the JSON Objects into the array
					arraylist.add(map);
				}
			} catch (JSONException e) {
				// A missing required field ends the loop here; rows added before the failing entry
				// stay in the list.
				Log.d("Error","JSON");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// Locate the listview in listview_main.xml
			listview = (ListView) findViewById(R.id.listview);
			// Pass the results into ListViewAdapter.java
			
			adapter = new ListViewAdapter(minitower.this,
					arraylist);
			// The animation adapter needs the ListView so it can animate rows as they appear.
			SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
			animationAdapter.setAbsListView(listview);

			// Set the adapter to the ListView
			listview.setAdapter(animationAdapter);
			
			// Outside search mode, taps index the full arraylist and save the row's fields under
			// the same preference keys as the search-mode handler.
			listview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Get the position
					resultp = arraylist.get(position);

					Intent cab = new Intent(minitower.this, gridview.class);
					
					SharedPreferences cab1 = PreferenceManager.getDefaultSharedPreferences(minitower.this);
					SharedPreferences.Editor edit = cab1.edit();
					
					edit.putString("titlecab", resultp.get(TITLECAB1));
					edit.putString("costcab", resultp.get(COSTCAB1));
					edit.putString("urlcab", resultp.get(URLCAB1));
					edit.putString("usecab", resultp.get(USECAB1));
					edit.putString("brandcab", resultp.get(BRANDCAB1));
					edit.putString("retailcab", resultp.get(RETAILCAB));
					edit.commit();
					
					startActivity(cab);
					finish();
				}

			});
			// Close the progressdialog
			pd.cancel();
		}
	}

}
