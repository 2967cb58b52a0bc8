/*
 * Drives the bypass bill screen under Robolectric, with parts put straight into the shared
 * preferences. It checks which rows show, the total on screen and in the shared text, the trash
 * button, the back key and the retail buttons. text and shared read the labels and the share text;
 * clickText presses a dialog button by its label.
 */
package com.galsaren.json.pcbuilder;

import static com.galsaren.json.pcbuilder.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.UserHandle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActivityChooserModel;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bill. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BillTest.ShadowPackageMonitor.class)
public class BillTest {

	/** The share item's history model watches packages through a call Robolectric lacks on SDK 35. */
	@Implements(className = "com.android.internal.content.PackageMonitor", isInAndroidSdk = false)
	public static class ShadowPackageMonitor {
		/**
		 * With an empty body, registering the package watcher succeeds as a no-op.
		 */
		@Implementation
		protected void register(Context context, Looper thread, UserHandle user, boolean externalStorage) {
		}
	}

	private static String text(bypass bill, int id) {
		return ((TextView) bill.findViewById(id)).getText().toString();
	}

	private static String shared() {
		// The share text is read back from the chooser model for the default share history file,
		// which is where this test expects the bill's share intent.
		return ActivityChooserModel.get(app(), ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME)
				.getIntent().getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void rowsTotalAndTrash() {
		prefs().edit().putString("titlecab", "Case A").putString("costcab", "49.99")
				.putString("title", "Card B").putString("cost", "150").commit();
		bypass bill = start(bypass.class);
		assertEquals(View.VISIBLE, bill.findViewById(R.id.layoutCAB).getVisibility());
		assertEquals(View.GONE, bill.findViewById(R.id.layoutRAM).getVisibility());
		assertEquals("Case A", text(bill, R.id.TITLE1));
		assertEquals("150$", text(bill, R.id.COST2));
		// The cabinet's 49.99 plus the card's 150 gives 199.99; the card is stored under the plain
		// title and cost keys, with no suffix.
		assertEquals("199.99$", text(bill, R.id.tvTotals));
		assertTrue(shared().startsWith("VIDEO CARD:- Card B(150$)\nCABINET:- Case A(49.99$)\n\nNET TOTAL PRICE = 199.99$"));
		bill.findViewById(R.id.buttonTRASH1).performClick();
		idle();
		assertEquals(View.GONE, bill.findViewById(R.id.layoutCAB).getVisibility());
		assertFalse(prefs().contains("titlecab"));
		// Once the cabinet is trashed only 150 is left: the label shows it as 150.0 while the
		// shared text writes 150, so the two use different number formats.
		assertEquals("150.0$", text(bill, R.id.tvTotals));
		assertTrue(shared().startsWith("VIDEO CARD:- Card B(150$)\n\nNET TOTAL PRICE = 150$"));
		bill.onBackPressed();
		assertEquals(gridview.class.getName(), next(bill));
	}

	/** The total rounds to two decimals, and a comma in a typed price is its decimal point. */
	@Test
	public void totalsRoundAndReadCommaPrices() {
		prefs().edit().putString("titleram", "Ram").putString("costram", "120.5")
				.putString("titlehdd", "Disk").putString("costhdd", "79.499").commit();
		// 120.5 plus 79.499 is 199.999, which rounds to 200.00; the label shows 200.0 and the
		// shared text shows 200.
		assertEquals("200.0$", text(start(bypass.class), R.id.tvTotals));
		assertTrue(shared().contains("NET TOTAL PRICE = 200$"));
		prefs().edit().putString("costhdd", "79,5").commit();
		assertEquals("200.0$", text(start(bypass.class), R.id.tvTotals));
		assertTrue(shared().contains("NET TOTAL PRICE = 200$"));
		// a device whose language writes a decimal comma
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			prefs().edit().putString("costhdd", "79.75").commit();
			// Under a German default locale, 120.5 plus 79.75 still shows as 200.25 with a point;
			// the finally block restores the default locale so later tests are not affected.
			assertEquals("200.25$", text(start(bypass.class), R.id.tvTotals));
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void retailButtonsAskThenOpenTheShop() {
		prefs().edit().putString("titlecab", "Case").putString("costcab", "10").putString("retailcab", "na")
				.putString("titlepsu", "Psu").putString("costpsu", "20").putString("retailpsu", "N82E1").commit();
		bypass bill = start(bypass.class);
		assertEquals(View.GONE, bill.findViewById(R.id.retail1).getVisibility());
		bill.findViewById(R.id.retail4).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ViewGroup buttons = (ViewGroup) ask.findViewById(android.R.id.content);
		clickText(buttons, "Proceed.");
		Intent shop = shadowOf(bill).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, shop.getAction());
		// Proceed opens a view intent on the blz.cj prefix joined with the PSU's retail code,
		// while the cabinet's na code keeps retail1 hidden.
		assertEquals(blz.cj + "N82E1", shop.getDataString());
		clickText(buttons, "Cancel.");
		assertFalse(ask.isShowing());
		offline();
		bill.findViewById(R.id.retail4).performClick();
		assertEquals("Oops! No Internet Connection Detected.", ShadowToast.getTextOfLatestToast());
	}

	private static void clickText(View view, String text) {
		// Every TextView whose text equals the label is clicked before the search moves into its
		// children, so two views with the same label would both be pressed.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			view.performClick();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			clickText(((ViewGroup) view).getChildAt(i), text);
		}
	}
}
