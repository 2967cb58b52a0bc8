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

/**
 * Lists the entries of the "firepro" JSON array. A tapped entry is saved to the default shared
 * preferences before gridview opens.
 */
public class firepro extends Activity {


        // All static variables
        static String TITLEFIREP = "title";
        static String USEFIREP = "use";
        static String COSTFIREP = "cost";
        static String URLFIREP = "url";
        static String BRANDFIREP = "brand";
        static String RETAILGFX = "retail";
        AlertDialog.Builder builder;
        ListView listview;
        ListViewAdapter adapter;
        ProgressDialog progressDialog;
        ArrayList<HashMap<String, String>> data;
        ArrayList<HashMap<String, String>> searchResults;
        JSONObject jsonobject;
        JSONArray jsonarray;
        ArrayList<HashMap<String, String>> arraylist;
        HashMap<String, String> map;
        ConnectionDetector connectionDetector;
        HashMap<String, String> selectedResult = new HashMap<String, String>();
        /**
         * 1 reads only the stored file. 0 downloads and stores first, then reads. Once refresh
         * sets it to 0, every later task in this activity downloads.
         */
        int update=1;

        AndroidLDialog dialog;

        EditText search;
        int textLength;
        Boolean canAddItem= false;
        String searchString;
        Boolean menuReset = false;
        private MenuItem refreshMenuItem;


        @Override
        public void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            // Get the view from listview_main.xml

            setContentView(R.layout.listview_main);

            ActionBar ab = getActionBar();
            ab.setIcon(R.drawable.blank);
            ab.setTitle("");

            // getIdentifier returns 0 when the platform has no such view, and then the styling is
            // skipped.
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

            getMenuInflater().inflate(R.menu.main, menu);
            return super.onCreateOptionsMenu(menu);

        }

        @Override
        public boolean onPrepareOptionsMenu(Menu menu) {

            // Connectivity is checked each time the menu is prepared, and the search item is
            // disabled while offline.
            connectionDetector  = new ConnectionDetector(getApplicationContext());
            // Gets the internet status
            Boolean isInternetPresent = connectionDetector.isConnectingToInternet();

            //If connection is not present, disable the search button
            if (!isInternetPresent){

                menu.findItem(R.id.action_search).setEnabled(false);
            }

            //This checks if the user has clicked on the search icon
            //if clicked then the refresh button is hidden, and a search
            //icon and text box will be shown. Upon clicking the close
            //icon, it will recreate the menu with the refresh icon
            if (canAddItem) {

                // Both icons are hidden while the search box occupies the action bar.
                menu.findItem(R.id.action_search).setVisible(false);
                menu.findItem(R.id.action_refresh).setVisible(false);

                LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout searchLayout = (RelativeLayout) inflater.inflate(R.layout.search_text, null);
                // The EditText must be the first child of the search_text layout.
                search = (EditText) searchLayout.getChildAt(0);

                ImageView closeButton = (ImageView) searchLayout.findViewById(R.id.closesearch);
                // Set on click listener
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // the full list is shown again
                        searchResults = null;
                        adapter = new ListViewAdapter(com.galsaren.json.pcbuilder.gfx.firepro.this, arraylist);
                        SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
                        animationAdapter.setAbsListView(listview);
                        listview.setAdapter(animationAdapter);
                        // Tells the next onPrepareOptionsMenu to clear the menu and rebuild it
                        // from R.menu.main.
                        menuReset = true;
                        canAddItem=false;
                        invalidateOptionsMenu();
                    }
                });


                search.addTextChangedListener(filterTextWatcher);

                // This replaces the listener set in onPostExecute. While searching, positions must
                // index the filtered list.
                listview.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

                        // Until something is typed the list still shows the full list
                        selectedResult = searchResults != null ? searchResults.get(position) : arraylist.get(position);
                        // searchResults stays null until the first text change, so until then the
                        // position indexes the full list.
                        Intent intent = new Intent(com.galsaren.json.pcbuilder.gfx.firepro.this, gridview.class);

                        // Pass the selected item's data through the shared preferences
                        SharedPreferences sharedPrefs = PreferenceManager.
                                getDefaultSharedPreferences(com.galsaren.json.pcbuilder.gfx.firepro.this);

                        SharedPreferences.Editor editor = sharedPrefs.edit();

                        editor.putString("title", selectedResult.get(TITLEFIREP));
                        editor.putString("cost", selectedResult.get(COSTFIREP));
                        editor.putString("url", selectedResult.get(URLFIREP));
                        editor.putString("use", selectedResult.get(USEFIREP));
                        editor.putString("brand", selectedResult.get(BRANDFIREP));
                        editor.putString("retail", selectedResult.get(RETAILGFX));

                        // commit writes synchronously, so the values are saved before gridview
                        // starts and reads them.
                        editor.commit();

                        // Start gridview Class
                        startActivity(intent);
                        // Finishing removes this list from the back stack.
                        finish();

                    }
                });

                //create the one MenuItem, note that you can assign an ID to it as well
                MenuItem myActionMenuItem = menu.add(Menu.NONE, 1, 1, "Search");


                myActionMenuItem.setIcon(R.drawable.ic_action_search);
                myActionMenuItem.setActionView(searchLayout);


                // The item must always show as an action, or the action view would sit in the
                // overflow menu.
                myActionMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }

            //This helps ensure that the flag canAddItem does not stay permenantly open
            else {

                canAddItem = false;
            }

            //causes the menu to be recreated, thus displaying the initial menu
            if (menuReset) {

                //Removes the opened action view
                menu.clear();

                // Reinflating after the clear restores the refresh and search items and drops the
                // added item that holds the search box.
                getMenuInflater().inflate(R.menu.main, menu);

                menuReset = false;
            }

            else {

                menuReset=false;

            }


            return super.onPrepareOptionsMenu(menu);
        }


    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean result = true;

        switch (item.getItemId()) {

            //To update the JSON string
            case R.id.action_refresh:

                // creating connection detector class instance
                connectionDetector = new ConnectionDetector(getApplicationContext());
                // Gets the internet status
                Boolean isInternetPresent = connectionDetector.isConnectingToInternet();


                if (isInternetPresent)
                {

                    // Varible used to check if you are redownloading the JSON list
                    // Execute DownloadJSON AsyncTask

                    update=0;

                    // A new task is created each time because an AsyncTask instance can only be
                    // executed once.
                    new DownloadJSON().execute();

                }

                //If no connection present, but you are still trying to refresh, it displays a toast
                else {

                    Toast.makeText(getApplicationContext(),
                            "No network connection Detected", Toast.LENGTH_LONG).show();

                }

                break;
            // Action with ID action_search was selected
            case R.id.action_search:
                // invalidateOptionsMenu triggers onPrepareOptionsMenu, which shows the search box
                // when canAddItem is true.
                canAddItem=true;

                //Hiding the Icons and create an ActionView
                invalidateOptionsMenu();


                break;

            default:

                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }


        // DownloadJSON AsyncTask
        private class DownloadJSON extends AsyncTask<Void, Void, Void> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Create a progressdialog
                progressDialog = ProgressDialog.show(com.galsaren.json.pcbuilder.gfx.firepro.this, null, null);
                // The dialog is shown with no title or message, and its content is replaced by the
                // pbar layout. It is cancelled at the end of onPostExecute.
                progressDialog.setContentView(R.layout.pbar);
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Create an array
                arraylist = new ArrayList<HashMap<String, String>>();
                // Retrieve JSON Objects from the stored file, or from the given URL address

                try {

                    if (update==1) {

                        jsonobject = JSONfunctions.getjsonfromfile(
                                "firepro", getApplicationContext());
                    }

                    // This is used when the person has updated the view content and redownloads file
                    else if (update==0) {

                        // The download is read back through the file, so both branches parse the
                        // same stored copy.
                        JSONfunctions.downloadandstorejson("https://files.pcbuilder.example/firepro.txt",
                                "firepro", getApplicationContext());
                        jsonobject = JSONfunctions.getjsonfromfile(
                                "firepro", getApplicationContext());

                    }

                } catch (Exception e) {

                    Log.d("error", "array");
                }
                // nothing was read, leave the list empty
                if (jsonobject == null) {
                    return null;
                }

                // A JSONException from any required field ends the loop, and the entries parsed
                // before it stay in arraylist. A missing "retail" is handled inside the loop and
                // does not end it.
                try {
                    // Locate the array name in JSON
                    jsonarray = jsonobject.getJSONArray("firepro");


                    for (int i = 0; i < jsonarray.length(); i++) {
                        map = new HashMap<String, String>();
                        // This reuses the jsonobject field, so after the loop it holds the last
                        // array element rather than the root object.
                        jsonobject = jsonarray.getJSONObject(i);
                        // Retrive JSON Objects
                        map.put(TITLEFIREP, jsonobject.getString("title"));
                        map.put(USEFIREP, jsonobject.getString("use"));
                        map.put(COSTFIREP, jsonobject.getString("cost"));
                        map.put(URLFIREP, jsonobject.getString("url"));
                        map.put(BRANDFIREP, jsonobject.getString("brand"));


                        // "retail" is optional: getString throws when the key is absent, and the
                        // entry gets "na" instead.
                        try {

                            //checking if the retail is available
                            map.put(RETAILGFX, jsonobject.getString("retail"));

                        }

                        catch (Exception e) {

                            //If it is not available, put the retail as 'na'
                            map.put(RETAILGFX, "na");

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
                adapter = new ListViewAdapter(com.galsaren.json.pcbuilder.gfx.firepro.this, arraylist);


                SwingBottomInAnimationAdapter swingBottomIn=new SwingBottomInAnimationAdapter(adapter);

                swingBottomIn.setAbsListView(listview);
                // Binds the Adapter to the ListView
                listview.setAdapter(swingBottomIn);
                listview.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        // This listener is only valid while the full list is shown, because the
                        // position indexes arraylist directly.
                        selectedResult = arraylist.get(position);
                        Intent intent = new Intent(com.galsaren.json.pcbuilder.gfx.firepro.this, gridview.class);
                        // Pass the selected item's data through the shared preferences
                        SharedPreferences sharedPrefs = PreferenceManager.
                                getDefaultSharedPreferences(com.galsaren.json.pcbuilder.gfx.firepro.this);

                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putString("title", selectedResult.get(TITLEFIREP));
                        editor.putString("cost", selectedResult.get(COSTFIREP));
                        editor.putString("url", selectedResult.get(URLFIREP));
                        editor.putString("use", selectedResult.get(USEFIREP));
                        editor.putString("brand", selectedResult.get(BRANDFIREP));
                        editor.putString("retail", selectedResult.get(RETAILGFX));

                        editor.commit();

                        // Start gridview Class
                        startActivity(intent);
                        finish();

                    }
                });

                // Close the progressdialog
                progressDialog.cancel();
            }
        }


        //This method allows the user to get a search result as they search
        //in the EditText view
        private TextWatcher filterTextWatcher = new TextWatcher() {

            // Rebuilds the filtered list on every keystroke. Title and query are both lowercased
            // and stripped of whitespace before a substring test, so typing "w 91" (length 4)
            // matches a title "Pro W9100" through "prow9100" containing "w91".
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The list is looked up again here, so this local shadows the listview field.
                ListView listview = (ListView) findViewById(R.id.listview);

                EditText search = (EditText) findViewById(R.id.search_text);
                searchString = search.getText().toString();
                textLength = searchString.replaceAll("\\s", "").length();

                // Pass the results into ListViewAdapter.java
                searchResults = new ArrayList<HashMap<String, String>>(arraylist);
                // Copying arraylist and then clearing it leaves an empty list to fill with
                // matches.
                searchResults.clear();
                for (int i = 0; i < arraylist.size(); i++) {
                    String productTitle = arraylist.get(i).get(TITLEFIREP);
                    System.out.println("player name " + productTitle);
                    // Titles shorter than the query length, spaces left out, are skipped
                    // before the substring test.
                    if (textLength <= productTitle.length()) {
                        //compare the String in EditText with Names in the ArrayList
                        //DELETING SPACES BEFORE COMPARISON
                        if(productTitle.toLowerCase().replaceAll("\\s", "").contains(s.toString().toLowerCase().replaceAll("\\s", ""))) {

                            searchResults.add(arraylist.get(i));
                            System.out.println("the array list is " + arraylist.get(i));
                            // The adapter keeps a reference to searchResults, so rebinding on each
                            // match is repeated work: later additions to the same list still
                            // appear, and the last binding shows every match.
                            adapter = new ListViewAdapter(getApplicationContext(),
                                    searchResults);

                            SwingBottomInAnimationAdapter swingBottomIn = new SwingBottomInAnimationAdapter(adapter);
                            swingBottomIn.setAbsListView(listview);
                            listview.setAdapter(swingBottomIn);
                        }

                    }
                }

                // With no matches, an empty adapter is bound so the previous matches do not stay
                // on screen.
                if (searchResults.isEmpty())
                {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Products Found", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                    adapter = new ListViewAdapter(getApplicationContext(),
                            searchResults);


                    SwingBottomInAnimationAdapter swingBottomIn=new SwingBottomInAnimationAdapter(adapter);

                    swingBottomIn.setAbsListView(listview);
                    // Binds the Adapter to the ListView
                    listview.setAdapter(swingBottomIn);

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
