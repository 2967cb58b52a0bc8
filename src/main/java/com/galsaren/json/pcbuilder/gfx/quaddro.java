/*
 * Shows a list of products loaded from a stored JSON file, or downloaded and stored first on
 * refresh, and lets the user filter it by title from a search box in the action bar. DownloadJSON
 * fills arraylist in the background and binds it to the ListView on the UI thread. The search
 * action sets canAddItem and invalidates the menu, so onPrepareOptionsMenu builds the search box,
 * whose TextWatcher writes matches into searchResults and rebinds the list. Tapping a row copies
 * its fields into the default SharedPreferences, opens gridview and finishes this activity.
 */
package com.galsaren.json.pcbuilder.gfx;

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

public class quaddro extends Activity {
	// Declare Variables
	static String TITLEQUAD = "title";
	/**
	 * These strings are both the row map keys and the SharedPreferences keys written on a tap;
	 * doInBackground fills the maps with the same literals, so changing a value here alone makes
	 * every lookup return null.
	 */
	static String USEQUAD = "use";
	static String COSTQUAD = "cost";
	static String URLQUAD = "url";
	static String BRANDQUAD = "brand";
	static String RETAILGFX = "retail";

	/**
	 * Assigned only in onPostExecute, so it is null until the first download finishes.
	 */
	ListView listview;
    ProgressDialog pd;
    ConnectionDetector cd;
    JSONObject jsonobject;
    JSONArray jsonarray;
    ListViewAdapter adapter;
    EditText search;
    /**
     * The full list, replaced by a new one on every DownloadJSON run and used whenever no filter
     * applies.
     */
    ArrayList<HashMap<String, String>> arraylist;
    HashMap<String, String> map;
	 ArrayList<HashMap<String, String>> data;
	 /**
	  * Null when not filtering; the search-mode click handler uses it to decide which list a
	  * tapped position indexes.
	  */
	 ArrayList<HashMap<String, String>> searchResults;
	 HashMap<String, String> resultp = new HashMap<String, String>();
	 AndroidLDialog dialog;
	 AlertDialog.Builder builder;
	 String searchString;
	 int textLength;
	 /**
	  * 1 reads the stored file and 0 downloads first; refresh sets it to 0 and the shown code
	  * never sets it back, so later runs here download again.
	  */
	 int update = 1;
	 /**
	  * When true, the next menu preparation replaces the search and refresh items with the inline
	  * search box.
	  */
	 Boolean canAddItem = false;
	 /**
	  * Set by the search box close button so the next menu preparation restores the default menu
	  * once.
	  */
	 Boolean menuReset = false;
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_main);
		
		 ActionBar ab=getActionBar();
	        // Blank icon and empty title in the action bar
			ab.setIcon(R.drawable.blank);
	        ab.setTitle("");
	        // Looks up the platform's action bar title view by resource name; 0 means it was not
	        // found, so both the id and the view are checked before styling.
	        int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
	        if (titleId > 0) {
	          TextView title = (TextView)findViewById(titleId);
	          if (title != null) {
	            title.setTextSize(17);
	            title.setTextColor(Color.BLACK);
	            title.setTypeface(Typeface.create("sans-serif-light",Typeface.NORMAL));
	          }
	        }
		// Execute DownloadJSON AsyncTask
		new DownloadJSON().execute();
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        
        getMenuInflater().inflate(R.menu.main, menu);
        
        return super.onCreateOptionsMenu(menu);
    }
	  @Override
	    public boolean onPrepareOptionsMenu(Menu menu) {
		  // Checked on every menu preparation, so the search item is disabled while there is no
		  // connection.
		  cd = new ConnectionDetector(getApplicationContext());

		  Boolean isInternetPresent = cd.isConnectingToInternet();
		  if (!isInternetPresent)
		  {
			  menu.findItem(R.id.action_search).setEnabled(false);
		  }
		  if(canAddItem)
	        { menu.findItem(R.id.action_search).setVisible(false);
	        menu.findItem(R.id.action_refresh).setVisible(false);
	         // Inflate the search layout
	        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	        // Inflated without a parent; its first child is taken as the search field, which
	        // assumes the layout keeps the EditText first.
	        RelativeLayout searchlayout = (RelativeLayout) inflater.inflate(R.layout.search_text, null);
	        // Retrieve the new text view
	        search = (EditText) searchlayout.getChildAt(0);
	        ImageView closeButton = (ImageView) searchlayout.findViewById(R.id.closesearch);
	        // Close the search box and restore the default menu
	       closeButton.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// the full list is shown again
	            	searchResults = null;
	            	// Rebinds the full arraylist, because the filtered adapter is still attached
	            	// to the list at this point.
	            	adapter = new ListViewAdapter(quaddro.this, arraylist);
	            	SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
	            	animationAdapter.setAbsListView(listview);
	            	listview.setAdapter(animationAdapter);
	            	menuReset=true;
	            	canAddItem=false;
	            	// Triggers onPrepareOptionsMenu again with canAddItem false and menuReset
	            	// true, which rebuilds the default menu.
	            	invalidateOptionsMenu();
	            }
	        });
	        search.addTextChangedListener(filterTextWatcher);
	        // Replaces the click listener set in onPostExecute, and it stays attached after the
	        // box is closed, where searchResults is null and it reads from arraylist.
	        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				 @Override
				        public void onItemClick(AdapterView<?> parent,
				              View view, int position, long id) {
					 // In search mode, positions refer to the filtered list, so the row is read
					 // from searchResults, or from arraylist before anything is typed.
					 resultp = (searchResults != null ? searchResults : arraylist).get(position);
					 Intent intent = new Intent(quaddro.this, gridview.class);
					 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(quaddro.this);
					    SharedPreferences.Editor edit = prefs.edit();
					    edit.putString(TITLEQUAD, resultp.get(quaddro.TITLEQUAD));
					    edit.putString(COSTQUAD, resultp.get(quaddro.COSTQUAD));
					    edit.putString(URLQUAD, resultp.get(quaddro.URLQUAD));
					    edit.putString(USEQUAD, resultp.get(quaddro.USEQUAD));
					    edit.putString(BRANDQUAD, resultp.get(quaddro.BRANDQUAD));
					    edit.putString(RETAILGFX, resultp.get(quaddro.RETAILGFX));
					    // commit writes synchronously, so the values are stored before gridview
					    // starts and reads them.
					    edit.commit();
						startActivity(intent);
						finish();
				 		} });
	        // Add the text box to the action bar
	        menu.add(Menu.NONE, 1, 1, "Search")
	          .setIcon(R.drawable.ic_action_search)
	          .setActionView(searchlayout)
	          .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		  }
		  else
		  {  canAddItem = false;}
		  // The close button sets menuReset, so this pass clears the menu and reinflates the default
		  // one, removing the search box; the flag resets so it runs once.
		  if(menuReset)
		  {
			  menu.clear();
			  getMenuInflater().inflate(R.menu.main, menu);
			  menuReset=false;
		  }
		  else
		  {
			  // Resetting here keeps the flag false on every pass that did not clear the menu.
			  menuReset=false;
		  }
	        
	        return super.onPrepareOptionsMenu(menu);
	    }
	  @Override
		public boolean onOptionsItemSelected(MenuItem item) {
	    	// Stays true for the two handled items; anything else gets the superclass result.
	    	boolean taskdone=true;
			switch(item.getItemId())
			{
			case R.id.action_search:
		        // Only sets the flag; the search box itself is built in onPrepareOptionsMenu after
		        // the invalidate.
		        canAddItem = true;
		        invalidateOptionsMenu();
		        break;
		    case R.id.action_refresh:
		    	cd = new ConnectionDetector(getApplicationContext());

				Boolean isInternetPresent = cd.isConnectingToInternet();
				if (isInternetPresent)
				{
					
			    	// Makes the next DownloadJSON run fetch from the network and overwrite the
			    	// stored file before parsing it.
			    	update = 0;
			    	new DownloadJSON().execute();
					
				}
				else
				{
					Toast.makeText(getApplicationContext(), "No network connection Detected", Toast.LENGTH_LONG).show();
				}
				break;
		    default 		:
	    		taskdone=super.onOptionsItemSelected(item);
	    		break;
			}
			return taskdone;
	    }
	  private TextWatcher filterTextWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Views are looked up by id on each keystroke instead of using the fields.
				ListView listview = (ListView) findViewById(R.id.listview);
				EditText search = (EditText) findViewById(R.id.search_text);
		        searchString = search.getText().toString();
		        // Whitespace is stripped before counting, so "gtx 10" gives 5, and titles shorter
		        // than 5 characters are skipped.
		        textLength = searchString.replaceAll("\\s", "").length();
		        // Copying and then clearing leaves an empty list, which is refilled with the
		        // matches from arraylist on each change.
		        searchResults = new ArrayList<HashMap<String, String>>(arraylist);
		        searchResults.clear();
				for (int i = 0; i < arraylist.size(); i ++)
				{
				String productTitle = arraylist.get(i).get(quaddro.TITLEQUAD);
				System.out.println("player name " + productTitle);
				// This length test uses the query without its spaces, so a title shorter than
				// that is skipped before any matching.
				if (textLength <= productTitle.length()){
					// The match is a case- and whitespace-insensitive substring test. For example,
					// the query "Quadro P" becomes "quadrop", which is found in
					// "nvidiaquadrop2000".
					if(productTitle.toLowerCase().replaceAll("\\s","").contains(s.toString().toLowerCase().replaceAll("\\s",""))){
					    
					    searchResults.add(arraylist.get(i));
					    System.out.println("the array list is " + arraylist.get(i));
					    // The adapter is rebuilt after every match, so once the loop ends the list
					    // shows all matches found.
					    adapter = new ListViewAdapter(getApplicationContext(), searchResults);
						SwingBottomInAnimationAdapter alphaAdapter = new SwingBottomInAnimationAdapter(adapter);
						alphaAdapter.setAbsListView(listview);
						listview.setAdapter(alphaAdapter);	
					}
				}
			}
				// With no match the loop never rebinds, so an empty adapter is bound here to clear
				// the previous results.
				if (searchResults.isEmpty()){
					
					
					Toast toast = Toast.makeText(getApplicationContext(), "No Products Found",Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					adapter = new ListViewAdapter(getApplicationContext(), searchResults);
					SwingBottomInAnimationAdapter alphaAdapter = new SwingBottomInAnimationAdapter(adapter);
					alphaAdapter.setAbsListView(listview);
					listview.setAdapter(alphaAdapter);
					
					}
				
				
				// This is the adapter from the last rebind, or the full-list adapter if no rebind
				// happened and no search result list was created yet.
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
		
		
		
	/**
	 * Loads and parses the product list off the UI thread, shows a progress dialog meanwhile, and
	 * binds the result in onPostExecute.
	 */
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {
 
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			pd = ProgressDialog.show(quaddro.this, null, null);
			// A custom layout replaces the dialog content, so it has no title or message.
			pd.setContentView(R.layout.pbar);
		}
 
		@Override
		protected Void doInBackground(Void... params) {
			// Create an array
			try {
				
				// A fresh list on every run; onPostExecute binds whatever this list holds, even if
				// it stays empty.
				arraylist = new ArrayList<HashMap<String, String>>();
				if(update==1)
				{
				// Retrieve JSON Objects from the stored file
				jsonobject = JSONfunctions
						.getjsonfromfile("quaddro", getApplicationContext());
				}
				else if(update==0)
				{
					// Stores the download under "quaddro" and then reads it back through the same
					// call as the offline path, so both paths parse identically.
					JSONfunctions
					.downloadandstorejson("https://downloads.example/quaddro.txt","quaddro", getApplicationContext());
					jsonobject = JSONfunctions
							.getjsonfromfile("quaddro", getApplicationContext());
					
				}
			
			} catch (Exception e) { Log.d("error","array");}
			// nothing was read, leave the list empty
			if (jsonobject == null) {
				return null;
			}
			
			try {
				
				// Locate the array name in JSON
				jsonarray = jsonobject.getJSONArray("quaddro");
				
				// Each element must be an object carrying title, use, cost, url and brand; a
				// missing one throws and ends the loop, keeping the rows already added.
				for (int i = 0; i < jsonarray.length(); i++) {
					map = new HashMap<String, String>();
					// The element overwrites the jsonobject field, since the top-level object is
					// no longer needed once the array is taken.
					jsonobject = jsonarray.getJSONObject(i);
					// Retrive JSON Objects
					map.put("title", jsonobject.getString("title"));
					map.put("use", jsonobject.getString("use"));
					map.put("cost", jsonobject.getString("cost"));
					map.put("url", jsonobject.getString("url"));
					
					map.put("brand", jsonobject.getString("brand"));
					try
					{
						// Retail is optional; when it is absent, the row stores "na" and parsing
						// continues.
						map.put("retail", jsonobject.getString("retail"));
					}catch(Exception e)
					{
						map.put("retail", "na");
						Log.e("error", "egg");
						e.printStackTrace();
					}
					// Set the JSON Objects into the array
					
					arraylist.add(map);
				}
			
			} catch (JSONException e) {
				// The JSON error is logged, and onPostExecute still runs with the partial list.
				Log.d("Error", "JSON");
				e.printStackTrace();
			}
			return null;
		}
 
		/**
		 * Runs on the UI thread after parsing, finds the list view here the first time, binds
		 * arraylist and dismisses the dialog.
		 */
		@Override
		protected void onPostExecute(Void args) {
			// Locate the listview in listview_main.xml
			listview = (ListView) findViewById(R.id.listview);
			 // Pass the results into ListViewAdapter.java
		     adapter = new ListViewAdapter(quaddro.this, arraylist);
		     SwingBottomInAnimationAdapter alphaAdapter = new SwingBottomInAnimationAdapter(adapter);
				alphaAdapter.setAbsListView(listview);
		     // Binds the Adapter to the ListView
		     listview.setAdapter(alphaAdapter);
		     // Capture button clicks on ListView items
		     listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		         @Override
				 public void onItemClick(AdapterView<?> parent,
		               View view, int position, long id) {
					 // This listener is used before search mode, where positions match arraylist
					 // one to one.
					 resultp = arraylist.get(position);
					 Intent intent = new Intent(quaddro.this, gridview.class);
					 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(quaddro.this);
					    SharedPreferences.Editor edit = prefs.edit();
					    edit.putString(TITLEQUAD, resultp.get(quaddro.TITLEQUAD));
					    edit.putString(COSTQUAD, resultp.get(quaddro.COSTQUAD));
					    edit.putString(URLQUAD, resultp.get(quaddro.URLQUAD));
					    edit.putString(USEQUAD, resultp.get(quaddro.USEQUAD));
					    edit.putString(BRANDQUAD, resultp.get(quaddro.BRANDQUAD));
					    edit.putString(RETAILGFX, resultp.get(quaddro.RETAILGFX));
					    edit.commit();
						startActivity(intent);
						finish();
			      }
			    });
		     
		 

			// Close the progressdialog
			pd.cancel();
		}
	}
}
