/*
 * Covers databasedownloader and JSONfunctions. An online first run must copy every served listing
 * into the files dir and then open the grid. An offline first run must offer a way back to the
 * main screen. A failed download must leave a stored listing untouched, while the readers return
 * null for what they cannot read.
 */
package com.galsaren.json.pcbuilder;

import static com.galsaren.json.pcbuilder.Screens.*;
import static org.junit.Assert.*;

import android.view.View;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first run, and the downloads it rests on. */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

	@Test
	public void firstRunOnlineDownloadsEveryListing() throws Exception {
		server();
		databasedownloader first = start(databasedownloader.class);
		String[] listings = { "allhdd", "allmemory", "allpsu", "allssd", "amdgfx7xxx", "amdgfxr7", "amdgfxr9",
				"amdmobo", "amdproc", "nvidiagfx7xx", "fulltowercabinets", "midtower", "miniitxcabinets", "diskdrive",
				"firepro", "nvidiagfx5xx", "nvidiagfx6xx", "quaddro", "intelmobo", "intelproc", "monitor" };
		for (String name : listings) {
			// Each stored file must match the served .txt byte for byte, and it is stored under
			// the listing's name without the extension.
			assertArrayEquals(name, Files.readAllBytes(server().resolve(name + ".txt")),
					Files.readAllBytes(new File(app().getFilesDir(), name).toPath()));
		}
		assertEquals(gridview.class.getName(), next(first));
		// A second start goes straight to the grid and finishes the downloader.
		databasedownloader again = start(databasedownloader.class);
		assertEquals(gridview.class.getName(), next(again));
		assertTrue(again.isFinishing());
	}

	@Test
	public void firstRunOfflineOffersTheWayBack() {
		offline();
		databasedownloader first = start(databasedownloader.class);
		View back = first.findViewById(R.id.goback);
		assertEquals(View.VISIBLE, back.getVisibility());
		assertTrue(shows(first, "First Time Requires Internet."));
		back.performClick();
		assertEquals(MainChoose.class.getName(), next(first));
	}

	/** A failed download, from a missing file or an unknown host, keeps the stored listing. */
	@Test
	public void failedDownloadKeepsTheStoredFile() throws Exception {
		server();
		File stored = new File(app().getFilesDir(), "monitor");
		Files.write(stored.toPath(), "{\"monitor\":[]}".getBytes("UTF-8"));
		// The first URL names a file the host lacks and the second a host that does not resolve;
		// neither may change the stored file.
		JSONfunctions.downloadandstorejson("https://data.example/no-such-listing.txt", "monitor", app());
		JSONfunctions.downloadandstorejson("https://unknown.example/monitor.txt", "monitor", app());
		assertEquals("{\"monitor\":[]}", new String(Files.readAllBytes(stored.toPath()), "UTF-8"));
		assertEquals(0, JSONfunctions.getjsonfromfile("monitor", app()).getJSONArray("monitor").length());
		assertNull(JSONfunctions.getjsonfromfile("nothing stored", app()));
		assertNull(JSONfunctions.getJSONfromURL("https://data.example/no-such-listing.txt"));
	}
}
