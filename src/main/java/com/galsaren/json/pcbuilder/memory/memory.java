/*
 * Shows a searchable list of products read from a JSON file named allmemory, and hands a tapped
 * product to the gridview screen. On creation a DownloadJSON task reads the stored file in the
 * background. It turns each entry of the allmemory array into a string map in arraylist, then
 * binds that list through a ListViewAdapter wrapped in a swing-in animation adapter. The refresh
 * action sets update to 0, so the task downloads and stores the file before reading it. The search
 * action sets canAddItem and rebuilds the menu, where onPrepareOptionsMenu inserts an inline field
 * whose TextWatcher filters arraylist into searchResults. A tap writes the product's fields to
 * default SharedPreferences, starts gridview and finishes this activity.
 */
package com.galsaren.json.pcbuilder.memory;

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

public class memory extends Activity {
    /**
     * Whichever adapter is bound at the moment; it is replaced on every rebind, and the search
     * watcher calls notifyDataSetChanged on the latest one.
     */
    ListViewAdapter adapter;
    /**
     * arraylist holds every product from the last load. searchResults is null before the first
     * keystroke and after the search field is closed; otherwise it holds the latest filter output.
     */
    ArrayList<HashMap<String, String>> arraylist,searchResults, data;
    ListView listview;
    JSONArray jsonarray;
    /**
     * Holds the parsed file root first, then is overwritten by each array element during parsing.
     */
    JSONObject jsonobject;
    HashMap<String, String> map, resultp = new HashMap<String, String>();
    ProgressDialog pd;
    ConnectionDetector cd;
    EditText search;
    String searchString;
    int textLength;
    private MenuItem refreshMenuItem;
    AndroidLDialog dialog;
    /**
     * 1 means read the stored file only and 0 means download it first. Only the refresh action
     * sets 0, and it stays 0 for later loads in this activity instance.
     */
    int update = 1;
    AlertDialog.Builder builder;
    /**
     * canAddItem makes the next menu prepare show the inline search field; menuReset makes the
     * next prepare rebuild the menu from XML.
     */
    Boolean canAddItem = false;
    Boolean menuReset = false;
    /**
     * These keys must equal the literal keys used by map.put in doInBackground, or the filter and
     * the tap handlers read null values.
     */
    static String TITLERAM1 = "title";
    static String USERAM1 = "use";
    static String COSTRAM1 = "cost";
    static String URLRAM1 = "url";
    static String BRANDRAM1 = "brand";
    static String RETAILRAM = "retail";
    /**
     * Attached to each new inline search field; it rebinds the list on every text change.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both views are looked up by id here; they are not the activity's fields.
            ListView listview = (ListView) findViewById(R.id.listview);
            EditText search = (EditText) findViewById(R.id.search_text);
            searchString = search.getText().toString();
            // Whitespace is removed before counting, so "ddr 4" gives a length of 4.
            textLength = searchString.replaceAll("\\s", "").length();
            // A new list is made rather than clearing the old one, so the list held by the
            // previously bound adapter is not emptied underneath it.
            searchResults = new ArrayList<HashMap<String, String>>(arraylist);

            searchResults.clear();


            for(int i = 0; i < arraylist.size(); i++)
            {
                String productTitle = arraylist.get(i).get(TITLERAM1);
                System.out.println("player name " + productTitle);
                // Titles shorter than the typed text are skipped before matching. Case and all
                // whitespace are ignored, so typing "ddr 4" (4 characters without the space) matches a
                // title like "Kingston DDR4".
                if(textLength <= productTitle.length())
                {
                    if(productTitle.toLowerCase().replaceAll("\\s", "").contains(s.toString().toLowerCase().replaceAll("\\s","")))
                    {

                        searchResults.add(arraylist.get(i));
                        System.out.println("the array list is " + String.valueOf(arraylist.get(i)));
                        // The adapter is rebuilt after each match, so the last rebuild shows every
                        // match found.
                        adapter = new ListViewAdapter(getApplicationContext(), searchResults);
                        SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
                        animationAdapter.setAbsListView(listview);
                        listview.setAdapter(animationAdapter);
                    }
                }

            }

            // With no matches, a toast is shown and an empty list is bound, so the previous
            // matches disappear.
            if (searchResults.isEmpty()){
                Toast toast = Toast.makeText(getApplicationContext(), "No Products Found",Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                adapter = new ListViewAdapter(getApplicationContext(), searchResults);
                SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
                animationAdapter.setAbsListView(listview);
                listview.setAdapter(animationAdapter);
            }
            // adapter cannot be null here, because either a match or the empty branch assigned it
            // above.
            adapter.notifyDataSetChanged();

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            System.out.println("before changed");
        }

        public void afterTextChanged(Editable s) {
            System.out.println("after changed");
        }
    };
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_main);

        ActionBar ab = getActionBar();
        ab.setIcon(R.drawable.blank);
        ab.setTitle("");

        // getIdentifier returns 0 when the platform has no such id, so the title is styled only
        // when the view exists.
        int actionBarTitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");

        if (actionBarTitleId > 0) {
            TextView title = (TextView) findViewById(actionBarTitleId);
            if (title != null) {
                title.setTextSize(17);
                title.setTextColor(Color.BLACK);
                title.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
            }
        }

        // connection detector class
        cd = new ConnectionDetector(getApplicationContext());

        // The result is ignored here; the first load reads the stored file whether or not a
        // connection exists.
        cd.isConnectingToInternet();


        // Load the stored data
        new DownloadJSON().execute();

    }

    //Menu Implemented Here
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return super.onCreateOptionsMenu(menu);
    }


    /**
     * This runs after every invalidateOptionsMenu(). canAddItem swaps search and refresh for an
     * inline search field. menuReset rebuilds the menu from XML, dropping the Search item added in
     * code.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu){

        // Connectivity is checked again on each prepare, and the search item is disabled while
        // offline.
        cd = new ConnectionDetector(getApplicationContext());
        Boolean isInternetPresent = cd.isConnectingToInternet();

        if (!isInternetPresent)
        {menu.findItem(R.id.action_search).setEnabled(false);}

        if (canAddItem)
        {
            menu.findItem(R.id.action_search).setVisible(false);
            menu.findItem(R.id.action_refresh).setVisible(false);


            // The search_text layout's root must be a RelativeLayout whose first child is the
            // EditText, because getChildAt(0) is cast to EditText.
            RelativeLayout rl = (RelativeLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.search_text, null);


            search = (EditText) rl.getChildAt(0);
            ImageView closeButton = (ImageView) rl.findViewById(R.id.closesearch);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the full list is shown again
                    searchResults = null;
                    // Rebinds the full arraylist, dropping any filtered view.
                    adapter = new ListViewAdapter(memory.this, arraylist);
                    SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
                    animationAdapter.setAbsListView(listview);
                    listview.setAdapter(animationAdapter);
                    // The close button flags menuReset so the next prepare clears the menu and inflates
                    // R.menu.main again.
                    menuReset = true;
                    canAddItem = false;
                    invalidateOptionsMenu();
                }
            });

            // A new field is inflated on each prepare, so the watcher is attached to each new
            // field.
            search.addTextChangedListener(filterTextWatcher);

            // While searching, the list shows searchResults, so tap positions index into that
            // list; before anything is typed it still shows arraylist.
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,

                                        long id) {
                    resultp = (searchResults != null ? searchResults : arraylist).get(position);
                    Intent ram2 = new Intent(memory.this, gridview.class);
                    // Product data reaches the next screen only through these default preferences;
                    // the Intent carries no extras. commit writes synchronously before gridview
                    // starts.
                    SharedPreferences ram1 = PreferenceManager.getDefaultSharedPreferences(memory.this);
                    SharedPreferences.Editor edit = ram1.edit();
                    edit.putString("titleram", resultp.get(TITLERAM1));
                    edit.putString("costram", resultp.get(COSTRAM1));
                    edit.putString("urlram", resultp.get(URLRAM1));
                    edit.putString("useram", resultp.get(USERAM1));
                    edit.putString("brandram", resultp.get(BRANDRAM1));
                    edit.putString("retailram", resultp.get(RETAILRAM));
                    edit.commit();

                    startActivity(ram2);
                    // Finishing means Back from gridview does not return to this list.
                    memory.this.finish();
                }
            });

            // Adds an item with id 1 and order 1 whose action view is the inflated field, so the
            // field sits in the action bar instead of a plain icon.
            menu.add(Menu.NONE, 1, 1, "Search").setIcon(R.drawable.ic_action_search)
                    .setActionView(rl)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        else
        {
            canAddItem=false;
        }
        // menuReset is consumed once. Both branches leave it false for the next prepare.
        if (menuReset){
            // Clearing removes the added Search item and the hidden flags; inflating R.menu.main
            // restores the default search and refresh items.
            menu.clear();
            getMenuInflater().inflate(R.menu.main, menu);
            menuReset = false;
        }
        else {
        menuReset = false;
        }
        return super.onPrepareOptionsMenu(menu);


    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.action_search:
                // The next prepare, triggered by invalidateOptionsMenu, builds the inline search
                // field.
                canAddItem = true;
                invalidateOptionsMenu();


                return true;
            case R.id.action_refresh:
                cd = new ConnectionDetector(getApplicationContext());

                Boolean isInternetPresent = cd.isConnectingToInternet();

                if (isInternetPresent)
                {
                    // Switches the task to the download-then-read path.
                    update = 0;
                    new DownloadJSON().execute();
                    return true;

                }
                else
                {
                    // Without a connection nothing is loaded, and the current list stays bound.
                    Toast.makeText(getApplicationContext(), "No network connection Detected", Toast.LENGTH_LONG).show();
                    return true;
                }


            default:
                return super.onOptionsItemSelected(item);
        }
    }


    // DownloadJSON AsyncTask
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {


        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            pd = ProgressDialog.show(memory.this, null, null);
            pd.setContentView(R.layout.pbar);

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Create an array
            try {
                // A new list is built on each run, so a refresh replaces the entries instead of
                // appending to them.
                arraylist = new ArrayList<HashMap<String, String>>();
                if (update == 1){
                    // Retrieve JSON Objects from the stored file
                    jsonobject = JSONfunctions
                            .getjsonfromfile("allmemory", getApplicationContext());
                }
                else if ( update == 0) {
                    // The download is stored under the name allmemory, which the next line reads
                    // back.
                    JSONfunctions.downloadandstorejson("https://files.example/allmemory.txt", "allmemory", getApplicationContext());
                    jsonobject = JSONfunctions
                            .getjsonfromfile("allmemory", getApplicationContext());

                }
            } catch (Exception e) {
                // Read or download failures are only logged; the method then goes on with whatever
                // jsonobject holds.
                Log.d("error", "array");
            }
            // nothing was read, leave the list empty
            if (jsonobject == null) {
                return null;
            }

            try {
                // Locate the array name in JSON
                jsonarray = jsonobject.getJSONArray("allmemory");

                // title, use, cost, url and brand are required. A missing one throws
                // JSONException, which ends the loop but keeps earlier entries, so if the third of
                // five entries lacks "use", the list holds two.
                for (int i = 0; i < jsonarray.length(); i++) {
                    map = new HashMap<String, String>();
                    jsonobject = jsonarray.getJSONObject(i);
                    // Retrieve JSON Objects
                    map.put("title", jsonobject.getString("title"));
                    map.put("use", jsonobject.getString("use"));
                    map.put("cost", jsonobject.getString("cost"));
                    map.put("url", jsonobject.getString("url"));
                    map.put("brand", jsonobject.getString("brand"));
                    try {
                        // retail is optional: when it is absent, the entry gets "na" and parsing
                        // continues with the next entry.
                        map.put("retail", jsonobject.getString("retail"));

                    }
                    catch (Exception e) {
                        map.put("retail", "na");
                        Log.e("error", "egg");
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

        @Override
        protected void onPostExecute(Void args) {
            // Locate the listview in listview_main.xml
            listview = (ListView) findViewById(R.id.listview);
            // Pass the results into ListViewAdapter.java
            adapter = new ListViewAdapter(memory.this, arraylist);

            SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
            swingBottomInAnimationAdapter.setAbsListView(listview);
            listview.setAdapter(swingBottomInAnimationAdapter);

            // Positions index arraylist, the list this adapter shows. The preference keys match
            // the search handler's, so a change must be made in both handlers.
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,

                                        long id) {
                    resultp = arraylist.get(position);
                    Intent ram2 = new Intent(memory.this, gridview.class);
                    SharedPreferences ram1 = PreferenceManager.getDefaultSharedPreferences(memory.this);
                    SharedPreferences.Editor edit = ram1.edit();
                    edit.putString("titleram", resultp.get(TITLERAM1));
                    edit.putString("costram", resultp.get(COSTRAM1));
                    edit.putString("urlram", resultp.get(URLRAM1));
                    edit.putString("useram", resultp.get(USERAM1));
                    edit.putString("brandram", resultp.get(BRANDRAM1));
                    edit.putString("retailram", resultp.get(RETAILRAM));
                    edit.commit();

                    startActivity(ram2);
                    memory.this.finish();
                }
            });
            // Close the progressdialog
            pd.cancel();

        }
    }

}
