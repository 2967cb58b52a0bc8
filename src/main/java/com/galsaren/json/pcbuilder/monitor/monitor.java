/*
 * This Activity lists monitor entries from a stored JSON file and, on refresh, downloads a fresh
 * copy before reading it. DownloadJSON reads the file in the background into arraylist; its
 * onPostExecute binds the list and a click handler. The search action sets canAddItem and rebuilds
 * the menu, and onPrepareOptionsMenu then adds a search box whose filterTextWatcher fills
 * searchResults. Tapping an entry copies its fields into the default SharedPreferences, starts
 * gridview and finishes this Activity. The fields update, canAddItem and menuReset pass state
 * between these callbacks.
 */
package com.galsaren.json.pcbuilder.monitor;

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

public class monitor extends Activity {
    // JSON Node names
    static String TITLEMON1 = "title";
    /**
     * These names match the map keys written in doInBackground, and both click handlers read the
     * chosen entry through them.
     */
    static String USEMON1 = "use";
    static String COSTMON1 = "cost";
    static String URLMON1 = "url";
    static String BRANDMON1 = "brand";
    static String RETAILMON = "retail";

    // Declare Variables
    ProgressDialog pd;
    ListViewAdapter adapter;
    ListView listview;
    JSONObject jsonobject;
    JSONArray jsonarray;
    ArrayList<HashMap<String, String>> arraylist;
    HashMap<String, String> map;
    AlertDialog.Builder builder;
    ConnectionDetector cd;
    HashMap<String, String> resultp = new HashMap<String, String>();
    /**
     * 1 makes DownloadJSON only read the stored file; the refresh action sets 0 so it downloads
     * first, and it stays 0 afterwards.
     */
    int update = 1;
    EditText search;
    String searchString;

    int textLength;
    ArrayList<HashMap<String, String>> searchResults;

    /**
     * canAddItem is set by the search action and read in onPrepareOptionsMenu to swap in the
     * search box.
     */
    Boolean canAddItem = false;
    /**
     * menuReset is set by the close button so the next menu preparation inflates the menu from
     * scratch.
     */
    Boolean menuReset = false;
    AndroidLDialog dialog;




    /**
     * The filter runs over the full arraylist on every text change, so deleting characters widens
     * the results again.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ListView listview =  (ListView) findViewById(R.id.listview);
            EditText search =(EditText) findViewById(R.id.search_text);
            searchString=search.getText().toString();
            // Whitespace is stripped before measuring: typing "Dell U24" gives "dellu24", length
            // 7.
            textLength=searchString.replaceAll("\\s", "").length();



            // A new list is made on each change and then cleared, so searchResults starts empty
            // each time.
            searchResults=new ArrayList<HashMap<String, String>>(arraylist);


            searchResults.clear();
            for (int i = 0; i < arraylist.size();i++)
            {
                String productTitle = arraylist.get(i).get("title");

                System.out.println("player name "+ productTitle);
                //compare the String in EditText with Names in the ArrayList
                if(textLength <= productTitle.length() && productTitle.toLowerCase().replaceAll("\\s", "").contains(s.toString().toLowerCase().replaceAll("\\s", ""))){

                    searchResults.add(arraylist.get(i));
                    System.out.println("the array list is " + String.valueOf(arraylist.get(i)));
                    // The adapter is rebuilt after each match on the same searchResults list, so
                    // the last rebuild shows every match.
                    adapter = new ListViewAdapter(getApplicationContext(), searchResults);
                    final SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
                    animationAdapter.setAbsListView(listview);
                    listview.setAdapter(animationAdapter);
                }}
            // With no match the toast appears and an adapter over the empty list is bound, so the
            // list view shows nothing.
            if (searchResults.isEmpty()){
                Toast t= Toast.makeText(getApplicationContext(),"No Products Found",Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
                adapter = new ListViewAdapter(getApplicationContext(), searchResults);
                final SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
                animationAdapter.setAbsListView(listview);

                listview.setAdapter(animationAdapter);

            }


            // Either the loop or the empty branch has just assigned adapter, so it is not null
            // here.
            adapter.notifyDataSetChanged();

        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

            System.out.println("before changed");

        }

        @Override
        public void afterTextChanged(Editable s) {
            System.out.println("after changed");

        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_main);
        ActionBar ab=getActionBar();
        ab.setIcon(R.drawable.blank);
        ab.setTitle("");



        // getIdentifier returns 0 when the platform has no such id, and the title is styled only
        // if the id and its view both exist.
        int actionBarTitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        if (actionBarTitleId > 0) {
            TextView title = (TextView) findViewById(actionBarTitleId);
            if (title != null) {
                title.setTextSize(17);
                title.setTextColor(Color.BLACK);
                title.setTypeface(Typeface.create("sans-serif-light",Typeface.NORMAL));
            }
        }
        cd = new ConnectionDetector(getApplicationContext());

        // Get Internet Status (the result is not used; the stored list is loaded either way)
        cd.isConnectingToInternet();

        // Execute DownloadJSON AsyncTask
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


// Get Internet Status
        Boolean isInternetPresent = cd.isConnectingToInternet();

        // Without a connection the search action stays visible but cannot be tapped.
        if(!isInternetPresent){
            menu.findItem(R.id.action_search).setEnabled(false);
        }


        // The search and refresh items are hidden, and a layout is inflated whose first child is
        // taken as the search EditText.
        if(canAddItem) {
            menu.findItem(R.id.action_search).setVisible(false);
            menu.findItem(R.id.action_refresh).setVisible(false);


            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            final RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.search_text, null);
            search = (EditText) rl.getChildAt(0);
            ImageView closeButton =(ImageView) rl.findViewById(R.id.closesearch);
            // The close button rebinds the full arraylist and clears searchResults, so later taps
            // index the unfiltered list again.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the full list is shown again
                    searchResults = null;
                    adapter = new ListViewAdapter(monitor.this, arraylist);
                    SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
                    animationAdapter.setAbsListView(listview);
                    listview.setAdapter(animationAdapter);
                    // menuReset makes the next menu preparation clear the menu and inflate it again,
                    // which removes the search box and restores the normal items.
                    menuReset=true;
                    canAddItem=false;
                    invalidateOptionsMenu();
                }
            });
            search.addTextChangedListener(filterTextWatcher);

            // This replaces the listener set in onPostExecute, so positions are resolved against
            // the filtered list while search is open.
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // before anything is typed the list still shows the full array
                    resultp = (searchResults != null ? searchResults : arraylist).get(position);
                    Intent mon2= new Intent(monitor.this,gridview.class);
                    SharedPreferences mon1 = PreferenceManager.getDefaultSharedPreferences(monitor.this);
                    SharedPreferences.Editor edit=mon1.edit();
                    edit.putString("titlemon", resultp.get(monitor.TITLEMON1));
                    edit.putString("costmon",resultp.get(monitor.COSTMON1));
                    edit.putString("urlmon",resultp.get(monitor.URLMON1));
                    edit.putString("usemon",resultp.get(monitor.USEMON1));
                    edit.putString("brandmon",resultp.get(monitor.BRANDMON1));
                    edit.putString("retailmon",resultp.get(RETAILMON));
                    // commit writes synchronously, so the values are stored before startActivity
                    // is called.
                    edit.commit();
                    startActivity(mon2);
                    // finish closes this Activity, so pressing back from gridview does not return
                    // here.
                    finish();

                }
            });

            // The search box is attached as the action view of a new item with id 1 and is always
            // shown in the action bar.
            menu.add(Menu.NONE, 1, 1, "Search").setIcon(R.drawable.ic_action_search).setActionView(rl).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        }
        else{canAddItem = false;}
        // After a close, the items added above are dropped and the menu resource is inflated
        // again, restoring search and refresh.
        if(menuReset){
            menu.clear();
            getMenuInflater().inflate(R.menu.main, menu);
            menuReset = false;
        }
        else {menuReset = false;}
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retval;
        switch (item.getItemId())
        {

            case R.id.action_refresh:
                cd = new ConnectionDetector(getApplicationContext());

                // Get Internet Status
                Boolean isInternetPresent = cd.isConnectingToInternet();

                // Check for Internet Connection
                if (isInternetPresent){
                    // Setting update before execute makes doInBackground download and store a new
                    // copy before reading it.
                    update = 0;
                    new DownloadJSON().execute();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"No network connection Detected",Toast.LENGTH_LONG).show();
                }

                retval =  true;
                break;

            case R.id.action_search:
                canAddItem = true;
                // invalidateOptionsMenu leads to onPrepareOptionsMenu, which sees canAddItem and
                // adds the search box.
                invalidateOptionsMenu();
                retval =  true;
                break;


            default:
                retval = super.onOptionsItemSelected(item);
                break;
        }
        return retval;
    }



    // DownloadJSON AsyncTask
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            pd = ProgressDialog.show(monitor.this, null, null);
            // The dialog shows the pbar layout until onPostExecute cancels it.
            pd.setContentView(R.layout.pbar);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Create an array
            try {
                // A new list is made on each run; onPostExecute binds whichever list this run
                // produced.
                arraylist = new ArrayList<HashMap<String, String>>();
// Read the stored JSON; on refresh, download a fresh copy first
                if (update ==1)
                {
                    jsonobject = JSONfunctions
                            .getjsonfromfile("monitor", getApplicationContext());
                }
                else if(update ==0) {
                    // The download is stored under the name "monitor" and then read back through
                    // the same file path as a normal start.
                    JSONfunctions.downloadandstorejson("https://data.example/monitor.txt", "monitor", getApplicationContext());
                    jsonobject = JSONfunctions
                            .getjsonfromfile("monitor", getApplicationContext());
                }
            }catch (Exception e){
                // Any read or download failure is only logged; jsonobject then keeps whatever
                // value it held before.
                Log.d("error","array");
            }
            // nothing was read, leave the list empty
            if (jsonobject == null) {
                // Returning here still runs onPostExecute, which binds the empty list and closes
                // the dialog.
                return null;
            }

            try {
                // Locate the array name in JSON
                jsonarray = jsonobject.getJSONArray("monitor");

                // Each element must have title, use, cost, url and brand; if one is missing,
                // getString throws, the loop ends, and only the entries before it are kept.
                for (int i = 0; i < jsonarray.length(); i++) {
                    map = new HashMap<String, String>();
                    // The jsonobject field is reused for each element, so after the loop it holds
                    // the last entry rather than the whole document.
                    jsonobject = jsonarray.getJSONObject(i);
                    // Retrieve JSON Objects

                    map.put("title", jsonobject.getString("title"));
                    map.put("use", jsonobject.getString("use"));
                    map.put("cost", jsonobject.getString("cost"));
                    map.put("url", jsonobject.getString("url"));
                    map.put("brand", jsonobject.getString("brand"));
                    try {
                        // retail is optional: a missing value is stored as "na", so the entry is
                        // still added.
                        map.put("retail", jsonobject.getString("retail"));
                    }catch (Exception e){
                        map.put("retail","na");
                        Log.e("error","egg");
                        e.printStackTrace();
                    }
                    // Set the JSON Objects into the array
                    arraylist.add(map);
                }
            } catch (JSONException e) {
                // A missing "monitor" array or a bad element leaves arraylist with the entries
                // added so far.
                Log.d("Error","JSON");

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // Locate the listview in listview_main.xml
            listview = (ListView) findViewById(R.id.listview);
            // Pass the results into ListViewAdapter.java
            adapter = new ListViewAdapter(monitor.this,arraylist);
            // Binds the Adapter to the ListView
            final SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
            animationAdapter.setAbsListView(listview);
            listview.setAdapter(animationAdapter);
            // Positions index arraylist directly, which matches the full list bound just above.
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // The six fields are copied under the keys "titlemon", "costmon", "urlmon",
                    // "usemon", "brandmon" and "retailmon", as in the search-mode handler.
                    resultp = arraylist.get(position);
                    Intent mon2= new Intent(monitor.this,gridview.class);
                    SharedPreferences mon1 = PreferenceManager.getDefaultSharedPreferences(monitor.this);
                    SharedPreferences.Editor edit=mon1.edit();
                    edit.putString("titlemon", resultp.get(monitor.TITLEMON1));
                    edit.putString("costmon",resultp.get(monitor.COSTMON1));
                    edit.putString("urlmon",resultp.get(monitor.URLMON1));
                    edit.putString("usemon",resultp.get(monitor.USEMON1));
                    edit.putString("brandmon",resultp.get(monitor.BRANDMON1));
                    edit.putString("retailmon",resultp.get(RETAILMON));
                    edit.commit();
                    startActivity(mon2);
                    finish();
                }
            });
            // Close the progressdialog
            pd.cancel();
        }

    }

}
