/*
 * Shows a list of AMD motherboards read from a stored JSON file, and lets the user filter the list
 * by title, view one board's features, or pick a board. DownloadJSON loads the file into
 * arraylist1 on a background thread, optionally downloading it again first, then binds it to the
 * expandable list. The search field filters arraylist1 into searchResults and rebinds the list to
 * that result. Choosing a board writes its main fields to the default shared preferences, opens
 * gridview and closes this screen. The menu swaps between its inflated items and an inline search
 * field, driven by the flags canAddItem and menuReset.
 */
package com.galsaren.json.pcbuilder.mobo;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galsaren.json.pcbuilder.ConnectionDetector;
import com.galsaren.json.pcbuilder.JSONfunctions;
import com.galsaren.json.pcbuilder.R;
import com.galsaren.json.pcbuilder.gridview;
import com.galsaren.json.pcbuilder.newadapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.tjerkw.slideexpandable.library.ActionSlideExpandableListView;
import com.tjerkw.slideexpandable.library.ActionSlideExpandableListView.OnActionClickListener;
import com.tjerkw.slideexpandable.library.SlideExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import valmevel.androidL.dialog.AndroidLDialog;

/**
 * Holds the loaded rows and the search state in fields shared by the menu callbacks, the text
 * watcher and the background task; UI-touching code runs on the main thread, while doInBackground
 * fills arraylist1 off it.
 */
public class am2 extends Activity {
	ProgressDialog pd;
	JSONObject jsonobject;
	JSONArray jsonarray;
	/**
	 * Full list of parsed boards, one map per JSON entry keyed by the node names below; a new list
	 * is assigned at the start of every load.
	 */
	ArrayList<HashMap<String, String>> arraylist1;
	HashMap<String, String> map;
	ActionSlideExpandableListView listview;
	newadapter adapter;
	Boolean sola=false;
	private MenuItem refreshMenuItem;
	/**
	 * Row last picked by a list button; the feature spinner's listener reads it when a selection
	 * is made, so it shows fields of whichever row was picked most recently.
	 */
	HashMap<String, String> resultp1 = new HashMap<String, String>();
	ConnectionDetector cd;
	AndroidLDialog dialog;
	AlertDialog.Builder builder;
	ArrayList<HashMap<String, String>> data1;
	String searchString;
	int textLength;
	/**
	 * Rows matching the current search text, or null when no search is active; the search-mode
	 * button listener uses it in place of arraylist1.
	 */
	ArrayList<HashMap<String, String>> searchResults;
	EditText search;
	/**
	 * Load mode for DownloadJSON: 1 reads the stored file only, 0 downloads the file, stores it
	 * and then reads it. Only the refresh action sets it to 0.
	 */
	int update =1;
	/**
	 * Set by the search action so that the next menu preparation builds the inline search field.
	 */
	Boolean canAddItem=false;
	Boolean menuReset =false;
    //JSON Node names
	static String TITLEMOBO = "title";
    /**
     * Rows are filled with literal keys that must equal these values, because every read goes
     * through the constants.
     */
    static String USEMOBO = "use";
    static String COSTMOBO = "cost";
    static String URLMOBO = "url";
    static String BRANDMOBO = "brand";
    static String PCI16MOBO = "pcix16";
    static String PCI8MOBO = "pcix8";
    static String PCI4MOBO = "pcix4";
    static String FORMMOBO = "formfactor";
    static String MAXRAMMOBO ="maxram";
    static String RAMSLOTMOBO ="ramslots";
    static String RAMFREQMOBO ="ramfreq";
    static String MULTIGPUMOBO="multigpu";
    static String SOCKETMOBO="socket";
    static String CHIPSETMOBO="chipset";
    static String MAXRAMFREQMOBO="maxramfreq";
    static String RETAILMOBO="retail";
 

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must contain the list with id list, which every adapter binding below looks
		// up.
		setContentView(R.layout.trylistview);
		ActionBar ab = getActionBar();
		ab.setIcon(R.drawable.blank);
		ab.setTitle("");
		// getIdentifier returns 0 when no such system view id exists, so the guard skips the
		// styling in that case, and a null lookup result is skipped as well.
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
	/**
	 * Starts the home screen as a new task rather than finishing this activity, so the activity
	 * stays in memory.
	 */
	public void exitAppMethod() {

	    Intent intent = new Intent(Intent.ACTION_MAIN);
	    intent.addCategory(Intent.CATEGORY_HOME);
	    intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(intent);
	  }




	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}




	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Connectivity is checked on every menu preparation, so the search item is disabled while
		// offline and enabled again by the inflation that follows once a connection returns.
		cd = new ConnectionDetector(getApplicationContext()); 
		
		// Check if Internet present
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (!isInternetPresent){
			menu.findItem(R.id.action_search).setEnabled(false);
		}
		// In search mode the search and refresh items are hidden and a new item with an EditText
		// action view takes their place; these steps run again on every preparation while
		// canAddItem stays true.
		if(canAddItem){
			menu.findItem(R.id.action_search).setVisible(false);
			menu.findItem(R.id.action_refresh).setVisible(false);
			
			final RelativeLayout searchLayout = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				    .inflate(R.layout.search_text, null);
    		// The EditText must be the first child of the search_text layout, because it is
    		// fetched by index and not by id.
    		search = (EditText) searchLayout.getChildAt(0);
    		ImageView closeButton = (ImageView) searchLayout.findViewById(R.id.closesearch);
    		closeButton.setOnClickListener(new OnClickListener() {
    		    @Override
    		    public void onClick(View v) {
    		        
    		       // the full list is shown again
    		       searchResults = null;
    		       // Close rebinds the full arraylist1 through the same three adapter layers used
    		       // in onPostExecute, so rows look the same as after loading.
    		       ActionSlideExpandableListView listview = (ActionSlideExpandableListView) findViewById(R.id.list);
    		       adapter = new newadapter(am2.this, arraylist1);
    		       SlideExpandableListAdapter adapty = new SlideExpandableListAdapter(adapter, R.id.expandable_toggle_button, R.id.expandable);
    		       SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapty);
    		       animationAdapter.setAbsListView(listview);
    		       listview.setAdapter(animationAdapter);
    		       // Close sets menuReset so that the next menu preparation clears the inline search
    		       // item and restores the inflated main menu.
    		       menuReset = true;
    		       canAddItem=false;
    		       invalidateOptionsMenu();
    		    }
    		});
    		
    		

    		// Each keystroke in the field runs filterTextWatcher, which rebinds the list to the
    		// matching rows.
    		search.addTextChangedListener(filterTextWatcher);
    		ActionSlideExpandableListView listviewa = (ActionSlideExpandableListView) findViewById(R.id.list);
    		// Replaces the item action listener set in onPostExecute, so that row positions
    		// resolve against the filtered list while searching.
    		listviewa.setItemActionListener(new OnActionClickListener() {
				
				@Override
				public void onClick(View listView, View buttonview, int position) {
					switch(buttonview.getId()){
					case R.id.buttonA:
						// Positions here index searchResults, the filtered list currently bound to
						// the view; before anything is typed that is still the full list.
						resultp1 = (searchResults != null ? searchResults : arraylist1).get(position);

						// Button A chooses the board: its fields are saved before gridview starts,
						// and finish removes this screen from the back stack.
						Intent mobo2;
						mobo2 = new Intent(am2.this,
								gridview.class);
						SharedPreferences mobo1 = PreferenceManager
								.getDefaultSharedPreferences(am2.this);
						SharedPreferences.Editor edit = mobo1.edit();
						// Each value is stored under its own preference key; a row without a field
						// stores null for that key.
						edit.putString("titlemobo", resultp1.get(TITLEMOBO));
						edit.putString("costmobo", resultp1.get(COSTMOBO));
						edit.putString("urlmobo", resultp1.get(URLMOBO));
						edit.putString("usemobo", resultp1.get(USEMOBO));
						edit.putString("brandmobo", resultp1.get(BRANDMOBO));
						edit.putString("retailmobo", resultp1.get(RETAILMOBO));
						// commit writes synchronously, so the values are saved before the next
						// activity is started.
						edit.commit();
						
						startActivity(mobo2);
						finish();
						break;
					case R.id.buttonB:
						Dialog featureDialog = new Dialog(am2.this);
						// Feature dialog for the tapped row; the spinner picks which field the
						// text view shows.
						resultp1 = (searchResults != null ? searchResults : arraylist1).get(position);
						featureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						featureDialog.setContentView(R.layout.featuredialog);
						final Spinner features = (Spinner) featureDialog.findViewById(R.id.spinnerfeature);
						final TextView tvft = (TextView) featureDialog.findViewById(R.id.tvft);
						features.setOnItemSelectedListener(new OnItemSelectedListener() {

						    @Override
						    public void onItemSelected(AdapterView<?> parent, View view,
						            int position, long id) {

						        // Spinner positions 1 to 8 each map to one field, for example
						        // position 1 shows the socket and position 6 the x16 slot count,
						        // while position 0 shows a prompt and any other position leaves
						        // the text unchanged.
						        switch (position) {
						        case 0:
						        	tvft.setText("Try the Select Feature.. above :D");
						        	break;
						        case 1:
						        	tvft.setText(resultp1.get(SOCKETMOBO));
						            break;
						        case 2:
						        	tvft.setText(resultp1.get(MAXRAMMOBO));                
						             break;
						        case 3:
						        	tvft.setText(resultp1.get(RAMSLOTMOBO));                
						             break;
						        case 4:
						        	tvft.setText(resultp1.get(CHIPSETMOBO));                
						             break;
						        case 5:
						        	tvft.setText(resultp1.get(FORMMOBO));                
						             break;
						        case 6:
						        	tvft.setText(resultp1.get(PCI16MOBO));                
						             break;
						        case 7:
						        	tvft.setText(resultp1.get(MULTIGPUMOBO));                
						             break;
						        case 8:
						        	tvft.setText(resultp1.get(RAMFREQMOBO));                
						             break;
						             
						        }
						    }

						    @Override
						    public void onNothingSelected(AdapterView<?> parent) {
						    }
						});

						featureDialog.show();
						break;
					}
					
				}
			
				
			}, R.id.buttonA, R.id.buttonB);
    		
    		// Item id 1 is shown always as an action so the search field is visible right away; it
    		// has no case in onOptionsItemSelected.
    		menu.add(Menu.NONE, 
    		        1, 
    		        1, 
    		        "Search").setIcon(R.drawable.ic_action_search).setActionView(searchLayout).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		
			
		}
		else{
			// Outside search mode the flag is cleared, so only a later search action can bring the
			// field back.
			canAddItem=false;

		}
		
		// After clear and inflate only the items of the main menu remain, which removes the added
		// search item; menuReset is cleared on both branches, so a reset applies once.
		if(menuReset){
			menu.clear();
			getMenuInflater().inflate(R.menu.main, menu);
			menuReset=false;
			
		}else
			menuReset=false;


		
	    
		return super.onPrepareOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	
	    case R.id.action_search:
	
	    	// The search item only sets the flag and invalidates the menu; onPrepareOptionsMenu
	    	// does the actual swap.
	    	canAddItem=true;
	    	 invalidateOptionsMenu();

	    	 break;
	    case R.id.action_refresh:
	    	
	    	cd = new ConnectionDetector(getApplicationContext()); 
			
			// Check if Internet present
			Boolean isInternetPresent = cd.isConnectingToInternet();
			// A refresh without a connection only shows a toast, and update stays unchanged.
			if (isInternetPresent){
				
	    		// From here on, each load downloads the file again before reading it.
	    		update=0;
	    		 new DownloadJSON().execute();
			}
			else{

				Toast.makeText(getApplicationContext(),"No network connection Detected",Toast.LENGTH_LONG).show();

			}
	    	
			break;
	        
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	    
	    return true;
	}
	
	@SuppressLint("DefaultLocale")
	private TextWatcher filterTextWatcher = new TextWatcher() {

	    public void onTextChanged(CharSequence s, int start, int before, int count) {
	      // Looks up the list and the search field by id, and matches against the field's text
	      // while using s for the comparison string.
	      ActionSlideExpandableListView listview = (ActionSlideExpandableListView) findViewById(R.id.list);
	      EditText search = (EditText) findViewById(R.id.search_text);
	      searchString=search.getText().toString();
	      // The typed text with all whitespace removed is used as a minimum title length; for
	      // example, typing "pro 4" gives "pro4" and a length of 4.
	      textLength=searchString.replaceAll("\\s", "").length();
	      // The list is copied and then cleared at once, so searchResults starts empty on every
	      // keystroke.
	      searchResults = new ArrayList<HashMap<String, String>>(arraylist1);
	        
	      
	      searchResults.clear();
	      // Continuing the example, the title "Pro 4 Max" has length 9, which is at least 4,
	      // becomes "pro4max" and contains "pro4", so it is kept; the title "X5" has length 2 and
	      // is skipped before comparing. Empty text gives "", which every title contains, so all
	      // rows are kept.
	      for(int i=0;i<arraylist1.size();i++)
	      {
	          
	              String productTitle=arraylist1.get(i).get(TITLEMOBO);
	              System.out.println("player name "+productTitle);
	              // Titles shorter than the typed text without its spaces are skipped before
	              // comparison.
	              if(textLength<=productTitle.length())
	              {
	                  //compare the String in EditText with Names in the ArrayList
	            	String stringA = productTitle.toLowerCase().replaceAll("\\s","");
	              	String stringb = s.toString().toLowerCase().replaceAll("\\s","");
	              	if(stringA.contains(stringb)){
	            		  
	            		  searchResults.add(arraylist1.get(i));
		                  System.out.println("the array list is "+String.valueOf(arraylist1.get(i)));
		                 
		                  // The list is rebound after each match, so after the loop it shows every
		                  // match that was found.
		                  adapter=new newadapter(am2.this, searchResults);
		                  SlideExpandableListAdapter adapty = new SlideExpandableListAdapter(
							  	adapter,
								R.id.expandable_toggle_button,
								R.id.expandable
						);
		                  SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapty);
		  	    		animationAdapter.setAbsListView(listview);
		  	    		listview.setAdapter(animationAdapter);
	            	  
	              }

	              }
	      }
	   
	      
	      
	      // With no match the loop never binds, and the list would keep the previous keystroke's
	      // rows, so an empty adapter is bound here explicitly.
	      if(searchResults.isEmpty()){
	           Toast toast=Toast.makeText(getApplicationContext(), "No Products Found", Toast.LENGTH_SHORT);  
	          toast.setGravity(Gravity.CENTER, 0, 0);
	          toast.show();
	          // Set the adapter
               adapter=new newadapter(am2.this, searchResults);
               SlideExpandableListAdapter adapty = new SlideExpandableListAdapter(
					  	adapter,
						R.id.expandable_toggle_button,
						R.id.expandable
				);
               SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapty);
 	    		animationAdapter.setAbsListView(listview);
 	    		listview.setAdapter(animationAdapter);
	      }
	      // adapter here is always the one just bound, or the one from an earlier binding when a
	      // search keeps every row unmatched.
	      adapter.notifyDataSetChanged();
	    }


	    public void beforeTextChanged(CharSequence s, int start, int count, int after) 
	    {System.out.println("before changed");}

	    public void afterTextChanged(Editable s) 
	    {System.out.println("after changed");}


	};
	/**
	 * Loads and parses the board list off the main thread; the progress dialog opened in
	 * onPreExecute is closed only at the end of onPostExecute.
	 */
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		int height;
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			pd = ProgressDialog.show(am2.this, null, null);
			pd.setContentView(R.layout.pbar);

		}
		@Override
		protected Void doInBackground(Void... params) {

			try{
				// A new list is assigned before reading, so a refresh replaces the rows rather
				// than appending to them.
				arraylist1 = new ArrayList<HashMap<String, String>>();
				if(update==1){

					jsonobject = JSONfunctions.getjsonfromfile("amdmobo", getApplicationContext());

				}
				else if(update==0){
					// The file is downloaded and stored under the name amdmobo, then read back
					// through the same call used for update 1.
					JSONfunctions.downloadandstorejson("https://downloads.example/amdmobo.txt", "amdmobo", getApplicationContext());

					jsonobject = JSONfunctions.getjsonfromfile("amdmobo", getApplicationContext());
				}
				

			} catch(Exception e) {
				// Any failure while reading is only logged, and parsing goes on with whatever
				// jsonobject holds.
				Log.d("error", "array");
			}
			// nothing was read, leave the list empty
			if (jsonobject == null) {
				return null;
			}
			try {
				// Locate the array name in JSON
				jsonarray = jsonobject.getJSONArray("amdmobo");

				// jsonobject is reused for each element, so after the loop it holds the last entry
				// and no longer the file's root object.
				for (int i = 0; i < jsonarray.length(); i++) {
					map = new HashMap<String, String>();
					jsonobject = jsonarray.getJSONObject(i);
					// Retrive JSON Objects
					map.put("title", jsonobject.getString("title"));
					// getString throws JSONException when a key is missing; the outer catch then
					// ends the loop, keeping the rows added before the failing entry.
					map.put("use", jsonobject.getString("use"));
					map.put("cost", jsonobject.getString("cost"));
					map.put("chipset", jsonobject.getString("chipset"));
					map.put("url", jsonobject.getString("url"));
					map.put("brand", jsonobject.getString("brand"));
					map.put("pcix16", jsonobject.getString("pcix16"));
					map.put("formfactor", jsonobject.getString("formfactor"));
					map.put("maxram", jsonobject.getString("maxram"));
					map.put("ramslots", jsonobject.getString("ramslots"));
					map.put("ramfreq", jsonobject.getString("ramfreq"));
					map.put("multigpu", jsonobject.getString("multigpu"));
					map.put("socket", jsonobject.getString("socket"));
					// retail is optional: a missing key stores "x" and the entry is still added.
					try{
						map.put("retail", jsonobject.getString("retail"));
					}catch(Exception e){
						map.put("retail", "x");
						Log.e("error","egg");
						e.printStackTrace();
					}

					// Set the JSON Objects into the array
					arraylist1.add(map);
				}
			} catch (JSONException e) {
				// A parse error leaves arraylist1 with the rows read so far, and onPostExecute
				// binds them all the same.
				e.printStackTrace();
				Log.d("Error","JSON");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
				// Runs on the main thread, so views can be touched here; the list is bound to the
				// full arraylist1 through the same three adapter layers the search path uses.
				adapter = new newadapter(am2.this, arraylist1);
				ActionSlideExpandableListView listview = (ActionSlideExpandableListView) findViewById(R.id.list);
				SlideExpandableListAdapter adapty = new SlideExpandableListAdapter(
					  	adapter,
						R.id.expandable_toggle_button,
						R.id.expandable
				);
				
				SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapty);
	    		animationAdapter.setAbsListView(listview);
	    		listview.setAdapter(animationAdapter);
				// Positions in this listener index arraylist1 directly, which matches the rows
				// while no search is active.
				listview.setItemActionListener(new OnActionClickListener() {
					
					@Override
					public void onClick(View listView, View buttonview, int position) {
						switch(buttonview.getId()){
						case R.id.buttonA:
							// Same selection steps as the search-mode listener: the fields are
							// saved, gridview starts, and this screen finishes.
							resultp1 = arraylist1.get(position);

							Intent mobo2;
							mobo2 = new Intent(am2.this,
									gridview.class);
							SharedPreferences mobo1 = PreferenceManager
									.getDefaultSharedPreferences(am2.this);
							SharedPreferences.Editor edit = mobo1.edit();
							edit.putString("titlemobo", resultp1.get(TITLEMOBO));
							edit.putString("costmobo", resultp1.get(COSTMOBO));
							edit.putString("urlmobo", resultp1.get(URLMOBO));
							edit.putString("usemobo", resultp1.get(USEMOBO));
							edit.putString("brandmobo", resultp1.get(BRANDMOBO));
							edit.putString("retailmobo", resultp1.get(RETAILMOBO));
							edit.commit();
							
							startActivity(mobo2);
							finish();
							break;
						case R.id.buttonB:
							Dialog featureDialog = new Dialog(am2.this);
							// The feature dialog reads resultp1 at each spinner selection, so the
							// row stored here is what it displays.
							resultp1 = arraylist1.get(position);
							featureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							featureDialog.setContentView(R.layout.featuredialog);
							final Spinner features = (Spinner) featureDialog.findViewById(R.id.spinnerfeature);
							final TextView tvft = (TextView) featureDialog.findViewById(R.id.tvft);
							features.setOnItemSelectedListener(new OnItemSelectedListener() {

							    @Override
							    public void onItemSelected(AdapterView<?> parent, View view,
							            int position, long id) {

							        // The position to field mapping must stay in step with the
							        // entries of the feature spinner in featuredialog.
							        switch (position) {
							        case 0:
							        	tvft.setText("Try the Select Feature.. above :D");
							        	break;
							        case 1:
							        	tvft.setText(resultp1.get(SOCKETMOBO));
							            break;
							        case 2:
							        	tvft.setText(resultp1.get(MAXRAMMOBO));                
							             break;
							        case 3:
							        	tvft.setText(resultp1.get(RAMSLOTMOBO));                
							             break;
							        case 4:
							        	tvft.setText(resultp1.get(CHIPSETMOBO));                
							             break;
							        case 5:
							        	tvft.setText(resultp1.get(FORMMOBO));                
							             break;
							        case 6:
							        	tvft.setText(resultp1.get(PCI16MOBO));                
							             break;
							        case 7:
							        	tvft.setText(resultp1.get(MULTIGPUMOBO));                
							             break;
							        case 8:
							        	tvft.setText(resultp1.get(RAMFREQMOBO));                
							             break;
							             
							        }
							    }

							    @Override
							    public void onNothingSelected(AdapterView<?> parent) {
							    }
							});

							featureDialog.show();
							break;
						}
						
					}
				
					
				}, R.id.buttonA, R.id.buttonB);
			

			// Close the progressdialog
			pd.cancel();
		}
	}

}
