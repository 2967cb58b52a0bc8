/*
 * Shows a downloaded list of SSD parts and lets the user pick one. onCreate starts DownloadJSON,
 * which parses the "allssd" array into the shared arraylist of string maps and then binds that
 * list to the ListView through ListViewAdapter wrapped in a swing-in animation adapter. Tapping a
 * row saves its fields to default SharedPreferences, opens gridview and finishes this activity.
 * The search menu item sets canAddItem and refreshes the menu, so onPrepareOptionsMenu puts in a
 * search field whose text watcher filters arraylist; its close button restores the full list and
 * sets menuReset so the normal menu comes back.
 */
package com.galsaren.json.pcbuilder.storage;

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

/**
 * Fields are shared between the UI thread and DownloadJSON; arraylist is replaced in
 * doInBackground and read by the refresh item, the close button and the filter, so those expect a
 * download to have run first.
 */
public class refining extends Activity {

	/**
	 * Length of the typed text with all whitespace removed, recomputed on each change; for example
	 * "  a b " gives 2.
	 */
	int textLength;
	
	// Declare Variables
	JSONObject jsonobject;
	JSONArray jsonarray;
	ListView listview;
	ListViewAdapter adapter;
	ProgressDialog pd;
	EditText search;
	String searchString;
	/**
	 * arraylist holds the full downloaded list and searchResults the current filter matches; data
	 * is never assigned in this class.
	 */
	ArrayList<HashMap<String, String>> arraylist,searchResults,data;
	HashMap<String, String> map;
	Boolean filterByBrand=true;
	/**
	 * Row map of the last clicked item, whose values are copied into preferences before leaving.
	 */
	HashMap<String, String> resultp = new HashMap<String, String>();
	
	ConnectionDetector cd;
	/**
	 * canAddItem asks the next onPrepareOptionsMenu to show the search field; menuReset asks it to
	 * rebuild the menu from R.menu.main.
	 */
	Boolean canAddItem=false,menuReset=false;
	AlertDialog.Builder builder;
	/**
	 * These keys match the ones doInBackground uses when filling each row map, so the click
	 * handler can read the values back.
	 */
	static String TITLESSD = "title";
	static String USESSD = "use";
	static String COSTSSD = "cost";
	static String URLSSD = "url";
	static String BRANDSSD= "brand";
	AndroidLDialog dialog;
	
	@Override
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_main);
		cd=new ConnectionDetector(getApplicationContext());
		
		//changing the action bar
		
		ActionBar ab = getActionBar();
		ab.setIcon(R.drawable.blank);
		ab.setTitle("");
		// Looks up the platform's action bar title view by name; a result of 0 means no such id,
		// so the styling is skipped.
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
		// The download starts on every creation of the activity, including recreation after a
		// configuration change.
		new DownloadJSON().execute();
			
		
	
	}

	@Override
	public boolean onPrepareOptionsMenu (Menu menu) {
		// With no connection only the search item is disabled; the rest of the method still runs.
		cd=new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent==false){
			menu.findItem(R.id.action_search).setEnabled(false);
		}
		
		if (canAddItem ) {
			menu.findItem(R.id.action_search).setVisible(false);
			menu.findItem(R.id.action_refresh).setVisible(false);
			
            
            
			
			// The search layout is inflated again each time the menu is prepared with canAddItem
			// set, so each preparation gets a new EditText with its own watcher.
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			RelativeLayout  rl = (RelativeLayout )inflater.inflate(R.layout.search_text, null);
			search = (EditText) rl.getChildAt(0);
			ImageView closeButton = (ImageView) rl.findViewById(R.id.closesearch);
			
		
			closeButton.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
			    	ListView listview = (ListView) findViewById(R.id.listview);
			    	//Pass results to ListViewAdapter Class
					adapter = new ListViewAdapter(getApplicationContext(),arraylist);
					
					SwingBottomInAnimationAdapter	animationAdapter	=	new SwingBottomInAnimationAdapter(adapter);
					//    Assign the ListView to the AnimationAdapter and vice-versa
					animationAdapter.setAbsListView(listview);
					listview.setAdapter(animationAdapter);
					// menuReset makes the next menu preparation clear the search box and inflate the
					// normal menu again.
					menuReset=true;
			    	canAddItem=false;
					invalidateOptionsMenu();
			    }
			});
			search.addTextChangedListener(filterTextWatcher);
			// Item id 1 carries the inflated layout as its action view, so the text box sits
			// directly in the action bar.
			menu.add(Menu.NONE, 1 , 1, "Search").setIcon(R.drawable.ic_action_search).setActionView(rl).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			
		} else {
			canAddItem=false;
		}
		// After the close button runs, canAddItem is false and menuReset true, so this branch
		// clears every item, including the earlier search view, and reinflates the main menu.
		if(menuReset) {
			menu.clear();
			getMenuInflater().inflate(R.menu.main, menu);
			menuReset=false;
		
		} else {
			menuReset=false;
		}

	
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_refresh:
			cd=new ConnectionDetector(getApplicationContext());
			Boolean isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				// The old rows are cleared and the adapter notified before the new download
				// replaces arraylist.
				arraylist.clear();
				adapter.notifyDataSetChanged();
				new DownloadJSON().execute();
			} else{
			Toast.makeText(getApplicationContext(), "No network connection Detected", Toast.LENGTH_LONG).show();
			}
			return true;
		case R.id.action_search:
			
			// The menu itself is changed later, in onPrepareOptionsMenu, once invalidation
			// triggers it.
			canAddItem=true;
			invalidateOptionsMenu();
			return true;
				
		default:
		
		return super.onOptionsItemSelected(item);
		}
	}
	
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			pd = ProgressDialog.show(refining.this, "PC CONSTRUCTOR", "Loading Pc Parts...");
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Create an array
			try{
			// A new list is made before the fetch, so a failed download leaves an empty list
			// instead of the previous rows.
			arraylist = new ArrayList<HashMap<String, String>>();
			// Retrieve JSON Objects from the given URL address
			jsonobject = JSONfunctions
					.getJSONfromURL("https://pcparts.example/allssd.txt");
			}
			catch(Exception e){
				Log.d("error","array");
			}
			// nothing was downloaded, leave the list empty
			if (jsonobject == null) {
				return null;
			}
			

			try {
				// Locate the array name in JSON
				
				jsonarray = jsonobject.getJSONArray("allssd");
				// A JSONException from any required field ends the loop, keeping the rows already
				// added and dropping the rest.
				for (int i = 0; i < jsonarray.length(); i++) {
					
					map = new HashMap<String, String>();
					// jsonobject is reused for each element, so after the loop it holds the last
					// element, not the whole response.
					jsonobject = jsonarray.getJSONObject(i);
					// Retrieve JSON Objects
					map.put("title", jsonobject.getString("title"));
					map.put("use", jsonobject.getString("use"));
					map.put("cost", jsonobject.getString("cost"));
					map.put("url", jsonobject.getString(("url")));
					map.put("brand", jsonobject.getString("brand"));
					
					// "retail" is optional: a missing value stores "na" instead of dropping the
					// row.
					try{
						map.put("retail", jsonobject.getString("retail"));
					}
					catch(Exception e){
						
						map.put("retail", "na");
						Log.e("error","egg");
						e.printStackTrace();
					}
					// Set the JSON Objects into the array
					arraylist.add(map);
				}
			} catch (JSONException e) {
				Log.d("Error","JSON");
			}
			return null;
		}

		/**
		 * Runs on the UI thread and binds arraylist even when it is empty, then dismisses the
		 * dialog opened in onPreExecute.
		 */
		@Override
		protected void onPostExecute(Void args) {
			// Locate the listview in listview_main.xml
			listview = (ListView) findViewById(R.id.listview);
			// Pass the results into ListViewAdapter.java
			adapter = new ListViewAdapter(refining.this, arraylist);
			// Binds the Adapter to the ListView
			
			
			
			SwingBottomInAnimationAdapter	animationAdapter	=	new SwingBottomInAnimationAdapter(adapter);
			
			//    Assign the ListView to the AnimationAdapter and vice-versa
			animationAdapter.setAbsListView(listview);
			listview.setAdapter(animationAdapter);
			
			
			
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {
					
					
					// The adapter field may by now hold the filtered list, so position maps to the
					// row actually shown.
					resultp = (HashMap<String, String>) adapter.getItem(position);
					
					Intent ssd2 = new Intent(refining.this, gridview.class);
					// Each pick overwrites the previous one under the keys ending in "ssd"; commit
					// writes them synchronously before the next activity starts.
					SharedPreferences ssd1 = PreferenceManager
							.getDefaultSharedPreferences(refining.this);
					SharedPreferences.Editor edit = ssd1.edit();
					edit.putString("titlessd", resultp.get(TITLESSD));
					edit.putString("costssd", resultp.get(COSTSSD));
					edit.putString("urlssd",resultp.get(URLSSD));
					edit.putString("usessd",resultp.get(USESSD));
					edit.putString("brandssd", resultp.get(BRANDSSD));
					edit.putString("retailssd", resultp.get("retail"));
					
	
					edit.commit();
					
					// Start the gridview activity
					
					startActivity(ssd2);
					// Finishing removes this list from the back stack, so going back from gridview
					// does not return here.
					refining.this.finish();
				}
			});

			// Close the progressdialog
			pd.cancel();
		
		}
	}
	

	   
	    /**
	     * Filters the list by the typed title text and the brand query whenever the search text changes.
	     */
	    
	    
	    private TextWatcher filterTextWatcher = new TextWatcher() {

	        @Override
	        public void onTextChanged(CharSequence s, int start, int before,
	                int count) {
	        	// The box is found by id in the activity's view tree instead of through the search
	        	// field.
	        	ListView listview = (ListView) findViewById(R.id.listview);
	        	EditText search = (EditText) findViewById(R.id.search_text);

	        	searchString=search.getText().toString();
	        	textLength=searchString.replaceAll("\\s", "").length();
	        	// Copying and then clearing leaves an empty list, ready to collect this pass's
	        	// matches.
	        	searchResults = new ArrayList<HashMap<String, String>>(arraylist);
	        	searchResults.clear();

	        	for(int i=0;i<arraylist.size();i++)
	        	{
	        	
	        	
	        		String productTitle=arraylist.get(i).get("title");
	        		System.out.println("player name "+productTitle);
	        		String brand=arraylist.get(i).get("brand");
	        		String query;
	        		// Nothing in this class sets filterByBrand to false, so from here the brand filter is
	        		// always "120GB".
	        		if(filterByBrand){
	        			query="120GB";
	        			
	        		}
	        		else{
	        			query="";
	        		}
	        		
	        		int queryLength=query.length();
	        		
	        		// Titles shorter than the stripped text are skipped without a contains test;
	        		// typing "samsung 850" gives 10, so a 9-character title fails here, as does
	        		// any brand shorter than the 5-character query.
	        		if(textLength <= productTitle.length() && queryLength <= brand.length())
	        		{
	        			// Title matching ignores case and whitespace, while the brand test is
	        			// case-sensitive after removing newlines and whitespace; for example,
	        			// title "Samsung 850 EVO" and typed "850evo" match, since "samsung850evo"
	        			// contains "850evo", if the brand contains "120GB".
	        			if(productTitle.toLowerCase().replaceAll("\\s", "").contains(s.toString().toLowerCase().replaceAll("\\s", "")) && brand.replaceAll("\\n", "").replaceAll("\\s", "").contains(query)){
		        			searchResults.add(arraylist.get(i));
		        			System.out.println("the array list is "+arraylist.get(i));
		        		
		        		// The adapter is rebuilt after every match, so once the loop ends the list
		        		// shows all matches found.
		        		adapter = new ListViewAdapter(getApplicationContext(),searchResults);
		        		
						SwingBottomInAnimationAdapter	animationAdapter	=	new SwingBottomInAnimationAdapter(adapter);
						//    Assign the ListView to the AnimationAdapter and vice-versa
						animationAdapter.setAbsListView(listview);
						listview.setAdapter(animationAdapter);
	        		
	        		}
	        		}
	        	}

	        	// With no matches a centered toast appears and an empty adapter is bound, so no
	        	// stale rows stay visible.
	        	if(searchResults.isEmpty()) {
	        		
	        		Toast toast=Toast.makeText(getApplicationContext(), "No Products Found", Toast.LENGTH_SHORT);
	        		toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
	        		toast.show();
	        		adapter = new ListViewAdapter(getApplicationContext(),searchResults);
	        		
					SwingBottomInAnimationAdapter	animationAdapter	=	new SwingBottomInAnimationAdapter(adapter);
					//    Assign the ListView to the AnimationAdapter and vice-versa
					animationAdapter.setAbsListView(listview);
					listview.setAdapter(animationAdapter);
	        	}
	        	
	        	// Notifies whichever adapter was bound last in this pass.
	        	adapter.notifyDataSetChanged();
	        	}

	    
	    
	        @Override
	        public void beforeTextChanged(CharSequence s, int start, int count,
	                int after) {
	            // Only logs; filtering is done in onTextChanged.
	            System.out.println("before changed");

	        }

	        @Override
	        public void afterTextChanged(Editable s) {
	            // Only logs, like beforeTextChanged.
	            System.out.println("after changed");
	        }

	    };
	    
	}
