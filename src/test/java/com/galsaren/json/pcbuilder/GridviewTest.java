/*
 * Exercises gridview, the builder screen whose ten tiles stand for part categories. Its state
 * lives in the shared preferences as title, cost and url keys with a suffix for each category.
 * Tests store keys, start the grid, then check tile ticks, info toasts, category screens, the
 * clear button, the first-run notice, the back key, the delete and refresh items, the custom-part
 * form and the drawer rows. The helpers reach the drawer through its field and build or tap tiles
 * through the grid's adapter.
 */
package com.galsaren.json.pcbuilder;

import static com.galsaren.json.pcbuilder.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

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

import net.simonvt.menudrawer.MenuDrawer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import valmevel.androidL.dialog.AndroidLDialog;

/** The builder grid, its menu, custom parts and the drawer. */
@RunWith(RobolectricTestRunner.class)
public class GridviewTest {

	@Before
	public void noticeSeen() {
		// Marking the notice as seen keeps its dialog out of every test; only the notice test
		// removes this key.
		prefs().edit().putString("ftt", "not").commit();
	}

	private static MenuDrawer drawer(gridview grid) {
		// The drawer is read by field name, so renaming mMenuDrawer breaks this helper.
		return ReflectionHelpers.getField(grid, "mMenuDrawer");
	}

	private static View tile(gridview grid, int position) {
		GridView tiles = (GridView) grid.findViewById(R.id.gridview);
		// The tile view is built from the adapter without a layout pass, which is enough to read
		// its icons and press its buttons.
		return tiles.getAdapter().getView(position, null, tiles);
	}

	private static void tap(gridview grid, int position) {
		GridView tiles = (GridView) grid.findViewById(R.id.gridview);
		// A null view is passed, so the grid's listener has to work from the position alone.
		tiles.performItemClick(null, position, position);
	}

	@Test
	public void tilesTickSavedPartsAndOpenTheirCategories() {
		prefs().edit().putString("titlecab", "Case A").putString("title", "Card B").commit();
		gridview grid = start(gridview.class);
		for (int i = 0; i < 10; i++) {
			ImageView selected = (ImageView) tile(grid, i).findViewById(R.id.Selected);
			// The cabinet keys tick tile 0 and the plain title key ticks tile 3, the graphics
			// tile; every other tile shows the wrong mark.
			int expected = i == 0 || i == 3 ? R.drawable.tick : R.drawable.wrong;
			assertEquals("tile " + i, expected, shadowOf(selected.getDrawable()).getCreatedFromResId());
		}
		tile(grid, 3).findViewById(R.id.buttonINFO).performClick();
		assertEquals("Card B", ShadowToast.getTextOfLatestToast());
		tile(grid, 1).findViewById(R.id.buttonINFO).performClick();
		assertEquals("There's Nothin", ShadowToast.getTextOfLatestToast());
		// Tile order from 0 to 9: cabinet, motherboard, processor, graphics, PSU, memory, SSD,
		// HDD, disk drive, monitor.
		Class<?>[] categories = { cabinets.class, motherboards.class, processor.class, gfx.class, corsair.class,
				memory.class, ssd.class, hdd.class, diskdrive.class, monitor.class };
		for (int i = 0; i < categories.length; i++) {
			tap(grid, i);
			assertEquals(categories[i].getName(), next(grid));
		}
	}

	@Test
	public void clearOpensTheBillOnlyWithAPart() {
		gridview empty = start(gridview.class);
		empty.findViewById(R.id.clear).performClick();
		idle();
		// With no part saved, clear only shows a message, starts nothing and keeps the grid open.
		assertTrue(shows(empty, "Please Select A Component... "));
		assertNull(shadowOf(empty).getNextStartedActivity());
		assertFalse(empty.isFinishing());
		prefs().edit().putString("titlemon", "Screen").commit();
		gridview grid = start(gridview.class);
		grid.findViewById(R.id.clear).performClick();
		// One saved part, here a monitor under titlemon, is enough for clear to open the bill.
		assertEquals(bypass.class.getName(), next(grid));
	}

	@Test
	public void noticeShowsOnceAndTheAdIsTriedEveryOtherTime() {
		prefs().edit().remove("ftt").commit();
		start(gridview.class);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice instanceof AndroidLDialog);
		// The first start shows the AndroidLDialog notice and stores ad as 1; the second start
		// shows no new dialog and stores 0, so the value alternates between starts.
		assertEquals(1, prefs().getInt("ad", -1));
		start(gridview.class);
		assertSame(notice, ShadowDialog.getLatestDialog());
		assertEquals(0, prefs().getInt("ad", -1));
	}

	@Test
	public void backClosesTheDrawerElseGoesToTheMainScreen() {
		gridview grid = start(gridview.class);
		shadowOf(grid).clickMenuItem(android.R.id.home);
		idle();
		grid.onBackPressed();
		idle();
		// The home item opened the drawer, so the first back only closes it and starts nothing;
		// the second back leaves for the main screen.
		assertEquals(MenuDrawer.STATE_CLOSED, drawer(grid).getDrawerState());
		assertNull(shadowOf(grid).getNextStartedActivity());
		grid.onBackPressed();
		assertEquals(MainChoose.class.getName(), next(grid));
	}

	/** Delete items show only for saved categories; a delete clears its keys and restarts. */
	@Test
	public void menuDeletesASavedCategory() {
		prefs().edit().putString("titleintel", "Cpu").putString("costintel", "99").putString("titlessd", "Disk").commit();
		gridview grid = start(gridview.class);
		Menu menu = shadowOf(grid).getOptionsMenu();
		int[] items = { R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6, R.id.item7, R.id.item8, R.id.item9 };
		for (int item : items) {
			// item2 shows for the processor saved under the intel suffix and item8 for the SSD;
			// every other delete item stays hidden.
			assertEquals(item == R.id.item2 || item == R.id.item8, menu.findItem(item).isVisible());
		}
		shadowOf(grid).clickMenuItem(R.id.item2);
		assertEquals("DELETED PROC -Cpu", ShadowToast.getTextOfLatestToast());
		// The delete removes the processor's title and cost keys but not the SSD's, then restarts
		// the grid by starting a new one and finishing this one.
		assertFalse(prefs().contains("titleintel") || prefs().contains("costintel"));
		assertEquals("Disk", prefs().getString("titlessd", null));
		assertEquals(gridview.class.getName(), next(grid));
		assertTrue(grid.isFinishing());
		gridview again = start(gridview.class);
		shadowOf(again).clickMenuItem(R.id.menu_refresh);
		assertEquals(gridview.class.getName(), next(again));
		assertTrue(again.isFinishing());
	}

	/** The custom form's errors save nothing; a good entry saves under the tile's keys. */
	@Test
	public void customPartForm() {
		gridview grid = start(gridview.class);
		shadowOf(grid).clickMenuItem(R.id.menu_custom);
		// After menu_custom, tapping tile 5, memory, opens the custom-part form for that tile.
		tap(grid, 5);
		Dialog form = ShadowDialog.getLatestDialog();
		EditText name = (EditText) form.findViewById(R.id.productname);
		EditText url = (EditText) form.findViewById(R.id.producturl);
		EditText price = (EditText) form.findViewById(R.id.productprice);
		form.findViewById(R.id.buttonOpen).performClick();
		assertNotNull(name.getError());
		assertNotNull(price.getError());
		name.setText("My RAM");
		price.setText("12,999");
		url.setText("not a url");
		form.findViewById(R.id.buttonOpen).performClick();
		// A malformed URL is flagged with this text, and the form saves nothing.
		assertEquals("Invalid URL", url.getError().toString());
		assertFalse(prefs().contains("titleram"));
		url.setText("https://data.example/thumb.png");
		form.findViewById(R.id.buttonOpen).performClick();
		assertEquals("My RAM", prefs().getString("titleram", null));
		// The price is stored as typed, comma included, and every key takes the tile's ram suffix.
		assertEquals("12,999", prefs().getString("costram", null));
		assertEquals("https://data.example/thumb.png", prefs().getString("urlram", null));
		assertEquals(gridview.class.getName(), next(grid));
		gridview restarted = start(gridview.class);
		ImageView selected = (ImageView) tile(restarted, 5).findViewById(R.id.Selected);
		assertEquals(R.drawable.tick, shadowOf(selected.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void customFormCloseSavesNothing() {
		gridview grid = start(gridview.class);
		shadowOf(grid).clickMenuItem(R.id.menu_custom);
		tap(grid, 3);
		Dialog form = ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.productname)).setText("Card");
		((EditText) form.findViewById(R.id.productprice)).setText("10");
		form.findViewById(R.id.buttonClose).performClick();
		assertFalse(form.isShowing());
		// Tile 3 saves under the plain title key, so that key's absence shows that close saved
		// nothing.
		assertFalse(prefs().contains("title"));
	}

	/** Each drawer row opens what gridview's mapping says; the header row is not a choice. */
	@Test
	public void drawerRowsOpenTheirScreens() {
		prefs().edit().putString("titlecab", "Case").commit();
		Object[] targets = { MainChoose.class, bypass.class, Donate.class, cmngup.class, abt.class, abt2.class, null,
				"https://twitter.example/devstudio", "https://facebook.example/devstudio" };
		for (int row = 0; row < targets.length; row++) {
			// A fresh grid for each row means getNextStartedActivity reports only that row's tap.
			gridview grid = start(gridview.class);
			ListView rows = (ListView) drawer(grid).getMenuView();
			assertEquals(targets[row] != null, rows.getAdapter().isEnabled(row));
			if (targets[row] == null) {
				continue;
			}
			rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
			Intent opened = shadowOf(grid).getNextStartedActivity();
			if (targets[row] instanceof Class) {
				assertEquals(((Class<?>) targets[row]).getName(), opened.getComponent().getClassName());
			} else {
				assertEquals(Intent.ACTION_VIEW, opened.getAction());
				assertEquals(targets[row], opened.getDataString());
			}
		}
	}
}
