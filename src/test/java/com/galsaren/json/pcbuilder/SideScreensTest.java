/*
 * These Robolectric tests cover the smaller screens. Each test starts a screen with Screens.start,
 * clicks its views, and checks the next started activity, a view's drawable or text, the drawer
 * state, or the shown toasts. The listing viewer is checked with no stored file and then after
 * Screens.store copies a listing from the server's folder. The ToastExpander test runs in real
 * time rather than on the looper.
 */
package com.galsaren.json.pcbuilder;

import static com.galsaren.json.pcbuilder.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galsaren.json.menudrawer.tryin;

import java.nio.file.Files;

import net.simonvt.menudrawer.MenuDrawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Donate, coming updates, about, the stored-listing viewer, the drawer sample, ToastExpander. */
@RunWith(RobolectricTestRunner.class)
public class SideScreensTest {

	@Test
	public void donateButtonsLeaveForTheMainScreenOrTheGrid() {
		Donate donate = start(Donate.class);
		donate.findViewById(R.id.mmbutton).performClick();
		assertEquals(MainChoose.class.getName(), next(donate));
		// Each Donate button also finishes the screen after starting the next one.
		assertTrue(donate.isFinishing());
		// A fresh Donate is started because the first one is already finishing.
		donate = start(Donate.class);
		donate.findViewById(R.id.gdbutton).performClick();
		assertEquals(gridview.class.getName(), next(donate));
		assertTrue(donate.isFinishing());
	}

	@Test
	public void comingUpdatesShowTheirImages() {
		cmngup updates = start(cmngup.class);
		int[][] images = { { R.id.loadercmngup, R.drawable.uppdd }, { R.id.loadercmngup1, R.drawable.uppdd2 },
				{ R.id.loadercmngup2, R.drawable.dupdates } };
		for (int[] image : images) {
			View view = updates.findViewById(image[0]);
			assertTrue(view.isShown());
			// The check compares the view's background with the drawable resource it was made
			// from, not its pixels.
			assertEquals(image[1], shadowOf(view.getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void aboutOpensEachPage() {
		abt about = start(abt.class);
		int[] buttons = { R.id.about1, R.id.about2, R.id.about3 };
		Class<?>[] pages = { abt2.class, abt3.class, abt4.class };
		for (int i = 0; i < buttons.length; i++) {
			about.findViewById(buttons[i]).performClick();
			assertEquals(pages[i].getName(), next(about));
			// Each page is started on its own. Its first content child is a TextView that reads
			// "About 1" to "About 3" in button order.
			Activity page = start(pages[i].asSubclass(Activity.class));
			TextView shown = (TextView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals("About " + (i + 1), shown.getText().toString());
		}
	}

	@Test
	public void viewerShowsTheStoredListing() throws Exception {
		// Before anything is stored, the viewer shows an empty text.
		assertEquals("", ((TextView) start(test.class).findViewById(R.id.filetext)).getText().toString());
		store("nvidiagfx7xx");
		// Decoding as ISO-8859-1 maps each byte to one char, and the viewer's text must equal that
		// decoding of the whole file.
		String stored = new String(Files.readAllBytes(server().resolve("nvidiagfx7xx.txt")), "ISO-8859-1");
		assertEquals(stored, ((TextView) start(test.class).findViewById(R.id.filetext)).getText().toString());
	}

	@Test
	public void drawerSampleListsItsRowsAndToggles() {
		tryin sample = start(tryin.class);
		// The drawer sample uses the ids of com.galsaren.json.R, not those of this app's R.
		ListView rows = (ListView) sample.findViewById(com.galsaren.json.R.id.menulistview);
		String[] names = { "Home", "Members", "Daily Digest", "Weekly Digest", "Monthly Digest", "Settings" };
		assertEquals(names.length, rows.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			assertEquals(names[i], ((TextView) row.findViewById(com.galsaren.json.R.id.menuItem)).getText().toString());
		}
		View home = rows.getAdapter().getView(0, null, rows);
		assertEquals(com.galsaren.json.R.drawable.home, shadowOf(((ImageView) home
				.findViewById(com.galsaren.json.R.id.menuImage)).getDrawable()).getCreatedFromResId());
		// mDrawer is a private field of the sample, read here by reflection to see the drawer's
		// state.
		MenuDrawer drawer = ReflectionHelpers.getField(sample, "mDrawer");
		// The home item toggles the drawer. Idling lets the open or close finish before the state
		// is read.
		shadowOf(sample).clickMenuItem(android.R.id.home);
		idle();
		assertEquals(MenuDrawer.STATE_OPEN, drawer.getDrawerState());
		shadowOf(sample).clickMenuItem(android.R.id.home);
		idle();
		assertEquals(MenuDrawer.STATE_CLOSED, drawer.getDrawerState());
	}

	/** With a timeout of 2000 ms the toast shows at 0 and again about 1750 ms later, then stops. */
	@Test
	public void toastExpanderShowsTheToastAgainUntilTheTimeout() throws Exception {
		Toast toast = Toast.makeText(app(), "long", Toast.LENGTH_LONG);
		ToastExpander.showFor(toast, 2000);
		// Sleeping for twice the timeout leaves room for any extra show after 2000 ms. A count of
		// exactly 2 proves the repeats stopped.
		Thread.sleep(4000);
		assertEquals(2, ShadowToast.shownToastCount());
		// After showFor, the toast's duration reads LENGTH_SHORT, not the LENGTH_LONG it was made
		// with.
		assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
	}
}
