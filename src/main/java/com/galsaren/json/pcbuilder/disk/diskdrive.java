/*
 * Shows a searchable list of disk drive products read from a JSON file and hands the chosen one to
 * the gridview activity. onCreate starts DownloadJSON, which shows a progress dialog and fills
 * arraylist from the stored "diskdrive" file, downloading it first when update is 0. It then binds
 * the list and its tap handler. Pressing the search item sets canAddItem and rebuilds the menu, so
 * onPrepareOptionsMenu adds a search field whose TextWatcher filters arraylist into searchResults;
 * the close button restores arraylist and, through menuReset, the original menu. A tap stores the
 * product's six fields in the default SharedPreferences under keys ending in "dd", then starts
 * gridview and finishes this activity.
 */
package com.galsaren.json.pcbuilder.disk;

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

public class diskdrive extends Activity {

    ProgressDialog pd;
    /**
     * Keys of each product map; they match the keys written in doInBackground and are used to read
     * the tapped product.
     */
    static String TITLEDD = "title";
    static String USEDD = "use";
    static String COSTDD = "cost";
    static String URLDD = "url";
    static String BRANDDD = "brand";
    static String RETAILDD = "retail";
    AlertDialog.Builder builder;
    ConnectionDetector cd;

    ListView listview;
    ListViewAdapter adapter;
    /**
     * Filtered products; null until text is first typed and again after the close button, and
     * while null, taps index arraylist instead.
     */
    ArrayList<HashMap<String,String>> searchResults;
    ArrayList<HashMap<String,String>> data;
    /**
     * Every parsed product; each DownloadJSON run replaces it with a new list.
     */
    ArrayList<HashMap<String,String>> arraylist;
    HashMap<String,String> resultp = new HashMap<String, String>();
    JSONObject jsonobject;
    JSONArray jsonarray;
    HashMap<String,String> map;
    /**
     * A value of 1 reads the stored file only; the refresh item sets 0, after which every run
     * downloads first, and nothing sets it back to 1.
     */
    int update = 1;
    EditText search;
    String searchString;
    int textLength;
    private MenuItem refreshMenuItem;
    /**
     * Set by the search item and cleared by the close button; while it is true, each menu rebuild
     * hides search and refresh and adds the search field.
     */
    Boolean canAddItem =false;
    Boolean menuReset = false;
    AndroidLDialog dialog;
    private TextWatcher filterTextWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ListView listview = (ListView) findViewById(R.id.listview);
            EditText search = (EditText) findViewById(R.id.search_text);
            searchString = search.getText().toString();
            textLength =searchString.replaceAll("\\s", "").length();
            // The copy is cleared at once, so each keystroke starts from a new empty result list.
            searchResults= new ArrayList<HashMap<String,String>>(arraylist);
            searchResults.clear();
            for (int i = 0; i <arraylist.size(); i++) {
                String productTitle = arraylist.get(i).get("title");
                System.out.println("player name "+productTitle);
                // Titles shorter than the query are skipped before the comparison below. Neither
                // the length nor the match counts spaces, so "ssd 1" (4 characters without the
                // space) finds the title "ssd1" (4).
                if (textLength <=productTitle.length() ) {
                    if(productTitle.toLowerCase().replaceAll("\\s","").contains(s.toString().toLowerCase().replaceAll("\\s",""))) {
                        searchResults.add(arraylist.get(i));
                        System.out.println("the array list is "+ arraylist.get(i));
                        // The adapter is rebuilt and bound after each match, so when the loop ends
                        // the list shows every match found.
                        adapter = new ListViewAdapter(getApplicationContext(), searchResults);
                        SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
                        animationAdapter.setAbsListView(listview);
                        listview.setAdapter(animationAdapter);
                    }
                }
            }
            // With no match a toast appears and an empty adapter is bound, so results from the
            // previous keystroke disappear.
            if (searchResults.isEmpty()){
                Toast toast= Toast.makeText(getApplicationContext(), "No Products Found",
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                adapter = new ListViewAdapter(getApplicationContext(), searchResults);
                SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
                animationAdapter.setAbsListView(listview);
                listview.setAdapter(animationAdapter);

            }
            // One of the branches above has just assigned adapter, whether or not anything
            // matched.
            adapter.notifyDataSetChanged();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            System.out.println("before changed");

        }

        public void afterTextChanged(Editable s) {
            System.out.println("after changed");
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_main);

        ActionBar ab = getActionBar();
        ab.setIcon(R.drawable.blank);
        ab.setTitle("");
        // Restyle the system action bar title view, if it can be found
        int actionBarTitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        // getIdentifier returns 0 when the name is unknown, so only a found id is looked up.
        if ( actionBarTitleId > 0 ) {
            TextView title = (TextView) findViewById(actionBarTitleId);

            if ( title != null ) {
                title.setTextSize(17);
                title.setTextColor(Color.BLACK);
                title.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
            }
        }
        // The list and its tap handler exist only once this task finishes; listview is assigned in
        // onPostExecute.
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
        // Checked on every menu rebuild; with no connection the search item is disabled.
        cd = new ConnectionDetector(getApplicationContext());
        Boolean isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent){
            menu.findItem(R.id.action_search).setEnabled(false);
        }
        if(canAddItem){
            menu.findItem(R.id.action_search).setVisible(false);
            menu.findItem(R.id.action_refresh).setVisible(false);
            // The inflated search_text layout holds the EditText as its first child and a close
            // image.
            RelativeLayout rl = (RelativeLayout)((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.search_text, null);
            search = (EditText)rl.getChildAt(0);
            ImageView closeButton = (ImageView)rl.findViewById(R.id.closesearch);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the full list is shown again
                    searchResults = null;
                    adapter = new ListViewAdapter(diskdrive.this, arraylist);
                    SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
                    animationAdapter.setAbsListView(listview);
                    listview.setAdapter(animationAdapter);
                    menuReset = true;
                    canAddItem=false;
                    invalidateOptionsMenu();
                }
            });
            search.addTextChangedListener(filterTextWatcher);
            // Replaces the listener set in onPostExecute, so a tap indexes whichever list is
            // currently shown.
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // Until something is typed the full list is still shown
                    resultp = (searchResults != null ? searchResults : arraylist).get(position);

                    Intent dd2 = new Intent(diskdrive.this,
                            gridview.class);
                    SharedPreferences dd1 = PreferenceManager.getDefaultSharedPreferences(diskdrive.this);
                    SharedPreferences.Editor edit = dd1.edit();
                    edit.putString("titledd", resultp.get(diskdrive.TITLEDD));
                    edit.putString("costdd", resultp.get(diskdrive.COSTDD));
                    edit.putString("urldd", resultp.get(diskdrive.URLDD));
                    edit.putString("usedd", resultp.get(diskdrive.USEDD));
                    edit.putString("branddd", resultp.get(diskdrive.BRANDDD));
                    edit.putString("retaildd", resultp.get(diskdrive.RETAILDD));
                    edit.commit();
                    startActivity(dd2);
                    finish();
                }
            });
            // Always show the search field in the action bar
            menu.add(Menu.NONE, 1, 1, "Search").setIcon(R.drawable.ic_action_search).setActionView(rl).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }else{
            canAddItem=false;
        }
        // menuReset is set only by the close button. The menu is then cleared and re-inflated, which
        // drops the added search view and restores the search and refresh items. menuReset is reset on
        // both branches, so this happens only once per close.
        if(menuReset){
            menu.clear();
            getMenuInflater().inflate(R.menu.main, menu);
            menuReset=false;
        }else{
            menuReset=false;
        }
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_search: {
                // The search field itself is added in onPrepareOptionsMenu once the menu is
                // invalidated.
                canAddItem=true;
                invalidateOptionsMenu();
                break;
            }
            case R.id.action_refresh:{
                cd = new ConnectionDetector(getApplicationContext());
                Boolean isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent){
                    // From now on every DownloadJSON run fetches the file again before reading it.
                    update = 0;
                    new DownloadJSON().execute();
                }else{
                    Toast.makeText(getApplicationContext(), "No network connection Detected", Toast.LENGTH_LONG).show();
                }
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;

    }

    private class DownloadJSON extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is shown with no title or message and its content replaced by the pbar
            // layout.
            pd = ProgressDialog.show(diskdrive.this, null, null);
            pd.setContentView(R.layout.pbar);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // A new empty list is made before reading, so a failed read still leaves
                // onPostExecute an empty list to bind.
                arraylist = new ArrayList<HashMap<String, String>>();
                if (update == 1){
                    // Reads the JSON kept under the name "diskdrive"; the refresh path stores the
                    // download under the same name and then reads it back.
                    jsonobject = JSONfunctions
                            .getjsonfromfile("diskdrive", getApplicationContext());
                }else if((update == 0)) {
                    String url = "https://downloads.example/diskdrive.txt";
                    String filename = "diskdrive";
                    JSONfunctions.downloadandstorejson(url,filename,getApplicationContext());

                    jsonobject= JSONfunctions
                            .getjsonfromfile("diskdrive", getApplicationContext());
                }
            } catch (Exception e) {
                Log.d("error","array");
            }
            // nothing was read, leave the list empty
            if (jsonobject == null) {
                return null;
            }

            try {
                // Expects a top-level object whose "diskdrive" member is an array of product
                // objects.
                jsonarray = jsonobject.getJSONArray("diskdrive");

                for(int i =0; i< jsonarray.length();i++) {
                    map = new HashMap<String, String>();
                    // jsonobject is reused for each element, so after the loop it holds the last
                    // product rather than the whole file.
                    jsonobject = jsonarray.getJSONObject(i);

                    // A missing title, use, cost, url or brand throws JSONException, which ends
                    // the loop at the outer catch; products already added are kept.
                    map.put("title",jsonobject.getString("title"));
                    map.put("use",jsonobject.getString("use"));
                    map.put("cost", jsonobject.getString("cost"));
                    map.put("url",jsonobject.getString("url"));
                    map.put("brand",jsonobject.getString("brand"));
                    try{
                        // Only retail is optional here; when it is absent it is stored as "na".
                        map.put("retail",jsonobject.getString("retail"));
                    }catch (Exception e){
                        map.put("retail","na");
                        Log.e("error","egg");
                        e.printStackTrace();
                    }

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
            // Pass the results into ListViewAdapter
            adapter = new ListViewAdapter(diskdrive.this, arraylist);
            SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
            animationAdapter.setAbsListView(listview);

            // Binds the Adapter to the ListView
            listview.setAdapter(animationAdapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // The position indexes the full arraylist, since this listener applies no
                    // filter.
                    resultp = arraylist.get(position);

                    Intent dd2 = new Intent(diskdrive.this,
                            gridview.class);
                    SharedPreferences dd1 = PreferenceManager.getDefaultSharedPreferences(diskdrive.this);
                    SharedPreferences.Editor edit = dd1.edit();
                    edit.putString("titledd", resultp.get(diskdrive.TITLEDD));
                    edit.putString("costdd", resultp.get(diskdrive.COSTDD));
                    edit.putString("urldd", resultp.get(diskdrive.URLDD));
                    edit.putString("usedd", resultp.get(diskdrive.USEDD));
                    edit.putString("branddd", resultp.get(diskdrive.BRANDDD));
                    edit.putString("retaildd", resultp.get(diskdrive.RETAILDD));
                    // commit writes the values synchronously, so they are stored before gridview
                    // starts; finish then closes this list.
                    edit.commit();
                    startActivity(dd2);
                    finish();
                }

            });
            // Closes the dialog opened in onPreExecute once the list is bound.
            pd.cancel();

        }
    }
}
