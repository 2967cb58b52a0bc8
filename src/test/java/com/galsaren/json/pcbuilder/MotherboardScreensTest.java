/*
 * These Robolectric tests run once for each motherboard screen: cor4 with the intelmobo listing,
 * then am2 with amdmobo. Before each test, the server's copy of the listing is stored where the
 * app reads it and also parsed into rows, so every check compares the screen with that JSON. Tests
 * start the screen through Screens.start and build rows through the list's adapter. They then
 * check the preferences that buttonA writes, the feature dialog that buttonB opens, and the list
 * count after search, refresh or a missing file.
 */
package com.galsaren.json.pcbuilder;

import static com.galsaren.json.pcbuilder.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galsaren.json.pcbuilder.mobo.am2;
import com.galsaren.json.pcbuilder.mobo.cor4;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.shadows.ShadowDialog;

/** Both motherboard screens: expandable rows whose buttons pick a board or show its features. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MotherboardScreensTest {

	/**
	 * The "{0}" name labels each run with its screen class, so a failure shows which screen broke.
	 */
	@Parameters(name = "{0}")
	public static List<Object[]> screens() {
		// Each pair holds a screen class and its listing name. That name is the stored file's
		// name, the server file's name without ".txt", and the key of the JSON array.
		return Arrays.asList(new Object[][] { { cor4.class, "intelmobo" }, { am2.class, "amdmobo" } });
	}

	private final Class<? extends Activity> screen;
	private final String listing;
	private JSONArray rows;

	public MotherboardScreensTest(Class<? extends Activity> screen, String listing) {
		this.screen = screen;
		this.listing = listing;
	}

	@Before
	public void storeListing() throws Exception {
		store(listing);
		// The server's file is the same content that was just stored, so rows holds what the
		// screen reads. For example, rows.getJSONObject(1) is the second board shown.
		rows = new JSONObject(new String(Files.readAllBytes(server().resolve(listing + ".txt")), "UTF-8")).getJSONArray(listing);
	}

	private View row(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.list);
		// A null convertView makes the adapter build a new row without layout. Its getView
		// attaches the button listeners to that view, so clicks on it reach the screen.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void buttonAPicksTheBoard() throws Exception {
		Activity activity = start(screen);
		View row = row(activity, 1);
		View expandable = row.findViewById(R.id.expandable);
		// The toggle must make the expandable part visible before buttonA is clicked inside it.
		row.findViewById(R.id.expandable_toggle_button).performClick();
		assertEquals(View.VISIBLE, expandable.getVisibility());
		row.findViewById(R.id.buttonA).performClick();
		// buttonA saves the row's title and retail code under titlemobo and retailmobo, then
		// starts gridview.
		assertEquals(rows.getJSONObject(1).getString("title"), prefs().getString("titlemobo", null));
		assertEquals(rows.getJSONObject(1).getString("retail"), prefs().getString("retailmobo", null));
		assertEquals(gridview.class.getName(), next(activity));
	}

	/** The spinner's entries follow the switch: a prompt, then the eight features in order. */
	@Test
	public void buttonBShowsEachFeature() throws Exception {
		Activity activity = start(screen);
		row(activity, 2).findViewById(R.id.buttonB).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		Spinner features = (Spinner) dialog.findViewById(R.id.spinnerfeature);
		TextView shown = (TextView) dialog.findViewById(R.id.tvft);
		// Spinner position 0 is the prompt, so key i sits at position i + 1. That gives 9 entries
		// for 8 keys.
		String[] keys = { "socket", "maxram", "ramslots", "chipset", "formfactor", "pcix16", "multigpu", "ramfreq" };
		assertEquals(keys.length + 1, features.getCount());
		for (int i = 0; i < keys.length; i++) {
			features.setSelection(i + 1);
			// The spinner's selection callback runs on the main looper, so the looper must idle
			// before the text is read.
			idle();
			// The key is the message, so a failure names the feature that differs.
			assertEquals(keys[i], rows.getJSONObject(2).getString(keys[i]), shown.getText().toString());
		}
	}

	@Test
	public void searchThenPicksAResult() throws Exception {
		Activity activity = start(screen);
		shadowOf(activity).clickMenuItem(R.id.action_search);
		idle();
		((EditText) activity.findViewById(R.id.search_text)).setText(rows.getJSONObject(2).getString("title").toLowerCase());
		idle();
		assertEquals(1, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
		// Position 0 of the filtered list is the third board. buttonA must map through the
		// filtered results, not the full list, whose position 0 is another board.
		row(activity, 0).findViewById(R.id.buttonA).performClick();
		assertEquals(rows.getJSONObject(2).getString("title"), prefs().getString("titlemobo", null));
		// the third board has no retail code
		assertEquals("x", prefs().getString("retailmobo", null));
	}

	/** With the search field open and nothing typed, both buttons act on the full list's rows. */
	@Test
	public void emptySearchActsOnTheFullList() throws Exception {
		Activity activity = start(screen);
		shadowOf(activity).clickMenuItem(R.id.action_search);
		idle();
		// With the field open and empty, position 2 must still mean the full list's third board.
		row(activity, 2).findViewById(R.id.buttonB).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((Spinner) dialog.findViewById(R.id.spinnerfeature)).setSelection(1);
		idle();
		assertEquals(rows.getJSONObject(2).getString("socket"), ((TextView) dialog.findViewById(R.id.tvft)).getText().toString());
		row(activity, 1).findViewById(R.id.buttonA).performClick();
		assertEquals(rows.getJSONObject(1).getString("title"), prefs().getString("titlemobo", null));
	}

	/** Closing a search shows the full list again, and the buttons act on its rows. */
	@Test
	public void closingTheSearchRestoresTheFullList() throws Exception {
		Activity activity = start(screen);
		shadowOf(activity).clickMenuItem(R.id.action_search);
		idle();
		((EditText) activity.findViewById(R.id.search_text)).setText(rows.getJSONObject(2).getString("title"));
		// Text is typed, then the search is closed without idling. The count must return to the
		// full listing's length.
		activity.findViewById(R.id.closesearch).performClick();
		idle();
		assertEquals(rows.length(), ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
		// Refresh and a reopened empty search must not leave a stale filter: position 1 still
		// picks the second board.
		shadowOf(activity).clickMenuItem(R.id.action_refresh);
		shadowOf(activity).clickMenuItem(R.id.action_search);
		idle();
		row(activity, 1).findViewById(R.id.buttonA).performClick();
		assertEquals(rows.getJSONObject(1).getString("title"), prefs().getString("titlemobo", null));
	}

	@Test
	public void aMissingListingShowsNoRows() {
		// Removes the stored file that @Before wrote. The screen must then start with an empty
		// list rather than fail.
		app().getFilesDir().toPath().resolve(listing).toFile().delete();
		assertEquals(0, ((ListView) start(screen).findViewById(R.id.list)).getAdapter().getCount());
	}

	@Test
	public void refreshDownloadsTheListing() throws Exception {
		// An empty array under the listing's key makes the screen start with no rows. Only the
		// refresh can fill it.
		Files.write(app().getFilesDir().toPath().resolve(listing), ("{\"" + listing + "\":[]}").getBytes("UTF-8"));
		Activity activity = start(screen);
		shadowOf(activity).clickMenuItem(R.id.action_refresh);
		// server() in @Before made AsyncTasks run on the calling thread, so one idle lets the
		// download finish. The count then equals the server's rows.
		idle();
		assertEquals(rows.length(), ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
	}
}
