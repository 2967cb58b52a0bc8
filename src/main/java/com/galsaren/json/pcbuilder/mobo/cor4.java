/*
 * Shows a list of motherboards read from a stored JSON file, lets the user filter it by title, and
 * passes a chosen board on to the gridview screen. onCreate starts DownloadJSON, which parses the
 * "intelmobo" array into arraylist1 in the background and then, on the main thread, wraps it in
 * newadapter, SlideExpandableListAdapter and SwingBottomInAnimationAdapter. The search menu item
 * sets canAddItem and invalidates the menu, so onPrepareOptionsMenu adds a text field whose
 * filterTextWatcher fills searchResults. Row clicks index searchResults when it is non-null, else
 * arraylist1.
 */
package com.galsaren.json.pcbuilder.mobo;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.Window;
import android.widget.AdapterView;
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
import com.tjerkw.slideexpandable.library.SlideExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import valmevel.androidL.dialog.AndroidLDialog;

public class cor4 extends Activity {

	// Alert Dialog Manager
	AlertDialog.Builder builder;
	AndroidLDialog dialog;
	
	
	ActionSlideExpandableListView listview;
	JSONArray jsonarray;
	/**
	 * Holds the whole file first, then is reused for each array element inside the parse loop.
	 */
	JSONObject jsonobject;
	/**
	 * Rows from the last DownloadJSON run, one map per JSON element keyed by the static names
	 * below; the unfiltered list the screen shows.
	 */
	ArrayList<HashMap<String, String>> arraylist1;
	ProgressDialog pd;
	HashMap<String, String> map;
	
	/**
	 * Null while the full list is shown; otherwise the filtered rows in displayed order, so a
	 * clicked position indexes into it.
	 */
	ArrayList<HashMap<String,String>> searchResults;
	String searchString;
	int textLength;
	
	/**
	 * Each name is used both as the JSON field read and as the key of that value in a row map.
	 */
	static String TITLEMOBO = "title";
	static String USEMOBO = "use";
	static String COSTMOBO = "cost";
	static String URLMOBO = "url";
	static String BRANDMOBO = "brand";
	static String PCI16MOBO = "pcix16";
	static String PCI8MOBO = "pcix8";
	static String PCI4MOBO = "pcix4";
	static String FORMMOBO = "formfactor";
	static String MAXRAMMOBO = "maxram";
	static String RAMSLOTMOBO = "ramslots";
	static String RAMFREQMOBO = "ramfreq";
	static String MULTIGPUMOBO = "multigpu";
	static String SOCKETMOBO = "socket";
	static String CHIPSETMOBO = "chipset";
	static String MAXRAMFREQMOBO ="maxramfreq";
	static String RETAILMOBO = "retail";
	
	ConnectionDetector cd;
	Boolean sola = false;
	newadapter adapter;
	ArrayList<HashMap<String,String>> data1;
	/**
	 * Row last clicked; the feature spinner listener reads from it each time its selection
	 * changes.
	 */
	HashMap<String,String> resultp1 = new HashMap<String,String>();
	/**
	 * 1 reads the stored file, 0 downloads it first and then reads it. Refresh sets it to 0 and
	 * nothing sets it back, so later runs in this activity also download.
	 */
	int update = 1;
	/**
	 * True while the search field should be in the menu; set by the search item, cleared by the
	 * close button.
	 */
	Boolean canAddItem = false;
	/**
	 * One-shot flag telling the next onPrepareOptionsMenu to rebuild the menu from R.menu.main.
	 */
	Boolean menuReset =false;
	
	EditText search;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		setContentView(R.layout.trylistview);
		
		ActionBar ab = getActionBar();
        ab.setIcon(R.drawable.blank);
        ab.setTitle("");
        
        // getIdentifier returns 0 when the platform has no such id, and findViewById can return
        // null, so both are checked before styling.
        int actionBarTitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        if (actionBarTitleId > 0) {
            TextView title = (TextView) findViewById(actionBarTitleId);
            if (title != null) {
                title.setTextSize(17);
                title.setTextColor(Color.BLACK);
                title.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
            }
        }
		   
		// update is still 1 here, so the first list comes from the stored file without a download.
		new DownloadJSON().execute();

	}

	/**
	 * Sends the user to the home screen by starting a home intent in a new task, kept out of
	 * recents; this activity is not finished.
	 */
	public void exitAppMethod() {
		
		
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

	}

	////////JSON WORK//////////////////////////////////

	private class DownloadJSON extends AsyncTask<Void, Void, Void> {
		int height;

		
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog

			pd = ProgressDialog.show(cor4.this,null,null);
			// The dialog is shown with null title and message, and its content is then replaced by
			// the pbar layout.
			pd.setContentView(R.layout.pbar);
		}

		@Override
		protected Void doInBackground(Void...pamobos) {

			try {
				
				// A new list each run, so a refresh replaces the rows instead of appending to
				// them.
				arraylist1 = new ArrayList<HashMap<String, String>>();
				if(update==1)
				{
				jsonobject = JSONfunctions.getjsonfromfile("intelmobo",getApplicationContext());
				}
				else if(update==0)
				{
					// The download is stored under the name "intelmobo", and the same name is read
					// back on the next line.
					JSONfunctions.downloadandstorejson("https://downloads.example/intelmobo.txt","intelmobo",getApplicationContext());
					jsonobject = JSONfunctions.getjsonfromfile("intelmobo",getApplicationContext());
				}
				
			} catch (Exception e) {
				// Any read or download failure is only logged; jsonobject may then be null and the
				// check below leaves the list empty.
				Log.d("error", "array");
				
			}
			// nothing was read, leave the list empty
			if (jsonobject == null) {
				return null;
			}

			try {

				// Throws JSONException if the key is missing, which skips the loop and shows no
				// rows.
				jsonarray = jsonobject.getJSONArray("intelmobo");

				for (int i = 0; i < jsonarray.length(); i++) {
					map = new HashMap<String, String>();
					jsonobject = jsonarray.getJSONObject(i);
					// getString throws for a missing field and the catch below ends the whole
					// loop, so earlier rows stay and later ones are dropped. Example: if element 3
					// of 10 lacks "socket", rows 0 to 2 are shown.
					map.put(TITLEMOBO, jsonobject.getString(TITLEMOBO));
					map.put(USEMOBO, jsonobject.getString(USEMOBO));
					map.put(COSTMOBO, jsonobject.getString(COSTMOBO));
					map.put(CHIPSETMOBO, jsonobject.getString(CHIPSETMOBO));
					map.put(URLMOBO, jsonobject.getString(URLMOBO));
					map.put(BRANDMOBO, jsonobject.getString(BRANDMOBO));
					map.put(PCI16MOBO, jsonobject.getString(PCI16MOBO));
					map.put(FORMMOBO, jsonobject.getString(FORMMOBO));
					map.put(MAXRAMMOBO, jsonobject.getString(MAXRAMMOBO));
					map.put(RAMSLOTMOBO, jsonobject.getString(RAMSLOTMOBO));
					map.put(RAMFREQMOBO, jsonobject.getString(RAMFREQMOBO));
					map.put(MULTIGPUMOBO, jsonobject.getString(MULTIGPUMOBO));
					map.put(SOCKETMOBO, jsonobject.getString(SOCKETMOBO));
					
					try{
					// Retail is optional: a missing value is stored as "x" and the row is still
					// added.
					map.put(RETAILMOBO, jsonobject.getString(RETAILMOBO));}
					catch(Exception e){map.put(RETAILMOBO, "x");Log.e("error", "egg");e.printStackTrace();}

					arraylist1.add(map);

				}

			} catch (JSONException e) {
				e.printStackTrace();
				Log.d("Error", "JSON");
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			
			
			// Runs on the main thread after doInBackground returns, so arraylist1 is complete
			// here.
			adapter = new newadapter(cor4.this,arraylist1);
			
			ActionSlideExpandableListView listview = (ActionSlideExpandableListView) findViewById(R.id.list);
			SlideExpandableListAdapter adapty =  new SlideExpandableListAdapter(
					adapter,
		            R.id.expandable_toggle_button,
		            R.id.expandable
		    );
			
			// Set the adapter
			SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapty);
			 // The animation adapter is given the list view before it is set as that view's
			 // adapter.
			 animationAdapter.setAbsListView(listview);
			listview.setAdapter(animationAdapter);
			// Only buttonA and buttonB, passed as the last arguments, report clicks; position
			// indexes arraylist1 because this list is unfiltered.
			listview.setItemActionListener(new ActionSlideExpandableListView.OnActionClickListener() {
				
				@Override
				public void onClick(View listView, View buttonview, int position) {
					switch(buttonview.getId()){
					case R.id.buttonA:
					
					resultp1 = arraylist1.get(position);
					Intent mobo2 = new Intent(cor4.this,gridview.class);
					
					// The chosen board's fields go to default preferences under fixed keys for
					// gridview; commit writes them before the next activity starts.
					SharedPreferences mobo1  =  PreferenceManager.getDefaultSharedPreferences(cor4.this);
					SharedPreferences.Editor edit = mobo1.edit();
					
					edit.putString("titlemobo", resultp1.get(TITLEMOBO));
					edit.putString("costmobo", resultp1.get(COSTMOBO));
					edit.putString("urlmobo", resultp1.get(URLMOBO));
					edit.putString("usemobo", resultp1.get(USEMOBO));
					edit.putString("brandmobo",resultp1.get(BRANDMOBO));
					edit.putString("retailmobo", resultp1.get(RETAILMOBO));
					edit.commit();
					
					
					startActivity(mobo2);
					// Finishing removes this list from the back stack, so back from gridview does
					// not return here.
					finish();
					
					
					
					
					break;
					case R.id.buttonB:
						
						// Shows a dialog whose spinner picks one feature of the clicked row to
						// display in tvft.
						final Dialog featureDialog = new Dialog(cor4.this);
						resultp1 = arraylist1.get(position);
						featureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						featureDialog.setContentView(R.layout.featuredialog);
						Spinner features = (Spinner) featureDialog.findViewById(R.id.spinnerfeature);
						
						
						
						final TextView tvft =(TextView) featureDialog.findViewById(R.id.tvft);
						features.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
						{
							

							@Override
							public void onItemSelected(AdapterView<?> parent, View view, int position,
									long id) {
								
								// Position 0 shows a hint, 1 to 8 show socket, max RAM, RAM slots,
								// chipset, form factor, x16 slots, multi-GPU and RAM frequency;
								// other positions leave the text unchanged.
								switch(position){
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
			}, R.id.buttonA,R.id.buttonB);
			
			
			// Close the progressdialog
			
		    pd.cancel();
		}
		
	}
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	  {  
	  getMenuInflater().inflate(R.menu.main, menu);  
	  
	  return super.onCreateOptionsMenu(menu);  } 
	
	
	
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{

		// Runs on every invalidateOptionsMenu call, so connectivity is checked each time; with no
		// connection the search item is disabled.
		cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (!isInternetPresent) {
			menu.findItem(R.id.action_search).setEnabled(false);	}
		// Search mode hides the normal items and adds an item whose action view is the search_text
		// layout.
		if (canAddItem) {
			menu.findItem(R.id.action_search).setVisible(false);
			menu.findItem(R.id.action_refresh).setVisible(false);
			// add the search menu item with its text field
			RelativeLayout rl = (RelativeLayout) ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.search_text, null);
			// Expects the EditText to be the layout's first child.
			search = (EditText)   rl.getChildAt(0);
			ImageView closeButton = (ImageView) rl.findViewById(R.id.closesearch);
			closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// the full list is shown again
				searchResults = null;
				// Rebuilding the adapter chain on arraylist1 with searchResults null shows the
				// full list again, and clicks then index arraylist1.
				ActionSlideExpandableListView listview = (ActionSlideExpandableListView) findViewById(R.id.list);
				adapter = new newadapter(cor4.this, arraylist1);
				SlideExpandableListAdapter adapty = new SlideExpandableListAdapter(adapter, R.id.expandable_toggle_button, R.id.expandable);
				SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapty);
				animationAdapter.setAbsListView(listview);
				listview.setAdapter(animationAdapter);
				// menuReset makes the next prepare pass clear the menu and inflate R.menu.main again.
				// That removes the added search item and shows the normal items.
				menuReset = true;
				canAddItem =false;
				invalidateOptionsMenu();
				
			}
		});
			
			// Filters the list as the user types.
			search.addTextChangedListener(filterTextWatcher);
			ActionSlideExpandableListView listview =  (ActionSlideExpandableListView) findViewById(R.id.list);
			// Replaces the listener set in onPostExecute, because positions may now refer to
			// searchResults.
			listview.setItemActionListener(new ActionSlideExpandableListView.OnActionClickListener() {
				@Override
				public void onClick(View listView, View buttonview, int position) {
					switch(buttonview.getId()){
					case R.id.buttonA:
					// the full list is still shown until something has been typed
					resultp1 = (searchResults != null ? searchResults : arraylist1).get(position);
					Intent mobo2 = new Intent(cor4.this,gridview.class);
					
					SharedPreferences mobo1  =  PreferenceManager.getDefaultSharedPreferences(cor4.this);
					SharedPreferences.Editor edit = mobo1.edit();
					
					edit.putString("titlemobo", resultp1.get(TITLEMOBO));
					edit.putString("costmobo", resultp1.get(COSTMOBO));
					edit.putString("urlmobo", resultp1.get(URLMOBO));
					edit.putString("usemobo", resultp1.get(USEMOBO));
					edit.putString("brandmobo",resultp1.get(BRANDMOBO));
					edit.putString("retailmobo", resultp1.get(RETAILMOBO));
					edit.commit();
					
					
					startActivity(mobo2);
					finish();
					
					
					
				
					break;
					case R.id.buttonB:
						
						final Dialog featureDialog = new Dialog(cor4.this);
						resultp1 = (searchResults != null ? searchResults : arraylist1).get(position);
						featureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						featureDialog.setContentView(R.layout.featuredialog);
						Spinner features = (Spinner) featureDialog.findViewById(R.id.spinnerfeature);
						
						final TextView tvft =(TextView) featureDialog.findViewById(R.id.tvft);
						features.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
						{
							

							@Override
							public void onItemSelected(AdapterView<?> parent, View view, int position,
									long id) {
								
								switch(position){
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
			},R.id.buttonA,R.id.buttonB);
			
				// Item id 1, order 1; SHOW_AS_ACTION_ALWAYS keeps the text field visible in the
				// action bar.
				menu.add(Menu.NONE, 1, 1, "Search").setIcon(R.drawable.ic_action_search).setActionView(rl).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			
				
				
				
		}
		else
		{
			
			canAddItem = false;
			
		}
		// Checked after the branch above: on close canAddItem is already false, then the menu is
		// cleared and reinflated, dropping the added item and showing the hidden ones.
		if(menuReset){
			menu.clear();
			getMenuInflater().inflate(R.menu.main, menu);
			menuReset = false;}
		else
		{menuReset = false;}
        return super.onPrepareOptionsMenu(menu);
		
	}
	
	
	/**
	 * Rebuilds searchResults from arraylist1 on every keystroke. Matching ignores case and
	 * whitespace, and titles shorter than the typed text without its spaces are skipped.
	 * Example: typing "z 97" matches "Z97 Pro", because "z97pro" contains "z97".
	 */
	private TextWatcher filterTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			ActionSlideExpandableListView listview =  (ActionSlideExpandableListView) findViewById(R.id.list);

			// The field is looked up by id in the activity on each change.
			EditText search = (EditText)   findViewById(R.id.search_text);

			searchString=search.getText().toString();
            // Length of the typed text without whitespace, compared below with the full title
            // length.
            textLength=searchString.replaceAll("\\s", "").length();
            // Copying and then clearing gives a new empty list, so adapters built on the old
            // searchResults keep their rows.
            searchResults=new ArrayList<HashMap<String,String>>(arraylist1);
            searchResults.clear();
            for (int i = 0; i < arraylist1.size(); i++) 
            {
            	 String productTitle=arraylist1.get(i).get(TITLEMOBO);  
                  System.out.println("player name "+ productTitle);
                 // Example: after deleting all text, textLength is 0 and the empty string is
                 // contained in every title, so every row matches and searchResults equals the
                 // full list.
                 if(textLength<=productTitle.length())
                  {
                    //compare the String in EditText with Names in the ArrayList
                    if(productTitle.toLowerCase().replaceAll("\\s","").contains(s.toString().toLowerCase().replaceAll("\\s","")))
                    {
                    	searchResults.add(arraylist1.get(i));
                        System.out.println("the array list is "+arraylist1.get(i));
                       
                        // The adapter chain is rebuilt on every match; the last one built covers
                        // all matched rows.
                        adapter = new newadapter (cor4.this,searchResults);
    					
                        SlideExpandableListAdapter adapty =  new SlideExpandableListAdapter(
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
                 
            // With no match a toast is shown and an empty list replaces the old rows.
            if (searchResults.isEmpty()) {
			     Toast toast= Toast.makeText(getApplicationContext(), "No Products Found", Toast.LENGTH_SHORT);
	             toast.setGravity(Gravity.CENTER, 0, 0);
	             toast.show();

			adapter = new newadapter (cor4.this,searchResults);			
			SlideExpandableListAdapter adapty =  new SlideExpandableListAdapter(
	        			adapter,
	                    R.id.expandable_toggle_button,
	                    R.id.expandable
	            );          
			
			SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapty);
		    animationAdapter.setAbsListView(listview);
			listview.setAdapter(animationAdapter);
				
		
	}		adapter.notifyDataSetChanged();
	
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Only logs; filtering happens in onTextChanged.
			System.out.println("before changed");
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only logs.
			System.out.println("after changed");
		}

		


	};
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		
		boolean result = true;
		
		   switch (item.getItemId()) {
		   
		   case R.id.action_search:
		   // Invalidating makes onPrepareOptionsMenu run with canAddItem true and add the search
		   // field.
		   canAddItem = true;
		   invalidateOptionsMenu();
		   break;
		   
		   case R.id.action_refresh:
		   
		   // Refresh needs a connection; update 0 makes the new DownloadJSON download before
		   // reading.
		   cd = new ConnectionDetector(getApplicationContext());
		   Boolean isInternetPresent = cd.isConnectingToInternet();
		   if (isInternetPresent) {
		   update = 0;
		   new DownloadJSON().execute();
		   } else {
		   
		   Toast.makeText(getApplicationContext(), "No network connection Detected", Toast.LENGTH_LONG).show();
		   }
		   break;

		   default:
		   // Other items go to the Activity default.
		   result = super.onOptionsItemSelected(item);
		   break;
		   }
		   return result;
			
			
			
		   }

	
	
	}
