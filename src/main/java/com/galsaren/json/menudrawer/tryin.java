/*
 * Builds a screen wrapped in a sliding menu drawer, whose content is the gridview layout and whose
 * menu is the navdra layout. A list on that screen is filled with six fixed entries through
 * MenuItemAdapter, and the action bar home button opens and closes the drawer.
 */
package com.galsaren.json.menudrawer;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.galsaren.json.R;

import java.util.ArrayList;

import net.simonvt.menudrawer.MenuDrawer;

@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public class tryin extends Activity {
private MenuDrawer mDrawer;
ActionBar mActionBar;
MenuItemAdapter ma=null;

@Override
protected void onCreate(Bundle savedInstanceState)
{
    super.onCreate(savedInstanceState);
    // The drawer is attached first because the calls that follow act on the drawer that attach
    // returns.
    mDrawer = MenuDrawer.attach(this);
    mDrawer.setContentView(R.layout.gridview);
    mDrawer.setMenuView(R.layout.navdra);
    mDrawer.setSlideDrawable(R.drawable.ic_drawer);
    mActionBar = getActionBar();
	mActionBar.setDisplayHomeAsUpEnabled(true);
	mActionBar.setHomeButtonEnabled(true);
	mDrawer.setDrawerIndicatorEnabled(true);
	mDrawer.setBackgroundResource(R.drawable.shadow);
	// This lookup runs after both drawer layouts are set, so the list view already exists.
	ListView lv1=(ListView) findViewById(R.id.menulistview);
	ma = new MenuItemAdapter(this,generateItems());
	lv1.setAdapter(ma);
    ma.notifyDataSetChanged();
    
}
private ArrayList<GetMenuItems> generateItems()
{
	  ArrayList<GetMenuItems> menuItems = new ArrayList<GetMenuItems>();
	  // Entries appear in this order, and each pairs a label with a drawable id; every entry after
	  // the first uses the refresh icon.
	  menuItems.add(new GetMenuItems("Home", R.drawable.home));
	  menuItems.add(new GetMenuItems("Members", R.drawable.ic_action_refresh));
	  menuItems.add(new GetMenuItems("Daily Digest", R.drawable.ic_action_refresh));
	  menuItems.add(new GetMenuItems("Weekly Digest", R.drawable.ic_action_refresh));
	  menuItems.add(new GetMenuItems("Monthly Digest", R.drawable.ic_action_refresh));
	  menuItems.add(new GetMenuItems("Settings", R.drawable.ic_action_refresh));
	  return menuItems;
}	

public boolean onOptionsItemSelected(MenuItem item)
{
    switch (item.getItemId()) {
    case android.R.id.home:
        // Only the home button is handled; every item still falls through to the superclass, and
        // its result is returned.
        mDrawer.toggleMenu();
        break;
    }
    return super.onOptionsItemSelected(item);
}
@Override
public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main, menu);
    return super.onCreateOptionsMenu(menu);
}

}
