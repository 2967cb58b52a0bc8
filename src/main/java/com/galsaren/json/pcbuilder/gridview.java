/*
 * Shows a ten-cell grid of PC component categories inside a side drawer and opens the matching
 * listing activity for each cell. Each chosen part is kept in the default shared preferences under
 * per-category title, cost and url keys. This activity reads those keys to decide which delete
 * items appear in the options menu and whether the bypass activity may start, and it removes a
 * category's keys on request. A custom-part mode swaps the grid's click listener so each cell
 * opens a form that writes the same keys by hand. Every change relaunches this activity's own
 * intent and finishes, so onCreate reruns and rebuilds its state from preferences.
 */
package com.galsaren.json.pcbuilder;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.galsaren.json.menudrawer.BaseListSample;
import com.galsaren.json.menudrawer.Item;
import com.galsaren.json.pcbuilder.cabinet.cabinets;
import com.galsaren.json.pcbuilder.disk.diskdrive;
import com.galsaren.json.pcbuilder.gfx.gfx;
import com.galsaren.json.pcbuilder.memory.memory;
import com.galsaren.json.pcbuilder.mobo.motherboards;
import com.galsaren.json.pcbuilder.monitor.monitor;
import com.galsaren.json.pcbuilder.processor.processor;
import com.galsaren.json.pcbuilder.psu.corsair;
import com.galsaren.json.pcbuilder.storage.hdd;
import com.galsaren.json.pcbuilder.storage.ssd;
import com.neopixl.pixlui.components.edittext.EditText;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import valmevel.androidL.dialog.AndroidLDialog;

/**
 * Extends the drawer base class; its inherited mMenuDrawer hosts this screen's content, and
 * methods here open, close or toggle the side menu through it.
 */
public class gridview extends BaseListSample {

	/**
	 * Bundle key under which mContentText is written in onSaveInstanceState and read back in
	 * onCreate when the activity is restored.
	 */
	private static final String STATE_CONTENT_TEXT = "net.simonvt.menudrawer.samples.LeftDrawerSample.contentText";
	private String mContentText;
	private TextView mContentTextView;
	private String check = null;
	/**
	 * Preferences handle used only to flip the first-run flag from "yep" to "not".
	 */
	SharedPreferences change;
	/**
	 * The custom-part dialog opened by the latest custom-mode tap; each tap replaces it, and the
	 * Open and Close listeners dismiss whatever this field holds when they run.
	 */
	Dialog hq;
	Button open;
	/**
	 * The one-time notice; both of its button listeners cancel it through this field, which is
	 * assigned when the builder chain returns, before any click can be dispatched.
	 */
	AndroidLDialog dialog;
	Button close;
	/**
	 * Holds the menu inflated in onCreateOptionsMenu.
	 */
	Menu mOptionsMenu;
	/**
	 * The name, url and price fields of the current custom-part form; every custom-mode tap
	 * overwrites all three, and the save listener reads them at click time.
	 */
	EditText proname;
	EditText prourl;
	EditText proprice;
	/**
	 * The category grid found in onCreate; setlistener looks the same view up again by id rather
	 * than through this field.
	 */
	GridView gridView;
	private int counter = 0;

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onBackPressed() {

		// Back first closes a drawer that is open or still opening; only a closed or closing
		// drawer lets Back leave the screen.
		final int drawerState = mMenuDrawer.getDrawerState();
		if (drawerState == MenuDrawer.STATE_OPEN || drawerState == MenuDrawer.STATE_OPENING) {
			mMenuDrawer.closeMenu();
		} else {
			// Leaves by starting MainChoose explicitly and finishing, so this grid is not kept on
			// the back stack; super then runs the default Back handling on an activity that is
			// already finishing.
			startActivity(new Intent(this, MainChoose.class));
			finish();
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Every later call that touches the drawer relies on the base class setup that runs inside
		// this super call.
		super.onCreate(savedInstanceState);
		//START ADMOB
		final SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(this);
		// With noAd true the else branch runs on every creation, holding "ad" at 0 and never
		// loading an interstitial.
		final boolean noAd = s.getBoolean("noAd", false);
		// "ad" works as a one-bit toggle kept across creations. With noAd false: "ad" 0 loads an
		// ad and stores 1; the next creation finds 1 and stores 0 without an ad; the third loads
		// again. Every relaunch below goes through onCreate, so relaunches also flip it.
		final int ad = s.getInt("ad", 0);
		if (ad == 0 && noAd == false) {
			Log.v("ad", "SHOW");
			// Kept final so the anonymous listener can call show() on this same instance once
			// loading finishes.
			final InterstitialAd interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			interstitial.loadAd(new AdRequest.Builder().build());
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int errorCode) {
					// Code to be executed when an ad request fails.
					super.onAdFailedToLoad(errorCode);
					// A failed load only logs its error code; nothing retries, and the toggle has
					// already moved on, so the next creation skips the ad anyway.
					Log.v("ad", "failed " + errorCode);
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					Log.v("ad", "loaded");
					// The ad is shown the moment it finishes loading, so it can cover the grid at
					// any point after creation.
					interstitial.show();

				}
			});
			// commit writes synchronously; the toggle is set to 1 whether the ad later loads or
			// fails.
			s.edit().putInt("ad", 1).commit();
		} else {
			s.edit().putInt("ad", 0).commit();
		}


		//END ADMOB
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// An absent key defaults to "yep", so a fresh install takes the first-run branch;
		// equalsIgnoreCase also accepts any casing of "yep".
		String ftt = preference.getString("ftt", "yep");
		if (ftt.equalsIgnoreCase("yep")) {
			change = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = change.edit();
			// The flag is flipped before the notice is built, so the notice shows on one creation
			// only, even if the user leaves without pressing either button.
			editor.putString("ftt", "not");
			editor.commit();

			//START ONE TIME WARNING!
			dialog = new AndroidLDialog.Builder(this).Title("Important!")
					                                         .Message("As This Update Introduces Offline Mode , You're Databases aren't going to change unless you personally goto the listing you like and hit the refresh button on the top . If you dont do this , then you wont be able to see the new updates now and then , gladly it just takes a few seconds so feel free to press it when browsing through the products , just in case.")
					                                         .setPositiveButton("Will Do !", new View.OnClickListener() {
						                                         @Override
						                                         public void onClick(View v) {
							                                         // Both buttons close the notice; they differ only in
							                                         // the toast they show first.
							                                         Toast.makeText(getApplicationContext(), "Thank You for the patience , Enjoy !", Toast.LENGTH_LONG).show();
							                                         dialog.cancel();
						                                         }
					                                         }).setNegativeButton("NAH, Borrring!", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Toast.makeText(getApplicationContext(), "CAUTION: Refreshing updates your product listing , dont forget to refresh every now and then to stay updated !  ", Toast.LENGTH_LONG).show();
							dialog.cancel();

						}

					}).show();

			// Applied after show(): Back and outside touches no longer dismiss the notice, so only
			// its two buttons close it.
			dialog.setCancelable(false);
			//END ONE TIME WARNING!

		}
		// The grid layout is placed inside the drawer's content area; the findViewById calls below
		// look up views in it, so this must run before them.
		mMenuDrawer.setContentView(R.layout.sqgrid);
		// In full-screen touch mode a drag anywhere over the content can open the drawer.
		mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_FULLSCREEN);
		mMenuDrawer.setSlideDrawable(R.drawable.ic_drawer);
		// The ic_drawer indicator sits in the action bar; a tap on home is routed to
		// onOptionsItemSelected, which toggles the drawer.
		mMenuDrawer.setDrawerIndicatorEnabled(true);

		// The Up affordance is enabled only on API 14 and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// Seek bars keep their drags instead of opening the drawer
		mMenuDrawer.setOnInterceptMoveEventListener(new MenuDrawer.OnInterceptMoveEventListener() {

			@Override
			public boolean isViewDraggable(View v, int dx, int x, int y) {

				// Returning true for any other view type would hand that view the drag; everything
				// except a SeekBar lets the drawer take the move.
				return v instanceof SeekBar;
			}
		});

		// Restored only when the activity comes back from saved state; on a fresh launch
		// mContentText stays null.
		if (savedInstanceState != null) {
			mContentText = savedInstanceState.getString(STATE_CONTENT_TEXT);
		}
		ActionBar ab = getActionBar();

		// A blank icon and an empty title leave no app icon or text title in the action bar.
		ab.setIcon(R.drawable.blank);
		ab.setTitle("");
		// Ten slot titles, read once here: "title" is the slot filled by grid cell 3, "titleintel"
		// by cell 2, and the rest by their matching cells. The clear listener captures these
		// finals, so it sees the values as they stood when this instance was created, not live
		// preferences.
		final String TITLE = PreferenceManager.getDefaultSharedPreferences(this).getString("title", "");
		final String TITLEPRO = PreferenceManager.getDefaultSharedPreferences(this).getString("titleintel", "");
		final String TITLEMOBO = PreferenceManager.getDefaultSharedPreferences(this).getString("titlemobo", "");
		final String TITLECAB = PreferenceManager.getDefaultSharedPreferences(this).getString("titlecab", "");
		final String TITLEPSU = PreferenceManager.getDefaultSharedPreferences(this).getString("titlepsu", "");
		final String TITLERAM = PreferenceManager.getDefaultSharedPreferences(this).getString("titleram", "");
		final String TITLESSD = PreferenceManager.getDefaultSharedPreferences(this).getString("titlessd", "");
		final String TITLEHDD = PreferenceManager.getDefaultSharedPreferences(this).getString("titlehdd", "");
		final String TITLEDD = PreferenceManager.getDefaultSharedPreferences(this).getString("titledd", "");
		final String TITLEMON = PreferenceManager.getDefaultSharedPreferences(this).getString("titlemon", "");
		// The clear button routes onward rather than erasing anything: it starts bypass when a
		// slot is filled, otherwise it shows an alert.
		final Button clear = (Button) findViewById(R.id.clear);
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Each slot contributes a pair of tests joined with &&, and && binds tighter than
				// ||, so the whole condition passes as soon as any one slot's pair passes.
				// Example: only "titleram" holds "8GB", so TITLERAM's pair is true and bypass
				// starts.
				if (TITLE != null && TITLE != "" || TITLEPRO != null && TITLEPRO != "" || TITLECAB != null && TITLECAB != "" || TITLEPSU != null && TITLEPSU != "" || TITLEDD != null && TITLEDD != "" || TITLERAM != null && TITLERAM != "" || TITLEHDD != null && TITLEHDD != "" || TITLESSD != null && TITLESSD != "" || TITLEMOBO != null && TITLEMOBO != "" || TITLEMON != null && TITLEMON != "") {
					startActivity(new Intent(gridview.this, bypass.class));
					// finish drops the grid from the back stack once bypass is started.
					finish();

				} else {
					// The Crouton alert is attached to this activity, so it shows over the grid;
					// nothing is started.
					Crouton.makeText(gridview.this, "Please Select A Component... ", Style.ALERT).show();

				}

			}
		});
		gridView = (GridView) findViewById(R.id.gridview);
		// The adapter gets the application context rather than the activity.
		MyAdapter adapter = new MyAdapter(getApplicationContext());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				// Positions 0 to 9 map to cabinets, motherboards, processor, gfx, corsair from the
				// psu package, memory, ssd, hdd, diskdrive and monitor. Any other position matches
				// no case and the tap does nothing. Each listing is started on top of the grid
				// without finishing it.
				switch (position) {

					case 0: {
						startActivity(new Intent(gridview.this, cabinets.class));
						break;
					}
					case 1: {
						startActivity(new Intent(gridview.this, motherboards.class));
						break;
					}
					case 2: {
						startActivity(new Intent(gridview.this, processor.class));

						break;
					}
					case 3: {
						startActivity(new Intent(gridview.this, gfx.class));
						break;
					}
					case 4: {
						startActivity(new Intent(gridview.this, corsair.class));
						break;
					}
					case 5: {
						startActivity(new Intent(gridview.this, memory.class));
						break;
					}
					case 6: {
						startActivity(new Intent(gridview.this, ssd.class));
						break;
					}
					case 7: {
						startActivity(new Intent(gridview.this, hdd.class));
						break;
					}
					case 8: {
						startActivity(new Intent(gridview.this, diskdrive.class));
						break;
					}
					case 9: {
						startActivity(new Intent(gridview.this, monitor.class));
						break;
					}

				}

			}
		});
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Preferences are re-read on every menu preparation, so item visibility follows the stored
		// choices each time the menu is shown.
		String gpu = PreferenceManager.getDefaultSharedPreferences(this).getString("title", "");
		String pro = PreferenceManager.getDefaultSharedPreferences(this).getString("titleintel", "");
		String cab = PreferenceManager.getDefaultSharedPreferences(this).getString("titlecab", "");
		String psu = PreferenceManager.getDefaultSharedPreferences(this).getString("titlepsu", "");
		String dd = PreferenceManager.getDefaultSharedPreferences(this).getString("titledd", "");
		String ram = PreferenceManager.getDefaultSharedPreferences(this).getString("titleram", "");
		String hdd = PreferenceManager.getDefaultSharedPreferences(this).getString("titlehdd", "");
		String ssd = PreferenceManager.getDefaultSharedPreferences(this).getString("titlessd", "");
		String mobo = PreferenceManager.getDefaultSharedPreferences(this).getString("titlemobo", "");

		// Each delete item is visible only when its slot's title passes the same pair of tests
		// used by the clear button. Mapping: item1 "title", item2 "titleintel", item3 cab, item4
		// psu, item5 dd, item6 ram, item7 hdd, item8 ssd, item9 mobo; "titlemon" has no delete
		// item.
		if (pro != null && pro != "") {
			menu.findItem(R.id.item2).setVisible(true);
		} else {
			menu.findItem(R.id.item2).setVisible(false);

		}
		if (gpu != null && gpu != "") {
			menu.findItem(R.id.item1).setVisible(true);
		} else {
			menu.findItem(R.id.item1).setVisible(false);

		}
		if (cab != null && cab != "") {
			menu.findItem(R.id.item3).setVisible(true);
		} else {
			menu.findItem(R.id.item3).setVisible(false);

		}
		if (psu != null && psu != "") {
			menu.findItem(R.id.item4).setVisible(true);
		} else {
			menu.findItem(R.id.item4).setVisible(false);

		}
		if (dd != null && dd != "") {
			menu.findItem(R.id.item5).setVisible(true);
		} else {
			menu.findItem(R.id.item5).setVisible(false);

		}
		if (ram != null && ram != "") {
			menu.findItem(R.id.item6).setVisible(true);
		} else {
			menu.findItem(R.id.item6).setVisible(false);

		}

		if (hdd != null && hdd != "") {
			menu.findItem(R.id.item7).setVisible(true);
		} else {
			menu.findItem(R.id.item7).setVisible(false);

		}
		if (ssd != null && ssd != "") {
			menu.findItem(R.id.item8).setVisible(true);
		} else {
			menu.findItem(R.id.item8).setVisible(false);

		}
		if (mobo != null && mobo != "") {
			menu.findItem(R.id.item9).setVisible(true);
		} else {
			menu.findItem(R.id.item9).setVisible(false);

		}
		// Calling super keeps the base class's own preparation, and its return value decides
		// whether the menu is displayed.
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// main1 must contain item1 through item9, because onPrepareOptionsMenu calls setVisible on
		// findItem's result, and findItem returns null for an id the menu lacks.
		getMenuInflater().inflate(R.menu.main1, menu);
		// Keeps a reference to the inflated menu.
		mOptionsMenu = menu;
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Every delete case removes one slot's keys, toasts the title it removed, and relaunches;
		// refresh relaunches directly; custom mode swaps the grid listener; home toggles the
		// drawer.
		switch (item.getItemId()) {
			case R.id.item1: {

				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
				// The title is read before any removal, so the toast can still name the part being
				// deleted.
				String gpu = preferences.getString("title", "");

				Toast.makeText(this, "DELETED GFX -" + gpu, Toast.LENGTH_SHORT).show();

				// Each key opens its own editor and commits it synchronously, one preferences
				// write per key. Keys that are absent are simply not there to remove.
				preferences.edit().remove("gfx").commit();
				preferences.edit().remove("title").commit();
				preferences.edit().remove("cost").commit();
				preferences.edit().remove("url").commit();

				// Besides the generic title, cost and url keys, the cell-3 slot also clears the
				// 6xx, 5xx, r9, r7 and 7xxx variants, so no leftover copy survives in any of them.
				preferences.edit().remove("title6xx").commit();
				preferences.edit().remove("cost6xx").commit();
				preferences.edit().remove("url6xx").commit();
				preferences.edit().remove("title5xx").commit();
				preferences.edit().remove("cost5xx").commit();
				preferences.edit().remove("url5xx").commit();

				preferences.edit().remove("titler9").commit();
				preferences.edit().remove("costr9").commit();
				preferences.edit().remove("urlr9").commit();
				preferences.edit().remove("titler7").commit();
				preferences.edit().remove("costr7").commit();
				preferences.edit().remove("urlr7").commit();

				preferences.edit().remove("title7xxx").commit();
				preferences.edit().remove("cost7xxx").commit();
				preferences.edit().remove("url7xxx").commit();
				// Relaunching the same intent and finishing reruns onCreate, so the clear button's
				// captured titles and the menu see the removal. The ad toggle flips again as well.
				startActivity(this.getIntent());
				finish();
				return true;
			}
			case R.id.item2: {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
				String pro = preferences.getString("titleintel", "");

				Toast.makeText(this, "DELETED PROC -" + pro, Toast.LENGTH_SHORT).show();

				// The processor slot clears its "intel" keys plus the "intel1", "apu" and "fx"
				// variants.
				preferences.edit().remove("pro").commit();
				preferences.edit().remove("titleintel").commit();
				preferences.edit().remove("costintel").commit();
				preferences.edit().remove("urlintel").commit();

				preferences.edit().remove("titleintel1").commit();
				preferences.edit().remove("costintel1").commit();
				preferences.edit().remove("urlintel1").commit();
				preferences.edit().remove("titleapu").commit();
				preferences.edit().remove("costapu").commit();
				preferences.edit().remove("urlapu").commit();
				preferences.edit().remove("titlefx").commit();
				preferences.edit().remove("costfx").commit();
				preferences.edit().remove("urlfx").commit();
				startActivity(this.getIntent());
				finish();
				return true;
			}
			case R.id.item3: {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
				String cab = preferences.getString("titlecab", "");

				Toast.makeText(this, "DELETED CAB -" + cab, Toast.LENGTH_SHORT).show();

				// Cabinets, PSU, disk drive, RAM, HDD, SSD and motherboard each clear only four
				// keys: the slot marker plus its title, cost and url.
				preferences.edit().remove("cab").commit();
				preferences.edit().remove("titlecab").commit();
				preferences.edit().remove("costcab").commit();
				preferences.edit().remove("urlcab").commit();
				startActivity(this.getIntent());
				finish();
				return true;
			}
			case R.id.item4: {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
				String psu = preferences.getString("titlepsu", "");

				Toast.makeText(this, "DELETED PSU -" + psu, Toast.LENGTH_SHORT).show();

				// Same four-key removal for the psu slot, followed by the same relaunch.
				preferences.edit().remove("psu").commit();
				preferences.edit().remove("titlepsu").commit();
				preferences.edit().remove("costpsu").commit();
				preferences.edit().remove("urlpsu").commit();
				startActivity(this.getIntent());
				finish();
				return true;
			}
			case R.id.item5: {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
				String dd = preferences.getString("titledd", "");

				Toast.makeText(this, "DELETED DISK DRIVE -" + dd, Toast.LENGTH_SHORT).show();

				// Same four-key removal for the dd slot.
				preferences.edit().remove("dd").commit();
				preferences.edit().remove("titledd").commit();
				preferences.edit().remove("costdd").commit();
				preferences.edit().remove("urldd").commit();
				startActivity(this.getIntent());
				finish();
				return true;
			}
			case R.id.item6: {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
				String ram = preferences.getString("titleram", "");

				Toast.makeText(this, "DELETED RAM -" + ram, Toast.LENGTH_SHORT).show();

				// Same four-key removal for the ram slot.
				preferences.edit().remove("ram").commit();
				preferences.edit().remove("titleram").commit();
				preferences.edit().remove("costram").commit();
				preferences.edit().remove("urlram").commit();
				startActivity(this.getIntent());
				finish();
				return true;
			}
			case R.id.item7: {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
				String hdd = preferences.getString("titlehdd", "");

				Toast.makeText(this, "DELETED HDD -" + hdd, Toast.LENGTH_SHORT).show();

				// Same four-key removal for the hdd slot.
				preferences.edit().remove("hdd").commit();
				preferences.edit().remove("titlehdd").commit();
				preferences.edit().remove("costhdd").commit();
				preferences.edit().remove("urlhdd").commit();
				startActivity(this.getIntent());
				finish();
				return true;
			}
			case R.id.item8: {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
				String ssd = preferences.getString("titlessd", "");

				Toast.makeText(this, "DELETED SSD -" + ssd, Toast.LENGTH_SHORT).show();

				// Same four-key removal for the ssd slot.
				preferences.edit().remove("ssd").commit();
				preferences.edit().remove("titlessd").commit();
				preferences.edit().remove("costssd").commit();
				preferences.edit().remove("urlssd").commit();
				startActivity(this.getIntent());
				finish();
				return true;
			}
			case R.id.item9: {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
				String mobo = preferences.getString("titlemobo", "");

				Toast.makeText(this, "DELETED MOTHERBOARD -" + mobo, Toast.LENGTH_SHORT).show();

				// Same four-key removal for the mobo slot.
				preferences.edit().remove("mobo").commit();
				preferences.edit().remove("titlemobo").commit();
				preferences.edit().remove("costmobo").commit();
				preferences.edit().remove("urlmobo").commit();
				startActivity(this.getIntent());
				finish();
				return true;
			}

			case R.id.menu_refresh:
				// Refresh relaunches the screen through reCreate, which adds its extra to the
				// intent first.
				reCreate();
				return true;

			case R.id.menu_custom: {
				// Custom mode lasts only until the next relaunch, because onCreate reinstalls the
				// normal listener that opens the listing activities.
				Crouton.makeText(this, "Custom Part Mode Enabled.", Style.ALERT).show();
				setlistener();
				return true;
			}

			case android.R.id.home:
				// The home button toggles the drawer instead of navigating up.
				mMenuDrawer.toggleMenu();
				return true;
		}
		// Ids not handled here fall through to the base class.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Replaces the grid's click listener so each of positions 0 to 9 opens the same custom-part
	 * form bound to one slot's keys. The ten cases differ only in the key suffix: cab, mobo,
	 * intel, no suffix, psu, ram, ssd, hdd, dd and mon, matching the listing activities reached
	 * from the same cells. A successful save writes title, cost, url, use and brand and then
	 * relaunches.
	 */
	private void setlistener() {

		// Resolves the same grid view by id; setting its listener discards the listing-activity
		// listener from onCreate.
		GridView fc = (GridView) findViewById(R.id.gridview);
		fc.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				switch (position) {

					// Cell 0 writes the cabinet slot keys ending in "cab".
					case 0: {


						// A new Dialog is built on each tap and stored in hq, replacing the
						// reference to any earlier one.
						hq = new Dialog(gridview.this);
						// Non-cancelable: the form closes only through Close or a successful save.
						hq.setCancelable(false);
						// requestWindowFeature must run before setContentView; Android rejects a
						// feature request made after content is added.
						hq.requestWindowFeature(Window.FEATURE_NO_TITLE);
						hq.setContentView(R.layout.custompart
						);

						// The fields are found inside the dialog's own content, which exists only
						// after setContentView.
						proname = (EditText) hq
								                     .findViewById(R.id.productname);

						prourl = (EditText) hq
								                    .findViewById(R.id.producturl);

						proprice = (EditText) hq
								                      .findViewById(R.id.productprice);

						hq.show();


						open = (Button) hq.findViewById(R.id.buttonOpen);
						close = (Button) hq.findViewById(R.id.buttonClose);
						// The save handler validates the form and writes the slot only when every
						// check passes.
						open.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {


								// Name and price are checked independently so both errors can show
								// on one press, and a now-filled field has its earlier error
								// cleared.
								if (proname.getText().toString()
										    .isEmpty()) {
									proname.setError("Please enter the product name.");
								} else {
									proname.setError(null);
								}
								if (proprice.getText().toString()
										    .isEmpty()) {
									proprice.setError("Please enter the product price.");
								} else {
									proprice.setError(null);
								}
								// Saving needs both name and price to be non-empty; the URL is
								// optional.
								if (!proname.getText().toString()
										     .isEmpty() && !proprice.getText().toString()
										                                 .isEmpty()) {
									// A non-empty URL must fully match Patterns.WEB_URL. On a
									// mismatch only the field error is set: nothing is written and
									// the dialog stays open for correction.
									if (!prourl.getText().toString().isEmpty()) {
										if (!(Patterns.WEB_URL.matcher(prourl.getText().toString())
												      .matches())) {
											prourl.setError("Invalid URL");
										} else {
											prourl.setError(null);
											SharedPreferences preferences = PreferenceManager
													                        .getDefaultSharedPreferences(gridview.this);
											SharedPreferences.Editor edit = preferences.edit();
											// Writes into the cabinet slot, replacing any cabinet
											// picked earlier from a listing.
											edit.putString("titlecab", proname.getText()
													                           .toString());

											try {
												// The price is stored as the typed text with no
												// number parsing; "49.99" is stored as "49.99".
												edit.putString("costcab", proprice
														                          .getText()
														                          .toString());
											} catch (Exception e) {
												Log.d("price", "error");
												e.printStackTrace();
											}
											edit.putString("urlcab", prourl.getText()
													                         .toString());
											// use and brand get a single space, not an empty
											// string.
											edit.putString("usecab", " ");
											edit.putString("brandcab", " ");
											// commit is synchronous, so the relaunched activity
											// reads the new values in onCreate.
											edit.commit();
											Toast.makeText(getApplicationContext(), "ADDED CUSTOM COMPONENT!",
													Toast.LENGTH_LONG)
													.show();
											hq.dismiss();
											// Dismissing before the relaunch closes the dialog
											// window; the relaunch also ends custom mode.
											reCreateAfterCustomPart();
										}
									} else {
										// Empty URL branch. Example: name "Case", price "50", URL
										// "" stores titlecab "Case", costcab "50" and urlcab as a
										// single space.
										prourl.setError(null);
										SharedPreferences preferences = PreferenceManager
												                        .getDefaultSharedPreferences(gridview.this);
										SharedPreferences.Editor edit = preferences.edit();
										edit.putString("titlecab", proname.getText()
												                           .toString());
										edit.putString("costcab", proprice.getText()
												                          .toString());
										edit.putString("urlcab", " ");
										edit.putString("usecab", " ");
										edit.putString("brandcab", " ");
										edit.commit();
										Toast.makeText(getApplicationContext(), "ADDED CUSTOM COMPONENT!",
												Toast.LENGTH_LONG)
												.show();
										hq.dismiss();
										reCreateAfterCustomPart();
									}
								}


							}
						});
						// Close writes nothing and leaves custom mode active, since the grid
						// listener is not restored.
						close.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {


								hq.dismiss();

							}
						});

						break;
					}
					// Cell 1 writes the motherboard slot keys ending in "mobo", following the same
					// steps as cell 0.
					case 1: {


						// Same fresh, non-cancelable, titleless dialog; hq and the three field
						// references now point at this form.
						hq = new Dialog(gridview.this);
						hq.setCancelable(false);
						hq.requestWindowFeature(Window.FEATURE_NO_TITLE);
						hq.setContentView(R.layout.custompart
						);

						proname = (EditText) hq
								                     .findViewById(R.id.productname);

						prourl = (EditText) hq
								                    .findViewById(R.id.producturl);

						proprice = (EditText) hq
								                      .findViewById(R.id.productprice);

						hq.show();


						open = (Button) hq.findViewById(R.id.buttonOpen);
						close = (Button) hq.findViewById(R.id.buttonClose);
						open.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {


								// Same independent name and price checks as the cabinet form.
								if (proname.getText().toString()
										    .isEmpty()) {
									proname.setError("Please enter the product name.");
								} else {
									proname.setError(null);
								}
								if (proprice.getText().toString()
										    .isEmpty()) {
									proprice.setError("Please enter the product price.");
								} else {
									proprice.setError(null);
								}
								if (!proname.getText().toString()
										     .isEmpty() && !proprice.getText().toString()
										                                 .isEmpty()) {
									// Same optional URL rule: a non-empty value must match
									// Patterns.WEB_URL before anything is saved.
									if (!prourl.getText().toString().isEmpty()) {
										if (!(Patterns.WEB_URL.matcher(prourl.getText().toString())
												      .matches())) {
											prourl.setError("Invalid URL");
										} else {
											prourl.setError(null);
											SharedPreferences preferences = PreferenceManager
													                        .getDefaultSharedPreferences(gridview.this);
											SharedPreferences.Editor edit = preferences.edit();
											// Overwrites the motherboard slot's title.
											edit.putString("titlemobo", proname.getText()
													                            .toString());

											try {
												edit.putString("costmobo", proprice
														                           .getText()
														                           .toString());
											} catch (Exception e) {
												Log.d("price", "error");
												e.printStackTrace();
											}
											edit.putString("urlmobo", prourl.getText()
													                          .toString());
											edit.putString("usemobo", " ");
											edit.putString("brandmobo", " ");
											edit.commit();
											Toast.makeText(getApplicationContext(), "ADDED CUSTOM COMPONENT!",
													Toast.LENGTH_LONG)
													.show();
											hq.dismiss();
											reCreateAfterCustomPart();
										}
									} else {
										// With no URL, urlmobo is stored as a single space.
										prourl.setError(null);
										SharedPreferences preferences = PreferenceManager
												                        .getDefaultSharedPreferences(gridview.this);
										SharedPreferences.Editor edit = preferences.edit();
										edit.putString("titlemobo", proname.getText()
												                            .toString());
										edit.putString("costmobo", proprice.getText()
												                           .toString());
										edit.putString("urlmobo", " ");
										edit.putString("usemobo", " ");
										edit.putString("brandmobo", " ");
										edit.commit();
										Toast.makeText(getApplicationContext(), "ADDED CUSTOM COMPONENT!",
												Toast.LENGTH_LONG)
												.show();
										hq.dismiss();
										reCreateAfterCustomPart();
									}
								}

							}
						});
						// Closing writes nothing; custom mode stays on.
						close.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {


								hq.dismiss();

							}
						});

						break;
					}
					// Cell 2 writes the processor slot keys ending in "intel", the same keys item2
					// in the options menu removes.
					case 2: {


						hq = new Dialog(gridview.this);
						hq.setCancelable(false);
						hq.requestWindowFeature(Window.FEATURE_NO_TITLE);
						hq.setContentView(R.layout.custompart
						);

						proname = (EditText) hq
								                     .findViewById(R.id.productname);

						prourl = (EditText) hq
								                    .findViewById(R.id.producturl);

						proprice = (EditText) hq
								                      .findViewById(R.id.productprice);

						hq.show();


						open = (Button) hq.findViewById(R.id.buttonOpen);
						close = (Button) hq.findViewById(R.id.buttonClose);
						open.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {


								// Both required fields are checked before the save condition
								// below.
								if (proname.getText().toString()
										    .isEmpty()) {
									proname.setError("Please enter the product name.");
								} else {
									proname.setError(null);
								}
								if (proprice.getText().toString()
										    .isEmpty()) {
									proprice.setError("Please enter the product price.");
								} else {
									proprice.setError(null);
								}
								if (!proname.getText().toString()
										     .isEmpty() && !proprice.getText().toString()
										                                 .isEmpty()) {
									// An invalid URL blocks the save and leaves the form open.
									if (!prourl.getText().toString().isEmpty()) {
										if (!(Patterns.WEB_URL.matcher(prourl.getText().toString())
												      .matches())) {
											prourl.setError("Invalid URL");
										} else {
											prourl.setError(null);
											SharedPreferences preferences = PreferenceManager
													                        .getDefaultSharedPreferences(gridview.this);
											SharedPreferences.Editor edit = preferences.edit();
											// The processor slot title is the value the options
											// menu tests to show item2.
											edit.putString("titleintel", proname.getText()
													                             .toString());

											try {
												edit.putString("costintel", proprice
														                            .getText()
														                            .toString());
											} catch (Exception e) {
												Log.d("price", "error");
												e.printStackTrace();
											}
											edit.putString("urlintel", prourl.getText()
													                           .toString());
											edit.putString("useintel", " ");
											edit.putString("brandintel", " ");
											edit.commit();
											Toast.makeText(getApplicationContext(), "ADDED CUSTOM COMPONENT!",
													Toast.LENGTH_LONG)
													.show();
											hq.dismiss();
											reCreateAfterCustomPart();
										}
									} else {
										// Empty URL: urlintel is stored as a single space.
										prourl.setError(null);
										SharedPreferences preferences = PreferenceManager
												                        .getDefaultSharedPreferences(gridview.this);
										SharedPreferences.Editor edit = preferences.edit();
										edit.putString("titleintel", proname.getText()
												                             .toString());
										edit.putString("costintel", proprice.getText()
												                            .toString());
										edit.putString("urlintel", " ");
										edit.putString("useintel", " ");
										edit.putString("brandintel", " ");
										edit.commit();
										Toast.makeText(getApplicationContext(), "ADDED CUSTOM COMPONENT!",
												Toast.LENGTH_LONG)
												.show();
										hq.dismiss();
										reCreateAfterCustomPart();
									}
								}

							}
						});
						close.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {


								hq.dismiss();

							}
						});

						break;
					}
					// Cell 3 writes the unsuffixed keys "title", "cost", "url", "use" and "brand",
					// the slot item1 in the options menu shows for and clears.
					case 3: {


						hq = new Dialog(gridview.this);
						hq.setCancelable(false);
						hq.requestWindowFeature(Window.FEATURE_NO_TITLE);
						hq.setContentView(R.layout.custompart
						);

						proname = (EditText) hq
								                     .findViewById(R.id.productname);

						prourl = (EditText) hq
								                    .findViewById(R.id.producturl);

						proprice = (EditText) hq
								                      .findViewById(R.id.productprice);

						hq.show();


						open = (Button) hq.findViewById(R.id.buttonOpen);
						close = (Button) hq.findViewById(R.id.buttonClose);
						open.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {


								// Same paired required-field checks.
								if (proname.getText().toString()
										    .isEmpty()) {
									proname.setError("Please enter the product name.");
								} else {
									proname.setError(null);
								}
								if (proprice.getText().toString()
										    .isEmpty()) {
									proprice.setError("Please enter the product price.");
								} else {
									proprice.setError(null);
								}
								if (!proname.getText().toString()
										     .isEmpty() && !proprice.getText().toString()
										                                 .isEmpty()) {
									// Same URL rule before saving.
									if (!prourl.getText().toString().isEmpty()) {
										if (!(Patterns.WEB_URL.matcher(prourl.getText().toString())
												      .matches())) {
											prourl.setError("Invalid URL");
										} else {
											prourl.setError(null);
											SharedPreferences preferences = PreferenceManager
													                        .getDefaultSharedPreferences(gridview.this);
											SharedPreferences.Editor edit = preferences.edit();
											// Overwrites the unsuffixed "title" key that the
											// listing behind cell 3 fills.
											edit.putString("title", proname.getText()
													                        .toString());

											try {
												edit.putString("cost", proprice.getText()
														                       .toString());
											} catch (Exception e) {
												Log.d("price", "error");
												e.printStackTrace();
											}
											edit.putString("url", prourl.getText()
													                      .toString());
											edit.putString("use", " ");
											edit.putString("brand", " ");
											edit.commit();
											Toast.makeText(getApplicationContext(), "ADDED CUSTOM COMPONENT!",
													Toast.LENGTH_LONG)
													.show();
											hq.dismiss();
											reCreateAfterCustomPart();
										}
									} else {
										// Empty URL: "url" is stored as a single space.
										prourl.setError(null);
										SharedPreferences preferences = PreferenceManager
												                        .getDefaultSharedPreferences(gridview.this);
										SharedPreferences.Editor edit = preferences.edit();
										edit.putString("title", proname.getText()
												                        .toString());
										edit.putString("cost", proprice.getText()
												                       .toString());
										edit.putString("url", " ");
										edit.putString("use", " ");
										edit.putString("brand", " ");
										edit.commit();
										Toast.makeText(getApplicationContext(), "ADDED CUSTOM COMPONENT!",
												Toast.LENGTH_LONG)
												.show();
										hq.dismiss();
										reCreateAfterCustomPart();
									}
								}

							}
						});
						close.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {


								hq.dismiss();

							}
						});

						break;
					}
					// Cell 4 writes the psu slot keys.
					case 4: {


						hq = new Dialog(gridview.this);
						hq.setCancelable(false);
						hq.requestWindowFeature(Window.FEATURE_NO_TITLE);
						hq.setContentView(R.layout.custompart
						);

						proname = (EditText) hq
								                     .findViewById(R.id.productname);

						prourl = (EditText) hq
								                    .findViewById(R.id.producturl);

						proprice = (EditText) hq
								                      .findViewById(R.id.productprice);

						hq.show();


						open = (Button) hq.findViewById(R.id.buttonOpen);
						close = (Button) hq.findViewById(R.id.buttonClose);
						open.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {


								// Same paired required-field checks.
								if (proname.getText().toString()
										    .isEmpty()) {
									proname.setError("Please enter the product name.");
								} else {
									proname.setError(null);
								}
								if (proprice.getText().toString()
										    .isEmpty()) {
									proprice.setError("Please enter the product price.");
								} else {
									proprice.setError(null);
								}
								if (!proname.getText().toString()
										     .isEmpty() && !proprice.getText().toString()
										                                 .isEmpty()) {
									// Same URL rule.
									if (!prourl.getText().toString().isEmpty()) {
										if (!(Patterns.WEB_URL.matcher(prourl.getText().toString())
												      .matches())) {
											prourl.setError("Invalid URL");
										} else {
											prourl.setError(null);
											SharedPreferences preferences = PreferenceManager
													                        .getDefaultSharedPreferences(gridview.this);
											SharedPreferences.Editor edit = preferences.edit();
											// Writes the psu slot title that item4 in the options
											// menu tests.
											edit.putString("titlepsu", proname.getText()
													                           .toString());

											try {
												edit.putString("costpsu", proprice
														                          .getText()
														                          .toString());
											} catch (Exception e) {
												Log.d("price", "error");
												e.printStackTrace();
											}
											edit.putString("urlpsu", prourl.getText()
													                         .toString());
											edit.putString("usepsu", " ");
											edit.putString("brandpsu", " ");
											edit.commit();
											Toast.makeText(getApplicationContext(), "ADDED CUSTOM COMPONENT!",
													Toast.LENGTH_LONG)
													.show();
											hq.dismiss();
											reCreateAfterCustomPart();
										}
									} else {
										// Empty URL: urlpsu is stored as a single space.
										prourl.setError(null);
										SharedPreferences preferences = PreferenceManager
												                        .getDefaultSharedPreferences(gridview.this);
										SharedPreferences.Editor edit = preferences.edit();
										edit.putString("titlepsu", proname.getText()
												                           .toString());
										edit.putString("costpsu", proprice.getText()
												                          .toString());
										edit.putString("urlpsu", " ");
										edit.putString("usepsu", " ");
										edit.putString("brandpsu", " ");
										edit.commit();
										Toast.makeText(getApplicationContext(), "ADDED CUSTOM COMPONENT!",
												Toast.LENGTH_LONG)
												.show();
										hq.dismiss();
										reCreateAfterCustomPart();
									}
								}

							}
						});
						close.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {


								hq.dismiss();

							}
						});

						break;
					}
					// Cell 5 writes the ram slot keys.
					case 5: {


						hq = new Dialog(gridview.this);
						hq.setCancelable(false);
						hq.requestWindowFeature(Window.FEATURE_NO_TITLE);
						hq.setContentView(R.layout.custompart
						);

						proname = (EditText) hq
								                     .findViewById(R.id.productname);

						prourl = (EditText) hq
								                    .findViewById(R.id.producturl);

						proprice = (EditText) hq
								                      .findViewById(R.id.productprice);

						hq.show();


						open = (Button) hq.findViewById(R.id.buttonOpen);
						close = (Button) hq.findViewById(R.id.buttonClose);
						open.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {


								// Same paired required-field checks.
								if (proname.getText().toString()
										    .isEmpty()) {
									proname.setError("Please enter the product name.");
								} else {
									proname.setError(null);
								}
								if (proprice.getText().toString()
										    .isEmpty()) {
									proprice.setError("Please enter the product price.");
								} else {
									proprice.setError(null);
								}
								if (!proname.getText().toString()
										     .isEmpty() && !proprice.getText().toString()
										                                 .isEmpty()) {
									// Same URL rule.
									if (!prourl.getText().toString().isEmpty()) {
										if (!(Patterns.WEB_URL.matcher(prourl.getText().toString())
												      .matches())) {
											prourl.setError("Invalid URL");
										} else {
											prourl.setError(null);
											SharedPreferences preferences = PreferenceManager
													                        .getDefaultSharedPreferences(gridview.this);
											SharedPreferences.Editor edit = preferences.edit();
											// Writes the ram slot title that item6 tests.
											edit.putString("titleram", proname.getText()
													                           .toString());

											try {
												edit.putString("costram", proprice
														                          .getText()
														                          .toString());
											} catch (Exception e) {
												Log.d("price", "error");
												e.printStackTrace();
											}
											edit.putString("urlram", prourl.getText()
													                         .toString());
											edit.putString("useram", " ");
											edit.putString("brandram", " ");
											edit.commit();
											Toast.makeText(getApplicationContext(), "ADDED CUSTOM COMPONENT!",
													Toast.LENGTH_LONG)
													.show();
											hq.dismiss();
											reCreateAfterCustomPart();
										}
									} else {
										// Empty URL: urlram is stored as a single space.
										prourl.setError(null);
										SharedPreferences preferences = PreferenceManager
												                        .getDefaultSharedPreferences(gridview.this);
										SharedPreferences.Editor edit = preferences.edit();
										edit.putString("titleram", proname.getText()
												                           .toString());
										edit.putString("costram", proprice.getText()
												                          .toString());
										edit.putString("urlram", " ");
										edit.putString("useram", " ");
										edit.putString("brandram", " ");
										edit.commit();
										Toast.makeText(getApplicationContext(), "ADDED CUSTOM COMPONENT!",
												Toast.LENGTH_LONG)
												.show();
										hq.dismiss();
										reCreateAfterCustomPart();
									}
								}

							}
						});
						close.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {


								hq.dismiss();

							}
						});

						break;
					}
					// Cell 6 writes the ssd slot keys.
					case 6: {


						hq = new Dialog(gridview.this);
						hq.setCancelable(false);
						hq.requestWindowFeature(Window.FEATURE_NO_TITLE);
						hq.setContentView(R.layout.custompart
						);

						proname = (EditText) hq
								                     .findViewById(R.id.productname);

						prourl = (EditText) hq
								                    .findViewById(R.id.producturl);

						proprice = (EditText) hq
								                      .findViewById(R.id.productprice);

						hq.show();


						open = (Button) hq.findViewById(R.id.buttonOpen);
						close = (Button) hq.findViewById(R.id.buttonClose);
						open.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {


								// Same paired required-field checks.
								if (proname.getText().toString()
										    .isEmpty()) {
									proname.setError("Please enter the product name.");
								} else {
									proname.setError(null);
								}
								if (proprice.getText().toString()
										    .isEmpty()) {
									proprice.setError("Please enter the product price.");
								} else {
									proprice.setError(null);
								}
								if (!proname.getText().toString()
										     .isEmpty() && !proprice.getText().toString()
										                                 .isEmpty()) {
									// Same URL rule.
									if (!prourl.getText().toString().isEmpty()) {
										if (!(Patterns.WEB_URL.matcher(prourl.getText().toString())
												      .matches())) {
											prourl.setError("Invalid URL");
										} else {
											prourl.setError(null);
											SharedPreferences preferences = PreferenceManager
													                        .getDefaultSharedPreferences(gridview.this);
											SharedPreferences.Editor edit = preferences.edit();
											// Writes the ssd slot title that item8 tests.
											edit.putString("titlessd", proname.getText()
													                           .toString());

											try {
												edit.putString("costssd", proprice
														                          .getText()
														                          .toString());
											} catch (Exception e) {
												Log.d("price", "error");
												e.printStackTrace();
											}
											edit.putString("urlssd", prourl.getText()
													                         .toString());
											edit.putString("usessd", " ");
											edit.putString("brandssd", " ");
											edit.commit();
											Toast.makeText(getApplicationContext(), "ADDED CUSTOM COMPONENT!",
													Toast.LENGTH_LONG)
													.show();
											hq.dismiss();
											reCreateAfterCustomPart();
										}
									} else {
										// Empty URL: urlssd is stored as a single space.
										prourl.setError(null);
										SharedPreferences preferences = PreferenceManager
												                        .getDefaultSharedPreferences(gridview.this);
										SharedPreferences.Editor edit = preferences.edit();
										edit.putString("titlessd", proname.getText()
												                           .toString());
										edit.putString("costssd", proprice.getText()
												                          .toString());
										edit.putString("urlssd", " ");
										edit.putString("usessd", " ");
										edit.putString("brandssd", " ");
										edit.commit();
										Toast.makeText(getApplicationContext(), "ADDED CUSTOM COMPONENT!",
												Toast.LENGTH_LONG)
												.show();
										hq.dismiss();
										reCreateAfterCustomPart();
									}
								}

							}
						});
						close.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {


								hq.dismiss();

							}
						});

						break;
					}
					// Cell 7 writes the hdd slot keys.
					case 7: {


						hq = new Dialog(gridview.this);
						hq.setCancelable(false);
						hq.requestWindowFeature(Window.FEATURE_NO_TITLE);
						hq.setContentView(R.layout.custompart
						);

						proname = (EditText) hq
								                     .findViewById(R.id.productname);

						prourl = (EditText) hq
								                    .findViewById(R.id.producturl);

						proprice = (EditText) hq
								                      .findViewById(R.id.productprice);

						hq.show();


						open = (Button) hq.findViewById(R.id.buttonOpen);
						close = (Button) hq.findViewById(R.id.buttonClose);
						open.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {


								// Same paired required-field checks.
								if (proname.getText().toString()
										    .isEmpty()) {
									proname.setError("Please enter the product name.");
								} else {
									proname.setError(null);
								}
								if (proprice.getText().toString()
										    .isEmpty()) {
									proprice.setError("Please enter the product price.");
								} else {
									proprice.setError(null);
								}
								if (!proname.getText().toString()
										     .isEmpty() && !proprice.getText().toString()
										                                 .isEmpty()) {
									// Same URL rule.
									if (!prourl.getText().toString().isEmpty()) {
										if (!(Patterns.WEB_URL.matcher(prourl.getText().toString())
												      .matches())) {
											prourl.setError("Invalid URL");
										} else {

											prourl.setError(null);
											SharedPreferences preferences = PreferenceManager
													                        .getDefaultSharedPreferences(gridview.this);
											SharedPreferences.Editor edit = preferences.edit();
											// Writes the hdd slot title that item7 tests.
											edit.putString("titlehdd", proname.getText()
													                           .toString());

											try {
												edit.putString("costhdd", proprice
														                          .getText()
														                          .toString());
											} catch (Exception e) {
												Log.d("price", "error");
												e.printStackTrace();
											}
											edit.putString("urlhdd", prourl.getText()
													                         .toString());
											edit.putString("usehdd", " ");
											edit.putString("brandhdd", " ");
											edit.commit();
											Toast.makeText(getApplicationContext(), "ADDED CUSTOM COMPONENT!",
													Toast.LENGTH_LONG)
													.show();
											hq.dismiss();
											reCreateAfterCustomPart();
										}
									} else {
										// Empty URL: urlhdd is stored as a single space.
										prourl.setError(null);
										SharedPreferences preferences = PreferenceManager
												                        .getDefaultSharedPreferences(gridview.this);
										SharedPreferences.Editor edit = preferences.edit();
										edit.putString("titlehdd", proname.getText()
												                           .toString());
										edit.putString("costhdd", proprice.getText()
												                          .toString());
										edit.putString("urlhdd", " ");
										edit.putString("usehdd", " ");
										edit.putString("brandhdd", " ");
										edit.commit();
										Toast.makeText(getApplicationContext(), "ADDED CUSTOM COMPONENT!",
												Toast.LENGTH_LONG)
												.show();
										hq.dismiss();
										reCreateAfterCustomPart();
									}
								}

							}
						});
						close.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {


								hq.dismiss();

							}
						});

						break;
					}
					// Cell 8 writes the disk drive slot keys ending in "dd".
					case 8: {


						hq = new Dialog(gridview.this);
						hq.setCancelable(false);
						hq.requestWindowFeature(Window.FEATURE_NO_TITLE);
						hq.setContentView(R.layout.custompart
						);

						proname = (EditText) hq
								                     .findViewById(R.id.productname);

						prourl = (EditText) hq
								                    .findViewById(R.id.producturl);

						proprice = (EditText) hq
								                      .findViewById(R.id.productprice);

						hq.show();


						open = (Button) hq.findViewById(R.id.buttonOpen);
						close = (Button) hq.findViewById(R.id.buttonClose);
						open.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {


								// Same paired required-field checks.
								if (proname.getText().toString()
										    .isEmpty()) {
									proname.setError("Please enter the product name.");
								} else {
									proname.setError(null);
								}
								if (proprice.getText().toString()
										    .isEmpty()) {
									proprice.setError("Please enter the product price.");
								} else {
									proprice.setError(null);
								}
								if (!proname.getText().toString()
										     .isEmpty() && !proprice.getText().toString()
										                                 .isEmpty()) {
									// Same URL rule.
									if (!prourl.getText().toString().isEmpty()) {
										if (!(Patterns.WEB_URL.matcher(prourl.getText().toString())
												      .matches())) {
											prourl.setError("Invalid URL");
										} else {
											prourl.setError(null);
											SharedPreferences preferences = PreferenceManager
													                        .getDefaultSharedPreferences(gridview.this);
											SharedPreferences.Editor edit = preferences.edit();
											// Writes the dd slot title that item5 tests; the brand
											// key for this slot is "branddd".
											edit.putString("titledd", proname.getText()
													                         .toString());

											try {
												edit.putString("costdd", proprice.getText()
														                         .toString());
											} catch (Exception e) {
												Log.d("price", "error");
												e.printStackTrace();
											}
											edit.putString("urldd", prourl.getText()
													                        .toString());
											edit.putString("usedd", " ");
											edit.putString("branddd", " ");
											edit.commit();
											Toast.makeText(getApplicationContext(), "ADDED CUSTOM COMPONENT!",
													Toast.LENGTH_LONG)
													.show();
											hq.dismiss();
											reCreateAfterCustomPart();
										}
									} else {
										// Empty URL: urldd is stored as a single space.
										prourl.setError(null);
										SharedPreferences preferences = PreferenceManager
												                        .getDefaultSharedPreferences(gridview.this);
										SharedPreferences.Editor edit = preferences.edit();
										edit.putString("titledd", proname.getText()
												                         .toString());
										edit.putString("costdd", proprice.getText()
												                         .toString());
										edit.putString("urldd", " ");
										edit.putString("usedd", " ");
										edit.putString("branddd", " ");
										edit.commit();
										Toast.makeText(getApplicationContext(), "ADDED CUSTOM COMPONENT!",
												Toast.LENGTH_LONG)
												.show();
										hq.dismiss();
										reCreateAfterCustomPart();
									}
								}

							}
						});
						close.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {


								hq.dismiss();

							}
						});

						break;
					}
					// Cell 9 writes the monitor slot keys ending in "mon".
					case 9: {


						hq = new Dialog(gridview.this);
						hq.setCancelable(false);
						hq.requestWindowFeature(Window.FEATURE_NO_TITLE);
						hq.setContentView(R.layout.custompart
						);

						proname = (EditText) hq
								                     .findViewById(R.id.productname);

						prourl = (EditText) hq
								                    .findViewById(R.id.producturl);

						proprice = (EditText) hq
								                      .findViewById(R.id.productprice);

						hq.show();


						open = (Button) hq.findViewById(R.id.buttonOpen);
						close = (Button) hq.findViewById(R.id.buttonClose);
						open.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {


								// Same paired required-field checks.
								if (proname.getText().toString()
										    .isEmpty()) {
									proname.setError("Please enter the product name.");
								} else {
									proname.setError(null);
								}
								if (proprice.getText().toString()
										    .isEmpty()) {
									proprice.setError("Please enter the product price.");
								} else {
									proprice.setError(null);
								}
								if (!proname.getText().toString()
										     .isEmpty() && !proprice.getText().toString()
										                                 .isEmpty()) {
									// Same URL rule.
									if (!prourl.getText().toString().isEmpty()) {
										if (!(Patterns.WEB_URL.matcher(prourl.getText().toString())
												      .matches())) {
											prourl.setError("Invalid URL");
										} else {

											prourl.setError(null);
											SharedPreferences preferences = PreferenceManager
													                        .getDefaultSharedPreferences(gridview.this);
											SharedPreferences.Editor edit = preferences.edit();
											// Writes "titlemon", which the clear button and drawer
											// entry 1 test but which has no delete item in the
											// options menu.
											edit.putString("titlemon", proname.getText()
													                           .toString());

											try {
												edit.putString("costmon", proprice
														                          .getText()
														                          .toString());
											} catch (Exception e) {
												Log.d("price", "error");
												e.printStackTrace();
											}
											edit.putString("urlmon", prourl.getText()
													                         .toString());
											edit.putString("usemon", " ");
											edit.putString("brandmon", " ");
											edit.commit();
											Toast.makeText(getApplicationContext(), "ADDED CUSTOM COMPONENT!",
													Toast.LENGTH_LONG)
													.show();
											hq.dismiss();
											reCreateAfterCustomPart();
										}
									} else {
										// Empty URL: urlmon is stored as a single space.
										prourl.setError(null);
										SharedPreferences preferences = PreferenceManager
												                        .getDefaultSharedPreferences(gridview.this);
										SharedPreferences.Editor edit = preferences.edit();
										edit.putString("titlemon", proname.getText()
												                           .toString());
										edit.putString("costmon", proprice.getText()
												                          .toString());
										edit.putString("urlmon", " ");
										edit.putString("usemon", " ");
										edit.putString("brandmon", " ");
										edit.commit();
										Toast.makeText(getApplicationContext(), "ADDED CUSTOM COMPONENT!",
												Toast.LENGTH_LONG)
												.show();
										hq.dismiss();
										reCreateAfterCustomPart();
									}
								}

							}
						});
						close.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {


								hq.dismiss();

							}
						});

						break;
					}

				}
			}
		});
	}

	/**
	 * Drawer entries: 0 returns to MainChoose, 1 starts bypass when a slot is filled, 2 to 5 start
	 * Donate, cmngup, abt and abt2 on top of this screen, 7 opens one external page, and every
	 * other position, 6 included, opens the other page.
	 */
	@Override
	protected void onMenuItemClicked(int position, Item item) {

		if (position == 0) {
			startActivity(new Intent(this, MainChoose.class));
			finish();
		} else if (position == 1) {
			// Unlike the clear button, these titles are read at tap time, so they reflect
			// preferences as they are now.
			final String TITLE = PreferenceManager.getDefaultSharedPreferences(this).getString("title", "");
			final String TITLEPRO = PreferenceManager.getDefaultSharedPreferences(this).getString("titleintel", "");
			final String TITLEMOBO = PreferenceManager.getDefaultSharedPreferences(this).getString("titlemobo", "");
			final String TITLECAB = PreferenceManager.getDefaultSharedPreferences(this).getString("titlecab", "");
			final String TITLEPSU = PreferenceManager.getDefaultSharedPreferences(this).getString("titlepsu", "");
			final String TITLERAM = PreferenceManager.getDefaultSharedPreferences(this).getString("titleram", "");
			final String TITLESSD = PreferenceManager.getDefaultSharedPreferences(this).getString("titlessd", "");
			final String TITLEHDD = PreferenceManager.getDefaultSharedPreferences(this).getString("titlehdd", "");
			final String TITLEDD = PreferenceManager.getDefaultSharedPreferences(this).getString("titledd", "");
			final String TITLEMON = PreferenceManager.getDefaultSharedPreferences(this).getString("titlemon", "");

			// The same any-slot test as the clear button; a single filled slot is enough to start
			// bypass.
			if (TITLE != null && TITLE != "" || TITLEPRO != null && TITLEPRO != "" || TITLECAB != null && TITLECAB != "" || TITLEPSU != null && TITLEPSU != "" || TITLEDD != null && TITLEDD != "" || TITLERAM != null && TITLERAM != "" || TITLEHDD != null && TITLEHDD != "" || TITLESSD != null && TITLESSD != "" || TITLEMOBO != null && TITLEMOBO != "" || TITLEMON != null && TITLEMON != "") {
				startActivity(new Intent(this, bypass.class));
				finish();

			} else {
				// With every slot empty, the alert shows and the screen stays put.
				Crouton.makeText(this, "Please Select A Component... ", Style.ALERT).show();

			}
		} else if (position == 2) {
			startActivity(new Intent(this, Donate.class));


		} else if (position == 3) {
			startActivity(new Intent(this, cmngup.class));

		} else if (position == 4) {
			startActivity(new Intent(this, abt.class));
			mMenuDrawer.closeMenu();
		} else if (position == 5) {
			startActivity(new Intent(this, abt2.class));

		} else if (position == 7) {
			// The external pages open through ACTION_VIEW, so whatever app handles the link takes
			// over.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					                                               .parse("https://twitter.example/devstudio")));

		} else {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					                                                .parse("https://facebook.example/devstudio")));

		}
		// The drawer is closed after every entry, including those that already finished this
		// activity.
		mMenuDrawer.closeMenu();

	}

	@Override
	protected int getDragMode() {

		// MENU_DRAG_CONTENT makes the whole content view move along as the drawer opens.
		return MenuDrawer.MENU_DRAG_CONTENT;
	}

	@Override
	protected Position getDrawerPosition() {
		// START places the drawer on the leading edge.
		return Position.START;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		// Saved so that onCreate can restore it from the same key.
		outState.putString(STATE_CONTENT_TEXT, mContentText);
	}

	/**
	 * Refreshes the screen by relaunching the intent this activity was started with. getIntent
	 * returns the activity's own intent, so "tuty" is set on it before it is relaunched. finish
	 * then removes the old instance, and onCreate rereads every preference, rebuilds the grid and
	 * flips the ad toggle.
	 */
	public void reCreate() {
		Intent x = gridview.this.getIntent();
		x.putExtra("tuty", false);
		startActivity(x);
		gridview.this.finish();
	}

	/**
	 * Called after a custom part is saved; same relaunch as reCreate, but it sets the extra "p" to
	 * false instead. The new instance starts with the normal grid listener, so custom mode ends.
	 */
	public void reCreateAfterCustomPart() {
		Intent k = gridview.this.getIntent();
		k.putExtra("p", false);
		startActivity(k);
		gridview.this.finish();
	}
}
