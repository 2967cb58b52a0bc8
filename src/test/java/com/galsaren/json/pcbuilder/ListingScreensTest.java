package com.galsaren.json.pcbuilder;

import static com.galsaren.json.pcbuilder.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;

import com.galsaren.json.pcbuilder.cabinet.*;
import com.galsaren.json.pcbuilder.disk.diskdrive;
import com.galsaren.json.pcbuilder.gfx.*;
import com.galsaren.json.pcbuilder.memory.memory;
import com.galsaren.json.pcbuilder.monitor.monitor;
import com.galsaren.json.pcbuilder.processor.*;
import com.galsaren.json.pcbuilder.psu.corsair;
import com.galsaren.json.pcbuilder.storage.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.shadows.ShadowToast;

/** Every plain listing screen: each is its own code. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ListingScreensTest {

	@Parameters(name = "{0}")
	public static List<Object[]> screens() {
		return Arrays.asList(new Object[][] {
			{ MainActivity.class, "nvidiagfx7xx", "" }, { Gfx6xx.class, "nvidiagfx6xx", "" },
			{ Gfx5xx.class, "nvidiagfx5xx", "" }, { amd7xxx.class, "amdgfx7xxx", "" },
			{ amdr7.class, "amdgfxr7", "" }, { amdr9.class, "amdgfxr9", "" },
			{ firepro.class, "firepro", "" }, { quaddro.class, "quaddro", "" },
			{ Activity4thgen.class, "intelproc", "intel" }, { Activity3rdGen.class, "intelproc", "intel" },
			{ ActivityFX.class, "amdproc", "intel" }, { ActivityAPU.class, "apuproc", "intel" },
			{ fulltower.class, "fulltowercabinets", "cab" }, { midtower.class, "midtower", "cab" },
			{ minitower.class, "miniitxcabinets", "cab" }, { corsair.class, "allpsu", "psu" },
			{ memory.class, "allmemory", "ram" }, { ssd.class, "allssd", "ssd" },
			{ refining.class, "allssd", "ssd" }, { hdd.class, "allhdd", "hdd" },
			{ diskdrive.class, "diskdrive", "dd" }, { monitor.class, "monitor", "mon" } });
	}

	/** The screens that read their URL on every load rather than a stored file. */
	static final List<Class<?>> ONLINE = Arrays.asList(Activity3rdGen.class, ActivityAPU.class, refining.class);

	private final Class<? extends Activity> screen;
	private final String listing;
	private final String suffix;
	private JSONArray rows;

	public ListingScreensTest(Class<? extends Activity> screen, String listing, String suffix) {
		this.screen = screen;
		this.listing = listing;
		this.suffix = suffix;
	}

	@Before
	public void storeListing() throws Exception {
		store(listing);
		JSONObject root = new JSONObject(new String(Files.readAllBytes(server().resolve(listing + ".txt")), "UTF-8"));
		rows = root.getJSONArray(root.keys().next());
	}

	private ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.listview);
	}

	private String title(int row) throws Exception {
		return rows.getJSONObject(row).getString("title");
	}

	/** The listing's rows show; a tap saves the row under the category and opens the grid. */
	@Test
	public void showsAndPicksARow() throws Exception {
		Activity activity = start(screen);
		ListView list = list(activity);
		assertEquals(rows.length(), list.getAdapter().getCount());
		shadowOf(list).performItemClick(1);
		assertEquals(title(1), prefs().getString("title" + suffix, null));
		for (String key : new String[] { "cost", "url", "use", "brand", "retail" }) {
			assertEquals(key, rows.getJSONObject(1).getString(key), prefs().getString(key + suffix, null));
		}
		assertEquals(gridview.class.getName(), next(activity));
	}

	/** With the search field open and nothing typed, a tap picks that row of the full list. */
	@Test
	public void emptySearchPicksFromTheFullList() throws Exception {
		Activity activity = start(screen);
		shadowOf(activity).clickMenuItem(R.id.action_search);
		idle();
		shadowOf(list(activity)).performItemClick(1);
		assertEquals(title(1), prefs().getString("title" + suffix, null));
		assertEquals(gridview.class.getName(), next(activity));
	}

	/** The inline field filters by title ignoring case and spaces, misses toast, close restores the menu. */
	@Test
	public void searchesThenPicksAResult() throws Exception {
		prefs().edit().putString("retail", "graphics card's").commit();
		Activity activity = start(screen);
		shadowOf(activity).clickMenuItem(R.id.action_search);
		idle();
		EditText field = (EditText) activity.findViewById(R.id.search_text);
		field.setText("zz no such part");
		assertEquals("No Products Found", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list(activity).getAdapter().getCount());
		field.setText(title(2).replace(" ", "").toUpperCase());
		idle();
		assertEquals(1, list(activity).getAdapter().getCount());
		shadowOf(list(activity)).performItemClick(0);
		assertEquals(title(2), prefs().getString("title" + suffix, null));
		// the third row has no retail code: the bill hides its retail button
		assertEquals("na", prefs().getString("retail" + suffix, null));
		if (!suffix.isEmpty()) {
			assertEquals("graphics card's", prefs().getString("retail", null));
		}
		assertEquals(gridview.class.getName(), next(activity));
	}

	/**
	 * The close button brings back the search and refresh items and the full list; after a
	 * refresh, a search opened again picks from the full list until something is typed.
	 */
	@Test
	public void closingTheSearchRestoresTheMenuAndTheList() throws Exception {
		Activity activity = start(screen);
		shadowOf(activity).clickMenuItem(R.id.action_search);
		idle();
		((EditText) activity.findViewById(R.id.search_text)).setText(title(2));
		activity.findViewById(R.id.closesearch).performClick();
		idle();
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertTrue(menu.findItem(R.id.action_search).isVisible());
		assertTrue(menu.findItem(R.id.action_refresh).isVisible());
		assertNull(menu.findItem(1));
		assertEquals(rows.length(), list(activity).getAdapter().getCount());
		shadowOf(activity).clickMenuItem(R.id.action_refresh);
		shadowOf(activity).clickMenuItem(R.id.action_search);
		idle();
		shadowOf(list(activity)).performItemClick(1);
		assertEquals(title(1), prefs().getString("title" + suffix, null));
	}

	/** A listing that was never stored, or that the server lacks, shows an empty list. */
	@Test
	public void aMissingListingShowsAnEmptyList() throws Exception {
		new File(app().getFilesDir(), listing).delete();
		Path served = server().resolve(listing + ".txt"), aside = server().resolve(listing + ".aside");
		if (ONLINE.contains(screen)) {
			Files.move(served, aside);
		}
		try {
			assertEquals(0, list(start(screen)).getAdapter().getCount());
		} finally {
			if (ONLINE.contains(screen)) {
				Files.move(aside, served);
			}
		}
	}

	/** Online, refresh fetches the screen's URL into its file and shows the new rows. */
	@Test
	public void refreshDownloadsTheListing() throws Exception {
		File stored = new File(app().getFilesDir(), listing);
		Files.write(stored.toPath(), ("{\"" + new JSONObject(new String(Files.readAllBytes(stored.toPath()), "UTF-8")).keys().next() + "\":[]}").getBytes("UTF-8"));
		Activity activity = start(screen);
		shadowOf(activity).clickMenuItem(R.id.action_refresh);
		idle();
		assertEquals(rows.length(), list(activity).getAdapter().getCount());
		if (!ONLINE.contains(screen)) {
			assertArrayEquals(Files.readAllBytes(server().resolve(listing + ".txt")), Files.readAllBytes(stored.toPath()));
		}
	}

	/** Offline, refresh only toasts and search is disabled. */
	@Test
	public void offlineRefreshOnlyToasts() {
		Activity activity = start(screen);
		offline();
		shadowOf(activity).clickMenuItem(R.id.action_refresh);
		assertEquals("No network connection Detected", ShadowToast.getTextOfLatestToast());
		activity.invalidateOptionsMenu();
		idle();
		assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).isEnabled());
	}
}
