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

/**
 * Downloads the intelproc array, lists its entries with an animated adapter, allows searching
 * titles from the action bar, and stores the tapped entry before opening the next screen.
 */
public class Activity3rdGen extends Activity {
    /**
     * These keys read the selected row's map. They must match the keys written in doInBackground.
     */
    static String TITLEPRO1 = "title";
    static String USEPRO1 = "use";
    static String COSTPRO1 = "cost";
    static String URLPRO1 = "url";
    static String BRANDPRO1 = "brand";
    // Declare Variables
    ArrayList<HashMap<String, String>> arraylist;
    private MenuItem refreshMenuItem;
    JSONObject jsonobject;
    ProgressDialog pd;

    EditText search;
    AndroidLDialog dialog;
    JSONArray jsonarray;
    ListView listview;
    ListViewAdapter adapter;
    ConnectionDetector cd;
    HashMap<String, String> resultp = new HashMap<String, String>();
    HashMap<String, String> map;
    Boolean canAddItem = false;
    Boolean menuReset = false;
    ArrayList<HashMap<String, String>> searchResults;
    ArrayList<HashMap<String, String>> data;
    AlertDialog.Builder builder;
    String searchString;
    int textLength;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get the view from listview_main.xml
        setContentView(R.layout.listview_main);
        // Execute DownloadJSON AsyncTask
        ActionBar ab = getActionBar();
        ab.setIcon(R.drawable.blank);
        ab.setTitle("");
        // The platform action bar title view is looked up by name. Its id can be 0 or the view can
        // be null, so both are checked before styling.
        int actionBarTitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        if (actionBarTitleId > 0) {
            TextView title = (TextView) findViewById(actionBarTitleId);
            if (title != null) {
                title.setTextSize(17);
                title.setTextColor(Color.BLACK);
                title.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
            }
        }
        new DownloadJSON().execute();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        cd = new ConnectionDetector(getApplicationContext());
        // Check for internet connection
        Boolean isInternetPresent = cd.isConnectingToInternet();
        // Search is disabled, not hidden, while offline, because this check runs on every menu
        // rebuild.
        if (isInternetPresent != true) {
            // No connection, so searching is disabled
            menu.findItem(R.id.action_search).setEnabled(false);
        }
        // canAddItem is set by the search action. Each menu rebuild then hides search and refresh
        // and adds item id 1 with an inline text field and a close button.
        if (canAddItem) {
            menu.findItem(R.id.action_search).setVisible(false);
            menu.findItem(R.id.action_refresh).setVisible(false);
            RelativeLayout rl = (RelativeLayout) ((LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.search_text, null);
            search = (EditText) rl.getChildAt(0);
            ImageView closeButton = (ImageView) rl.findViewById(R.id.closesearch);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the full list is shown again
                    adapter = new ListViewAdapter(Activity3rdGen.this, arraylist);
                    SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
                    animationAdapter.setAbsListView(listview);
                    listview.setAdapter(animationAdapter);
                    // Closing search sets menuReset and clears canAddItem, then rebuilds the menu,
                    // which brings the stock items back.
                    menuReset = true;
                    canAddItem = false;
                    invalidateOptionsMenu();
                }
            });
            search.addTextChangedListener(filterTextWatcher);
            menu.add(Menu.NONE, 1, 1, "Search")
                    .setIcon(R.drawable.ic_action_search)
                    .setActionView(rl)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);


        } else {
            canAddItem = false;
        }


        // menuReset is set only by the close button. The menu is then cleared and re-inflated so the
        // added search action view goes away and the search and refresh items reappear. menuReset is
        // reset on both branches so this happens once per close.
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
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_refresh:
                cd = new ConnectionDetector(getApplicationContext());

                // Check for internet connection
                Boolean isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent != true) {

                    Toast.makeText(getApplicationContext(),
                            "No network connection Detected", Toast.LENGTH_LONG).show();

                } else {
                    // A refresh needs a connection. Without one, the current list is left as it
                    // is.
                    arraylist.clear();
                    new DownloadJSON().execute();
                }
                return true;
            case R.id.action_search:

                canAddItem = true;
                invalidateOptionsMenu();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    // DownloadJSON AsyncTask
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            pd = ProgressDialog.show(Activity3rdGen.this, "PC CONSTRUCTOR", "Loading Pc Parts...");
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Create an array
            try {

                // Each download builds a fresh list. onPostExecute then builds a new adapter
                // around it.
                arraylist = new ArrayList<HashMap<String, String>>();
                // Retrieve JSON Objects from the given URL address
                jsonobject = JSONfunctions
                        .getJSONfromURL("https://pcparts.example/intelproc.txt");

            } catch (Exception e) {
                Log.d("error", "array");
            }

            // Nothing was downloaded, leave the list empty
            if (jsonobject == null) {
                return null;
            }

            try {
                // Locate the array name in JSON
                jsonarray = jsonobject.getJSONArray("intelproc");

                // A missing required key (title, use, cost, url, brand) throws JSONException. That
                // ends the loop, and entries added before it are kept.
                for (int i = 0; i < jsonarray.length(); i++) {
                    map = new HashMap<String, String>();
                    jsonobject = jsonarray.getJSONObject(i);
                    // Retrieve JSON Objects
                    map.put("title", jsonobject.getString("title"));
                    map.put("use", jsonobject.getString("use"));
                    map.put("cost", jsonobject.getString("cost"));
                    map.put("url", jsonobject.getString("url"));
                    map.put("brand", jsonobject.getString("brand"));
                    // retail is optional. Entries without it get "na" instead of being dropped.
                    try {
                    map.put("retail", jsonobject.getString("retail"));} catch (Exception e) {
                    map.put("retail", "na");
                    Log.e("error", "egg");
                    e.printStackTrace();
                                                                                           }

                    // Set the JSON Objects into the array
                    arraylist.add(map);
                }
            } catch (JSONException e) {
                Log.d("Error" , "JSON");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // Locate the listview in listview_main.xml
            listview = (ListView) findViewById(R.id.listview);
            // Pass the results into ListViewAdapter.java
            adapter = new ListViewAdapter(Activity3rdGen.this, arraylist);
            // The animation wrapper gets the list view before it is set as the adapter.
            SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
            animationAdapter.setAbsListView(listview);
            // Set the adapter to the ListView
            listview.setAdapter(animationAdapter);
            // Capture button clicks on ListView items
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Get the position: the row shown there, in the full list or in the search results
                    resultp = (HashMap<String, String>) adapter.getItem(position);

                    // Store the selected item's data
                    Intent intent = new Intent(Activity3rdGen.this, gridview.class);
                    // The selection is handed to the next screen through default shared
                    // preferences under the *intel keys, not as intent extras. commit() writes
                    // synchronously, so the values are stored before startActivity.
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Activity3rdGen.this);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("titleintel", resultp.get(TITLEPRO1));

                    edit.putString("costintel", resultp.get(COSTPRO1));

                    edit.putString("urlintel", resultp.get(URLPRO1));

                    edit.putString("useintel", resultp.get(USEPRO1));
                    edit.putString("brandintel", resultp.get(BRANDPRO1));
                    edit.putString("retailintel", resultp.get("retail"));
                    edit.commit();
                    // Start Single Item Activity
                    startActivity(intent);


                    // This screen is finished, so back from the next screen does not return here.
                    finish();
                }
            });
            // Close the progressdialog
            pd.cancel();

        }
    }

    // Capture Text in EditText
    private TextWatcher filterTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {


            // Every keystroke filters the full downloaded list. Search never modifies arraylist,
            // so an empty query matches every title (contains("") is true) and the full list comes
            // back.
            ListView listview = (ListView) findViewById(R.id.listview);
            EditText search = (EditText)findViewById(R.id.search_text);
            searchString=search.getText().toString();
            textLength=searchString.replaceAll("\\s", "").length();
            searchResults=new ArrayList<HashMap<String, String>>(arraylist);
            searchResults.clear();
            for (int i = 0; i < arraylist.size(); i++) {
                String productTitle=arraylist.get(i).get("title");
                System.out.println("player name "+productTitle);
                // Titles shorter than the typed text are skipped before matching. The length check
                // leaves out spaces, and the match itself ignores case and all whitespace, so typing
                // "i 5" also finds "Core i5".
                if (textLength <= productTitle.length()) {
                    //compare the String in EditText with Names in the ArrayList
                    if(productTitle.toLowerCase().replaceAll("\\s","").contains(s.toString().toLowerCase().replaceAll("\\s",""))) {
                        searchResults.add(arraylist.get(i));
                        System.out.println("the array list is "+arraylist.get(i));
                        adapter = new ListViewAdapter(
                                getApplicationContext(), searchResults);
                        SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
                        animationAdapter.setAbsListView(listview);
                        listview.setAdapter(animationAdapter);

                    }
                }
            }
            // No match still swaps in an empty adapter, so the list goes blank instead of keeping
            // the previous results.
            if (searchResults.isEmpty()) {
                Toast toast = Toast.makeText(getApplicationContext(), "No Products Found", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                adapter = new ListViewAdapter(
                        getApplicationContext(), searchResults);
                SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
                animationAdapter.setAbsListView(listview);
                listview.setAdapter(animationAdapter);
            }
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
