package com.galsaren.json.pcbuilder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import listingserver.ListingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainChooseTest {

	/** The launcher shows its button, which opens databasedownloader. */
	@Test
	public void buttonOpensTheDownloader() throws Exception {
		// The README's start command: the app's launcher beside the listing server stand-in.
		ListingServer.start();
		MainChoose main = Robolectric.buildActivity(MainChoose.class).setup().get();
		Button start = main.findViewById(R.id.start);
		System.out.println("MainChoose shows the button: " + start.getText());
		start.performClick();
		assertEquals(databasedownloader.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
