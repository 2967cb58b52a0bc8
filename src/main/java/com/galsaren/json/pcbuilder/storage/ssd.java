/*
 * Shows a list of SSD products read from a stored JSON file and lets the user filter it and pick
 * one. A background task fills `arraylist` with one map per product, either from the stored file
 * or, on refresh, after downloading it first. The finished task binds that list to the ListView
 * through an animated adapter. The search menu action switches the action bar into a search field
 * whose text watcher rebuilds `searchResults` on every keystroke. Tapping an item writes its
 * fields into the default SharedPreferences, starts `gridview` and closes this screen.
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

public class ssd extends Activity {

    // Declare Variables
    JSONObject jsonobject;
    JSONArray jsonarray;
    ListView listview;
    ListViewAdapter adapter;
    ProgressDialog pd;
    /**
     * Full product list from the most recent load. It is the source for the unfiltered view, the
     * filter and item clicks outside search.
     */
    ArrayList<HashMap<String, String>> arraylist;
    ArrayList<HashMap<String, String>> data;
    ConnectionDetector cd;
    AndroidLDialog dialog;
    AlertDialog.Builder builder;
    /**
     * Matches for the current search text. It is null before any typing and after the search field
     * is closed, and the search click listener then falls back to `arraylist`.
     */
    ArrayList<HashMap<String, String>> searchResults;
    EditText search;
    String searchString;
    int textLength;
    /**
     * `map` is reused as the entry being built while parsing; `resultp` holds the product that was
     * last tapped.
     */
    HashMap<String, String> map, resultp = new HashMap<String, String>();
    /**
     * Source selector for the loader: 1 reads the stored file only, 0 downloads and then reads.
     * Refresh sets it to 0 and nothing sets it back, so every later load also downloads.
     */
    int update = 1;
    /**
     * Filters `arraylist` by title as the user types in the search field, and swaps the ListView's
     * adapter to show the matches.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            ListView listview = (ListView) findViewById(R.id.listview);
            EditText search = (EditText) findViewById(R.id.search_text);
            // The text is taken from the search view rather than from `s`, but the comparison
            // below uses `s`. Both hold the same text when this view is the one being watched.
            searchString = search.getText().toString();
            // Counts the typed characters without whitespace, so " ab c" gives 3.
            textLength = searchString.replaceAll("\\s", "").length();
            // A new list is made and emptied on each keystroke, so results from the previous text
            // are never carried over.
            searchResults = new ArrayList<HashMap<String, String>>(arraylist);
            searchResults.clear();


            for (int i = 0; i < arraylist.size(); i++) {
                String productTitle = arraylist.get(i).get("title");
                System.out.println("player name " + productTitle);
                // Titles shorter than the typed text, spaces left out, are skipped before the
                // whitespace-free comparison. Typing "a b" (length 2 without the space) finds the
                // title "ab".
                if (textLength <= productTitle.length()) {
                    // compare the String in EditText with the titles in the
                    // ArrayList, ignoring case and whitespace
                    if (productTitle.toLowerCase()
                            .replaceAll("\\s", "")
                            .contains(s.toString().toLowerCase().replaceAll("\\s", ""))) {
                        searchResults.add(arraylist.get(i));
                        System.out.println("the array list is "
                                + String.valueOf(arraylist.get(i)));
                        // The adapter is rebuilt after each match, so once the loop ends the list
                        // shows every match found.
                        adapter = new ListViewAdapter(getApplicationContext(), searchResults);
                        SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
                        animationAdapter.setAbsListView(listview);
                        listview.setAdapter(animationAdapter);
                    }
                }
            }
            // With no matches, an empty adapter replaces the old results so stale rows do not stay
            // visible, and a centred toast explains why.
            if (searchResults.isEmpty()) {
                Toast toast = Toast.makeText(getApplicationContext(), "No Products Found", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                adapter = new ListViewAdapter(getApplicationContext(), searchResults);
                SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
                animationAdapter.setAbsListView(listview);
                listview.setAdapter(animationAdapter);
            }


            // This acts on the last adapter set in this call. If the list is empty but the text
            // still matches something, that adapter comes from an earlier call or from the initial
            // load.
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
     * `canAddItem` is true while the search field is open in the action bar. `menuReset` asks the
     * next menu preparation to rebuild the menu from `R.menu.main`.
     */
    Boolean canAddItem = false;
    Boolean menuReset = false;

    /**
     * Map keys used when reading a chosen product. They equal the keys written in
     * `doInBackground`.
     */
    static String TITLESSD = "title";
    static String USESSD = "use";
    static String COSTSSD = "cost";
    static String URLSSD = "url";
    static String BRANDSSD = "brand";
    static String RETAILSSD = "retail";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_main);
        cd = new ConnectionDetector(getApplicationContext());


        ActionBar ab = getActionBar();
        ab.setIcon(R.drawable.blank);
        ab.setTitle("");

        // Looks up the framework's action bar title view by name. The lookup yields 0 when the id
        // does not exist, and the view may still be missing, hence both checks.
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


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);

    }

    // when the options menu is prepared the following method is run
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // create an object of connection detector class

        cd = new ConnectionDetector(getApplicationContext());
        // Connectivity is checked each time the menu is prepared. Offline, search stays visible
        // but is disabled.
        Boolean isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            menu.findItem(R.id.action_search).setEnabled(false);
        }
        // Search mode replaces the search and refresh items with one item whose action view is the
        // inflated search layout.
        if (canAddItem) {
            menu.findItem(R.id.action_search).setVisible(false);
            menu.findItem(R.id.action_refresh).setVisible(false);

            LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with no parent, and its first child is taken as the text
            // field.
            RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.search_text, null);
            search = (EditText) rl.getChildAt(0);

            ImageView closeButton = (ImageView) rl.findViewById(R.id.closesearch);
            closeButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // the full list is shown again
                    searchResults = null;
                    adapter = new ListViewAdapter(ssd.this, arraylist);
                    SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
                    animationAdapter.setAbsListView(listview);
                    listview.setAdapter(animationAdapter);
                    // Setting `menuReset` before invalidating makes the next preparation clear the
                    // added Search item and restore the normal menu.
                    menuReset = true;
                    canAddItem = false;
                    invalidateOptionsMenu();
                }
            });

            search.addTextChangedListener(filterTextWatcher);

            // This listener replaces the one set when loading finished and stays in place after
            // search closes. `position` indexes `searchResults` while filtering, and `arraylist`
            // once that is null.
            listview.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Store the selected search result and open the grid view
                    resultp = (searchResults != null ? searchResults : arraylist).get(position);
                    Intent intent = new Intent(ssd.this, gridview.class);
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ssd.this);
                    SharedPreferences.Editor editor = pref.edit();
                    // Preference keys carry an "ssd" suffix. `commit` writes synchronously, so the
                    // values are stored before `gridview` starts, and `finish` removes this screen
                    // from the back stack.
                    editor.putString("titlessd", resultp.get(TITLESSD));

                    editor.putString("costssd", resultp.get(COSTSSD));
                    editor.putString("urlssd", resultp.get(URLSSD));
                    editor.putString("usessd", resultp.get(USESSD));
                    editor.putString("brandssd", resultp.get(BRANDSSD));
                    editor.putString("retailssd", resultp.get(RETAILSSD));
                    editor.commit();
                    startActivity(intent);
                    finish();

                }
            });

            // The item uses id 1 with the search layout as its always-shown action view.
            menu
                    .add(Menu.NONE, 1, 1, "Search")
                    .setIcon(R.drawable.ic_action_search)
                    .setActionView(rl)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            canAddItem = false;
        }
        // Runs after the search-mode block, so a reset requested by the close button wipes out
        // everything added or hidden there.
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
                Boolean isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    // Switches the loader to download mode before starting it.
                    update = 0;
                    // Execute DownloadJSON AsyncTask
                    new DownloadJSON().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "No network connection Detected", Toast.LENGTH_LONG).show();
                }
                return true;
            case R.id.action_search:
                canAddItem = true;
                invalidateOptionsMenu();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // DownloadJSON AsyncTask
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            pd = ProgressDialog.show(ssd.this, null, null);
            pd.setContentView(R.layout.pbar);
        }


        @Override
        protected Void doInBackground(Void... params) {
            // Create an array
            try {
                // Each run starts a new list, so a failed read leaves the screen with no products
                // rather than the previous ones.
                arraylist = new ArrayList<HashMap<String, String>>();
                // Read the stored JSON, downloading it first when refreshing
                if (update == 1) {

                    // Reads the JSON previously stored under the name "allssd".
                    jsonobject = JSONfunctions
                            .getjsonfromfile(
                                    "allssd", getApplicationContext());
                } else if (update == 0) {

                    // Refresh downloads the file and stores it under "allssd", then reads it back
                    // the same way as a normal load.
                    JSONfunctions
                            .downloadandstorejson(
                                    "https://storage.example/allssd.txt",
                                    "allssd", getApplicationContext());
                    jsonobject = JSONfunctions
                            .getjsonfromfile(
                                    "allssd", getApplicationContext());
                }
            } catch (Exception e) {
                // Read failures are only logged. The null check below then decides whether parsing
                // runs.
                Log.d("error", "array");
            }
            // nothing was read, leave the list empty
            if (jsonobject == null) {
                return null;
            }
            try {
                // Locate the array name in JSON

                jsonarray = jsonobject.getJSONArray("allssd");

                for (int i = 0; i < jsonarray.length(); i++) {
                    map = new HashMap<String, String>();
                    // `jsonobject` is overwritten with each array element, so after parsing it no
                    // longer holds the top-level object.
                    jsonobject = jsonarray.getJSONObject(i);
                    // Retrive JSON Objects
                    map.put("title", jsonobject.getString("title"));
                    map.put("use", jsonobject.getString("use"));
                    map.put("cost", jsonobject.getString("cost"));
                    map.put("url", jsonobject.getString("url"));
                    map.put("brand", jsonobject.getString("brand"));
                    // `retail` is optional, and a missing value is stored as "na" so later lookups
                    // of that key still find an entry.
                    try {
                        map.put("retail", jsonobject.getString("retail"));
                    } catch (Exception e) {
                        map.put("retail", "na");
                        Log.e("error", "egg");
                        e.printStackTrace();
                    }
                    arraylist.add(map);
                }
            } catch (JSONException e) {
                Log.d("Error", "JSON");
            }

            return null;
        }

        /**
         * Runs on the UI thread after loading. It binds whatever `arraylist` holds, which may be
         * empty.
         */
        @Override
        protected void onPostExecute(Void args) {


            // Locate the listview in listview_main.xml
            listview = (ListView) findViewById(R.id.listview);
            // Pass the results into ListViewAdapter.java
            adapter = new ListViewAdapter(ssd.this, arraylist);
            SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
            animationAdapter.setAbsListView(listview);
            // Set the adapter to the ListView
            listview.setAdapter(animationAdapter);

            // Capture button clicks on ListView items
            listview.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Store the selected item and open the grid view
                    resultp = arraylist.get(position);
                    Intent intent = new Intent(ssd.this, gridview.class);
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ssd.this);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("titlessd", resultp.get(TITLESSD));

                    editor.putString("costssd", resultp.get(COSTSSD));
                    editor.putString("urlssd", resultp.get(URLSSD));
                    editor.putString("usessd", resultp.get(USESSD));
                    editor.putString("brandssd", resultp.get(BRANDSSD));
                    editor.putString("retailssd", resultp.get(RETAILSSD));
                    editor.commit();
                    startActivity(intent);
                    finish();

                }
            });


            // Close the progressdialog
            pd.cancel();
        }
    }

}
