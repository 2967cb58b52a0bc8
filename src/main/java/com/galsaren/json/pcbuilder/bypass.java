/*
 * Shows a saved PC build as a bill of ten part slots: cabinet, video card, processor, PSU, disk
 * drive, RAM, HDD, SSD, motherboard and monitor. Each slot is a title, cost and image URL stored
 * in the default SharedPreferences under per-part keys. onCreate fills each slot's row, or hides
 * it when no title is stored, loads its image with Picasso and wires the retail and trash buttons,
 * while setTotal sums the stored costs into the total view. A trash click deletes that slot's
 * keys, hides its row, recomputes the total and invalidates the options menu, so
 * onCreateOptionsMenu rebuilds the plain-text bill offered through the share action from costs
 * read afresh.
 */
package com.galsaren.json.pcbuilder;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class bypass extends Activity implements View.OnClickListener {
	/**
	 * Per-slot title, cost and image URL strings, filled from preferences in onCreate; the cost
	 * fields are read again in onCreateOptionsMenu, while the title fields keep the values read in
	 * onCreate.
	 */
	String TITLE = null;
	String URL = null;
	String COST = null;
	String TITLEPRO = null;
	String COSTPRO = null;
	String URLPRO = null;
	String TITLECAB = null;
	String COSTCAB = null;
	String URLCAB = null;
	String TITLEPSU = null;
	String COSTPSU = null;
	String URLPSU = null;
	String TITLEPRO1 = null;
	String COSTPRO1 = null;
	String URLPRO1 = null;
	String TITLEAPU = null;
	String COSTAPU = null;
	String URLAPU = null;
	String TITLEFX = null;
	String COSTFX = null;
	String URLFX = null;
	String TITLER9 = null;
	String COSTR9 = null;
	String URLR9 = null;
	String TITLER7 = null;
	String COSTR7 = null;
	String URLR7 = null;
	String TITLE7XXX = null;
	String COST7XXX = null;
	String URL7XXX = null;
	String TITLE6XX = null;
	String COST6XX = null;
	String URL6XX = null;
	String TITLE5XX = null;
	String COST5XX = null;
	String URL5XX = null;
	String TITLEDD = null;
	String COSTDD = null;
	String URLDD = null;
	String TITLERAM = null;
	String COSTRAM = null;
	String URLRAM = null;
	String TITLEHDD = null;
	String COSTHDD = null;
	String URLHDD = null;
	String TITLESSD = null;
	String COSTSSD = null;
	String URLSSD = null;
	String TITLEMOBO = null;
	String COSTMOBO = null;
	String URLMOBO = null;
	String TITLEMON = null;
	String COSTMON = null;
	String URLMON = null;
	/**
	 * alltot adds up each cost parsed in onCreate; the total the user sees is written by setTotal
	 * from preferences, not from this field.
	 */
	Double lobo = 0.00, alltot = 0.00;

	@Override
	public void onBackPressed() {
		// Back opens the gridview screen and then finishes this one, so this activity is replaced
		// rather than left on the back stack beneath it.
		startActivity(new Intent(bypass.this, gridview.class));
		bypass.this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bypass);
		// Called right after setContentView so the total view shows the stored sum before any slot
		// is filled; each filled slot below calls it again and gets the same value, since it reads
		// preferences, not alltot.
		setTotal();
		ActionBar actionBar = getActionBar();
		// Clears the action bar title and puts a blank drawable where the icon would be.
		actionBar.setTitle("");
		actionBar.setIcon(R.drawable.blank);

		LinearLayout layoutCAB = (LinearLayout) findViewById(R.id.layoutCAB);
		LinearLayout layoutGFX = (LinearLayout) findViewById(R.id.layoutGFX);
		LinearLayout layoutPRO = (LinearLayout) findViewById(R.id.layoutPRO);
		LinearLayout layoutPSU = (LinearLayout) findViewById(R.id.layoutPSU);
		LinearLayout layoutDD = (LinearLayout) findViewById(R.id.layoutDD);
		LinearLayout layoutRAM = (LinearLayout) findViewById(R.id.layoutRAM);
		LinearLayout layoutHDD = (LinearLayout) findViewById(R.id.layoutHDD);
		LinearLayout layoutSSD = (LinearLayout) findViewById(R.id.layoutSSD);
		LinearLayout layoutMOBO = (LinearLayout) findViewById(R.id.layoutMOBO);
		LinearLayout layoutMON = (LinearLayout) findViewById(R.id.layoutMON);

		// Views are numbered by slot: 1 cabinet, 2 video card, 3 processor, 4 PSU, 5 disk drive, 6
		// RAM, 7 HDD, 8 SSD, 9 motherboard, 10 monitor; the retail and buttonTRASH ids follow the
		// same numbering.
		ImageView imgView1 = (ImageView) findViewById(R.id.billimage1);
		TextView txtTitle1 = (TextView) findViewById(R.id.TITLE1);
		TextView txtSubTitle1 = (TextView) findViewById(R.id.COST1);
		ImageView imgView2 = (ImageView) findViewById(R.id.billimage2);
		TextView txtTitle2 = (TextView) findViewById(R.id.TITLE2);
		TextView txtSubTitle2 = (TextView) findViewById(R.id.COST2);
		ImageView imgView3 = (ImageView) findViewById(R.id.billimage3);
		TextView txtTitle3 = (TextView) findViewById(R.id.TITLE3);
		TextView txtSubTitle3 = (TextView) findViewById(R.id.COST3);
		ImageView imgView4 = (ImageView) findViewById(R.id.billimage4);
		TextView txtTitle4 = (TextView) findViewById(R.id.TITLE4);
		TextView txtSubTitle4 = (TextView) findViewById(R.id.COST4);
		ImageView imgView5 = (ImageView) findViewById(R.id.billimage5);
		TextView txtTitle5 = (TextView) findViewById(R.id.TITLE5);
		TextView txtSubTitle5 = (TextView) findViewById(R.id.COST5);
		ImageView imgView6 = (ImageView) findViewById(R.id.billimage6);
		TextView txtTitle6 = (TextView) findViewById(R.id.TITLE6);
		TextView txtSubTitle6 = (TextView) findViewById(R.id.COST6);
		ImageView imgView7 = (ImageView) findViewById(R.id.billimage7);
		TextView txtTitle7 = (TextView) findViewById(R.id.TITLE7);
		TextView txtSubTitle7 = (TextView) findViewById(R.id.COST7);
		ImageView imgView8 = (ImageView) findViewById(R.id.billimage8);
		TextView txtTitle8 = (TextView) findViewById(R.id.TITLE8);
		TextView txtSubTitle8 = (TextView) findViewById(R.id.COST8);
		ImageView imgView9 = (ImageView) findViewById(R.id.billimage9);
		TextView txtTitle9 = (TextView) findViewById(R.id.TITLE9);
		TextView txtSubTitle9 = (TextView) findViewById(R.id.COST9);
		ImageView imgView10 = (ImageView) findViewById(R.id.billimage10);
		TextView txtTitle10 = (TextView) findViewById(R.id.TITLE10);
		TextView txtSubTitle10 = (TextView) findViewById(R.id.COST10);
		// Wires the ten trash icons to this activity's onClick, which tells them apart by view id.
		setlistener();
		// A title default of "a" marks a slot with nothing stored, a URL default of "" means no
		// image, and a cost default of "1" is what onCreateOptionsMenu treats as an absent cost.
		// The processor slot is kept under the "intel" keys.
		TITLE = (PreferenceManager.getDefaultSharedPreferences(this)).getString("title", "a");
		URL = (PreferenceManager.getDefaultSharedPreferences(this)).getString("url", "");
		COST = (PreferenceManager.getDefaultSharedPreferences(this)).getString("cost", "1");
		TITLECAB = (PreferenceManager.getDefaultSharedPreferences(this)).getString("titlecab", "a");
		URLCAB = (PreferenceManager.getDefaultSharedPreferences(this)).getString("urlcab", "");
		COSTCAB = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costcab", "1");
		TITLEHDD = (PreferenceManager.getDefaultSharedPreferences(this)).getString("titlehdd", "a");
		URLHDD = (PreferenceManager.getDefaultSharedPreferences(this)).getString("urlhdd", "");
		COSTHDD = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costhdd", "1");
		TITLESSD = (PreferenceManager.getDefaultSharedPreferences(this)).getString("titlessd", "a");
		URLSSD = (PreferenceManager.getDefaultSharedPreferences(this)).getString("urlssd", "");
		COSTSSD = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costssd", "1");
		TITLEDD = (PreferenceManager.getDefaultSharedPreferences(this)).getString("titledd", "a");
		URLDD = (PreferenceManager.getDefaultSharedPreferences(this)).getString("urldd", "");
		COSTDD = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costdd", "1");
		TITLEPSU = (PreferenceManager.getDefaultSharedPreferences(this)).getString("titlepsu", "a");
		URLPSU = (PreferenceManager.getDefaultSharedPreferences(this)).getString("urlpsu", "");
		COSTPSU = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costpsu", "1");
		TITLEMOBO = (PreferenceManager.getDefaultSharedPreferences(this)).getString("titlemobo", "a");
		URLMOBO = (PreferenceManager.getDefaultSharedPreferences(this)).getString("urlmobo", "");
		COSTMOBO = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costmobo", "1");
		TITLEPRO = (PreferenceManager.getDefaultSharedPreferences(this)).getString("titleintel", "a");
		URLPRO = (PreferenceManager.getDefaultSharedPreferences(this)).getString("urlintel", "");
		COSTPRO = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costintel", "1");
		TITLERAM = (PreferenceManager.getDefaultSharedPreferences(this)).getString("titleram", "a");
		URLRAM = (PreferenceManager.getDefaultSharedPreferences(this)).getString("urlram", "");
		COSTRAM = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costram", "1");
		TITLEMON = (PreferenceManager.getDefaultSharedPreferences(this)).getString("titlemon", "a");
		URLMON = (PreferenceManager.getDefaultSharedPreferences(this)).getString("urlmon", "");
		COSTMON = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costmon", "1");
		// Retail values default to "na", which hides that slot's retail button below; the
		// motherboard's value alone defaults to "x" instead.
		final String RETAILRAM = (PreferenceManager.getDefaultSharedPreferences(this)).getString("retailram", "na");
		final String RETAIL = (PreferenceManager.getDefaultSharedPreferences(this)).getString("retail", "na");
		final String RETAILCAB = (PreferenceManager.getDefaultSharedPreferences(this)).getString("retailcab", "na");
		final String RETAILHDD = (PreferenceManager.getDefaultSharedPreferences(this)).getString("retailhdd", "na");
		final String RETAILSSD = (PreferenceManager.getDefaultSharedPreferences(this)).getString("retailssd", "na");
		final String RETAILDD = (PreferenceManager.getDefaultSharedPreferences(this)).getString("retaildd", "na");
		final String RETAILMOBO = (PreferenceManager.getDefaultSharedPreferences(this)).getString("retailmobo", "x");
		final String RETAILPRO = (PreferenceManager.getDefaultSharedPreferences(this)).getString("retailintel", "na");
		final String RETAILPSU = (PreferenceManager.getDefaultSharedPreferences(this)).getString("retailpsu", "na");
		final String RETAILMON = (PreferenceManager.getDefaultSharedPreferences(this)).getString("retailmon", "na");
		Button retail1 = (Button) findViewById(R.id.retail1);
		Button retail2 = (Button) findViewById(R.id.retail2);
		Button retail3 = (Button) findViewById(R.id.retail3);
		Button retail4 = (Button) findViewById(R.id.retail4);
		Button retail5 = (Button) findViewById(R.id.retail5);
		Button retail6 = (Button) findViewById(R.id.retail6);
		Button retail7 = (Button) findViewById(R.id.retail7);
		Button retail8 = (Button) findViewById(R.id.retail8);
		Button retail9 = (Button) findViewById(R.id.retail9);
		Button retail10 = (Button) findViewById(R.id.retail10);
		String na = "na";
		// equalsIgnoreCase means "NA" or "Na" hide a button as well as "na".
		if (RETAILCAB.equalsIgnoreCase(na)) {
			retail1.setVisibility(View.GONE);
		}
		if (RETAIL.equalsIgnoreCase(na)) {
			retail2.setVisibility(View.GONE);
		}
		if (RETAILPRO.equalsIgnoreCase(na)) {
			retail3.setVisibility(View.GONE);
		}
		if (RETAILPSU.equalsIgnoreCase(na)) {
			retail4.setVisibility(View.GONE);
		}
		if (RETAILDD.equalsIgnoreCase(na)) {
			retail5.setVisibility(View.GONE);
		}
		if (RETAILRAM.equalsIgnoreCase(na)) {
			retail6.setVisibility(View.GONE);
		}
		if (RETAILHDD.equalsIgnoreCase(na)) {
			retail7.setVisibility(View.GONE);
		}
		// The motherboard button retail9 is never hidden here. It is set VISIBLE only when the SSD
		// value is present and the motherboard value is "x"; when the SSD value is "na", retail8
		// is hidden and retail9 keeps whatever visibility the layout gives it.
		if (RETAILSSD.equalsIgnoreCase(na) || RETAILMOBO.equalsIgnoreCase("x")) {
			if (RETAILSSD.equalsIgnoreCase(na)) {
				retail8.setVisibility(View.GONE);
			} else
				findViewById(R.id.retail9).setVisibility(View.VISIBLE);
		}

		if (RETAILMON.equalsIgnoreCase(na)) {
			retail10.setVisibility(View.GONE);
		}
		// Each listener captures its final local, so a click uses the retail value read when the
		// screen was created, not one saved later while the screen is open. The listener hands
		// gen.ng that value joined after blz.cj, together with this activity.
		retail1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gen.ng(blz.cj + RETAILCAB, bypass.this);
			}
		});
		retail2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gen.ng(blz.cj + RETAIL, bypass.this);
			}
		});
		retail3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gen.ng(blz.cj + RETAILPRO, bypass.this);
			}
		});
		retail4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gen.ng(blz.cj + RETAILPSU, bypass.this);
			}
		});
		retail5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gen.ng(blz.cj + RETAILDD, bypass.this);
			}
		});
		retail6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gen.ng(blz.cj + RETAILRAM, bypass.this);
			}
		});
		retail7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gen.ng(blz.cj + RETAILHDD, bypass.this);
			}
		});
		retail8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gen.ng(blz.cj + RETAILSSD, bypass.this);
			}
		});
		retail9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gen.ng(blz.cj + RETAILMOBO, bypass.this);
			}
		});
		retail10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gen.ng(blz.cj + RETAILMON, bypass.this);
			}
		});
		// Each slot is filled only when its title differs from the "a" default; otherwise its
		// whole row is hidden. All ten blocks below follow this same pattern.
		if (TITLE != null && TITLE != "a") {
			try {

				// Title and cost text are set before the image and the parse, so they stay on
				// screen even if a later step in the try throws.
				txtTitle2.setText(TITLE);
				txtSubTitle2.setText(COST + "$");
				// Picasso loads the image asynchronously and shows the loaderag drawable in the
				// view until it arrives; the application context is what gets passed to it.
				Picasso.with(this.getApplicationContext()).load(URL).placeholder(R.drawable.loaderag)
				.into(imgView2);
				// Unlike setTotal, this parse does not swap commas, so a cost such as "12,5"
				// throws here; the catch only logs, and the total view is still correct because
				// setTotal reads preferences itself.
				alltot = alltot + Double.valueOf(COST);
				setTotal();
			} catch (Exception e) {
				// Any exception in the slot's steps ends up here with the same fixed log tag and
				// message, whether it came from the image load or the cost parse.
				Log.e("url", "pic");
			}
		} else {
			// No stored video card title, so the whole row, including its retail and trash
			// buttons, is removed from the layout.
			layoutGFX.setVisibility(View.GONE);
		}
		if (TITLECAB != null && TITLECAB != "a") {
			try {
				txtTitle1.setText(TITLECAB);
				txtSubTitle1.setText(COSTCAB + "$");
				Picasso.with(this.getApplicationContext()).load(URLCAB).placeholder(R.drawable.loaderag)
				.into(imgView1);
				alltot = alltot + Double.valueOf(COSTCAB);
				setTotal();
			} catch (Exception e) {
				Log.e("url", "pic");
			}
		} else {
			layoutCAB.setVisibility(View.GONE);
		}
		if (TITLEPRO != null && TITLEPRO != "a") {
			try {
				txtTitle3.setText(TITLEPRO);
				txtSubTitle3.setText(COSTPRO + "$");
				Picasso.with(this.getApplicationContext()).load(URLPRO).placeholder(R.drawable.loaderag)
				.into(imgView3);
				alltot = alltot + Double.valueOf(COSTPRO);
				setTotal();
			} catch (Exception e) {
				Log.e("url", "pic");
			}
		} else {
			layoutPRO.setVisibility(View.GONE);
		}
		if (TITLEPSU != null && TITLEPSU != "a") {
			try {
				txtTitle4.setText(TITLEPSU);
				txtSubTitle4.setText(COSTPSU + "$");
				Picasso.with(this.getApplicationContext()).load(URLPSU).placeholder(R.drawable.loaderag)
				.into(imgView4);
				alltot = alltot + Double.valueOf(COSTPSU);
				setTotal();
			} catch (Exception e) {
				Log.e("url", "pic");
			}
		} else {
			layoutPSU.setVisibility(View.GONE);
		}
		if (TITLEDD != null && TITLEDD != "a") {
			try {
				txtTitle5.setText(TITLEDD);
				txtSubTitle5.setText(COSTDD + "$");
				Picasso.with(this.getApplicationContext()).load(URLDD).placeholder(R.drawable.loaderag)
				.into(imgView5);
				alltot = alltot + Double.valueOf(COSTDD);
				setTotal();
			} catch (Exception e) {
				Log.e("url", "pic");
			}
		} else {
			layoutDD.setVisibility(View.GONE);
		}
		if (TITLERAM != null && TITLERAM != "a") {
			try {
				txtTitle6.setText(TITLERAM);
				txtSubTitle6.setText(COSTRAM + "$");
				Picasso.with(this.getApplicationContext()).load(URLRAM).placeholder(R.drawable.loaderag)
				.into(imgView6);
				alltot = alltot + Double.valueOf(COSTRAM);
				setTotal();
			} catch (Exception e) {
				Log.e("url", "pic");
			}
		} else {
			layoutRAM.setVisibility(View.GONE);
		}
		if (TITLEHDD != null && TITLEHDD != "a") {
			try {
				txtTitle7.setText(TITLEHDD);
				txtSubTitle7.setText(COSTHDD + "$");
				Picasso.with(this.getApplicationContext()).load(URLHDD).placeholder(R.drawable.loaderag)
				.into(imgView7);
				alltot = alltot + Double.valueOf(COSTHDD);
				setTotal();
			} catch (Exception e) {
				Log.e("url", "pic");
			}
		} else {
			layoutHDD.setVisibility(View.GONE);
		}
		if (TITLESSD != null && TITLESSD != "a") {
			try {
				txtTitle8.setText(TITLESSD);
				txtSubTitle8.setText(COSTSSD + "$");
				Picasso.with(this.getApplicationContext()).load(URLSSD).placeholder(R.drawable.loaderag)
				.into(imgView8);
				alltot = alltot + Double.valueOf(COSTSSD);
				setTotal();
			} catch (Exception e) {
				Log.e("url", "pic");
			}
		} else {
			layoutSSD.setVisibility(View.GONE);
		}
		if (TITLEMOBO != null && TITLEMOBO != "a") {
			try {
				txtTitle9.setText(TITLEMOBO);
				txtSubTitle9.setText(COSTMOBO + "$");
				Picasso.with(this.getApplicationContext()).load(URLMOBO).placeholder(R.drawable.loaderag)
				.into(imgView9);
				alltot = alltot + Double.valueOf(COSTMOBO);
				setTotal();
			} catch (Exception e) {
				Log.e("url", "pic");
			}
		} else {
			layoutMOBO.setVisibility(View.GONE);
		}
		if (TITLEMON != null && TITLEMON != "a") {
			try {
				txtTitle10.setText(TITLEMON);
				txtSubTitle10.setText(COSTMON + "$");
				Picasso.with(this.getApplicationContext()).load(URLMON).placeholder(R.drawable.loaderag)
				.into(imgView10);
				alltot = alltot + Double.valueOf(COSTMON);
				setTotal();
			} catch (Exception e) {
				Log.e("url", "pic");
			}
		} else {
			layoutMON.setVisibility(View.GONE);
		}

	}

	/**
	 * Recomputes the total from preferences on every call instead of from alltot. Here a missing
	 * cost key counts as "0.00", while onCreate's default is "1". A comma in a stored cost is read
	 * as the decimal point, as in the shared text.
	 */
	public void setTotal() {
		// Starts from zero and adds all ten costs, so each removed slot contributes "0.00" rather
		// than the "1" default used elsewhere.
		Double sum = 0.00;
		String ram, gfx, cab, hdd, ssd, dd, mobo, pro, psu, mon;
		ram = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costram", "0.00");
		gfx = (PreferenceManager.getDefaultSharedPreferences(this)).getString("cost", "0.00");
		cab = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costcab", "0.00");
		hdd = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costhdd", "0.00");
		ssd = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costssd", "0.00");
		dd = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costdd", "0.00");
		mobo = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costmobo", "0.00");
		pro = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costintel", "0.00");
		psu = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costpsu", "0.00");
		mon = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costmon", "0.00");
		// A value that is still not numeric after the comma swap makes Double.valueOf throw out of
		// setTotal. The per-slot calls in onCreate are inside try blocks, but the first call in
		// onCreate and the calls in onClick are not.
		for (String cost : new String[] { ram, gfx, cab, hdd, ssd, dd, mobo, pro, psu, mon }) {
			sum = sum + Double.valueOf(cost.replace(",", "."));
		}
		TextView tvTotal = (TextView) findViewById(R.id.tvTotals);
		String finaltotal;
		DecimalFormat db = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
		// The value goes through DecimalFormat and back through Double, so it is formatted with a
		// dot whatever the device's language: 120.5 + 79.499 = 199.999 formats as "200", is parsed
		// back to 200.0, and is shown as "200.0$". "#.##" keeps at most two decimals and drops
		// trailing zeros.
		finaltotal = String.valueOf(Double.valueOf(db.format(sum)));
		tvTotal.setText(finaltotal + "$");
	}

	/**
	 * Registers this activity as the click listener for all ten trash icons, so onClick must have
	 * a case for each buttonTRASH id.
	 */
	private void setlistener() {
		ImageView trashGFX = (ImageView) findViewById(R.id.buttonTRASH2);
		trashGFX.setOnClickListener(this);
		ImageView trashCAB = (ImageView) findViewById(R.id.buttonTRASH1);
		trashCAB.setOnClickListener(this);
		ImageView trashPRO = (ImageView) findViewById(R.id.buttonTRASH3);
		trashPRO.setOnClickListener(this);
		ImageView trashPSU = (ImageView) findViewById(R.id.buttonTRASH4);
		trashPSU.setOnClickListener(this);
		ImageView trashDD = (ImageView) findViewById(R.id.buttonTRASH5);
		trashDD.setOnClickListener(this);
		ImageView trashRAM = (ImageView) findViewById(R.id.buttonTRASH6);
		trashRAM.setOnClickListener(this);
		ImageView trashHDD = (ImageView) findViewById(R.id.buttonTRASH7);
		trashHDD.setOnClickListener(this);
		ImageView trashSSD = (ImageView) findViewById(R.id.buttonTRASH8);
		trashSSD.setOnClickListener(this);
		ImageView trashMOBO = (ImageView) findViewById(R.id.buttonTRASH9);
		trashMOBO.setOnClickListener(this);
		ImageView trashMON = (ImageView) findViewById(R.id.buttonTRASH10);
		trashMON.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		// Each case follows the same order: read the slot's title for the message, remove its
		// keys, hide its row, recompute the total and rebuild the menu.
		switch (arg0.getId()) {
		case R.id.buttonTRASH2:
			SharedPreferences prefs0 = PreferenceManager
			.getDefaultSharedPreferences(this);
			// The title is read before its key is removed below; reading it afterwards would give
			// the "" default and an empty name in the message.
			String gfxTitle = prefs0.getString("title", "");
			Crouton.makeText(this, "DELETED GFX - " + gfxTitle, Style.CONFIRM)
			.show();
			// Each removal gets its own editor and commit, which writes synchronously, so by the
			// time setTotal runs the keys are gone. The video card case also clears the "gfx" key
			// and the title, cost and url keys of the 6xx, 5xx, r9, r7 and 7xxx series.
			prefs0.edit().remove("gfx").commit();
			prefs0.edit().remove("title").commit();
			prefs0.edit().remove("cost").commit();
			prefs0.edit().remove("url").commit();
			prefs0.edit().remove("title6xx").commit();
			prefs0.edit().remove("cost6xx").commit();
			prefs0.edit().remove("url6xx").commit();
			prefs0.edit().remove("title5xx").commit();
			prefs0.edit().remove("cost5xx").commit();
			prefs0.edit().remove("url5xx").commit();
			prefs0.edit().remove("titler9").commit();
			prefs0.edit().remove("costr9").commit();
			prefs0.edit().remove("urlr9").commit();
			prefs0.edit().remove("titler7").commit();
			prefs0.edit().remove("costr7").commit();
			prefs0.edit().remove("urlr7").commit();
			prefs0.edit().remove("title7xxx").commit();
			prefs0.edit().remove("cost7xxx").commit();
			prefs0.edit().remove("url7xxx").commit();
			// Looked up again here because the row variables from onCreate are locals and are not
			// kept in fields.
			LinearLayout layoutGFX = (LinearLayout) findViewById(R.id.layoutGFX);
			layoutGFX.setVisibility(View.GONE);
			// With the cost keys removed, setTotal counts this slot as "0.00". For example, a bill
			// of 500 with a 200 card drops to 300.
			setTotal();
			// Makes the framework call onCreateOptionsMenu again; there the removed cost comes
			// back as the "1" default, so the slot drops out of the shared text even though the
			// TITLE field still holds the old name.
			invalidateOptionsMenu();
			break;
		// Cabinet: same steps as the video card case, limited to its own four keys. Each case
		// below repeats them with its own key suffix.
		case R.id.buttonTRASH1:
			SharedPreferences prefs2 = PreferenceManager
			.getDefaultSharedPreferences(this);
			String cabTitle = prefs2.getString("titlecab", "");
			Crouton.makeText(this, "DELETED CABINET - " + cabTitle,
					Style.CONFIRM).show();
			prefs2.edit().remove("cab").commit();
			prefs2.edit().remove("titlecab").commit();
			prefs2.edit().remove("costcab").commit();
			prefs2.edit().remove("urlcab").commit();
			LinearLayout layoutCAB = (LinearLayout) findViewById(R.id.layoutCAB);
			layoutCAB.setVisibility(View.GONE);
			setTotal();
			invalidateOptionsMenu();
			break;
		case R.id.buttonTRASH3:
			SharedPreferences prefs3 = PreferenceManager
			.getDefaultSharedPreferences(this);
			// The processor's keys use the "intel" suffix, matching the names onCreate and
			// setTotal read.
			String proTitle = prefs3.getString("titleintel", "");
			Crouton.makeText(this, "DELETED PROCESSOR - " + proTitle,
					Style.CONFIRM).show();
			prefs3.edit().remove("pro").commit();
			prefs3.edit().remove("titleintel").commit();
			prefs3.edit().remove("costintel").commit();
			prefs3.edit().remove("urlintel").commit();
			LinearLayout layoutPRO = (LinearLayout) findViewById(R.id.layoutPRO);
			layoutPRO.setVisibility(View.GONE);
			setTotal();
			invalidateOptionsMenu();
			break;
		case R.id.buttonTRASH4:
			SharedPreferences prefs4 = PreferenceManager
			.getDefaultSharedPreferences(this);
			String psuTitle = prefs4.getString("titlepsu", "");
			Crouton.makeText(this, "DELETED PSU - " + psuTitle, Style.CONFIRM)
			.show();
			prefs4.edit().remove("psu").commit();
			prefs4.edit().remove("titlepsu").commit();
			prefs4.edit().remove("costpsu").commit();
			prefs4.edit().remove("urlpsu").commit();
			LinearLayout layoutPSU = (LinearLayout) findViewById(R.id.layoutPSU);
			layoutPSU.setVisibility(View.GONE);
			setTotal();
			invalidateOptionsMenu();
			break;
		case R.id.buttonTRASH5:
			SharedPreferences prefs5 = PreferenceManager
			.getDefaultSharedPreferences(this);
			String ddTitle = prefs5.getString("titledd", "");
			Crouton.makeText(this, "DELETED DISK DRIVE - " + ddTitle,
					Style.CONFIRM).show();
			prefs5.edit().remove("dd").commit();
			prefs5.edit().remove("titledd").commit();
			prefs5.edit().remove("costdd").commit();
			prefs5.edit().remove("urldd").commit();
			LinearLayout layoutDD = (LinearLayout) findViewById(R.id.layoutDD);
			layoutDD.setVisibility(View.GONE);
			setTotal();
			invalidateOptionsMenu();
			break;
		case R.id.buttonTRASH6:
			SharedPreferences prefs6 = PreferenceManager
			.getDefaultSharedPreferences(this);
			String ramTitle = prefs6.getString("titleram", "");
			Crouton.makeText(this, "DELETED RAM - " + ramTitle, Style.CONFIRM)
			.show();
			prefs6.edit().remove("ram").commit();
			prefs6.edit().remove("titleram").commit();
			prefs6.edit().remove("costram").commit();
			prefs6.edit().remove("urlram").commit();
			LinearLayout layoutRAM = (LinearLayout) findViewById(R.id.layoutRAM);
			layoutRAM.setVisibility(View.GONE);
			setTotal();
			invalidateOptionsMenu();
			break;
		case R.id.buttonTRASH7:
			SharedPreferences prefs7 = PreferenceManager
			.getDefaultSharedPreferences(this);
			String hddTitle = prefs7.getString("titlehdd", "");
			Crouton.makeText(this, "DELETED HDD - " + hddTitle, Style.CONFIRM)
			.show();
			prefs7.edit().remove("hdd").commit();
			prefs7.edit().remove("titlehdd").commit();
			prefs7.edit().remove("costhdd").commit();
			prefs7.edit().remove("urlhdd").commit();
			LinearLayout layoutHDD = (LinearLayout) findViewById(R.id.layoutHDD);
			layoutHDD.setVisibility(View.GONE);
			setTotal();
			invalidateOptionsMenu();
			break;
		case R.id.buttonTRASH8:
			SharedPreferences prefs8 = PreferenceManager
			.getDefaultSharedPreferences(this);
			String ssdTitle = prefs8.getString("titlessd", "");
			Crouton.makeText(this, "DELETED SSD - " + ssdTitle, Style.CONFIRM)
			.show();
			prefs8.edit().remove("ssd").commit();
			prefs8.edit().remove("titlessd").commit();
			prefs8.edit().remove("costssd").commit();
			prefs8.edit().remove("urlssd").commit();
			LinearLayout layoutSSD = (LinearLayout) findViewById(R.id.layoutSSD);
			layoutSSD.setVisibility(View.GONE);
			setTotal();
			invalidateOptionsMenu();
			break;
		// Motherboard removal clears only its four keys; any stored "retailmobo" value stays, and
		// the retail9 listener still holds the value read in onCreate.
		case R.id.buttonTRASH9:
			SharedPreferences prefs9 = PreferenceManager
			.getDefaultSharedPreferences(this);
			String moboTitle = prefs9.getString("titlemobo", "");
			Crouton.makeText(this, "DELETED MOTHERBOARD - " + moboTitle,
					Style.CONFIRM).show();
			prefs9.edit().remove("mobo").commit();
			prefs9.edit().remove("titlemobo").commit();
			prefs9.edit().remove("costmobo").commit();
			prefs9.edit().remove("urlmobo").commit();
			LinearLayout layoutMOBO = (LinearLayout) findViewById(R.id.layoutMOBO);
			layoutMOBO.setVisibility(View.GONE);
			setTotal();
			invalidateOptionsMenu();
			break;
		case R.id.buttonTRASH10:
			SharedPreferences prefs10 = PreferenceManager
			.getDefaultSharedPreferences(this);
			String monTitle = prefs10.getString("titlemon", "");
			Crouton.makeText(this, "DELETED MONITOR - " + monTitle,
					Style.CONFIRM).show();
			prefs10.edit().remove("mon").commit();
			prefs10.edit().remove("titlemon").commit();
			prefs10.edit().remove("costmon").commit();
			prefs10.edit().remove("urlmon").commit();
			LinearLayout layoutMON = (LinearLayout) findViewById(R.id.layoutMON);
			layoutMON.setVisibility(View.GONE);
			setTotal();
			invalidateOptionsMenu();
			break;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the share menu and builds the bill text from the current preferences. It runs
		// on the first menu creation and again after each invalidateOptionsMenu from a trash
		// click.
		getMenuInflater().inflate(R.menu.menusharebil, menu);
		String hdd = "", ram = "",  mobo= "", ssd = "", disk ="", mon = "";
		Double price = 0.0;
		// Costs are read again because a trash click may have removed them since onCreate; titles
		// come from the fields set in onCreate.
		COSTRAM = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costram", "1");

		COST = (PreferenceManager.getDefaultSharedPreferences(this)).getString("cost", "1");

		COSTCAB = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costcab", "1");

		COSTHDD = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costhdd", "1");

		COSTSSD = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costssd", "1");

		COSTDD = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costdd", "1");

		COSTMOBO = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costmobo", "1");

		COSTPRO = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costintel", "1");

		COSTPSU = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costpsu", "1");

		COSTMON = (PreferenceManager.getDefaultSharedPreferences(this)).getString("costmon", "1");
		String cab = "", proc = "", gpu = "", psu = "";
		// When the cost key is absent, getString hands back the "1" default, and that marks the
		// slot as absent, leaving its line as "" and adding nothing to price.
		if (COSTCAB != "1") {
			cab = "CABINET:- " + TITLECAB + "(" + COSTCAB + "$)" + "\n";
			// Commas are swapped for dots before parsing, so "99,90" adds 99.9; the bill line
			// above keeps the stored form with the comma.
			price = price + Double.parseDouble(COSTCAB.replace(",", "."));
		}
		if (COST != "1") {
			gpu = "VIDEO CARD:- " + TITLE + "(" + COST + "$)" + "\n";
			price = price + Double.parseDouble(COST.replace(",", "."));
		}
		if (COSTPRO != "1") {
			proc = "PROCESSOR:- " + TITLEPRO + "(" + COSTPRO + "$)" + "\n";
			price = price + Double.parseDouble(COSTPRO.replace(",", "."));
		}
		if (COSTPSU != "1") {
			psu = "POWER SUPPLY UNIT:- " + TITLEPSU + "(" + COSTPSU + "$)"	+ "\n";
			price = price + Double.parseDouble(COSTPSU.replace(",", "."));
		}
		if (COSTDD != "1") {
			disk = "DISK DRIVE:- " + TITLEDD + "(" + COSTDD + "$)"	+ "\n";
			price = price + Double.parseDouble(COSTDD.replace(",", "."));
		}
		if (COSTRAM != "1") {
			ram = "MEMORY:- " + TITLERAM + "(" + COSTRAM + "$)" + "\n";
			price = price + Double.parseDouble(COSTRAM.replace(",", "."));
		}
		if (COSTHDD != "1") {
			hdd = "HARD DRIVE:- " + TITLEHDD + "(" + COSTHDD + "$)" + "\n";
			price = price + Double.parseDouble(COSTHDD.replace(",", "."));
		}
		if (COSTSSD != "1") {
			ssd = "SOLID STATE DRIVE:- " + TITLESSD + "(" + COSTSSD + "$)"	+ "\n";
			// Here the field itself is overwritten with the dot form, but only after the bill line
			// was built, so the shared text still shows the stored spelling.
			COSTSSD = COSTSSD.replace(",", ".");
			price = price + Double.parseDouble(COSTSSD);
		}
		if (COSTMOBO != "1") {
			mobo = "MOTHERBOARD:- " + TITLEMOBO + "(" + COSTMOBO + "$)"+ "\n";
			COSTMOBO = COSTMOBO.replace(",", ".");
			price = price + Double.parseDouble(COSTMOBO);
		}
		if (COSTMON != "1") {
			mon = "MONITOR:- " + TITLEMON + "(" + COSTMON + "$)"+ "\n";
			COSTMON = COSTMON.replace(",", ".");
			price = price + Double.parseDouble(COSTMON);
		}
		// This formatter uses the device's default locale, unlike setTotal's US one, so the
		// decimal separator in the shared total follows the device language. For example, 120.5 +
		// 79.499 = 199.999 becomes "200", and 12.345 becomes "12.35" where the locale uses a dot.
		DecimalFormat db = new DecimalFormat("#.##");
		String total = String.valueOf(db.format(price));
		// Lines come out in a fixed order that differs from the screen's: processor, motherboard,
		// monitor, RAM, HDD, SSD, video card, cabinet, PSU, disk drive. Absent slots contribute ""
		// and leave no gap.
		String formed = proc.concat(mobo).concat(mon).concat(ram).concat(hdd).concat(ssd).concat(gpu).concat(cab).concat(psu).concat(disk)
				+ "\n" + "NET TOTAL PRICE = " + total + "$\n\n"
				+ "Built With THE PC CONSTRUCTOR OFFICIAL APP" + '\ufffd'
				+ " for Android\n"
				+ "All prices are original retail prices exclusive of any possible discounts and shipping charges.";
		MenuItem item = menu.findItem(R.id.menu_item_share);
		ShareActionProvider provider = (ShareActionProvider) item
		.getActionProvider();
		// If the menu item carries no ShareActionProvider, the text is built but no share intent
		// is attached, and the method still returns true so the menu is shown.
		if (provider != null) {
			Intent shareIntent = new Intent();
			// A plain ACTION_SEND with the bill as EXTRA_TEXT and type text/plain lets any app
			// that accepts plain text receive it.
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_TEXT, formed);
			shareIntent.setType("text/plain");
			provider.setShareIntent(shareIntent);
		}

		return true;
	}
	/**
	 * Provider that setShareIntent forwards to; onCreateOptionsMenu sets the intent on the menu
	 * item's own provider instead of this field.
	 */
	private ShareActionProvider mShareActionProvider;


	// Call to update the share intent
	private void setShareIntent(Intent shareIntent) {
		// Forwards only while the field is non-null; with no provider stored, the call does
		// nothing.
		if (mShareActionProvider != null) {
			mShareActionProvider.setShareIntent(shareIntent);
		}

	}

}
