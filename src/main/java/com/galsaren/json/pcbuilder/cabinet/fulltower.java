/*
 * Lists full tower cabinets read from JSON and lets the user filter them and pick one. onCreate
 * starts DownloadJSON, which in the background reads a stored file into arraylist, one map of
 * strings per cabinet, after first downloading that file if a refresh was asked for. onPostExecute
 * then binds arraylist to the ListView through an animated adapter. The action bar can show a
 * search field whose TextWatcher rebuilds the adapter over searchResults. canAddItem and menuReset
 * are set by onOptionsItemSelected and by the search field's close button, and they steer what
 * onPrepareOptionsMenu builds after each invalidateOptionsMenu. Tapping a row writes its fields to
 * the default SharedPreferences and replaces this screen with gridview.
 */
package com.galsaren.json.pcbuilder.cabinet;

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
import android.view.MenuInflater;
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

public class fulltower extends Activity {
	// Declare Variables
	ProgressDialog pd;
	/**
	 * doInBackground replaces this list at the start of each load; onPostExecute, the row click
	 * handlers, the search watcher and the close button read it on the UI thread.
	 */
	ArrayList<HashMap<String, String>> arraylist;
	JSONObject jsonobject;
	JSONArray jsonarray;
	/**
	 * These constants equal the map keys written in doInBackground, so resultp.get(TITLECAB) and
	 * resultp.get("title") read the same entry.
	 */
	static String TITLECAB = "title";
	static String USECAB = "use";
	static String COSTCAB = "cost";
	static String URLCAB = "url";
	static String BRANDCAB = "brand";
	static String RETAILCAB = "retail";
	ListViewAdapter adapter;
	private TextWatcher filterTextWatcher = new TextWatcher() {
		// Rebuilds searchResults from scratch on every change. Matching ignores case and all
		// whitespace: typing "air 540" becomes "air540", which is found in a title like "Corsair
		// Air 540", reduced to "corsairair540". An empty query reduces to "", which every title
		// contains, so the whole list shows again.
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			ListView listview = (ListView) findViewById(R.id.listview);
			EditText search = (EditText) findViewById(R.id.search_text);
			searchString = search.getText().toString();
			 textLength = searchString.replaceAll("\\s", "").length();
			
			    // The copy is cleared at once, so the loop always starts from an empty list,
			    // whatever arraylist holds.
			    searchResults = new ArrayList<HashMap<String, String>>(
			            arraylist);
			    searchResults.clear();
			    for (int i = 0; i < arraylist.size(); i++) {
			        String productTitle = arraylist.get(i).get("title");
			        System.out.println("player name " +productTitle);
			        // Titles shorter than the typed text, whitespace left out, are skipped before
			        // matching.
			        if (textLength <= productTitle.length()) {
			            // compare the String in EditText with Names in the ArrayList
			        	
			            if (productTitle.toLowerCase().replaceAll("\\s", "").contains(
			                    s.toString().toLowerCase().replaceAll("\\s", ""))) 
			            	
			            {
			            	 searchResults.add(arraylist.get(i));
			            	 System.out.println("the array list is " + arraylist.get(i));
			            	 
			            	   
								// A new adapter is built and attached for each match. With three
								// matches the list is replaced three times, and the last adapter,
								// which holds all three, stays.
								adapter = new ListViewAdapter(
			        	            		getApplicationContext(), searchResults);

			        	        	SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
			        	        	animationAdapter.setAbsListView(listview);
								listview.setAdapter(animationAdapter);
			            	
			            }
			           
			        }
			      
			    }
			    
			    // When nothing matches, an empty adapter replaces the previous one, so results
			    // from the last keystroke disappear.
			    if (searchResults.isEmpty()){
					Toast toast = Toast.makeText(getApplicationContext(), "No Products Found", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER,0,0);
					toast.show();
					adapter = new ListViewAdapter(
		            		getApplicationContext(), searchResults);


		        	        	
		        	        	SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
		        	        	animationAdapter.setAbsListView(listview);
		        	        	listview.setAdapter(animationAdapter);
		        	
			             }
			    
			    // adapter was just set, either by a match or by the empty case above, so it is not
			    // null here.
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

	ListView listview;

	EditText search;
	ArrayList<HashMap<String, String>> data;
	ArrayList<HashMap<String, String>> searchResults;
	HashMap<String, String> map;
	String searchString;
	int textLength;
	HashMap<String, String> resultp = new HashMap<String, String>();
	AndroidLDialog dialog;
	ConnectionDetector cd;
	/**
	 * A value of 1 reads the stored file only. A value of 0, set by the refresh action, downloads
	 * and stores the file before reading it. It is never set back to 1, so any load after a
	 * refresh in this instance downloads again.
	 */
	int update = 1;
	/**
	 * canAddItem asks for the search view in the action bar; menuReset asks for the menu to be
	 * reinflated on the next prepare pass.
	 */
	Boolean canAddItem = false;
	Boolean menuReset = false;
	AlertDialog.Builder builder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Get the view from listview_main.xml
		setContentView(R.layout.listview_main);
		
		
		// configure action bar
        ActionBar ab = getActionBar();
        ab.setIcon(R.drawable.blank);
        ab.setTitle("");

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
			
			 // This dialog is closed by pd.cancel at the end of onPostExecute.
			 pd = ProgressDialog.show(fulltower.this, null, null);
		        pd.setContentView(R.layout.pbar);
           
		}

		@Override
		protected Void doInBackground(Void... params) {
			 try {
	        	     	
				
				
				// The list is replaced before anything is read. A failed read or parse therefore
				// leaves an empty or partial list rather than the previous results.
				arraylist = new ArrayList<HashMap<String, String>>();
				
				
				if (update == 1){
					jsonobject = JSONfunctions.getjsonfromfile("fulltowercabinets", getApplicationContext());
				}
				else if (update == 0) {
					JSONfunctions.downloadandstorejson("https://downloads.example/fulltowercabinets.txt", "fulltowercabinets", getApplicationContext());
					jsonobject = JSONfunctions.getjsonfromfile("fulltowercabinets", getApplicationContext());
				}
			} catch (Exception e) {
				// A failed read or download is only logged.
				Log.d("error", "array");
			}
			// nothing was read, leave the list empty
			if (jsonobject == null) {
				return null;
			}
			try {
				// Locate the array name in JSON
				jsonarray = jsonobject.getJSONArray("FullTowerCabinets");

				// The loop reuses the jsonobject field for each element, so after parsing it holds
				// the last cabinet, not the root object.
				for (int i = 0; i < jsonarray.length(); i++) {
					map = new HashMap<String, String>();
					jsonobject = jsonarray.getJSONObject(i);
					// Retrive JSON Objects
					map.put("title", jsonobject.getString("title"));
					// getString throws JSONException when any of these five keys is missing. The
					// outer catch then ends the loop, and the cabinets added before it are kept.
					map.put("use", jsonobject.getString("use"));
					map.put("cost", jsonobject.getString("cost"));
					map.put("url",jsonobject.getString("url"));
					map.put("brand",jsonobject.getString("brand"));
					// Only retail is optional: a missing value is stored as "na", and the cabinet
					// is still added.
					try {
						map.put("retail",jsonobject.getString("retail"));
					} catch (Exception e) {
						map.put("retail","na");
						Log.e("error", "egg");
						e.printStackTrace();
						
					}
					

					// Set the JSON Objects into the array
					arraylist.add(map);
				}
			} catch (JSONException e) {
				Log.d("Error", "JSON");
			}
			return null;
		}

		/**
		 * Runs on the UI thread after doInBackground, even when it returned early, so an empty
		 * arraylist shows an empty list.
		 */
		@Override
		protected void onPostExecute(Void args) {
			// Locate the listview in listview_main.xml
			listview = (ListView) findViewById(R.id.listview);
			

			// Pass the results into ListViewAdapter.java
			adapter = new ListViewAdapter(fulltower.this, arraylist);

			// Set the adapter to the ListView
			 SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
             animationAdapter.setAbsListView(listview);
			listview.setAdapter(animationAdapter);

			// Capture button clicks on ListView items
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// position indexes arraylist directly, which matches the rows while the adapter
				// built over arraylist is attached. Once search is opened, the listener set in
				// onPrepareOptionsMenu replaces this one.
				@Override
				public void onItemClick(AdapterView<?> parent, final View view,
						int position, long id) {
					// Store the selected item and open gridview
						

					resultp = arraylist.get(position);
					Intent activity2 = new Intent(fulltower.this,
		            		gridview.class);

					SharedPreferences settings = PreferenceManager
							.getDefaultSharedPreferences(fulltower.this);
					SharedPreferences.Editor editor = settings.edit();

					editor.putString("titlecab", resultp.get("title"));
					editor.putString("costcab", resultp.get("cost"));
					editor.putString("urlcab", resultp.get("url"));
					editor.putString("usecab", resultp.get("use"));
					editor.putString("brandcab", resultp.get("brand"));
					editor.putString("retailcab", resultp.get("retail"));

					// commit writes synchronously, so the *cab keys are stored before gridview
					// starts. finish closes this activity, so going back from gridview does not
					// return to this list.
					editor.commit();
					startActivity(activity2);
		            finish();	

				}

			});

			// Close the progressdialog
			pd.cancel();

		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
	    return super.onCreateOptionsMenu(menu);
	    
	}

	/**
	 * Runs before the menu is shown and again after each invalidateOptionsMenu. Without a
	 * connection the search item is disabled. With canAddItem set, it hides search and refresh and
	 * adds an item whose action view is the inflated search field. With menuReset set, it clears
	 * the menu and inflates the main menu again, which drops that added item.
	 */
	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {

		Boolean isInternetPresent = false;

		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();

		if (!isInternetPresent) {

			menu.findItem(R.id.action_search).setEnabled(false);

		}
		
		if (canAddItem) {
			menu.findItem(R.id.action_search).setVisible(false);
			menu.findItem(R.id.action_refresh).setVisible(false);
			// The EditText is taken as child 0 of the search_text layout, so that layout must keep
			// it first.
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

			// inflate search view
			RelativeLayout rl = (RelativeLayout) inflater.inflate(
					R.layout.search_text, null);

			// get EditText in search view
			  search = (EditText) rl.getChildAt(0);
			
			ImageView closeButton = (ImageView) rl.findViewById(R.id.closesearch);
			closeButton.setOnClickListener(new View.OnClickListener() {

				// Setting searchResults to null makes row clicks index arraylist again, and the
				// full list is restored. On the next menu pass canAddItem is false and menuReset
				// is true, so the main menu is inflated again and the search field is removed.
				@Override
				public void onClick(View v) {
				// the full list is shown again
				searchResults = null;
				adapter = new ListViewAdapter(fulltower.this, arraylist);
				SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
				animationAdapter.setAbsListView(listview);
				listview.setAdapter(animationAdapter);
				menuReset = true;
				canAddItem = false;
				invalidateOptionsMenu();
				}
			});
		

			// From here on, each change to the field runs the filter in filterTextWatcher.
			search.addTextChangedListener(filterTextWatcher);
			
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// Rows are looked up in searchResults once a filter has run, and otherwise in
				// arraylist, since the attached adapter holds whichever of the two was set last.
				@Override
				public void onItemClick(AdapterView<?> parent, final View view,
						int position, long id) {
					// Store the selected search result and open gridview

					resultp = (searchResults != null ? searchResults : arraylist).get(position);
					Intent activity2 = new Intent(fulltower.this,
		            		gridview.class);

					SharedPreferences settings = PreferenceManager
							.getDefaultSharedPreferences(fulltower.this);
					SharedPreferences.Editor editor = settings.edit();

					editor.putString("titlecab", resultp.get(TITLECAB));
					editor.putString("costcab", resultp.get(COSTCAB));
					editor.putString("urlcab", resultp.get(URLCAB));
					editor.putString("usecab", resultp.get(USECAB));
					editor.putString("brandcab", resultp.get(BRANDCAB));
					editor.putString("retailcab", resultp.get(RETAILCAB));

					editor.commit();
					startActivity(activity2);
		            finish();

				}

			});
			
			// add search view to action bar
			menu.add(Menu.NONE, 1, 1, "Search").setIcon(R.drawable.ic_action_search).setActionView(rl).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			

		} 
		else {
			canAddItem = false;
		}
		
		
		// menuReset is cleared on both branches, so a reset happens only on the menu pass right
		// after the close button.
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
	    
		
		Boolean isInternetPresent = false;
		
	    // Take appropriate action for each action item click
	    switch (item.getItemId()) {
	    // Refresh runs only with a connection: it sets update to 0, so DownloadJSON downloads
	    // before reading. Without a connection a toast is shown and the list stays as it is.
	    case R.id.action_refresh:	
			
	    	cd = new ConnectionDetector(getApplicationContext());
			// Check if Internet present
			isInternetPresent = cd.isConnectingToInternet();
			
			if (isInternetPresent) {
			
	    	update = 0;
	    	new DownloadJSON().execute();
			}
			else {
				
				Toast.makeText(getApplicationContext(),"No network connection Detected", Toast.LENGTH_LONG).show();
			}
	    					
	        return true;
	      
	        
	    case R.id.action_search:
	    	// Search only sets canAddItem and asks for a menu rebuild; onPrepareOptionsMenu then
	    	// builds the search field.
	    	canAddItem = true;
			invalidateOptionsMenu();
			
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	   

	}
}
