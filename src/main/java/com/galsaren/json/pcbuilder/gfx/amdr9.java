/*
 * Shows a scrolling list of graphics card entries read from a stored JSON file under the array
 * "amdgfxr9", and lets the user filter the list or refresh it from the network. onCreate starts
 * the DownloadJSON task. Its background step fills arraylist with one string map per entry, and
 * its post step binds that list to the ListView through an animated adapter. The search menu item
 * sets canAddItem and rebuilds the menu with a text box whose watcher fills searchResults; the
 * close button clears the filter and sets menuReset. Tapping a row writes that entry's fields to
 * default SharedPreferences, opens gridview and finishes this activity.
 */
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

public class amdr9 extends Activity {

    // Declare Variables
    JSONObject jsonobject;
    JSONArray jsonarray;

    ListViewAdapter adapter;
    ProgressDialog pd;
    ArrayList<HashMap<String, String>> arraylist;
    HashMap<String, String> map;
    /**
     * Keys of each row map; the click handlers read the selected row back through these, so they
     * must match the literal keys written in doInBackground.
     */
    static String TITLER9 = "title";
    static String USER9 = "use";
    static String COSTR9 = "cost";
    static String URLR9 = "url";
    static String BRANDR9 = "brand";
    /**
     * Key for the optional retail field, which holds "na" when an entry has none.
     */
    static String RETAILGFX = "retail";
    ArrayList<HashMap<String, String>> data;
    String TITLEPRO = null;
    String URLPRO = null;
    String COSTPRO = null;
    /**
     * The row last tapped, replaced on each click before its fields are copied to preferences.
     */
    HashMap<String, String> resultp = new HashMap<String, String>();
    private MenuItem refreshMenuItem;
    /**
     * Selects the data source for DownloadJSON: 1 reads the stored file only, 0 downloads and
     * stores it first. It starts at 1, and once the refresh action sets it to 0 every later run
     * downloads.
     */
    int update = 1;
    ConnectionDetector cd;
    /**
     * True while the search box is requested; onPrepareOptionsMenu builds the search action view
     * only when this is set.
     */
    Boolean canAddItem = false;
    /**
     * Set by the search close button so the next onPrepareOptionsMenu clears the menu and
     * reinflates R.menu.main, dropping the added search item and showing the hidden items again.
     */
    Boolean menuReset = false;
    AndroidLDialog dialog;
    ListView listview;
    EditText search;
    String searchString;
    /**
     * Rows matching the current search text, or null when no filter is active; the search click
     * listener falls back to arraylist when this is null.
     */
    ArrayList<HashMap<String, String>> searchResults;
    int textLength;
    AlertDialog.Builder builder;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get the view from listview_main.xml
        setContentView(R.layout.listview_main);
        ActionBar ab = getActionBar();
        ab.setIcon(R.drawable.blank);
        ab.setTitle("");
        // Looks up the platform's own action bar title view by resource name; a result of 0 means
        // no such id exists, so the styling is skipped.
        int actionBarTitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        if (actionBarTitleId > 0) {
            TextView title = (TextView) findViewById(actionBarTitleId);
            if (title != null) {
                title.setTextSize(17);
                title.setTextColor(Color.BLACK);
                title.setTypeface(
                        Typeface.create(
                                "sans-serif-light",
                                Typeface.NORMAL
                        )
                );
            }
        }

        // Execute DownloadJSON AsyncTask


        new DownloadJSON().execute();


    }




    /**
     * Loads the list off the UI thread: onPreExecute shows a progress dialog, doInBackground
     * builds arraylist from JSON, and onPostExecute binds it to the ListView and closes the
     * dialog. A new instance runs on create and on each refresh.
     */
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            pd = ProgressDialog.show(amdr9.this, null, null);
            // The dialog is shown with no title or message, and its content is replaced by the
            // pbar layout.
            pd.setContentView(R.layout.pbar);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // A fresh list is created on every run, so a refresh replaces the old rows instead
                // of appending to them; onPostExecute hands this new list to the adapter.
                arraylist = new ArrayList<HashMap<String, String>>();
                if(update==1) {
                    jsonobject = JSONfunctions
                            .getjsonfromfile("amdgfxr9", getApplicationContext());
                } else if(update==0){
                    String path = "https://data.example/u/amdgfxr9.txt";
                    // Writes the downloaded text under the same stored name that the next line
                    // reads, so parsing works from the stored copy in both branches.
                    JSONfunctions.downloadandstorejson(path, "amdgfxr9", getApplicationContext());
                    jsonobject = JSONfunctions
                            .getjsonfromfile("amdgfxr9", getApplicationContext());

                }

            } catch (Exception e) {
                // A failure while reading or downloading is only logged; parsing then continues
                // with whatever jsonobject holds.
                Log.d("error", "array");
            }
            // nothing was read, leave the list empty
            if (jsonobject == null) {
                // Returning here still runs onPostExecute, which binds the empty arraylist.
                return null;
            }

            try {
                // Locate the array name in JSON
                jsonarray = jsonobject.getJSONArray("amdgfxr9");

                // Each element becomes one map. title, use, cost, url and brand are required: a
                // missing one throws JSONException, which ends the loop and keeps the rows added
                // before it.
                for (int i = 0; i < jsonarray.length(); i++) {
                    map = new HashMap<String, String>();
                    // Reuses the jsonobject field for the current element, so after the loop it
                    // holds the last entry rather than the whole document.
                    jsonobject = jsonarray.getJSONObject(i);
                    // Retrive JSON Objects
                    map.put("title", jsonobject.getString("title"));
                    map.put("use", jsonobject.getString("use"));
                    map.put("cost", jsonobject.getString("cost"));
                    map.put("url", jsonobject.getString("url"));
                    map.put("brand", jsonobject.getString("brand"));
                    // retail is optional. When it is absent the row gets "na" instead of aborting
                    // the loop, so an entry with no retail field still appears in the list.
                    try {
                        map.put("retail", jsonobject.getString("retail"));
                    } catch (Exception e) {
                        map.put("retail", "na");
                        Log.e("error", "egg");
                        e.printStackTrace();
                    }
                    // Set the JSON Objects into the array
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
            adapter = new ListViewAdapter(amdr9.this, arraylist);
            // Wraps the adapter so rows animate in from the bottom; setAbsListView tells the
            // wrapper which list it drives and is called before the wrapper is attached.
            SwingBottomInAnimationAdapter swingRightInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
            swingRightInAnimationAdapter.setAbsListView(listview);
            listview.setAdapter(swingRightInAnimationAdapter);
            // Capture ListView item click
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Get the position
                    resultp = (arraylist.get(position));
                    Intent amdgfx1 = new Intent(amdr9.this, gridview.class);

                    // Passes the choice to gridview through default SharedPreferences rather than
                    // Intent extras. Each field is stored twice, under the plain key and an
                    // r9-suffixed key, and commit writes synchronously before the next activity
                    // starts.
                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(amdr9.this);
                    SharedPreferences.Editor edit = settings.edit();

                    edit.putString("title", resultp.get(amdr9.TITLER9));
                    edit.putString("cost", resultp.get(amdr9.COSTR9));
                    edit.putString("url", resultp.get(amdr9.URLR9));
                    edit.putString("use", resultp.get(amdr9.USER9));
                    edit.putString("brand", resultp.get(amdr9.BRANDR9));
                    edit.putString("titler9", resultp.get(amdr9.TITLER9));
                    edit.putString("costr9", resultp.get(amdr9.COSTR9));
                    edit.putString("urlr9", resultp.get(amdr9.URLR9));
                    edit.putString("user9", resultp.get(amdr9.USER9));
                    edit.putString("brandr9", resultp.get(amdr9.BRANDR9));
                    edit.putString("retail", resultp.get(amdr9.RETAILGFX));
                    edit.commit();

                    startActivity(amdgfx1);
                    // Finishing removes this list from the back stack, so going back from gridview
                    // does not return to it.
                    amdr9.this.finish();


                }
            });
            // Close the progressdialog

            pd.cancel();

        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);


        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs on every menu preparation: with no connection the search item is disabled, while
        // refresh stays enabled and shows a toast instead.
        cd = new ConnectionDetector(getApplicationContext());
        Boolean isInternetPresent = cd.isConnectingToInternet();
        if(!isInternetPresent) {
            menu.findItem(R.id.action_search).setEnabled(false);
        }
        // Search mode hides the search and refresh items and adds an item whose action view is a
        // freshly inflated search_text layout.
        if (canAddItem){

            menu.findItem(R.id.action_search).setVisible(false);
            menu.findItem(R.id.action_refresh).setVisible(false);


            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.search_text, null);
            // The first child of the layout is taken as the text box that feeds filterTextWatcher.
            search = (EditText) rl.getChildAt(0);
            ImageView closeButton = (ImageView) rl.findViewById(R.id.closesearch);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the full list is shown again
                    searchResults = null;
                    // Restores the unfiltered adapter and sets the flags so that
                    // invalidateOptionsMenu rebuilds the normal menu. Setting searchResults to
                    // null makes the search click listener index into arraylist again.
                    adapter = new ListViewAdapter(amdr9.this, arraylist);
                    SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
                    animationAdapter.setAbsListView(listview);
                    listview.setAdapter(animationAdapter);
                    menuReset = true;
                    canAddItem = false;
                    invalidateOptionsMenu();
                }
            });
            search.addTextChangedListener(filterTextWatcher);
            // Replaces the listener set in onPostExecute so positions index into the filtered rows
            // while a filter is active. For example, tapping the first row of a two-item result
            // picks searchResults.get(0), not arraylist.get(0).
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Get the position
                    resultp = (searchResults != null ? searchResults : arraylist).get(position);
                    Intent amdgfx2 = new Intent(amdr9.this, gridview.class);

                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(amdr9.this);
                    SharedPreferences.Editor edit = settings.edit();

                    edit.putString("title", resultp.get(amdr9.TITLER9));
                    edit.putString("cost", resultp.get(amdr9.COSTR9));
                    edit.putString("url", resultp.get(amdr9.URLR9));
                    edit.putString("use", resultp.get(amdr9.USER9));
                    edit.putString("brand", resultp.get(amdr9.BRANDR9));
                    edit.putString("titler9", resultp.get(amdr9.TITLER9));
                    edit.putString("costr9", resultp.get(amdr9.COSTR9));
                    edit.putString("urlr9", resultp.get(amdr9.URLR9));
                    edit.putString("user9", resultp.get(amdr9.USER9));
                    edit.putString("brandr9", resultp.get(amdr9.BRANDR9));
                    edit.putString("retail", resultp.get(amdr9.RETAILGFX));
                    edit.commit();

                    startActivity(amdgfx2);
                    amdr9.this.finish();



                }
            });


            // Adds the search item with id 1 and order 1; SHOW_AS_ACTION_ALWAYS keeps the text box
            // in the action bar rather than in the overflow.
            menu.add(Menu.NONE, 1, 1, "Search").setIcon(R.drawable.ic_action_search).setActionView(rl).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {

            canAddItem = false;


        }
        // menuReset is consumed here and cleared on both branches, so the rebuild happens once per
        // close.
        if(menuReset) {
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
        boolean rv = true;

        switch (item.getItemId()) {
            case R.id.action_refresh:
                cd = new ConnectionDetector(getApplicationContext());
                Boolean isInternetPresent = cd.isConnectingToInternet();
                if(isInternetPresent) {
                    // Switches this load and every later one to download the file before reading
                    // it.
                    update = 0;
                    new DownloadJSON().execute();
                } else {
                    Toast.makeText(getApplicationContext(),"No network connection Detected", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.action_search:
                // Only sets the flag; the search box is built when invalidateOptionsMenu leads to
                // onPrepareOptionsMenu.
                canAddItem = true;
                invalidateOptionsMenu();
                break;

            default:
                rv = super.onOptionsItemSelected(item);
                break;
        }

        return rv;
    }
    /**
     * Filters arraylist on each keystroke and rebinds the list to the matching rows.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ListView listview = (ListView) findViewById(R.id.listview);
            EditText search = (EditText) findViewById(R.id.search_text);
            // The length check below uses the text read from this view, while the match itself
            // uses s, the text passed to the callback.
            searchString=search.getText().toString();

            // Whitespace is stripped before counting, so "r9 290" counts as 5.
            textLength=searchString.replaceAll("\\s", "").length();
            // The copy is cleared at once, so the list starts empty and holds only the matches
            // from the loop.
            searchResults = new ArrayList<HashMap<String, String>>(arraylist);
            searchResults.clear();
            for (int i = 0; i < arraylist.size(); i++) {
                String productTitle = arraylist.get(i).get("title");
                System.out.println("player name "+productTitle);
                // Titles shorter than the typed text are skipped, and that length leaves out spaces.
                // The match itself ignores case and whitespace on both sides. For example, typing
                // "r9 2" matches "R9 290" because "r9290" contains "r92".
                if (textLength <= productTitle.length()) {
                    // An empty query becomes "" after stripping, and every title contains "", so
                    // clearing the box lists all rows again.
                    if(productTitle.toLowerCase().replaceAll("\\s", "").contains(s.toString().toLowerCase().replaceAll("\\s", "")))
                    {
                        searchResults.add(arraylist.get(i));
                        System.out.println("the array list is "+arraylist.get(i));
                        // The adapter is rebuilt after each match, so the list bound at the end of
                        // the loop holds every match.
                        adapter = new ListViewAdapter(getApplicationContext(),searchResults);
                        SwingBottomInAnimationAdapter swingRightInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
                        swingRightInAnimationAdapter.setAbsListView(listview);
                        listview.setAdapter(swingRightInAnimationAdapter);
                    }
                }
            }
            // With no matches, the toast appears and an empty adapter replaces the previous
            // results, so rows from an earlier query are not left on screen.
            if(searchResults.isEmpty()) {
                Toast toast = Toast.makeText(getApplicationContext(), "No Products Found", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                adapter = new ListViewAdapter(getApplicationContext(),searchResults);
                SwingBottomInAnimationAdapter swingRightInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
                swingRightInAnimationAdapter.setAbsListView(listview);
                listview.setAdapter(swingRightInAnimationAdapter);
            }
            adapter.notifyDataSetChanged();

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            System.out.println("before changed");
        }

        @Override
        public void afterTextChanged(Editable s) {
            System.out.println("after changed");

        }
    };


}
